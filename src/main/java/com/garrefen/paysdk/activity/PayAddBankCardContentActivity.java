/*
 * Collects the remaining details for a bank card whose number and channel data arrive in the
 * Intent, then binds the card. initViews reads the extras, wires the listeners and builds a
 * CardBindInfo. onTextChanged enables the commit button only once the required fields are
 * complete, and the in-app KeyBoardView types into the CVV2 and phone fields through the
 * ActionListener callbacks. On commit, onClickEvent either posts the bind request through
 * submitBindRequest, whose result picks PayHomeActivity or AuthorizationActivity, or opens
 * AuthorizationActivity directly with a URL it builds. bankCardInfo, cardType and the field
 * contents are shared state that every one of these paths reads.
 */
package com.garrefen.paysdk.activity;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.bean.CardBindInfo;
import com.garrefen.paysdk.bean.JudgeBankCardInfo;
import com.garrefen.paysdk.callback.ActionListener;
import com.garrefen.paysdk.callback.RequestHandler;
import com.garrefen.paysdk.impl.HttpPostRequest;
import com.garrefen.paysdk.util.BankUtils;
import com.garrefen.paysdk.view.KeyBoardView;
import com.garrefen.paysdk.view.dialog.CardPromptDialog;
import com.garrefen.paysdk.view.dialog.ErrorWarningDialog;
import com.garrefen.paysdk.view.dialog.ExpiryDatePickerDialog;
import com.garrefen.paysdk.view.dialog.LoadingDialog;
import com.garrefen.paysdk.view.format.PhoneNumberWatcher;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加银行卡
 */
public class PayAddBankCardContentActivity extends
		BaseActivity implements TextWatcher, View.OnTouchListener, ActionListener {

	private TextView titleText;
	private EditText cardNoEdit;
	/**
	 * Expected as "MM/YY" text; both submit paths split or strip the slash.
	 */
	EditText expiryEdit;
	EditText cvv2Edit;
	EditText phoneEdit;
	/**
	 * Part of creditLayout, which is hidden for cardType "1", so only cardType "0" needs expiry
	 * and CVV2.
	 */
	private RelativeLayout effectiveLayout;
	private RelativeLayout cvv2Layout;
	private LinearLayout creditLayout;
	private TextView commitButton;
	private TextView cardNameText;
	private ImageView cardIconView;
	private ImageView effectivePromptIcon;
	private ImageView cvv2PromptIcon;

	private KeyBoardView keyboard;

	/**
	 * May hold spaces; both submit paths remove them before sending.
	 */
	String cardNo;
	String hid;
	String produceType;
	String cardType;
	JudgeBankCardInfo bankCardInfo;
	String orderNo;
	/**
	 * Points at the same object as bindInfo after a successful request; only its URL is read, to
	 * choose the next screen.
	 */
	CardBindInfo resultBindInfo;

	/**
	 * Built only on the channel "2" direct authorization path of onClickEvent.
	 */
	private String url = "";
	private boolean pending = false;
	CardBindInfo bindInfo;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_payaddcardcontent);
	}

	@Override
	public void initViews() {
		// All extras are read without null checks, so the caller must supply them; bankCardInfo in
		// particular is dereferenced below.
		hid = getIntent().getExtras().getString("hid");
		produceType = getIntent().getExtras().getString("produceType");
		cardType = getIntent().getExtras().getString("cardType");
		cardNo = getIntent().getExtras().getString("cardNo");

		orderNo = getIntent().getExtras().getString("orderNo");
		bankCardInfo = (JudgeBankCardInfo) getIntent().getExtras().get(
				"cardinfobean");

		findViewById(R.id.paytitleback).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.paytitletext);
		titleText.setText(getResources().getString(R.string.addbankcard));
		cardNoEdit = (EditText) findViewById(R.id.et_bankcardcontent);
		expiryEdit = (EditText) findViewById(R.id.et_effective);
		cvv2Edit = (EditText) findViewById(R.id.addcontentcvv2);
		phoneEdit = (EditText) findViewById(R.id.addcontentphoneno);
		// 禁止输入框弹出系统软键盘
		disableSoftInput(cvv2Edit);
		disableSoftInput(phoneEdit);
		// The expiry field opens a date picker on click instead of taking typed input.
		expiryEdit.setOnClickListener(this);
		// 点击提示图标
		effectivePromptIcon = (ImageView) findViewById(R.id.effectiveprompt);
		cvv2PromptIcon = (ImageView) findViewById(R.id.cvv2prompt);
		effectivePromptIcon.setOnClickListener(this);
		cvv2PromptIcon.setOnClickListener(this);

		effectiveLayout = (RelativeLayout) findViewById(R.id.effective_layout);
		cvv2Layout = (RelativeLayout) findViewById(R.id.cvv2_layout);
		creditLayout = (LinearLayout) findViewById(R.id.credit_layout);
		commitButton = (TextView) findViewById(R.id.addbankcardcommit);
		cardNameText = (TextView) findViewById(R.id.addcardname);
		cardIconView = (ImageView) findViewById(R.id.addcardicon);

		cardNoEdit.setText(cardNo);

		keyboard = (KeyBoardView) findViewById(R.id.addcardcontentkeyboard);
		// This activity is the ActionListener, so the key presses arrive in onError, onCancel and
		// onComplete.
		keyboard.setOnKeyBoardClickListener(this);

		cvv2Edit.setOnTouchListener(this);
		phoneEdit.setOnTouchListener(this);

		commitButton.setOnClickListener(this);

		// The keyboard stays hidden until onTouch reports a touch on the CVV2 or phone field.
		keyboard.hideKeyboard();
		// 格式化手机号格式
		phoneEdit.addTextChangedListener(new PhoneNumberWatcher(phoneEdit));
		// All three fields share one watcher, so any edit rechecks the commit button rules in
		// onTextChanged.
		cvv2Edit.addTextChangedListener(this);
		phoneEdit.addTextChangedListener(this);
		expiryEdit.addTextChangedListener(this);

		// 设置addbankcardcommit不可点击
		commitButton.setEnabled(false);
		// cardType "1" is shown below as a savings card and needs only the phone number.
		if (TextUtils.equals("1", cardType)) {
			creditLayout.setVisibility(View.GONE);
		}

		// The phone stored here is whatever the field holds at creation. onPostExecute and the
		// direct authorization path overwrite it from the field before sending this object.
		bindInfo = new CardBindInfo();
		bindInfo.setBindChannel(bankCardInfo.getPayChannel());
		bindInfo.setCardNo(bankCardInfo.getCardNo());
		bindInfo.setPhone(phoneEdit.getText().toString().trim());
		bindInfo.setCardName(BankUtils.getBankName(bankCardInfo.getPayChannel()));
		
		if (TextUtils.equals("1", cardType)) {
			creditLayout.setVisibility(View.GONE);
			titleText.setText("添加储蓄卡");
			cardNameText.setText("储蓄卡");
			// Channel "2" shows the text card name; other channels show the bank icon chosen by
			// BankUtils from the channel.
			if (TextUtils.equals("2", bankCardInfo.getPayChannel())) {
				cardNameText.setVisibility(View.VISIBLE);
			} else {
				cardIconView.setVisibility(View.VISIBLE);
				cardIconView.setImageResource(BankUtils.getBankIcon(bankCardInfo
						.getPayChannel()));
			}
		} else {
			titleText.setText("添加信用卡");
			cardNameText.setText("信用卡");
			if (TextUtils.equals("2", bankCardInfo.getPayChannel())) {
				cardNameText.setVisibility(View.VISIBLE);
			} else {
				cardIconView.setVisibility(View.VISIBLE);
				cardIconView.setImageResource(BankUtils.getBankIcon(bankCardInfo.getPayChannel()));
			}
		}
	}

	@Override
	public void onClickEvent(View v) {
		// 标题栏返回按钮
		if (v.getId() == R.id.paytitleback) {
			// Asks for confirmation instead of closing; the same dialog is shown by the hardware
			// back key in onKeyDown.
			new ErrorWarningDialog(PayAddBankCardContentActivity.this,
					"您的支付尚未完成，是否取消支付？", false, 2, null).show();
		} // 有效截止日期
		else if (v.getId() == R.id.et_effective) {
			new ExpiryDatePickerDialog(PayAddBankCardContentActivity.this)
					.show();
		} // 有效信息说明
		else if (v.getId() == R.id.effectiveprompt) {
			new CardPromptDialog(PayAddBankCardContentActivity.this, "信用卡有效期说明",
					"有效期如上图所示", R.drawable.bankcardeffective).show();
		} // cvv2信息说明
		else if (v.getId() == R.id.cvv2prompt) {
			new CardPromptDialog(PayAddBankCardContentActivity.this, "cvv2说明",
					"信用卡背面最后三位数（如图所示）", R.drawable.bankcardcvv2).show();
		} // 提交
		else if (v.getId() == R.id.addbankcardcommit) {
			// Channel "2" with cardState "1" posts the bind request. Other channel "2" states skip
			// the request and open AuthorizationActivity with a URL built here (a credit card's
			// expiry and CVV2 as POST data). All other channels always post.
			if (TextUtils.equals("2", bankCardInfo.getPayChannel())) {
				if (TextUtils.equals("1", bankCardInfo.getCardState())) {
					submitBindRequest(); // S033
				} else {
					url = "https://pay.gateway.example/payment/S/S033.do"
							+ "?orderNo="
							+ orderNo
							+ "&cardNo="
							+ cardNo.replace(" ", "")
							+ "&cardType="
							+ cardType
							+ "&phone="
							+ phoneEdit.getText().toString()
									.replace(" ", "")
							+ "&payChannel="
							+ bankCardInfo.getPayChannel()
							+ "&cardState=" + bankCardInfo.getCardState();
					// Expects "MM/YY" text containing a slash. The parts are swapped to put the
					// year first, so "12/25" becomes "2512". Without a slash, expiryParts[1] is
					// out of range. Expiry and CVV2 go in the POST body, not in the URL.
					String postData = null;
					// Only cardType "0" (credit) has expiry and CVV2 to send.
					if (TextUtils.equals("0", cardType)) {
						String expiryDate = expiryEdit.getText()
								.toString();
						String[] expiryParts = expiryDate.split("/");
						String expiryDate2 = expiryParts[1] + expiryParts[0];
						postData = "validDate=" + expiryDate2 + "&cvv2="
								+ cvv2Edit.getText().toString();
					}
					if (TextUtils.equals("1", cardType)) {
						url += cvv2Edit.getText().toString()
								+ expiryEdit.getText().toString();
					}
					// Refreshes the phone, since the value set in initViews came from the empty
					// field at creation.
					bindInfo.setPhone(phoneEdit.getText().toString().trim());
					startActivity(new Intent(PayAddBankCardContentActivity.this,
							AuthorizationActivity.class).putExtra("url", url)
							.putExtra("postData", postData)
							.putExtra("cardBindInfo", bindInfo));
				}
			} else if (TextUtils.equals("0", bankCardInfo.getAuthState())) {
				submitBindRequest();
			} else {
				submitBindRequest();
			}
		}
	}

	// 在后台线程中提交绑卡请求
	public void submitBindRequest() {
		new AsyncTaskBase<String>() {

			@Override
			protected Object doInBackground(String... params) {
				// params[0] is the URL passed to execute at the end of this method.
				return requestInBackground(params);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Reuses the dialog across repeated submits, so it is created at most once.
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(
							PayAddBankCardContentActivity.this);
				}
				loadingDialog.show();
			}

			protected Object requestInBackground(String... params) {
				RequestHandler requestHandler = new HttpPostRequest();
				Map<String, String> requestParams = new HashMap<String, String>();// 请求参数
				requestParams.put("orderNo", orderNo);// 订单号
				// Example: "6222 0200 1234" is sent as "622202001234".
				requestParams.put("cardNo", cardNo.replace(" ", "")); // 银行卡号
				requestParams.put("cardType", cardType);
				requestParams.put("payChannel", bankCardInfo.getPayChannel());
				requestParams.put("phone", phoneEdit.getText().toString()
						.trim().replace(" ", ""));
				if (TextUtils.equals("0", cardType)) {
					requestParams.put("cvv2", cvv2Edit.getText().toString()
							.trim());
					// Slash removed with month kept first: "12/25" is sent as "1225", unlike the
					// year-first order on the direct authorization path.
					requestParams.put("validDate", expiryEdit.getText()
							.toString().trim().replace("/", ""));
				}
				requestParams.put("authState", bankCardInfo.getAuthState());
				requestParams.put("cardState", bankCardInfo.getCardState());
				requestParams.put("hid", hid);
				requestParams.put("produceType", produceType);// 产品类型
				// Returns whatever the handler produced; onPostExecute casts a non-null result to
				// CardBindInfo.
				return requestHandler.execute(params[0], requestParams,
						PayAddBankCardContentActivity.this);
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				if (result != null) {
					// The server's object replaces the one built in initViews, so the channel,
					// card number and phone are copied onto it again.
					bindInfo = (CardBindInfo) result;
					bindInfo.setBindChannel(bankCardInfo.getPayChannel());
					bindInfo.setCardNo(bankCardInfo.getCardNo());
					bindInfo.setPhone(phoneEdit.getText().toString().trim());
					resultBindInfo = (CardBindInfo) result;
					// Channel "2" with cardState "1", or any result without a URL, goes to
					// PayHomeActivity with payType 1; a result carrying a URL opens
					// AuthorizationActivity at it.
					if (TextUtils.equals("2", bankCardInfo.getPayChannel())
							&& TextUtils.equals("1", bankCardInfo.getCardState())) { 
						startActivity(new Intent(
								PayAddBankCardContentActivity.this,
								PayHomeActivity.class).putExtra("payType",
								1).putExtra("cardBindInfo",
								bindInfo));
					} else
					if (resultBindInfo.getUrl() == null) {
						startActivity(new Intent(
								PayAddBankCardContentActivity.this,
								PayHomeActivity.class).putExtra("payType",
								1).putExtra("cardBindInfo",
								bindInfo));
					} else {
						startActivity(new Intent(
								PayAddBankCardContentActivity.this,
								AuthorizationActivity.class).putExtra("url",
								bindInfo.getUrl()).putExtra("cardBindInfo",
								bindInfo));
					}
					// Dismissed only inside the non-null branch, after the next screen is started.
					loadingDialog.dismiss();
				}
			}

		}.execute("https://pay.gateway.example/payment/S/S033.do");
	}

	/**
	 * 对控件设置有效截止日期
	 */
	public void setExpiryDate(String date) {
		expiryEdit.setText(date);
	}

	@Override
	public void onError(String valueStr) {
		if (cvv2Edit.isFocused()) {
			insertText(cvv2Edit, valueStr);
		} else if (phoneEdit.isFocused()) {
			insertText(phoneEdit, valueStr);
		}
	}

	@Override
	public void onCancel() {
		if (cvv2Edit.isFocused()) {
			deleteLastChar(cvv2Edit);
		} else if (phoneEdit.isFocused()) {
			deleteLastChar(phoneEdit);
		}
	}

	@Override
	public void onComplete() {
		// 清空当前获得焦点的输入框
		if (cvv2Edit.isFocused()) {
			cvv2Edit.setText("");
		} else if (phoneEdit.isFocused()) {
			phoneEdit.setText("");
		}
	}

	public void disableSoftInput(EditText edit) {
		// API 10 and lower have no setShowSoftInputOnFocus, so TYPE_NULL stops the keyboard; newer
		// versions call the method by reflection and ignore any failure.
		if (Build.VERSION.SDK_INT <= 10) {
			edit.setInputType(InputType.TYPE_NULL);
		} else {
			// 通过反射关闭获得焦点时弹出软键盘
			try {
				Method method = EditText.class.getMethod(
						"setShowSoftInputOnFocus", new Class[] { Boolean.TYPE });
				method.setAccessible(true);
				method.invoke(edit, new Object[] { Boolean.valueOf(false) });
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.addcontentcvv2) {// 输入edittext获得焦点
			showKeyBoardView();
			cvv2Edit.setFocusable(true);
			// Moves the cursor to the end so keyboard input appends to the CVV2.
			cvv2Edit.setSelection(cvv2Edit.getText().length());
		} else if (v.getId() == R.id.addcontentphoneno) {
			showKeyBoardView();
			phoneEdit.setFocusable(true);
		}
		return false;
	}

	private void showKeyBoardView() {
		keyboard.showKeyboard();
	}

	public void insertText(EditText edit, String value) {
		// Inserts at the selection start; with text selected the selection is not replaced.
		int index = edit.getSelectionStart();
		Editable editable = edit.getText();
		editable.insert(index, value);
	}

	public void deleteLastChar(EditText edit) {
		int index = edit.getSelectionStart();
		Editable editable = edit.getText();
		// At position 0 there is nothing before the cursor; for "123" with the cursor at 3, only
		// "3" is removed.
		if (index != 0) {
			editable.delete(index - 1, index);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Savings cards need only the phone; credit cards also need a non-empty expiry and a
		// 3-character CVV2.
		if (TextUtils.equals("1", cardType)) {
			if (phoneEdit.getText().toString().length() != 13) {
				commitButton.setBackgroundResource(R.drawable.btn_grey_shape);
				commitButton.setEnabled(false);
			} else {
				// The red selector marks the button active; the grey shape marks it disabled.
				commitButton
						.setBackgroundResource(R.drawable.btn_payresult_red_selector);
				commitButton.setEnabled(true);
			}
		} else {
			if (expiryEdit.getText().toString().length() == 0) {
				commitButton.setBackgroundResource(R.drawable.btn_grey_shape);
				commitButton.setEnabled(false);
			} else if (cvv2Edit.getText().toString().length() != 3) {
				commitButton.setBackgroundResource(R.drawable.btn_grey_shape);
				commitButton.setEnabled(false);
			} else if (phoneEdit.getText().toString().length() != 13) {
				commitButton.setBackgroundResource(R.drawable.btn_grey_shape);
				commitButton.setEnabled(false);
			} else {
				commitButton
						.setBackgroundResource(R.drawable.btn_payresult_red_selector);
				commitButton.setEnabled(true);
			}
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the confirm dialog and is consumed; other keys are passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new ErrorWarningDialog(PayAddBankCardContentActivity.this,
					"您的支付尚未完成，是否取消支付？", false, 2, null).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
