/*
 * Shows the UnionPay payment page for an order in a WebView, using a URL built from the order's
 * destination, order number, hid and produceType. Every link loads in the same WebView, and each
 * page start is checked against two return URLs. A match sends the user back to PayHomeActivity
 * with payType 0 and closes this screen. The back arrow, and the back key once the WebView has no
 * history left, leave with threePayType 7 as well.
 */
package com.garrefen.paysdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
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

public class UnionPayWebActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleText;
    private WebView webView;
    private PayHome payHome;
    private RelativeLayout warningLayout;
    /**
     * Set once a return URL has been seen, so later page starts no longer show the loading dialog.
     */
    private boolean redirected;
    private String hid;
    private String produceType;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_alipayweb);

    }

    @Override
    public void initViews() {
        titleText = (TextView) findViewById(R.id.paytitletext);
        titleText.setText(getResources().getString(R.string.payhometitle));
        payHome = (PayHome) getIntent().getExtras().get("payHome");
        hid = getIntent().getExtras().getString("hid");
        produceType = getIntent().getExtras().getString("produceType");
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
                Log.i("",
                        "shouldOverrideUrlLoading"
                                + url
                                + "===============================================");
                // Loads every link inside this WebView and returns true, so navigation stays on
                // this screen.
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("starturl", url + "============================");
                // Matches by substring, so any URL containing either return address, including one
                // with a query string, counts.
                if (url.contains("http://pay.gateway.example/payment/unionPayment/dealFrontRcvMsg.do")
                        || url.contains("http://pay.gateway.example/payment/P/P011.do")) {
                    startActivity(new Intent(UnionPayWebActivity.this,
                            PayHomeActivity.class).putExtra("payType", 0));
                    // The loading dialog may not exist yet if the first page started was already a
                    // return URL.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    finish();
                    redirected = true;
                } else {
                    // Pages started before a return URL show the loading dialog, which is created
                    // on first use; onPageFinished hides it.
                    if (!redirected) {
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(
                                    UnionPayWebActivity.this);
                        }
                        loadingDialog.show();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
            }

        });

        // Only the destination is URL-encoded; order number, hid and produceType are appended as
        // they are.
        webView.loadUrl("https://pay.gateway.example/payment/S/S036.do"
                + "?orderInfo="
                + Uri.encode(payHome.getDestination())
                + "&orderNo="
                + payHome.getOrderNo()
                + "&hid="
                + hid
                + "&produceType=" + produceType);

    }

    /**
     * Only the back arrow registers this listener, so any click leaves the page: the WebView is
     * destroyed before returning to PayHomeActivity with payType 0 and threePayType 7.
     */
    @Override
    public void onClickEvent(View v) {
        webView.destroy();
        startActivity(new Intent(UnionPayWebActivity.this, PayHomeActivity.class).putExtra("payType", 0).putExtra("threePayType", 7));
        finish();

    }

    /**
     * Back steps through the WebView history first and leaves only when none remains. The flag
     * stays true, so the back key is always reported as handled, while other keys get the
     * superclass result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                webView.destroy();
                startActivity(new Intent(UnionPayWebActivity.this,
                        PayHomeActivity.class).putExtra("payType",
                        0).putExtra("threePayType", 7));
                finish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }
}
