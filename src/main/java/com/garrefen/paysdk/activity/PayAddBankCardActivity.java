/*
 * Collects a bank card number through an in-app KeyBoardView instead of the system keyboard, then
 * asks the server what kind of card it is before moving on. Two watchers observe the field:
 * BankCardNumberWatcher, registered first, and this activity, whose onTextChanged enables the next
 * button once the text reaches 19 characters. Keyboard events arrive through the ActionListener
 * methods, which edit the field at the cursor. Pressing next strips spaces and starts
 * JudgeBankCardTask. On a non-null answer it records the card type and opens
 * PayAddBankCardContentActivity, forwarding the order, card and bean extras from this screen.
 */
package com.garrefen.paysdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.bean.JudgeBankCardInfo;
import com.garrefen.paysdk.callback.ActionListener;
import com.garrefen.paysdk.callback.RequestHandler;
import com.garrefen.paysdk.impl.JudgeBankCardRequest;
import com.garrefen.paysdk.view.KeyBoardView;
import com.garrefen.paysdk.view.dialog.LoadingDialog;
import com.garrefen.paysdk.view.format.BankCardNumberWatcher;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PayAddBankCardActivity extends BaseActivity implements TextWatcher,ActionListener{

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_payaddcard);
	}
	
	private KeyBoardView keyBoard;

	EditText cardNoInput;
	private TextView nextButton;
	private TextView titleText;
	private ImageView clearArrow; 
	private String cardNoBuffer = "";
	String hid ;
	public String cardType; 
	
	@Override
	public void initViews() {
		// hid, produceType and orderNo come from the launching intent and are passed unchanged to
		// the next screen.
		hid = getIntent().getExtras().getString("hid");
		produceType = getIntent().getExtras().getString("produceType");
		orderNo=getIntent().getExtras().getString("orderNo");
		
		titleText = (TextView) findViewById(R.id.paytitletext);
		titleText.setText(getResources().getString(R.string.addbankcard));
		
		findViewById(R.id.paytitleback).setOnClickListener(this);
		
		nextButton = (TextView) findViewById(R.id.payaddcardnext);
		nextButton.setOnClickListener(this);
		cardNoInput = (EditText)findViewById(R.id.et_addbankcard);
		clearArrow = (ImageView) findViewById(R.id.addbankcardarrow);
		clearArrow.setOnClickListener(this);
		
		// Registered before this activity's own watcher, so it runs first on each change.
		cardNoInput.addTextChangedListener(new BankCardNumberWatcher(cardNoInput,clearArrow));
		
		keyBoard = (KeyBoardView) findViewById(R.id.addbankcardkeyboardview);
		keyBoard.setOnKeyBoardClickListener(this);
		// Stops the system keyboard from opening when the field takes focus, so keyBoard is the
		// input source.
		disableSoftKeyboard(cardNoInput);
		nextButton.setEnabled(false);
		
		cardNoInput.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				keyBoard.showKeyboard();
				// Returning false lets the EditText still handle the touch, so it gains focus and
				// places the cursor.
				return false;
			}
		});
		cardNoInput.addTextChangedListener(this);
		// The keyboard starts hidden; the first touch on the field shows it.
		keyBoard.hideKeyboard();
	}

	

	@Override
	public void onClickEvent(View view) {
		
		
		if (view.getId() == R.id.payaddcardnext) {
			//next
			String cardNo=cardNoInput.getText().toString().trim();
			// The server receives the number without spaces; for example, "6222 0200 1234" becomes
			// "622202001234".
			cardNo=cardNo.replace(" ", "");
			submitCardNo(orderNo,cardNo);
		}else if(view.getId() == R.id.paytitleback){
			finish();
		}else if(view.getId() == R.id.addbankcardarrow){
			cardNoInput.setText("");
		}
		
	}
	
	

	@SuppressLint("NewApi")
	public void submitCardNo(final String orderNo,final String cardNo) {
		
		new JudgeBankCardTask(this).execute(new String[]{"https://pay.gateway.example/payment/S/S031.do",orderNo,cardNo});
	}
	
	public  void disableSoftKeyboard(EditText editText) {
	    // At API level 10 and below the input type is cleared instead; above that,
	    // setShowSoftInputOnFocus is called by reflection, and any exception is ignored, leaving
	    // the default behaviour.
	    if (Build.VERSION.SDK_INT <= 10) {
	        editText.setInputType(InputType.TYPE_NULL);
	    } else {
	        try {
	            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
	            method.setAccessible(true);
	            method.invoke(editText, false);
	        } catch (Exception e) {
	        }
	    }
	}



	@Override
	public void onError(String content) {
		// Inserts the given text at the cursor, so edits in the middle of the number work as well
		// as edits at the end.
		int index = cardNoInput.getSelectionStart();
		Editable editable = cardNoInput.getText();
		editable.insert(index, content);
	}



	@Override
	public void onCancel() {
		int index = cardNoInput.getSelectionStart();
		Editable editable = cardNoInput.getText();
		// At position 0 there is nothing before the cursor to delete.
		if (index != 0) {
			editable.delete(index - 1, index);
		}
	}



	@Override
	public void onComplete() {
		cardNoInput.setText("");
		
	}



	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}



	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every character in the field counts, so any spaces in the displayed number count toward
		// the 19.
		if(cardNoInput.getText().toString().length() >= 19){
			nextButton.setBackgroundResource(R.drawable.btn_payresult_red_selector);
			nextButton.setEnabled(true);
		}else{
			nextButton.setBackgroundResource(R.drawable.btn_grey_shape);
			nextButton.setEnabled(false);
		}
		
		
	}



	@Override
	public void afterTextChanged(Editable s) {
		
		
	}
	
	JudgeBankCardInfo judgeInfo ;
	String produceType ;
	String orderNo ;

	static class JudgeBankCardTask extends BaseActivity.AsyncTaskBase<String> {

		JudgeBankCardTask(PayAddBankCardActivity activity) {
			activity.super();
			this.activity = activity;
		}

		final PayAddBankCardActivity activity;

		protected Object doInBackground(String... params)
		{
			return judgeBankCard(params);
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			if(activity.loadingDialog == null)
				activity.loadingDialog = new LoadingDialog(activity);
			activity.loadingDialog.show();
		}

		/**
		 * params[0] is the endpoint, params[1] the order number and params[2] the space-free card
		 * number.
		 */
		protected Object judgeBankCard(String... params)
		{
			RequestHandler requesthandler = new JudgeBankCardRequest();
			Map<String, String> map = new HashMap<>();
			map.put("orderNo", params[1]);
			map.put("cardNo", params[2]);
			return requesthandler.execute(params[0], map, activity);
		}

		protected void onPostExecute(Object result)
		{
			super.onPostExecute(result);
			// A null result only dismisses the dialog, leaving the user on this screen to edit the
			// number and retry.
			if(result == null)
			{
				activity.loadingDialog.dismiss();
			} else
			{
				activity.judgeInfo = (JudgeBankCardInfo)result;
				String cardType;
				// TextUtils.equals accepts null, so a missing flag maps to "1", like any value
				// other than "0".
				if(TextUtils.equals("0", activity.judgeInfo.getIsCredit()))
					cardType = "0";
				else
					cardType = "1";
				activity.cardType = cardType;
				// The card number forwarded here is the field text as displayed, not the
				// space-stripped value sent to the server.
				activity.startActivity((new Intent(activity, PayAddBankCardContentActivity.class)).putExtra("cardNo", activity.cardNoInput.getText().toString()).putExtra("cardType", activity.cardType).putExtra("orderNo", activity.orderNo).putExtra("cardinfobean", activity.judgeInfo).putExtra("hid", activity.hid).putExtra("produceType", activity.produceType));
				activity.loadingDialog.dismiss();
			}
		}
	}
}
