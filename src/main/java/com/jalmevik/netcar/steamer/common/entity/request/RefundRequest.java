/*
 * Refund request for one order, naming a seat type and the seats in seatNos. Unlike
 * RefundOrderChargeRequest, which takes a single seatNo, the seats here go into one string whose
 * layout the caller must match to the server.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 退票
 */
public class RefundRequest extends BaseRequestEntitiy {

    private String orderId;
    private String seatType;
    private String seatNos;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getSeatNos() {
        return seatNos;
    }

    public void setSeatNos(String seatNos) {
        this.seatNos = seatNos;
    }
}
