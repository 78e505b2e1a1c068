/*
 * Fetches the detail of one order by its id; the id is the only field added to BaseRequestEntitiy.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 订单详情
 */
public class SingleOrderRequest extends BaseRequestEntitiy {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
