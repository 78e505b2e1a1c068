/*
 * Base class for the SDK screens. onCreate saves the state, hides the soft keyboard, registers the
 * activity in a shared static list and removes the title bar. It then calls initLayout and
 * initViews, in that order. Clicks go through onClick to onClickEvent. Messages reach the UI
 * thread through messageHandler, which picks a dialog from arg1. A confirm dialog's result comes
 * back through onResult, which hands it to PayResultActivity.resultHandler and finishes the
 * activity.
 */
package com.garrefen.paysdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.callback.StringCallback;
import com.garrefen.paysdk.view.dialog.CardActionDialog;
import com.garrefen.paysdk.view.dialog.ErrorWarningDialog;
import com.garrefen.paysdk.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Activity基类。</b><br>
 * <ul>
 * <li>Activity基类。</li>
 * </ul>
 * 
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, StringCallback {
	/**
	 * Read once in onCreate, before the layout is set. A subclass must set it in a field
	 * initializer or constructor, because setting it in initViews comes too late.
	 */
	public boolean needsFullScreen;
	public LoadingDialog loadingDialog;
	public ErrorWarningDialog messageDialog;
	/**
	 * Static, so it is shared by every instance. An activity is added in onCreate and removed in
	 * onDestroy.
	 */
	public static List<Activity> activityStack = new ArrayList<Activity>();
	/**
	 * Static. When true, errors still dismiss the loading dialog, but no error dialog is shown.
	 */
	public static boolean suppressDialogs = false;
	public Bundle savedState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		activityStack.add(this);

		// requestWindowFeature must run before setContentView. That is why setFullScreen runs
		// before initLayout.
		if (needsFullScreen) {
			setFullScreen(true);
		} else {
			setFullScreen(false);
		}

		initLayout();
		initViews();
	}

	public abstract void initLayout();

	public abstract void initViews();

	public abstract void onClickEvent(View v);

	public void setFullScreen(boolean flag) {
		if (flag) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	@Override
	protected void onDestroy() {
		activityStack.remove(this);
		hideKeyboard();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 隐藏输入法.
	 * 
	 * */
	protected void hideKeyboard() {

		InputMethodManager inputMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMM.isActive()) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				inputMM.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}

		}

	}

	/**
	 * orderNo is ignored here, and only the message text is shown.
	 */
	public void showMessage(String messge, String orderNo) {
		postMessage(messge);
	}

	public void showNetworkError(String requestPath) {

		postMessage("请检查网络");

	}

	public void postMessage(String message) {
		// arg1 is neither 1 nor 2, so handleMessage takes the error-dialog branch and reads the
		// text from obj. The Handler is bound to the thread that builds the activity, so this
		// method can be called from a background thread such as the one running
		// HttpRequester.post.
		Message msg = Message.obtain();
		msg.arg1 = 1118481;
		msg.obj = message;
		messageHandler.sendMessage(msg);
	}

	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// This branch expects Bundle data under the keys "orderNo" and "msg", not obj.
			// postMessage never sends it.
			if (msg.arg1 == 1) {
				Bundle bundle = msg.getData();
				String orderNo = bundle.getString("orderNo");
				String message = bundle.getString("msg");
				showConfirmDialog(message, orderNo);
			} else if (msg.arg1 == 2) {
				// read now: the looper recycles msg, and its data with it, once this returns
				final Bundle bundle = msg.getData();
				// Confirming the agreement dialog reopens PayHomeActivity with payType 2 and the
				// card data from the message's Bundle.
				CardActionDialog verificationDialog = new CardActionDialog(BaseActivity.this, "未签订相关协议", true, null, new StringCallback() {
					@Override
					public void onResult(String result) {
						startActivity(new Intent(BaseActivity.this, PayHomeActivity.class).putExtra("select_bankCardInfo", bundle.getSerializable("select_bankCardInfo"))
                                .putExtra("bankcardlist", bundle.getSerializable("bankcardlist"))
                                .putExtra("isHasBankCardList",bundle.getBoolean("isHasBankCardList"))
                                .putExtra("payType", 2));
						overridePendingTransition(R.anim.payverification_bottom_in, R.anim.payverificatioin_bottom_out);
					}
				});
				verificationDialog.show();
			} else {

				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// A new dialog is built only when none exists or the old one is hidden. While a
				// dialog is showing, show is called on it again and the new text is not used.
				if (!suppressDialogs) {
					if (messageDialog == null) {
						messageDialog = new ErrorWarningDialog(BaseActivity.this, (String) msg.obj, true,1,null);
					} else if (!messageDialog.isShowing()) {
						messageDialog = new ErrorWarningDialog(BaseActivity.this, (String) msg.obj, true,1,null);
					}
					messageDialog.show();
				}
			}

		}
	};


	protected abstract class AsyncTaskBase<T> extends AsyncTask<T, Void, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Empty hook. HttpRequester calls it for a code-1 reply to an S034 request, and subclasses may
	 * override it.
	 */
	public void onPayRedirect(Object object, String orderNo) {

	}

	public void showConfirmDialog(String message, String orderNo) {
		// Passes this activity as the callback, so confirming the dialog reaches onResult below.
		CardActionDialog confirmDialog = new CardActionDialog(BaseActivity.this, message, true, orderNo, this);
		confirmDialog.show();
		return;

	}

	@Override
	public void onResult(String result) {
		PayResultActivity.resultHandler.handleResult(this, result);
		finish();

	}

}
