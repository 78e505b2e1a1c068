/*
 * The outcome of a payment, parsed both by PayRequest after paying by card and by PayResultRequest
 * on a later query. Values stay strings, and code is the raw result code. pay_actual keeps its
 * underscore in the field and accessors so that fastjson maps it to a key written the same way.
 */
package com.garrefen.paysdk.bean;

import java.io.Serializable;

/**
 * 支付结果
 */
public class PayResult implements Serializable {
    private String code;
    private String payType;
    private String payTime;
    private String orderNo;
    private String pay_actual;
    private String payChannel;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPay_actual() {
        return pay_actual;
    }

    public void setPay_actual(String pay_actual) {
        this.pay_actual = pay_actual;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}
