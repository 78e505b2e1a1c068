/*
 * Serializable holder for a payment verification reply. It carries the same fields as
 * CheckBankCard except paySerialNo: package, binding-card, authorization and request identifiers,
 * a submit time, and a status code and message.
 */
package com.garrefen.paysdk.bean;

import java.io.Serializable;

public class PayVerifacation implements Serializable {
    private String packageId;
    private String bingdingCardId;
    private String code;
    private String msg;
	private String submitTime;
	private String authId;
	public String getAuthId() {
		return authId;
	}
	public void setAuthId(String authId) {
		this.authId = authId;
	}
	public String getSubmitTime() {
		return submitTime;
	}
	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}
	public String getPackageId() {
		return packageId;
	}
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	public String getBingdingCardId() {
		return bingdingCardId;
	}
	public void setBingdingCardId(String bingdingCardId) {
		this.bingdingCardId = bingdingCardId;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
    
	public String getRequest_sno() {
		return request_sno;
	}
	public void setRequest_sno(String request_sno) {
		this.request_sno = request_sno;
	}
	/**
	 * Declared after its accessors, which makes no difference to them.
	 */
	private String request_sno;
    
}
