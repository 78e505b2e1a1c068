package com.garrefen.paysdk.activity;

import android.support.v4.app.FragmentTransaction;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.callback.RequestHandler;
import com.garrefen.paysdk.bean.MyBankCardInfo;
import com.garrefen.paysdk.fragment.MyBankCardFragment;
import com.garrefen.paysdk.fragment.NoneMyBankCardFragment;
import com.garrefen.paysdk.impl.BankCardListRequest2;
import com.garrefen.paysdk.view.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

class MyBankCardActivity$1 extends BaseActivity.AsyncTaskBase<java.lang.String> {

	 MyBankCardActivity$1(MyBankCardActivity activity) {
		// AsyncTaskBase is an inner class of BaseActivity, so its constructor needs the enclosing
		// activity as qualifier.
		activity.super();
		this.activity = activity;
	}

	 final MyBankCardActivity activity;

	protected Object doInBackground(java.lang.String... params)
	{
		return fetchCardInfo((java.lang.String[])params);
	}

	protected void onPreExecute()
	{
		super.onPreExecute();
		// The dialog is created once and reused by later runs of the task.
		if(activity.loadingDialog == null)
			activity.loadingDialog = new LoadingDialog(activity);
		activity.loadingDialog.show();
	}

	protected Object fetchCardInfo(java.lang.String... params)
	{
		RequestHandler requesthandler = new BankCardListRequest2();
		Map<java.lang.String, java.lang.String> map = new HashMap<>();
		map.put("userIdentifier", params[1]);
		return requesthandler.execute(params[0], map, activity);
	}

	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		// Only a non-null result replaces cardInfo and adds a fragment.
		if(result != null)
		{
			activity.cardInfo = (MyBankCardInfo)result;
			// With no credit and no debit cards the empty-state fragment is shown; add, not
			// replace, puts each run's fragment into the container.
			if(activity.cardInfo.getCredits().size() == 0 && activity.cardInfo.getDebits().size() == 0)
			{
				FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
				NoneMyBankCardFragment nonemybankcardfragment = new NoneMyBankCardFragment();
				transaction.add(R.id.fragment_mybankcard, nonemybankcardfragment);
				transaction.commit();
			} else
			{
				FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
				MyBankCardFragment mybankcardfragment = MyBankCardFragment.newInstance(activity.mobile);
				transaction.add(R.id.fragment_mybankcard, mybankcardfragment);
				transaction.commit();
			}
			activity.loadingDialog.dismiss();
		}
	}
}
