/*
 * Holds one bound card as the server returns it. BankCardListRequest parses a list of these from
 * the bindings array, while BindCardApi, CardStateApi and HttpPostRequest each parse one from a
 * whole answer, and PayHome carries one as binding. Fields the answer leaves out stay null, and
 * being Serializable it can be written as an Intent or Bundle extra.
 */
package com.garrefen.paysdk.bean;

import java.io.Serializable;

/**
 * 绑定的银行卡
 */
public class CardBindInfo implements Serializable {
    private String cardName;
    private String cardNo;
    private String bindChannel;
    private String bindingCardId;
    private String phone;
    /**
     * Kept as the server's raw string; no value is checked here.
     */
    private String cardState;
    private String url;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
