/*
 * Shows a payment's success or failure from the PayResult in the Intent, using the
 * activity_payresult layout without a title text or ad image. initViews chooses the layout by
 * result code and formats the details and amount. The detail links and title back arrow pass the
 * plain order number to the static resultHandler and finish every activity in activityStack; the
 * hardware back key only calls resultHandler before the default handling. Nothing in this class
 * assigns resultHandler, so it must be set before any of these exit paths run.
 */
package com.garrefen.paysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.bean.PayResult;
import com.garrefen.paysdk.callback.ImageLoader;
import com.garrefen.paysdk.util.BankUtils;

/**
 * 支付成功/失败
 */
public class PayResultActivity_bak extends BaseActivity {

	  private RelativeLayout warningLayout;
		
	private PayResult payResult;
	private TextView promptText;
	private TextView amountText;
	private TextView bankNameText;
	private TextView payTimeText;
	private TextView orderNoText;
	private TextView successDetailText;
	private TextView failDetailText;
	private TextView repayText;
	private LinearLayout successLayout;
	private LinearLayout failLayout;
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_payresult);
	}

	@Override
	public void initViews() {
		// Read without a null check; the caller must pass a PayResult under "payResult".
		payResult = (PayResult) getIntent().getExtras().get("payResult");
		warningLayout = (RelativeLayout) findViewById(R.id.paywarning);
		
		promptText = (TextView) findViewById(R.id.payresultprompt);
		amountText = (TextView) findViewById(R.id.paytotalamt);
		bankNameText = (TextView) findViewById(R.id.payresultbankname);
		payTimeText = (TextView) findViewById(R.id.payresulttime);
		orderNoText = (TextView) findViewById(R.id.payresultorderno);
		successDetailText = (TextView) findViewById(R.id.checkorderdetail_success);
		failDetailText = (TextView) findViewById(R.id.checkorderdetail_fail);
		repayText = (TextView) findViewById(R.id.payresultrepay);
		successLayout = (LinearLayout) findViewById(R.id.paysuccess_btn);
		failLayout = (LinearLayout) findViewById(R.id.payfail_btn);
		
		findViewById(R.id.paytitleback).setOnClickListener(this);
		repayText.setOnClickListener(this);
		successDetailText.setOnClickListener(this);
		failDetailText.setOnClickListener(this);
		
		warningLayout.setVisibility(View.GONE);

		// The code must parse as an integer; "0" selects the success layout.
		if (Integer.parseInt(payResult.getCode()) == 0) {
			promptText.setText("支付成功");
			Drawable drawable= getResources().getDrawable(R.drawable.pay_success);//获取要改变drawableleft图片的id
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			promptText.setCompoundDrawables(drawable, null, null, null);
			promptText.setTextColor(Color.parseColor("#009E1D"));
			successLayout.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
		} else {
			successLayout.setVisibility(View.GONE);
			failLayout.setVisibility(View.VISIBLE);
		}
		bankNameText.setText(BankUtils.getBankName(payResult.getPayType()));
		String payTime = payResult.getPayTime();
		// The literal text "null" is treated the same as a missing time.
		if (payTime == null || payTime.equals("null")) {
			payTimeText.setText("");
		} else {
			payTimeText.setText(payResult.getPayTime());
		}
		
		orderNoText.setText(payResult.getOrderNo());
		// 支付金额处理 支持返回值不同形式。
		SpannableString ss;
		// Ensures the first character is the yen sign that the first span sizes.
		if (payResult.getPay_actual().contains("¥")) {
			ss = new SpannableString(payResult.getPay_actual());
		}else{
			ss = new SpannableString("¥" + payResult.getPay_actual());
		}
		// 两次参数都是从StartPosition到EndPosition但不包括EndPosition
		ss.setSpan(new AbsoluteSizeSpan(12, true), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Assumes two decimals: for "¥8.00" (length 5) the symbol is size 12, "8" is size 26 and
		// ".00" is size 12; shorter amounts give an invalid range.
		ss.setSpan(new AbsoluteSizeSpan(26, true), 1, ss.length() - 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(12, true), ss.length() - 3, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		amountText.setText(ss);
		
	}

	@Override
	public void onClickEvent(View v) {
		if (v.getId() == R.id.checkorderdetail_success) { // 查看订单详情
			// Both detail links send the same plain order number, with no prefix for success.
			resultHandler.loadFromUrl(PayResultActivity_bak.this, payResult.getOrderNo());
			finishAllActivities();
		} else if (v.getId() == R.id.checkorderdetail_fail) { // 查看订单详情
			resultHandler.loadFromUrl(PayResultActivity_bak.this, payResult.getOrderNo());
			finishAllActivities();
		} else if (v.getId() == R.id.payresultrepay) { // 选择其它支付方式
			// Keeps the activity stack and starts PayHomeActivity with payType 4.
			startActivity(new Intent(PayResultActivity_bak.this,
					PayHomeActivity.class).putExtra("payType",
					4));
		} else if (v.getId() == R.id.paytitleback) {
			resultHandler.loadFromUrl(PayResultActivity_bak.this, payResult.getOrderNo());
			finishAllActivities();
		}
	}

	/**
	 * Static and separate from PayResultActivity's field of the same name.
	 */
	public static ImageLoader resultHandler;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unlike the title back arrow, this does not finish the activity stack; super then
			// handles the key.
			resultHandler.loadFromUrl(PayResultActivity_bak.this, payResult.getOrderNo());
		}
		return super.onKeyDown(keyCode, event);
	}

	public void finishAllActivities() {
		// Finishes every activity in BaseActivity's activityStack, this one included.
		for (Activity activity : activityStack) {
			activity.finish();
		}
	}
	

}
