/*
 * Runs the Alipay web checkout for one order inside a WebView. initViews reads the "hid",
 * "produceType" and "payHome" extras, sets up the WebView and its client, and then loads the
 * service's order page with those values in the query string. While pages load, the client shows a
 * loading dialog, keeps web links inside the view and passes alipays: links to the system. When a
 * page start reaches the service's Alipay callback address, it opens PayHomeActivity with payType
 * 0 and threePayType 6. The back key and the title-bar back button lead to that same screen.
 */
package com.garrefen.paysdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.bean.PayHome;
import com.garrefen.paysdk.view.dialog.LoadingDialog;
import com.rensano.common.utils.LogUtils;

/**
 * <b>支付页面。</b><br>
 * <ul>
 * <li>负责实现支付页面的主要布局和实现。</li>
 * </ul>
 * 
 */
public class AliPayWebActivity extends BaseActivity {

	private PayHome payHome;
	private WebView webView;
	private RelativeLayout warningLayout;
	private String alipayUrl = "";
	private String hostId;
	private TextView titleText;
	private String produceType;
	private ImageView backButton;
	/**
	 * Set only by the back key when the WebView has no history left. Once it is true, reaching the
	 * callback page no longer opens PayHomeActivity.
	 */
	private boolean cancelled = false;
	/**
	 * Set after the first hand-off to PayHomeActivity. After that, later page starts no longer
	 * show the loading dialog, so a redirect does not leave one over the next screen.
	 */
	private boolean redirectedToPayHome;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_alipayweb);
	}

	@Override
	public void initViews() {
		titleText = (TextView) findViewById(R.id.paytitletext);
		titleText.setText(getResources().getString(R.string.payhometitle));
		// The launching intent must carry extras. A missing "payHome" extra fails at the loadUrl
		// call below.
		hostId = getIntent().getExtras().getString("hid");
		produceType = getIntent().getExtras().getString("produceType");
		payHome = (PayHome) getIntent().getExtras().get("payHome");
		warningLayout = (RelativeLayout) findViewById(R.id.paywarning);
		warningLayout.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.wb_alipay);
		backButton = (ImageView) findViewById(R.id.paytitleback);
		backButton.setOnClickListener(this);

		WebSettings webSettings = webView.getSettings();
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load http and https pages itself. Every other
				// scheme returns true, so the WebView never loads it: alipays: links go out as an
				// ACTION_VIEW intent, and any other scheme is dropped.
				if (url.startsWith("http:") || url.startsWith("https:")) {
					return false;
				}
				// Otherwise allow the OS to handle it
				else if (url.startsWith("alipays:")) {
					// If no installed app handles the alipays: link, startActivity throws. The
					// exception is only printed, and the page stays where it is.
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LogUtils.d(getClass(), "地址================" + url);
				if (url.startsWith("https://mclient.alipay.com")) {
					alipayUrl = url;
				}
				// The contains test also matches the callback address with a query string. This
				// activity is not finished here, so it stays on the stack under PayHomeActivity.
				if (url.contains("http://pay.payservice.example/payment/alipay/aliPay.do") && !cancelled) {
					startActivity(new Intent(AliPayWebActivity.this, PayHomeActivity.class).putExtra("payType", 0).putExtra("threePayType", 6));
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					redirectedToPayHome = true;
				} else if(!redirectedToPayHome){
					if (loadingDialog == null) {
						loadingDialog = new LoadingDialog(AliPayWebActivity.this);
					}
					loadingDialog.show();
				}

			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load, so that page never displays.
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}

		});
		// Only the destination is percent-encoded. orderNo, hid and produceType are appended as
		// they are, so a null hid becomes the text "null".
		webView.loadUrl("https://pay.payservice.example/payment/S/S032.do?orderInfo=" + Uri.encode(payHome.getDestination()) + "&orderNo=" + payHome.getOrderNo() + "&hid=" + hostId + "&produceType=" + produceType);

	}

	@Override
	public void onClickEvent(View v) {
		if (v.getId() == R.id.paytitleback) {
			webView.destroy();
			startActivity(new Intent(this, PayHomeActivity.class).putExtra("payType", 0).putExtra("threePayType", 6));
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key first steps back through the WebView history and leaves only from the
			// first page. Returning true consumes the key in both cases.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				cancelled = true;
				webView.destroy();
				startActivity(new Intent(this, PayHomeActivity.class).putExtra("payType", 0).putExtra("threePayType", 6));
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
