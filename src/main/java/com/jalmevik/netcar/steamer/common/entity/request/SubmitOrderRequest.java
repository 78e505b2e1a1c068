/*
 * Collects what is needed to place an order for one shift: the city, station, shift, date and time
 * that pick the trip, who travels and how to reach them, the payment method, the terminal type,
 * the ticket pickup password, the SMS reminder flag and an optional insurer. Every value is a
 * plain string reachable both as a public field and through its getter and setter. Nothing is
 * checked or converted here, so keeping date and time in the table's yyyy-MM-dd and HH:MM forms is
 * the caller's job.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

public class SubmitOrderRequest extends BaseRequestEntitiy {
    /*cityId	是	String	城市id
    passenger	是	String	联系人
    stationId	是	String	站id
    shiftNum	是	String	班次号
    name	是	String	用户名
    mobile	是	String	手机号
    payTypeName	是	String	支付方式
    terminalType	是	String	终端类型
    ticketPassword	是	String	取票口令/取票密码
    smsFlag	是	String	短信提醒标志
    insureCompany	否	String	保险公司
        sendDate	是	String	发车日期 yyyy-MM-dd
        sendTime	是	String	发车时间 HH:MM
        portName		String	城市名称
    */
    public String cityId;
    /**
     * A single string rather than a list, so all travellers for the order have to fit into this
     * one value.
     */
    public String passenger;
    public String stationId;
    public String shiftNum;
    public String name;
    public String mobile;
    public String payTypeName;
    public String terminalType;
    /**
     * The table allows either a pickup phrase or a pickup password here; it is stored exactly as
     * given.
     */
    public String ticketPassword;
    /**
     * A flag carried as text rather than a boolean, so its on and off values are whatever strings
     * the caller sends.
     */
    public String smsFlag;
    /**
     * Marked not required in the table; leave it null when no insurer is chosen.
     */
    public String insureCompany;
    public String sendDate;
    public String sendTime;
    /**
     * Has no required mark in the table, so it may be left null.
     */
    public String portName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getPassenger() {
        return passenger;
    }

    public void setPassenger(String passenger) {
        this.passenger = passenger;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getShiftNum() {
        return shiftNum;
    }

    public void setShiftNum(String shiftNum) {
        this.shiftNum = shiftNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getTicketPassword() {
        return ticketPassword;
    }

    public void setTicketPassword(String ticketPassword) {
        this.ticketPassword = ticketPassword;
    }

    public String getSmsFlag() {
        return smsFlag;
    }

    public void setSmsFlag(String smsFlag) {
        this.smsFlag = smsFlag;
    }

    public String getInsureCompany() {
        return insureCompany;
    }

    public void setInsureCompany(String insureCompany) {
        this.insureCompany = insureCompany;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }
}
