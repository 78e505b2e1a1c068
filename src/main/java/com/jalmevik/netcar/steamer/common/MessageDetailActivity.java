/*
 * Shows one announcement: the title comes from the Intent, and the body is fetched from the
 * server. initData reads the msgTitle and msgId extras set by MessageActivity, shows the title,
 * and calls loadDetail only when an id is present. On success the returned content is rendered as
 * HTML in the WebView, and on failure a toast shows the error.
 */
package com.jalmevik.netcar.steamer.common;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.base.mvp.callback.DataCallback;
import com.rensano.common.base.mvp.request.impl.RequestServiceImpl;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.rensano.common.utils.ToastUtil;
import com.jalmevik.common.net.response.ResponseUtils;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonMessageDetail;
import com.jalmevik.netcar.steamer.common.entity.request.MessageDetailRequestParams;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

/**
 * 描述：消息详情
 */
public class MessageDetailActivity extends BaseCustomerActivity {

    private TextView titleView;
    private WebView webView;//消息详情显示网页
    private String msgTitle, msgId;
    /**
     * Passed with encoding to loadDataWithBaseURL, so the content is rendered as UTF-8 HTML.
     */
    private String mimeType = "text/html";
    private String encoding = "utf-8";

    @Override
    protected int getContentID() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("公告详情");
        titleView = (TextView) findViewById(R.id.activity_message_detail_tv_title);
        webView = (WebView) findViewById(R.id.activity_message_detail_web);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // These keys match the extras MessageActivity puts when an item is tapped.
        msgTitle = getIntent().getStringExtra("msgTitle");
        msgId = getIntent().getStringExtra("msgId");
        if (!StringUtils.isEmpty(msgTitle)) {
            titleView.setText(msgTitle);
        }
        // Without an id no request is made, and the page shows only the title, if there is one.
        if (!StringUtils.isEmpty(msgId)) {
            loadDetail(msgId);
        }
    }

    @Override
    protected void initListener() {

    }

    private void loadDetail(String msgId) {
        MessageDetailRequestParams params = new MessageDetailRequestParams();
        params.setmId(UserSessionStore.getInstance(this).getUserMid());//用户id
        params.setMsgId(msgId);//消息id
        // Loading is shown in onStart and hidden in onEnd or onError.
        new RequestServiceImpl(this).request(ApiUrls.getMessageDetail(), params,
                GsonMessageDetail.class, new DataCallback() {
                    @Override
                    public void onStart() {
                        showDefaultLoadingDialog();
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(String error) {
                        hideLoadingDialog();
                        LogUtils.d(getClass(), "error:" + error);
                        ToastUtil.show(MessageDetailActivity.this, error);
                    }

                    @Override
                    public void onEnd() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onData(BaseGsonResponseEntity response, String url) {
                        LogUtils.d(getClass(), "succeed:" + ResponseUtils.isSuccess(response.getIs_success()));
                        if (ResponseUtils.isSuccess(response.getIs_success())) {
                            if (response instanceof GsonMessageDetail) {
                                GsonMessageDetail messageDetail = (GsonMessageDetail) response;
                                // The HTML string is loaded with no base URL and no history URL,
                                // so it is rendered straight from the reply.
                                webView.loadDataWithBaseURL(null, messageDetail.getResponse().getContent(), mimeType, encoding, null);
                            }
                        } else {
                            // If the request fails and the server's error text is empty, nothing
                            // is shown and the WebView stays blank.
                            if (!StringUtils.isEmpty(response.getError())) {
                                ToastUtil.show(MessageDetailActivity.this, response.getError());
                            }
                        }
                    }
                });
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }

}
