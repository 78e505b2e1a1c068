/*
 * Carries a whole ticket order as the client sees it: route and station data, departure date and
 * time, amounts, order state codes, insurance details, contact name and mobile, plus lists of
 * stops (Port) and of per-ticket passengers (Passenger). Apart from the two lists every field is a
 * String, so amounts, coordinates and flags arrive and leave as text and any arithmetic or parsing
 * happens outside this class. The static constants name the string codes for refund permission,
 * refund state, change state and payment state, but no method here compares a field against them.
 * isAllowChange and isAllowRefund are the only methods with logic, and both check for the exact
 * string "1".
 */
package com.jalmevik.netcar.steamer.common.entity;

import com.rensano.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 类名: OrderEntity
 * 说明:订单总类，对应客户端的订单记录
 */

@SuppressWarnings("serial")
public class OrderEntity implements Serializable {
    private String orderId;
    private String stationId;
    private String sendStationName;
    private String endPortName;
    private String sendDate;
    private String sendTime;
    private String billNum;
    /**
     * Stop list for the trip; the getter hands back the stored list itself, so changes a caller
     * makes to it are seen through this order as well.
     */
    private List<Port> portList;
    private String expectArriveTime;
    private String companyName;
    private String isExpressway;
    private String isPassby;
    private String runTime;
    private String smsRemind;
    private String protocol;
    /**
     * Total, settled and discount amounts are all text; nothing here relates them to each other,
     * so any sum or difference must be worked out by the caller.
     */
    private String totPrice;
    private String settleAmount;
    private String discountAmount;
    private String orderTime;
    /**
     * Raw state code; orderStateString and orderStateNew are separate fields and no code here
     * derives either of them from this one.
     */
    private String orderState;
    private String orderStateString;
    private String payType;
    private String insurFee;
    private String insurStatus;
    private String insurDocument;
    private String insurId;
    private String insurCompany;
    private String sendCityId;
    private String sendCityName;
    private String orderStateNew;
    private String busType;
    private String tckPassword;
    /**
     * Raw permission codes read by isAllowRefund and isAllowChange below.
     */
    private String isAllowRefund;
    private String isAllowChange;
    private String lineName;
    private String shiftNum;
    private String name;
    private String mobile;
    private String subOrderId;
    /**
     * Station coordinates are stored as strings, so any map or distance step has to parse them
     * first.
     */
    private String stationLat;
    private String stationLon;
    private String stationTel;
    private String stationAddr;
    /**
     * Per-ticket passenger entries for this order; like portList, the getter and setter pass the
     * same list reference through.
     */
    private List<Passenger> detailList;

    /**
     * Gives true only when isAllowChange is exactly "1"; "0", "true" or a padded " 1" all give
     * false.
     */
    public boolean isAllowChange() {
        return (!StringUtils.isEmpty(isAllowChange) && ("1").equals(isAllowChange));
    }

    /**
     * Same test for isAllowRefund; the literal "1" here equals ALLOWREFUND and "0" equals
     * NO_ALLOWREFUND, so a value set from either constant reads as true or false respectively.
     */
    public boolean isAllowRefund() {
        return (!StringUtils.isEmpty(isAllowRefund) && ("1").equals(isAllowRefund));
    }

    /**
     * 是否可退票
     */
    public static final String NO_ALLOWREFUND = "0";//不能被退票
    public static final String ALLOWREFUND = "1";//"可以被退票"
    /**
     * 退票状态
     */
    public static final String REFUND_STATUS_INITIAL = "0";//未退票
    public static final String REFUND_STATUS_REFUNDING = "1";//退票中
    public static final String REFUND_STATUS_SUCCESS = "2";//已退票
    public static final String REFUND_STATUS_ERROR = "3";//"申请退票失败，请稍后重试"
    /**
     * Refund code "4" has no description here; it ends the refund sequence that starts at
     * REFUND_STATUS_INITIAL "0".
     */
    public static final String REFUND_STATUS_INVALID = "4";
    /**
     * 已经改签
     */
    public static final String CHANGE_STATUS_INVALID = "5";


    /**
     * 支付状态
     */
    public static final String PAY_STATUS_INITIAL = "0";
    /**
     * Payment codes continue the sequence begun by PAY_STATUS_INITIAL and reach "5" with
     * PAY_STATUS_INVALID; the code "5" is shared with CHANGE_STATUS_INVALID, so which meaning
     * applies depends on the field being read.
     */
    public static final String PAY_STATUS_ISPAY_NOTICKET = "1";
    public static final String PAY_STATUS_NOPAY_HASTICKET = "2";
    public static final String PAY_STATUS_ISPAY_HASTICKET = "3";
    public static final String PAY_STATUS_SUCCESS = "4";
    public static final String PAY_STATUS_INVALID = "5";


    /**
     * Order identifier, kept apart from subOrderId; nothing in this class links the two.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getSendStationName() {
        return sendStationName;
    }

    public void setSendStationName(String sendStationName) {
        this.sendStationName = sendStationName;
    }

    public String getEndPortName() {
        return endPortName;
    }

    public void setEndPortName(String endPortName) {
        this.endPortName = endPortName;
    }

    /**
     * Departure date and time are held as two separate strings, so combining them into one moment
     * is left to the caller.
     */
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

    public String getBillNum() {
        return billNum;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    /**
     * May be null until setPortList is called, since the field has no initial value.
     */
    public List<Port> getPortList() {
        return portList;
    }

    public void setPortList(List<Port> portList) {
        this.portList = portList;
    }

    public String getExpectArriveTime() {
        return expectArriveTime;
    }

    public void setExpectArriveTime(String expectArriveTime) {
        this.expectArriveTime = expectArriveTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIsExpressway() {
        return isExpressway;
    }

    public void setIsExpressway(String isExpressway) {
        this.isExpressway = isExpressway;
    }

    public String getIsPassby() {
        return isPassby;
    }

    public void setIsPassby(String isPassby) {
        this.isPassby = isPassby;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getSmsRemind() {
        return smsRemind;
    }

    public void setSmsRemind(String smsRemind) {
        this.smsRemind = smsRemind;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getTotPrice() {
        return totPrice;
    }

    public void setTotPrice(String totPrice) {
        this.totPrice = totPrice;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderStateString() {
        return orderStateString;
    }

    public void setOrderStateString(String orderStateString) {
        this.orderStateString = orderStateString;
    }

    public String getSendCityId() {
        return sendCityId;
    }

    public void setSendCityId(String sendCityId) {
        this.sendCityId = sendCityId;
    }

    public String getSendCityName() {
        return sendCityName;
    }

    public void setSendCityName(String sendCityName) {
        this.sendCityName = sendCityName;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getShiftNum() {
        return shiftNum;
    }

    public void setShiftNum(String shiftNum) {
        this.shiftNum = shiftNum;
    }

    /**
     * Order-level contact name, independent of the tckName held by each Passenger in detailList.
     */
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

    public String getTckPassword() {
        return tckPassword;
    }

    public void setTckPassword(String tckPassword) {
        this.tckPassword = tckPassword;
    }

    public String getIsAllowRefund() {
        return isAllowRefund;
    }

    public void setIsAllowRefund(String isAllowRefund) {
        this.isAllowRefund = isAllowRefund;
    }

    public String getIsAllowChange() {
        return isAllowChange;
    }

    public void setIsAllowChange(String isAllowChange) {
        this.isAllowChange = isAllowChange;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getInsurFee() {
        return insurFee;
    }

    public void setInsurFee(String insurFee) {
        this.insurFee = insurFee;
    }

    public String getInsurStatus() {
        return insurStatus;
    }

    public void setInsurStatus(String insurStatus) {
        this.insurStatus = insurStatus;
    }

    public String getInsurDocument() {
        return insurDocument;
    }

    public void setInsurDocument(String insurDocument) {
        this.insurDocument = insurDocument;
    }

    public String getInsurId() {
        return insurId;
    }

    public void setInsurId(String insurId) {
        this.insurId = insurId;
    }

    public String getInsurCompany() {
        return insurCompany;
    }

    public void setInsurCompany(String insurCompany) {
        this.insurCompany = insurCompany;
    }

    public String getOrderStateNew() {
        return orderStateNew;
    }

    public void setOrderStateNew(String orderStateNew) {
        this.orderStateNew = orderStateNew;
    }

    public String getStationLat() {
        return stationLat;
    }

    public void setStationLat(String stationLat) {
        this.stationLat = stationLat;
    }

    public String getStationLon() {
        return stationLon;
    }

    public void setStationLon(String stationLon) {
        this.stationLon = stationLon;
    }

    public String getStationTel() {
        return stationTel;
    }

    public void setStationTel(String stationTel) {
        this.stationTel = stationTel;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public void setStationAddr(String stationAddr) {
        this.stationAddr = stationAddr;
    }

    /**
     * Returns the stored list, or null if none was set; nothing here supplies an empty list by
     * default.
     */
    public List<Passenger> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<Passenger> detailList) {
        this.detailList = detailList;
    }
}
