package com.garrefen.paysdk.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.garrefen.paysdk.callback.RequestHandler;
import com.garrefen.paysdk.bean.JudgeBankCardInfo;
import com.garrefen.paysdk.impl.JudgeBankCardRequest;
import com.garrefen.paysdk.view.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

class PayAddBankCardActivity$2 extends BaseActivity.AsyncTaskBase<java.lang.String> {

	 PayAddBankCardActivity$2(PayAddBankCardActivity activity) {
		activity.super();
		this.activity = activity;
	}

	 final PayAddBankCardActivity activity;

	protected Object doInBackground(java.lang.String... params)
	{
		return judgeBankCard((java.lang.String[])params);
	}

	protected void onPreExecute()
	{
		super.onPreExecute();
		if(activity.loadingDialog == null)
			activity.loadingDialog = new LoadingDialog(activity);
		activity.loadingDialog.show();
	}

	protected Object judgeBankCard(java.lang.String... params)
	{
		RequestHandler requesthandler = new JudgeBankCardRequest();
		Map<java.lang.String, java.lang.String> map = new HashMap<>();
		map.put("orderNo", params[1]);
		map.put("cardNo", params[2]);
		return requesthandler.execute(params[0], map, activity);
	}

	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		// A null result only closes the dialog and leaves the user on this screen.
		if(result == null)
		{
			activity.loadingDialog.dismiss();
		} else
		{
			activity.judgeInfo = (JudgeBankCardInfo)result;
			java.lang.String cardType;
			// Only an isCredit of "0" gives cardType "0"; any other value, null included, gives
			// "1".
			if(TextUtils.equals("0", activity.judgeInfo.getIsCredit()))
				cardType = "0";
			else
				cardType = "1";
			activity.cardType = cardType;
			// The cardNo passed on is the field text with its spaces, unlike the stripped number
			// sent to the server.
			activity.startActivity((new Intent(activity, PayAddBankCardContentActivity.class)).putExtra("cardNo", activity.cardNoInput.getText().toString()).putExtra("cardType", activity.cardType).putExtra("orderNo", activity.orderNo).putExtra("cardinfobean", activity.judgeInfo).putExtra("hid", activity.hid).putExtra("produceType", activity.produceType));
			activity.loadingDialog.dismiss();
		}
	}
}
