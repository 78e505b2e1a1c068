/*
 * Submits and cancels orders from the order submit screen and reports the outcome to it. Both
 * requests go through a CompanyPresenter model with this presenter as listener, and onData tells
 * them apart by uniquenessURL. onData has no early return on failure; each branch checks the
 * success flag itself, so a failed submit can still hand an already created order back to the
 * view.
 */
package com.jalmevik.library.boat.presenter2;

import android.app.Activity;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.jalmevik.common.net.response.ResponseUtils;
import com.jalmevik.library.boat.contract.CompanyView;
import com.jalmevik.library.boat.presenter.CompanyPresenter;
import com.jalmevik.library.boat.callback.OrderRedactCallback;
import com.jalmevik.library.boat.callback2.BaseBoatListener;
import com.jalmevik.library.boat.view.SubmitOrderView;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonOrderRedact;
import com.jalmevik.netcar.steamer.common.entity.request.CancelOrderRequest;
import com.jalmevik.netcar.steamer.common.entity.request.SubmitOrderRequest;

public class OrderRedactPresenter implements BaseBoatListener, OrderRedactCallback {

    private CompanyView model;
    private SubmitOrderView view;

    public OrderRedactPresenter(Activity activity) {
        // The activity must implement SubmitOrderView, or this cast throws ClassCastException.
        this.view = (SubmitOrderView) activity;

        this.model = new CompanyPresenter(activity);
    }

    @Override
    public void submitOrderRedact(SubmitOrderRequest submitOrderRequest) {
        model.request(ApiUrls.confirmOrder(), submitOrderRequest, GsonOrderRedact.class, this);
    }

    @Override
    public void cancelOrder(CancelOrderRequest cancelOrderRequest) {
        // Only the success flag of the cancel reply is read, so the base response type is enough.
        model.request(ApiUrls.cancelOrder(), cancelOrderRequest, BaseGsonResponseEntity.class, this);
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
        view.showError(error);
        view.hideLoading();
    }

    @Override
    public void onEnd() {
        view.hideLoading();
    }

    @Override
    public void onData(BaseGsonResponseEntity baseGsonResponseEntity, String uniquenessURL) {
        LogUtils.d(getClass(), "唯一uniquenessURL:" + uniquenessURL);
        LogUtils.d(getClass(), "是否成功:" + baseGsonResponseEntity.getIs_success());

        if (ApiUrls.confirmOrder().equals(uniquenessURL)) {
            if (ResponseUtils.isSuccess(baseGsonResponseEntity.getIs_success())) {
                if (baseGsonResponseEntity instanceof GsonOrderRedact) {
                    GsonOrderRedact gsonOrderRedact = (GsonOrderRedact) baseGsonResponseEntity;
                    // The first argument is false on success; it is true only on the failure path
                    // below, where an order id exists.
                    view.onSubmitOrderResult(false, gsonOrderRedact.getResponse());
                }
            } else {
                // The server's own error text is shown, not a fixed message.
                view.showError(baseGsonResponseEntity.getError());
                if (baseGsonResponseEntity instanceof GsonOrderRedact) {
                    GsonOrderRedact gsonOrderRedact = (GsonOrderRedact) baseGsonResponseEntity;
                    // 失败但已生成订单号时仍回传订单
                    if (gsonOrderRedact.getResponse() != null && gsonOrderRedact.getResponse().getOrder() != null
                            && !StringUtils.isEmpty(gsonOrderRedact.getResponse().getOrder().getOrderId()))
                        view.onSubmitOrderResult(true, gsonOrderRedact.getResponse());
                } else {
                    // Reached when a failed reply is not a GsonOrderRedact; the view gets nothing
                    // beyond the error already shown.
                    LogUtils.d(getClass(), "GsonOrderRedact错误~");
                }
            }
        } else if (ApiUrls.cancelOrder().equals(uniquenessURL)) {
            // Cancel reports only success or failure through showCancelResult.
            if (ResponseUtils.isSuccess(baseGsonResponseEntity.getIs_success())) {
                view.showCancelResult(true);
            } else {
                view.showCancelResult(false);
            }
        }
    }
}
