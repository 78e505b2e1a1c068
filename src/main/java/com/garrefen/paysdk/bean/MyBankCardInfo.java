/*
 * Serializable holder for a member's cards, split into a credit list and a debit list, plus a
 * status code and message.
 */
package com.garrefen.paysdk.bean;

import java.io.Serializable;
import java.util.List;

public class MyBankCardInfo implements Serializable {
    private String code;
    /**
     * Both lists start null. MyBankCardFragment calls size() on each of them, so both must be set,
     * even if empty, before it renders.
     */
    private List<MyBankCardItemInfo> credits;
    private List<MyBankCardItemInfo> debits;
    private String msg;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public List<MyBankCardItemInfo> getCredits() {
		return credits;
	}
	public void setCredits(List<MyBankCardItemInfo> credits) {
		this.credits = credits;
	}
	public List<MyBankCardItemInfo> getDebits() {
		return debits;
	}
	public void setDebits(List<MyBankCardItemInfo> debits) {
		this.debits = debits;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
    
}
