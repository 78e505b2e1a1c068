/*
 * Serializable set of per-channel payment switches. It holds an id, a service object and one
 * String field per payment channel. Each field has a plain getter and setter, and this class does
 * not interpret any of the values.
 */
package com.garrefen.paysdk.bean;

import java.io.Serializable;

public class PayControl  implements Serializable {
	private String id;
	private String serviceObject;   //服务对象
	private String alipay;          //支付宝
	private String weixin;          //微信
	private String icbc;            //工商银行
	private String ccb;            //建设银行
	/**
	 * sjbank and quickPay have no label, and like the other switches they are stored exactly as
	 * given.
	 */
	private String sjbank;
	private String quickPay;
	private String unionPay;      //银联支付
	private String weixinsdk;     //微信sdk
	
	public String getAlipay() {
		return alipay;
	}
	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}
	public String getCcb() {
		return ccb;
	}
	public void setCcb(String ccb) {
		this.ccb = ccb;
	}
	public String getIcbc() {
		return icbc;
	}
	public void setIcbc(String icbc) {
		this.icbc = icbc;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getQuickPay() {
		return quickPay;
	}
	public void setQuickPay(String quickPay) {
		this.quickPay = quickPay;
	}
	public String getServiceObject() {
		return serviceObject;
	}
	public void setServiceObject(String serviceObject) {
		this.serviceObject = serviceObject;
	}
	public String getSjbank() {
		return sjbank;
	}
	public void setSjbank(String sjbank) {
		this.sjbank = sjbank;
	}
	public String getUnionPay() {
		return unionPay;
	}
	public void setUnionPay(String unionPay) {
		this.unionPay = unionPay;
	}
	public String getWeixin() {
		return weixin;
	}
	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
	public String getWeixinsdk() {
		return weixinsdk;
	}
	public void setWeixinsdk(String weixinsdk) {
		this.weixinsdk = weixinsdk;
	}
	
}
