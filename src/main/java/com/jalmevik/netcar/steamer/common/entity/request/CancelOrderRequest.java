/*
 * Request for cancelling an order; it adds only the order id to BaseRequestEntitiy.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 取消订单
 */
public class CancelOrderRequest extends BaseRequestEntitiy {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
