/*
 * Placeholder shown when the member has no cards. It inflates fragment_nobankcard once, reuses
 * that view on later calls, and ignores clicks.
 */
package com.garrefen.paysdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrefen.paysdk.R;

public class NoneMyBankCardFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses this fragment's rootView if present, detaching it from its old parent first.
        if (rootView != null) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);

            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_nobankcard, null);
            getView();
        }
        return rootView;
    }

	/**
	 * Required because BaseFragment implements View.OnClickListener; clicks do nothing here.
	 */
	@Override
	public void onClick(View v) {
	}

}
