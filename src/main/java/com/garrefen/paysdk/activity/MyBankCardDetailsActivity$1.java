package com.garrefen.paysdk.activity;

import android.content.Intent;
import android.widget.Toast;

import com.garrefen.paysdk.callback.RequestHandler;
import com.garrefen.paysdk.impl.RemoveBankCardRequest;
import com.garrefen.paysdk.fragment.MyBankCardFragment;
import com.garrefen.paysdk.view.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

class MyBankCardDetailsActivity$1 extends BaseActivity.AsyncTaskBase<java.lang.String> {

	 MyBankCardDetailsActivity$1(MyBankCardDetailsActivity activity) {
		// The qualified super call supplies the enclosing BaseActivity required by the inner
		// AsyncTaskBase.
		activity.super();
		this.activity = activity;
	}

	 final MyBankCardDetailsActivity activity;

	protected Object doInBackground(java.lang.String... params)
	{
		return removeBankCard((java.lang.String[])params);
	}

	protected void onPreExecute()
	{
		super.onPreExecute();
		if(activity.loadingDialog == null)
			activity.loadingDialog = new LoadingDialog(activity);
		activity.loadingDialog.show();
	}

	protected Object removeBankCard(java.lang.String... params)
	{
		RequestHandler requesthandler = new RemoveBankCardRequest();
		Map<java.lang.String, java.lang.String> map = new HashMap<>();
		map.put("userIdentifier", params[1]);
		map.put("bindingCardId", params[2]);
		return requesthandler.execute(params[0], map, activity);
	}

	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		// "1" keeps the screen open with a toast; "0" and every other value return result code 2
		// with position and isAorB, then close.
		if(result.equals("0"))
		{
			Intent intent = new Intent(activity, MyBankCardFragment.class);
			intent.putExtra("position", activity.position);
			intent.putExtra("isAorB", activity.isAorB);
			// The caller must match result code 2; the intent's target class does not affect how
			// the result is delivered.
			activity.setResult(2, intent);
			activity.finish();
			activity.loadingDialog.dismiss();
		} else
		if(result.equals("1"))
		{
			activity.loadingDialog.dismiss();
			Toast.makeText(activity.getApplicationContext(), "\u5220\u9664\u94F6\u884C\u5361\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5", 0).show();
		} else
		{
			Intent intent = new Intent(activity, MyBankCardFragment.class);
			intent.putExtra("position", activity.position);
			intent.putExtra("isAorB", activity.isAorB);
			activity.setResult(2, intent);
			activity.finish();
			activity.loadingDialog.dismiss();
		}
	}
}
