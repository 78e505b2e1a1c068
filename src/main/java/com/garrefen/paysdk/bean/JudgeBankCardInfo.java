/*
 * Serializable holder for a card lookup result: card number, authorization and card states, a
 * credit flag, pay channel, and a status code and message, all kept as Strings behind plain
 * accessors.
 */
package com.garrefen.paysdk.bean;

import java.io.Serializable;

public class JudgeBankCardInfo implements Serializable {
    private String cardNo;
    private String authState;
    private String cardState;
    /**
     * Kept as a String rather than a boolean, so its values are whatever the setter receives.
     */
    private String isCredit;
    private String code;
    private String msg;
    private String payChannel;
	public String getAuthState() {
		return authState;
	}
	public void setAuthState(String authState) {
		this.authState = authState;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getCardState() {
		return cardState;
	}
	public void setCardState(String cardState) {
		this.cardState = cardState;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getIsCredit() {
		return isCredit;
	}
	public void setIsCredit(String isCredit) {
		this.isCredit = isCredit;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getPayChannel() {
		return payChannel;
	}
	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}
    
    
}
