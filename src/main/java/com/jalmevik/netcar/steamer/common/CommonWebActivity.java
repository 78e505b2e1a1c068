/*
 * Shows either the "about us" text or the disclaimer, chosen by an int carried in the starting
 * intent. The text is requested through AboutPresenter, and the reply is rendered as HTML in a
 * scrolling TextView.
 */
package com.jalmevik.netcar.steamer.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rensano.common.utils.ToastUtil;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.mvp.presenter.AboutPresenter;
import com.jalmevik.netcar.steamer.common.mvp.presenter.impl.AboutPresenterImpl;
import com.jalmevik.netcar.steamer.common.view.AboutUsView;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonAboutUs;
import com.jalmevik.netcar.steamer.common.entity.request.AboutUsRequestParams;
import com.jalmevik.netcar.steamer.common.entity.request.DisclaimerRequestParams;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

/**
 * 描述：关于我们 / 免责声明
 */
public class CommonWebActivity extends BaseCustomerActivity implements AboutUsView {
    private String title;
    /**
     * 1 means about us and 2 means disclaimer; it is -1 when the bundle lacks the key.
     */
    private int contentType;
    private ScrollView scrollView;
    private TextView contentText;
    private AboutPresenter presenter;

    @Override
    protected int getContentID() {
        return R.layout.activity_common_web;
    }


    @Override
    protected void initView() {
        super.initView();
        scrollView = (ScrollView) findViewById(R.id.activity_common_webview_slv);
        contentText = (TextView) findViewById(R.id.common_tv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created first, because the load methods below call it.
        presenter = new AboutPresenterImpl(this,this);
        Intent intent = getIntent();
        // The starting intent must carry a bundle under COMMON_WEBVIEW; otherwise bundle is null
        // and the following calls throw.
        Bundle bundle = intent.getBundleExtra("COMMON_WEBVIEW");
        bundle.getString("COMMON_WEBVIEW_TITLE");
        title = bundle.getString("COMMON_WEBVIEW_TITLE");
        // The key named URL holds an int content type, not an address.
        contentType = bundle.getInt("COMMON_WEBVIEW_URL", -1);
        setTitle(title);
        // Any other value, including the -1 default, sends no request and leaves the text empty.
        switch (contentType){
            case 1:
                loadAboutUs();
                break;
            case 2:
                loadDisclaimer();
                break;
        }
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showError(String error) {
        ToastUtil.show(this,error);
    }

    @Override
    public void showAboutUs(int type, GsonAboutUs entity) {
        switch (type){
            case 1:
                contentText.setText(Html.fromHtml(entity.getResponse().getContent()));
                break;
            case 2:
                contentText.setText(Html.fromHtml(entity.getResponse().getContent()));
                break;
        }
    }


    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title,null);
    }

    @Override
    protected void initListener() {

    }
    /**
     * Both loaders send only the user mId; the presenter call decides which text is returned.
     */
    private void loadAboutUs() {
        AboutUsRequestParams params = new AboutUsRequestParams();
        params.setmId(UserSessionStore.getInstance(this).getUserMid());
        presenter.loadAboutUs(params);

    }
    private void loadDisclaimer() {
        DisclaimerRequestParams params = new DisclaimerRequestParams();
        params.setmId(UserSessionStore.getInstance(this).getUserMid());
        presenter.loadDisclaimer(params);
    }

}
