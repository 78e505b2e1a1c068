/*
 * One entry of the user's own card list. It has the same name, number, channel and binding id
 * fields as CardBindInfo, with cardType in place of phone, state and url. All fields are strings
 * that stay null when absent, and the class is Serializable so a row can be stored in an Intent or
 * Bundle.
 */
package com.garrefen.paysdk.bean;

import java.io.Serializable;

/**
 * 我的银行卡列表中的一张卡
 */
public class MyBankCardItemInfo implements Serializable {
    private String cardName;
    private String cardNo;
    private String bindChannel;
    private String bindingCardId;
    private String cardType;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBindChannel() {
        return bindChannel;
    }

    public void setBindChannel(String bindChannel) {
        this.bindChannel = bindChannel;
    }

    public String getBindingCardId() {
        return bindingCardId;
    }

    public void setBindingCardId(String bindingCardId) {
        this.bindingCardId = bindingCardId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
