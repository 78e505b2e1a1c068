/*
 * Holds one page of orders as OrderEntity items, the reply to an OrderRequest; the list field is
 * null until set.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import com.jalmevik.netcar.steamer.common.entity.OrderEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 */
public class ResponseOrderListResults implements Serializable {

    private List<OrderEntity> orderList;

    public List<OrderEntity> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderEntity> orderList) {
        this.orderList = orderList;
    }
}
