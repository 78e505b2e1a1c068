/*
 * Describes one ticket within an order: contact, ticket and seat numbers, QR code, status codes,
 * fees, certificate data, insurance details and an optional ChangeDetail for a rebooked ticket.
 * Every field is a String except orderChangeTicket, and the three boolean helpers turn the raw
 * status and permission codes into yes/no answers without changing any state. It mirrors Passenger
 * in most fields, but keeps hasKid as a String and adds checkPort, which Passenger does not have.
 */
package com.jalmevik.netcar.steamer.common.entity;

import com.rensano.common.utils.StringUtils;

import java.io.Serializable;

/**
 * 类名: OrderDetail
 * 说明: 订单子票明细
 */

public class OrderDetail implements Serializable {
    private String tckMobile;
    private String tckNo;
    private String isRefund;
    private String qrCode;
    private String seatNO;
    private String tckName;
    private String tckType;
    private String status;
    private String insurId;
    private String insurFee;
    /**
     * Kept as a String here, while Passenger and LinkManEntity hold the same flag as an int, so
     * copying between them needs a conversion.
     */
    private String hasKid;
    private String chargeFee;//手续费
    private String checkPort;//检票口
    private String statusNew;
    private String seatType;//座位类型
    private String certType;
    private String certNO;//证件号码
    private String isAllowRefund;
    private String seatStr;
    private String price;
    private String tckPassword;
    private String insurStatus;
    private String insurCompany;
    private String insurDocument;
    private String isAllowChange;
    /**
     * Holds the rebooking record for this ticket; it stays null unless a caller sets it, since
     * nothing in this class creates one.
     */
    private ChangeDetail orderChangeTicket;
    /**
     * Tests for status "5", the same value OrderEntity names CHANGE_STATUS_INVALID; because the
     * literal is the receiver of equals, a null status simply yields false.
     */
    public boolean isChange() {
        return "5".equals(status);
    }

    /**
     * True only when the raw isAllowChange string is exactly "1"; values such as "0", "true" or "
     * 1" with a space all give false.
     */
    public boolean isAllowChange() {
        return (!StringUtils.isEmpty(isAllowChange) && ("1").equals(isAllowChange));
    }

    /**
     * Same rule as isAllowChange, applied to isAllowRefund: only the exact string "1" counts as
     * permitted.
     */
    public boolean isAllowRefund() {
        return (!StringUtils.isEmpty(isAllowRefund) && ("1").equals(isAllowRefund));
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    /**
     * Returns the raw code; callers that want a yes/no answer should use isAllowChange, which
     * applies the exact-"1" rule.
     */
    public String getIsAllowChange() {
        return isAllowChange;
    }

    public void setIsAllowChange(String isAllowChange) {
        this.isAllowChange = isAllowChange;
    }

    /**
     * Raw status code read by isChange; setting it to "5" makes isChange report true.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCertNO() {
        return certNO;
    }

    public void setCertNO(String certNO) {
        this.certNO = certNO;
    }

    public String getStatusNew() {
        return statusNew;
    }

    public void setStatusNew(String statusNew) {
        this.statusNew = statusNew;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getTckType() {
        return tckType;
    }

    public void setTckType(String tckType) {
        this.tckType = tckType;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(String isRefund) {
        this.isRefund = isRefund;
    }

    public String getInsurDocument() {
        return insurDocument;
    }

    public void setInsurDocument(String insurDocument) {
        this.insurDocument = insurDocument;
    }

    public String getInsurStatus() {
        return insurStatus;
    }

    public void setInsurStatus(String insurStatus) {
        this.insurStatus = insurStatus;
    }

    public String getHasKid() {
        return hasKid;
    }

    public void setHasKid(String hasKid) {
        this.hasKid = hasKid;
    }

    public String getTckNo() {
        return tckNo;
    }

    public void setTckNo(String tckNo) {
        this.tckNo = tckNo;
    }

    public String getSeatStr() {
        return seatStr;
    }

    public void setSeatStr(String seatStr) {
        this.seatStr = seatStr;
    }

    /**
     * Raw code behind isAllowRefund; setting anything other than "1" makes that method return
     * false.
     */
    public String getIsAllowRefund() {
        return isAllowRefund;
    }

    public void setIsAllowRefund(String isAllowRefund) {
        this.isAllowRefund = isAllowRefund;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInsurId() {
        return insurId;
    }

    public void setInsurId(String insurId) {
        this.insurId = insurId;
    }

    public String getSeatNO() {
        return seatNO;
    }

    public void setSeatNO(String seatNO) {
        this.seatNO = seatNO;
    }

    public String getTckMobile() {
        return tckMobile;
    }

    public void setTckMobile(String tckMobile) {
        this.tckMobile = tckMobile;
    }

    public String getInsurFee() {
        return insurFee;
    }

    public void setInsurFee(String insurFee) {
        this.insurFee = insurFee;
    }

    public String getTckPassword() {
        return tckPassword;
    }

    public void setTckPassword(String tckPassword) {
        this.tckPassword = tckPassword;
    }

    public String getCheckPort() {
        return checkPort;
    }

    public void setCheckPort(String checkPort) {
        this.checkPort = checkPort;
    }

    public String getChargeFee() {
        return chargeFee;
    }

    public void setChargeFee(String chargeFee) {
        this.chargeFee = chargeFee;
    }

    public String getInsurCompany() {
        return insurCompany;
    }

    public void setInsurCompany(String insurCompany) {
        this.insurCompany = insurCompany;
    }

    public String getTckName() {
        return tckName;
    }

    public void setTckName(String tckName) {
        this.tckName = tckName;
    }

    /**
     * May return null when no rebooking record has been attached.
     */
    public ChangeDetail getOrderChangeTicket() {
        return orderChangeTicket;
    }

    public void setOrderChangeTicket(ChangeDetail orderChangeTicket) {
        this.orderChangeTicket = orderChangeTicket;
    }
}
