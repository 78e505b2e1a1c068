/*
 * Data for opening the pay page, parsed by PayHomeApi from one JSON answer. fastjson fills the
 * nested objects too, so binding becomes a CardBindInfo and activities a list of CardAboutInfo.
 * Keys missing from the answer leave their field null, so readers must expect a null binding or
 * activities list. Amounts, timeout and count all stay strings as sent.
 */
package com.garrefen.paysdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 开启支付页数据
 */
public class PayHome implements Serializable {
    private PayControl payControl;
    /**
     * The timeout is the raw string; any parsing into a number or a time is done by whoever reads
     * it.
     */
    private String orderTimeout;
    private CardBindInfo binding;
    /**
     * May be empty, or null when the answer has no such key.
     */
    private List<CardAboutInfo> activities;
    private String settleAmt;
    private String orderAmt;
    private String couponAmt;
    /**
     * The order number for this page; GlobalParams.orderNo is a separate static copy, and nothing
     * here keeps the two in step.
     */
    private String orderNo;
    private String startDesc;
    private String destination;
    private String count;

    public PayControl getPayControl() {
        return payControl;
    }

    public void setPayControl(PayControl payControl) {
        this.payControl = payControl;
    }

    public String getOrderTimeout() {
        return orderTimeout;
    }

    public void setOrderTimeout(String orderTimeout) {
        this.orderTimeout = orderTimeout;
    }

    public CardBindInfo getBinding() {
        return binding;
    }

    public void setBinding(CardBindInfo binding) {
        this.binding = binding;
    }

    public List<CardAboutInfo> getActivities() {
        return activities;
    }

    public void setActivities(List<CardAboutInfo> activities) {
        this.activities = activities;
    }

    public String getSettleAmt() {
        return settleAmt;
    }

    public void setSettleAmt(String settleAmt) {
        this.settleAmt = settleAmt;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStartDesc() {
        return startDesc;
    }

    public void setStartDesc(String startDesc) {
        this.startDesc = startDesc;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
