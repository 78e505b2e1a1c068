/*
 * Loads the about-us and disclaimer texts for an AboutUsView. Both load methods send their request
 * through a RequestModelImpl with this presenter as the DataCallback and with the same GsonAboutUs
 * response type, so onData can tell the two replies apart only by the url it receives. onStart,
 * onError and onEnd drive the loading indicator and the error display, while onData either shows a
 * failure or hands the parsed entity to showAboutUs.
 */
package com.jalmevik.netcar.steamer.common.mvp.presenter.impl;

import android.content.Context;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.base.mvp.callback.DataCallback;
import com.rensano.common.base.mvp.request.impl.RequestServiceImpl;
import com.rensano.common.utils.LogUtils;
import com.jalmevik.common.net.response.ResponseUtils;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.mvp.model.impl.RequestModelImpl;
import com.jalmevik.netcar.steamer.common.mvp.presenter.AboutPresenter;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonAboutUs;
import com.jalmevik.netcar.steamer.common.entity.request.AboutUsRequestParams;
import com.jalmevik.netcar.steamer.common.entity.request.DisclaimerRequestParams;
import com.jalmevik.netcar.steamer.common.view.AboutUsView;

public class AboutPresenterImpl implements DataCallback, AboutPresenter {

    private AboutUsView view;
    private Context context;
    private RequestServiceImpl model;

    public AboutPresenterImpl(Context context, AboutUsView view) {
        this.context = context;
        this.view = view;
        model = new RequestModelImpl(context);
    }
    @Override
    public void loadAboutUs(AboutUsRequestParams aboutUsRequestParams) {
        model.request(ApiUrls.getAbout(), aboutUsRequestParams, GsonAboutUs.class, this);
    }

    @Override
    public void loadDisclaimer(DisclaimerRequestParams disclaimerRequestParams) {
        // Uses the same response type as loadAboutUs, so this url is the only thing that routes
        // the reply to code 2 in onData.
        model.request(ApiUrls.getDisclaimer(), disclaimerRequestParams, GsonAboutUs.class, this);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onError(String error) {
        view.hideLoading();
        view.showError(error);
    }

    @Override
    public void onEnd() {
        view.hideLoading();
    }

    @Override
    public void onData(BaseGsonResponseEntity o, String url) {
        LogUtils.d(getClass(), "请求地址：" + url); // 请求地址

        LogUtils.d(getClass(), "请求是否成功：" + ResponseUtils.isSuccess(o.getIs_success()));  //请求是否成功

        // A reply the server marks as unsuccessful shows its error text and skips url routing;
        // hiding the loading indicator is left to onEnd.
        if (!ResponseUtils.isSuccess(o.getIs_success())) {
            view.showError(o.getError());  //showError
        } else {
            // Urls are compared with equals against freshly built ApiUrls values, so a url that
            // matches neither branch produces no view call.
            if (ApiUrls.getAbout().equals(url)) {
                if (o instanceof GsonAboutUs) {
                    GsonAboutUs entity = (GsonAboutUs) o;
                    LogUtils.d(getClass(), "aboutUs:" + entity.getResponse().getContent());
                    // Code 1 marks this entity as the about-us text; the disclaimer branch below
                    // passes 2 with the same entity type.
                    view.showAboutUs(1, entity);
                }
            }else if (ApiUrls.getDisclaimer().equals(url)) {
                if (o instanceof GsonAboutUs) {
                    GsonAboutUs entity = (GsonAboutUs) o;
                    LogUtils.d(getClass(), "aboutUs:" + entity.getResponse().getContent());
                    view.showAboutUs(2, entity);
                }
            }
        }
    }
}
