/*
 * Describes one passenger ticket inside an order, the element type of OrderEntity's detailList:
 * name and mobile, ticket and seat numbers, status codes, certificate data, fees, insurance
 * details and an optional ChangeDetail for a rebooked ticket. Most fields are raw strings, and
 * four boolean helpers (isChange, isRefund, isAllowChange, isAllowRefund) read the status and flag
 * codes without changing anything. Unlike OrderDetail it keeps hasKid as an int and has no
 * checkPort field.
 */
package com.jalmevik.netcar.steamer.common.entity;

import com.rensano.common.utils.StringUtils;

import java.io.Serializable;

/**
 * 说明: 订单内的乘客（子票）信息
 */

public class Passenger implements Serializable {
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
     * An int here, where OrderDetail keeps the same flag as a String; it reads 0 until set.
     */
    private int hasKid;//是否带儿童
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
    private String statusNew;
    private String chargeFee;
    /**
     * Stays null unless a caller attaches a rebooking record; nothing in this class fills it in.
     */
    private ChangeDetail orderChangeTicket;

    public ChangeDetail getOrderChangeTicket() {
        return orderChangeTicket;
    }

    public void setOrderChangeTicket(ChangeDetail orderChangeTicket) {
        this.orderChangeTicket = orderChangeTicket;
    }

    /**
     * True only for status "5", the value OrderEntity names CHANGE_STATUS_INVALID; since the
     * literal is the receiver of equals, a null status gives false.
     */
    public boolean isChange() {
        return "5".equals(status);
    }

    /**
     * 该票是否已申请过退票
     */
    public boolean isRefund() {
        // Only the exact string "1" yields true; "0", "2" or any other text yields false, while
        // getIsRefund still returns the raw code.
        return (!StringUtils.isEmpty(isRefund) && ("1").equals(isRefund));
    }

    /**
     * Same exact-"1" rule as isRefund, applied to the change permission code.
     */
    public boolean isAllowChange() {
        return (!StringUtils.isEmpty(isAllowChange) && ("1").equals(isAllowChange));
    }

    /**
     * Same exact-"1" rule for the refund permission; this answers whether a refund is allowed,
     * while isRefund answers whether one was already requested, and the two codes are set
     * independently.
     */
    public boolean isAllowRefund() {
        return (!StringUtils.isEmpty(isAllowRefund) && ("1").equals(isAllowRefund));
    }


    public String getTckType() {
        return tckType;
    }

    public void setTckType(String tckType) {
        this.tckType = tckType;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertNO() {
        return certNO;
    }

    public void setCertNO(String certNO) {
        this.certNO = certNO;
    }

    public String getTckName() {
        return tckName;
    }

    public void setTckName(String tckName) {
        this.tckName = tckName;
    }

    public String getTckMobile() {
        return tckMobile;
    }

    public void setTckMobile(String tckMobile) {
        this.tckMobile = tckMobile;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public int getHasKid() {
        return hasKid;
    }

    public void setHasKid(int hasKid) {
        this.hasKid = hasKid;
    }

    public String getIsAllowChange() {
        return isAllowChange;
    }

    public void setIsAllowChange(String isAllowChange) {
        this.isAllowChange = isAllowChange;
    }

    /**
     * Raw status read by isChange; setting it to "5" flips that method to true.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusNew() {
        return statusNew;
    }

    public void setStatusNew(String statusNew) {
        this.statusNew = statusNew;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Raw code behind isRefund; OrderEntity's REFUND_STATUS constants use values from "0" to "4",
     * but nothing here limits this field to them.
     */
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
     * Raw code behind isAllowRefund; the string "1" matches OrderEntity.ALLOWREFUND.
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
}
