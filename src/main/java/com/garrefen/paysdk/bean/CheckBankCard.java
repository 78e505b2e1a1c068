/*
 * Serializable holder for the reply to a bank card check. It keeps a status code and message, a
 * submit time, and the request, package, binding-card, payment serial and authorization
 * identifiers. Every value is a String with a plain getter and setter, and nothing is checked or
 * converted here.
 */
package com.garrefen.paysdk.bean;

import java.io.Serializable;

public class CheckBankCard implements Serializable {
	private String submitTime;
	/**
	 * The underscore carries into the accessor names getRequest_sno and setRequest_sno.
	 */
	private String request_sno;
	private String packageId;
	private String bingdingCardId;
	/**
	 * code and msg are stored exactly as set; nothing in this class reads them.
	 */
	private String code;
	private String msg;
	private String paySerialNo;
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
	public String getPaySerialNo() {
		return paySerialNo;
	}
	public void setPaySerialNo(String paySerialNo) {
		this.paySerialNo = paySerialNo;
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
	
}
