/*
 * A serializable record of one discount activity for a card channel, filled by fastjson as part of
 * the activities list inside PayHome. discount and settleAmt stay strings exactly as sent, so any
 * arithmetic on them is up to the caller.
 */
package com.garrefen.paysdk.bean;

import java.io.Serializable;

/**
 * 银行卡渠道的优惠活动
 */
public class CardAboutInfo implements Serializable {
    private String channel;
    private String title;
    private String discount;
    private String settleAmt;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSettleAmt() {
        return settleAmt;
    }

    public void setSettleAmt(String settleAmt) {
        this.settleAmt = settleAmt;
    }
}
