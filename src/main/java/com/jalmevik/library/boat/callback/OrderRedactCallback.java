/*
 * Two actions for the order submit screen: sending a new order and cancelling one, both sent as
 * requests by OrderRedactPresenter.
 */
package com.jalmevik.library.boat.callback;

import com.jalmevik.netcar.steamer.common.entity.request.CancelOrderRequest;
import com.jalmevik.netcar.steamer.common.entity.request.SubmitOrderRequest;

public interface OrderRedactCallback {

    /**
     * 提交订单
     */
    void submitOrderRedact(SubmitOrderRequest submitOrderRequest);

    /**
     * 取消订单
     */
    void cancelOrder(CancelOrderRequest cancelOrderRequest);
}
