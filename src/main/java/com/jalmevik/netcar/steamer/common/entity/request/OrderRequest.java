/*
 * Paged query for the order list, with optional filters for a date range and an order state.
 * pageNo and pageSize default to 0, and the filter strings stay null until set. The dates and the
 * state are strings, so their format is up to the caller.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 订单列表
 */
public class OrderRequest extends BaseRequestEntitiy {

    private int pageNo;
    private int pageSize;
    /**
     * Start and end bound the range together; nothing here checks that the start comes before the
     * end.
     */
    private String orderDateStart;
    private String orderDateEnd;
    private String orderState;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getOrderDateStart() {
        return orderDateStart;
    }

    public void setOrderDateStart(String orderDateStart) {
        this.orderDateStart = orderDateStart;
    }

    public String getOrderDateEnd() {
        return orderDateEnd;
    }

    public void setOrderDateEnd(String orderDateEnd) {
        this.orderDateEnd = orderDateEnd;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }
}
