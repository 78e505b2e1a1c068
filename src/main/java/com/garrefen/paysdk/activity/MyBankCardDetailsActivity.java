/*
 * Shows one bound card's details and lets the user unbind it. initViews reads the card fields and
 * the caller's list position from intent extras, then fills in the bank name, a short card-number
 * suffix and a channel icon. Tapping remove opens RemoveCardDialog with this activity as its
 * SimpleCallback, and onDismiss then starts RemoveBankCardTask, which sends mId and bindingCardId.
 * Depending on the returned code, the task either finishes with result code 2, carrying position
 * and isAorB back, or keeps the screen open and shows a toast.
 */
package com.garrefen.paysdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.callback.RequestHandler;
import com.garrefen.paysdk.callback.SimpleCallback;
import com.garrefen.paysdk.fragment.MyBankCardFragment;
import com.garrefen.paysdk.impl.RemoveBankCardRequest;
import com.garrefen.paysdk.view.dialog.LoadingDialog;
import com.garrefen.paysdk.view.dialog.RemoveCardDialog;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class MyBankCardDetailsActivity extends BaseActivity implements SimpleCallback {

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_mybankcarddetails);
	}

	private RelativeLayout warningLayout;
	private ImageView backButton;
	private TextView titleText;
	private TextView bankNameText;
	private TextView cardNumberText;
	private TextView removeButton;
	private String cardName; // 银行卡名称
	private String cardType; // 银行卡类型
	private String cardNo; // 银行卡号
	private String mId;
	private String bindingCardId;
	private String bindChannel;
	private ImageView bankIcon; // 银行卡icon

	@Override
	public void initViews() {
		// 获取银行卡信息

		cardName = getIntent().getExtras().getString("cardName");
		cardType = getIntent().getExtras().getString("cardType");
		cardNo = getIntent().getExtras().getString("cardNo");
		mId = getIntent().getExtras().getString("mId");
		position = getIntent().getExtras().getInt("position");
		isAorB = getIntent().getExtras().getString("isAorB");
		bindChannel = getIntent().getExtras().getString("bindChannel");
		// The extra is read under the key "bingdingCardId", so the sender must use that exact key.
		bindingCardId = getIntent().getExtras().getString("bingdingCardId");

		warningLayout = (RelativeLayout) findViewById(R.id.paywarning);
		warningLayout.setVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.paytitleback);
		bankIcon = (ImageView) findViewById(R.id.iv_bankico);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.paytitletext);
		titleText.setText("银行卡详情");
		bankNameText = (TextView) findViewById(R.id.tv_bankname);
		cardNumberText = (TextView) findViewById(R.id.tv_banknameandno);
		removeButton = (TextView) findViewById(R.id.removecard);
		removeButton.setOnClickListener(this);
		
		bankNameText.setText(cardName);
		// Keeps the four characters at indexes 1 to 4, so "X1234567" gives "1234"; a card number
		// shorter than five characters throws here.
		cardNo = cardNo.substring(1, 5);
		cardNo = "  尾号" + cardNo;
		// The type text is followed directly by the suffix label and those four characters.
		cardNumberText.setText(cardType + cardNo);
		
		bankIcon = (ImageView) findViewById(R.id.iv_bankico);
		Log.e(
				"CARDPAY",
				"bindChannel = " + bindChannel);
		// bindChannel must be present; any value other than "1", "2" or "3" leaves the layout's
		// default background.
		if (bindChannel.equals("1")) {
			bankIcon.setBackground((getResources().getDrawable(R.drawable.bank_gonghang)));
		} else if (bindChannel.equals("2")) {
			bankIcon.setBackground((getResources().getDrawable(R.drawable.bank_yinlian)));
		} else if (bindChannel.equals("3")) {
			bankIcon.setBackground((getResources().getDrawable(R.drawable.bank_jianhang)));
			
		}

	}

	@Override
	public void onClickEvent(View view) {
		if (view.getId() == R.id.removecard) {
			// Passing this activity as the callback is what lets onDismiss start the removal.
			new RemoveCardDialog(this, "确定解除绑定该银行卡吗？", false,this).show();
		}
		if (view.getId() == R.id.paytitleback) {
			finish();
		}
	}

	@Override
	public void onDismiss() {
		// Parameter order is endpoint, user identifier (mId), binding card id, matching the
		// indexes used in removeBankCard.
		new RemoveBankCardTask(this).execute(new String[]{"https://pay.gateway.example/payment/S/S035.do", mId,
				bindingCardId});

	}

	/**
	 * Both values are copied from the launching intent and returned unchanged in the result
	 * intent, so the caller can locate the removed card.
	 */
	int position;
	String isAorB;

	static class RemoveBankCardTask extends BaseActivity.AsyncTaskBase<String> {

		RemoveBankCardTask(MyBankCardDetailsActivity activity) {
			activity.super();
			this.activity = activity;
		}

		final MyBankCardDetailsActivity activity;

		protected Object doInBackground(String... params)
		{
			return removeBankCard(params);
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			if(activity.loadingDialog == null)
				activity.loadingDialog = new LoadingDialog(activity);
			activity.loadingDialog.show();
		}

		protected Object removeBankCard(String... params)
		{
			RequestHandler requesthandler = new RemoveBankCardRequest();
			Map<String, String> map = new HashMap<>();
			map.put("userIdentifier", params[1]);
			map.put("bindingCardId", params[2]);
			return requesthandler.execute(params[0], map, activity);
		}

		protected void onPostExecute(Object result)
		{
			super.onPostExecute(result);
			// Code "0" and any code other than "1" take the same path (result 2 and finish); only
			// "1" keeps the activity open.
			if(result.equals("0"))
			{
				// This intent only carries extras for setResult; its component is never started.
				Intent intent = new Intent(activity, MyBankCardFragment.class);
				intent.putExtra("position", activity.position);
				intent.putExtra("isAorB", activity.isAorB);
				// Result code 2 is what the caller receives in both finishing branches.
				activity.setResult(2, intent);
				activity.finish();
				activity.loadingDialog.dismiss();
			} else
			if(result.equals("1"))
			{
				// The dialog is dismissed before the toast so the user can retry from the same
				// screen.
				activity.loadingDialog.dismiss();
				Toast.makeText(activity.getApplicationContext(), "\u5220\u9664\u94F6\u884C\u5361\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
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
}
