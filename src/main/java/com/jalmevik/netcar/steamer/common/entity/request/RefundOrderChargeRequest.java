/*
 * Asks for the refund fee on an order for one seat, given by seatType and a single seatNo.
 * RefundRequest performs the refund itself with seatNos instead, so the fee check and the refund
 * name seats differently.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 退票手续费
 */
public class RefundOrderChargeRequest extends BaseRequestEntitiy {

    private String orderId;
    private String seatType;
    private String seatNo;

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

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }
}
