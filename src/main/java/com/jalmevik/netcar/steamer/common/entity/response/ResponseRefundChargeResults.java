/*
 * Holds one value, the refunded driver fee, as a string, so any arithmetic on it needs parsing
 * first; it is null until set.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import java.io.Serializable;

public class ResponseRefundChargeResults implements Serializable {
    /*refundChargeFee	String	退款的司机费用
     */
    private String refundChargeFee;

    public String getRefundChargeFee() {
        return refundChargeFee;
    }

    public void setRefundChargeFee(String refundChargeFee) {
        this.refundChargeFee = refundChargeFee;
    }
}
