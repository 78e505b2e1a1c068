/*
 * Shows a bank-card authorization page in a WebView and returns to PayHomeActivity with payType 3
 * and the same CardBindInfo. The page is loaded by GET, or by POST when a "postData" extra is
 * present. All navigation stays in this WebView. Page starts show a shared loading dialog, and
 * page finishes dismiss it. Reaching either of the service's two return addresses ends the flow
 * and finishes the activity.
 */
package com.garrefen.paysdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.bean.CardBindInfo;
import com.garrefen.paysdk.view.dialog.LoadingDialog;

public class AuthorizationActivity extends BaseActivity {
	private WebView webView;
	private String url;
	private CardBindInfo cardBindInfo;
	private TextView titleText;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_authorization);
	}

	@Override
	public void initViews() {
		titleText = (TextView) findViewById(R.id.paytitletext);
		titleText.setText(getResources().getString(R.string.payhometitle));

		cardBindInfo = (CardBindInfo) getIntent().getExtras().get("cardBindInfo");
		url = getIntent().getExtras().getString("url");
		findViewById(R.id.paywarning).setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.authorizationwv);
		findViewById(R.id.paytitleback).setOnClickListener(this);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		// A credit card's expiry and CVV2 come as POST data, kept out of the URL.
		String postData = getIntent().getExtras().getString("postData");
		// With no "postData" extra the URL is loaded by GET. Otherwise the body is posted as the
		// bytes of the string in the platform default charset.
		if (postData == null) {
			webView.loadUrl(url);
		} else {
			webView.postUrl(url, postData.getBytes());
		}
		webView.setWebViewClient(new WebViewClient() {
			// 调用激活支付授权书成功后跳转到原来的页面
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Either return address ends the flow. The dialog is dismissed before finish so it
				// does not outlive the activity.
				if (url.contains("http://pay.payservice.example/payment/unionPayment/dealFrontRcvMsg.do") || url.contains("http://pay.payservice.example/payment/P/P011.do")) {
					startActivity(new Intent(AuthorizationActivity.this, PayHomeActivity.class).putExtra("payType", 3).putExtra("cardBindInfo", cardBindInfo));
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					finish();
				} else {
					if (loadingDialog == null) {
						loadingDialog = new LoadingDialog(AuthorizationActivity.this);
					}
					loadingDialog.show();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation is loaded into this same WebView, so no link leaves the app for
				// a browser.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load.
				handler.cancel();
			}
		});
	}

	@Override
	public void onClickEvent(View v) {
		// The back button opens PayHomeActivity without finishing this activity, so this screen
		// stays below it.
		if (v.getId() == R.id.paytitleback) {
			startActivity(new Intent(this, PayHomeActivity.class).putExtra("payType", 3).putExtra("cardBindInfo", cardBindInfo));
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key opens PayHomeActivity first and then passes the key on to the default
			// handling.
			startActivity(new Intent(this, PayHomeActivity.class).putExtra("payType", 3).putExtra("cardBindInfo", cardBindInfo));
		}
		return super.onKeyDown(keyCode, event);

	}
}
