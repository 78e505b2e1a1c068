/*
 * Shows the user's bound bank cards. It reads the mobile extra, sets up the title bar, then runs a
 * background request whose result decides which fragment fills the card container.
 * FetchCardInfoTask shows the shared loading dialog and sends the mobile as userIdentifier. It
 * then stores the parsed MyBankCardInfo on the activity and adds either the empty-state fragment
 * or the card list fragment. The stored cardInfo is exposed through getCardInfo, so code holding
 * the activity can read it once the request has finished.
 */
package com.garrefen.paysdk.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.bean.MyBankCardInfo;
import com.garrefen.paysdk.callback.RequestHandler;
import com.garrefen.paysdk.fragment.MyBankCardFragment;
import com.garrefen.paysdk.fragment.NoneMyBankCardFragment;
import com.garrefen.paysdk.impl.BankCardListRequest2;
import com.garrefen.paysdk.view.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class MyBankCardActivity extends BaseActivity {

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_mybankcard);
	}

	private RelativeLayout warningLayout;
	private ImageView backButton;
	private TextView titleText;
	String mobile;
	 
	@Override
	public void initViews() {
		// 获取登录信息
		mobile = getIntent().getExtras().getString("mobile");

		warningLayout = (RelativeLayout) findViewById(R.id.paywarning);
		warningLayout.setVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.paytitleback);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.paytitletext);
		titleText.setText("我的银行卡");
		
		// Parameters are ordered endpoint first, then the user's mobile, and fetchCardInfo reads
		// them by those positions.
		new FetchCardInfoTask(this).execute(new String[]{"https://pay.gateway.example/payment/S/S042.do", mobile});

	}

	public void setCardInfo(MyBankCardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}
	
	public MyBankCardInfo getCardInfo(){
		return cardInfo;
	}

	@Override
	public void onClickEvent(View view) {
		if (view.getId() == R.id.paytitleback) {
			finish();
		}

	}
	
	/**
	 * Set on the UI thread by FetchCardInfoTask.onPostExecute; it stays null until the request
	 * returns a non-null result.
	 */
	MyBankCardInfo cardInfo ;

	/**
	 * Static nested class, so it reaches the activity only through its explicit field.
	 */
	static class FetchCardInfoTask extends BaseActivity.AsyncTaskBase<String> {

		FetchCardInfoTask(MyBankCardActivity activity) {
			// AsyncTaskBase is an inner class of BaseActivity, so its constructor needs an
			// enclosing BaseActivity instance, which this qualified super call supplies.
			activity.super();
			this.activity = activity;
		}

		final MyBankCardActivity activity;

		protected Object doInBackground(String... params)
		{
			return fetchCardInfo(params);
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			// One dialog is created per activity and reused across requests.
			if(activity.loadingDialog == null)
				activity.loadingDialog = new LoadingDialog(activity);
			activity.loadingDialog.show();
		}

		protected Object fetchCardInfo(String... params)
		{
			RequestHandler requesthandler = new BankCardListRequest2();
			Map<String, String> map = new HashMap<>();
			map.put("userIdentifier", params[1]);
			return requesthandler.execute(params[0], map, activity);
		}

		protected void onPostExecute(Object result)
		{
			super.onPostExecute(result);
			if(result != null)
			{
				activity.cardInfo = (MyBankCardInfo)result;
				// The empty-state fragment is chosen only when both lists are empty; for example,
				// 0 credit cards and 1 debit card show the card list.
				if(activity.cardInfo.getCredits().size() == 0 && activity.cardInfo.getDebits().size() == 0)
				{
					FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
					// add places the fragment into the container without removing anything already
					// there.
					transaction.add(R.id.fragment_mybankcard, new NoneMyBankCardFragment());
					transaction.commit();
				} else
				{
					FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
					transaction.add(R.id.fragment_mybankcard, MyBankCardFragment.newInstance(activity.mobile));
					transaction.commit();
				}
				activity.loadingDialog.dismiss();
			}
		}
	}
}
