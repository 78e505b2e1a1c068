/*
 * Result of submitting an order: the new order's id, returned together with the unpaid order
 * itself.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import com.jalmevik.netcar.steamer.common.entity.OrderEntity;

import java.io.Serializable;

/**
 * 提交订单：orderId 为新订单号，order 为未支付的订单
 */
public class ResponseSubmitOrderResults implements Serializable {

    private String orderId;
    private OrderEntity order;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderEntity getOrder() {
        return order;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }
}
