/*
 * Base fragment that gives subclasses a LoadingDialog, created fresh on each attach from the host
 * activity and null before the first attach.
 */
package com.rensano.common.base.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.rensano.common.widget.loading.LoadingDialog;

/**
 * Fragment的基类
 */

public class BaseFragment extends Fragment {

    //添加loading
    protected LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loadingDialog = new LoadingDialog(getActivity());
    }
}
