/*
 * Serializable data carrier for one shift row: departure date and time, station and port names,
 * seat counts, prices, operator, line, provider, insurance fields and a list of Port stops. Every
 * member is a private field with a plain getter and setter, and no method checks or converts what
 * it stores. Apart from portList, all values are Strings, including counts, distances and yes/no
 * flags, so any parsing or comparison falls to the caller.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;
import java.util.List;

public class FlightChangeShiftList implements Serializable {

    /**
     * Identifier of this row as supplied, kept as text like every other scalar field here.
     */
    private String id;
    /**
     * The departure date and time are held as two separate strings, and nothing here joins or
     * validates them.
     */
    private String sendDate;
    private String sendTime;
    private String stationName;
    private String stationId;
    private String portName;
    private String endPortName;
    /**
     * Shift number, vehicle type, distance and run time are plain text, so a distance such as
     * "120" must be parsed before it is summed or compared.
     */
    private String shiftNum;
    private String busType;
    private String kilometer;
    private String runTime;
    /**
     * This field and isTakeForPassword, isSelSeat, isInsureFlag and ispassby are Strings, not
     * booleans. Readers must compare the stored text, because no method here turns them into
     * booleans.
     */
    private String isExpressway;
    private String isTakeForPassword;
    /**
     * Seat counts are text, and leftSeatNum and seatNum are never checked against each other, so
     * leftSeatNum can exceed seatNum if the source sends that.
     */
    private String leftSeatNum;
    private String seatNum;
    /**
     * Both prices stay as strings, so a value such as "35.50" is held exactly as received. Convert
     * it with a decimal type before doing arithmetic.
     */
    private String approvePrice;
    private String price;
    private String companyName;
    private String companyLogo;
    private String lineId;
    private String lineName;
    private String providerId;
    private String isSelSeat;
    /**
     * Kept as text, and no member here compares it with leftSeatNum or any other count.
     */
    private String maxSellNum;
    private String via;
    private String protocol;
    /**
     * Despite its name, this is a single String rather than a collection, so any list it holds
     * must be split by the reader.
     */
    private String tckTypeList;
    private String remind;
    /**
     * The insurance fee, protocol, company and flag are four independent strings, and setting one
     * does not affect the others.
     */
    private String insureFee;
    private String insureProtocol;
    private String insureCompany;
    private String isInsureFlag;
    private String expectArriveTime;
    private String seatType;
    private String ispassby;
    /**
     * The only non-String field. It holds the list reference that setPortList was given and stays
     * null until it is set.
     */
    private List<Port> portList;

    public String getIspassby() {
        return ispassby;
    }

    public void setIspassby(String ispassby) {
        this.ispassby = ispassby;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getEndPortName() {
        return endPortName;
    }

    public void setEndPortName(String endPortName) {
        this.endPortName = endPortName;
    }

    public String getShiftNum() {
        return shiftNum;
    }

    public void setShiftNum(String shiftNum) {
        this.shiftNum = shiftNum;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getKilometer() {
        return kilometer;
    }

    public void setKilometer(String kilometer) {
        this.kilometer = kilometer;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getIsExpressway() {
        return isExpressway;
    }

    public void setIsExpressway(String isExpressway) {
        this.isExpressway = isExpressway;
    }

    public String getIsTakeForPassword() {
        return isTakeForPassword;
    }

    public void setIsTakeForPassword(String isTakeForPassword) {
        this.isTakeForPassword = isTakeForPassword;
    }

    public String getLeftSeatNum() {
        return leftSeatNum;
    }

    public void setLeftSeatNum(String leftSeatNum) {
        this.leftSeatNum = leftSeatNum;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getApprovePrice() {
        return approvePrice;
    }

    public void setApprovePrice(String approvePrice) {
        this.approvePrice = approvePrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getIsSelSeat() {
        return isSelSeat;
    }

    public void setIsSelSeat(String isSelSeat) {
        this.isSelSeat = isSelSeat;
    }

    public String getMaxSellNum() {
        return maxSellNum;
    }

    public void setMaxSellNum(String maxSellNum) {
        this.maxSellNum = maxSellNum;
    }

    public String getVia() {
        return via;
    }

    public void setVia(String via) {
        this.via = via;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list alter this
     * object's state.
     */
    public List<Port> getPortList() {
        return portList;
    }

    /**
     * Keeps the caller's reference without copying it, so later changes to that list show through
     * getPortList.
     */
    public void setPortList(List<Port> portList) {
        this.portList = portList;
    }

    public String getTckTypeList() {
        return tckTypeList;
    }

    public void setTckTypeList(String tckTypeList) {
        this.tckTypeList = tckTypeList;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getInsureFee() {
        return insureFee;
    }

    public void setInsureFee(String insureFee) {
        this.insureFee = insureFee;
    }

    public String getInsureProtocol() {
        return insureProtocol;
    }

    public void setInsureProtocol(String insureProtocol) {
        this.insureProtocol = insureProtocol;
    }

    public String getInsureCompany() {
        return insureCompany;
    }

    public void setInsureCompany(String insureCompany) {
        this.insureCompany = insureCompany;
    }

    public String getIsInsureFlag() {
        return isInsureFlag;
    }

    public void setIsInsureFlag(String isInsureFlag) {
        this.isInsureFlag = isInsureFlag;
    }

    /**
     * Expected arrival time is stored as given, and nothing checks it against sendDate or
     * sendTime.
     */
    public String getExpectArriveTime() {
        return expectArriveTime;
    }

    public void setExpectArriveTime(String expectArriveTime) {
        this.expectArriveTime = expectArriveTime;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

}
