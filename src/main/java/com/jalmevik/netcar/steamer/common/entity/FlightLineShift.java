/*
 * Serializable carrier for one scheduled shift: departure date and time, station name, phone,
 * address and coordinates, city, line, port, company, provider, seat and price data, plus a list
 * of Station entries. Fields are declared in scattered places between their accessors, yet every
 * one is private and reached only through a plain getter and setter pair. All scalar values are
 * Strings except ispassby, which is an int, so numbers and flags arrive as text for the caller to
 * parse.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;
import java.util.List;

public class FlightLineShift implements Serializable {

    /**
     * The departure date and time are two separate strings, and nothing here combines or checks
     * them.
     */
    private String sendDate;

    private String sendTime;
    private String stationName;
    private String shiftNum;
    private String runTime;
    private String isExpressway;
    /**
     * This field, isExpressway and isFlow are text, not booleans, so readers compare the stored
     * string.
     */
    private String isTakeForPassword;
    private String isFlow;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Kept as text next to approvePrice, and the two are neither compared nor derived from each
     * other.
     */
    private String price;

    public String getIsTakeForPassword() {
        return isTakeForPassword;
    }

    public void setIsTakeForPassword(String isTakeForPassword) {
        this.isTakeForPassword = isTakeForPassword;
    }

    public String getStationTel() {
        return stationTel;
    }

    public void setStationTel(String stationTel) {
        this.stationTel = stationTel;
    }

    private String stationTel;  // 车站电话
    private String busType;     // 车型


    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    /**
     * Coordinates are stored as strings and must be parsed before numeric use, and no range is
     * checked.
     */
    private String stationLon;
    private String stationLat;

    private String cityId;
    private String cityName;
    private String stationId;


    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getStationLon() {
        return stationLon;
    }

    public void setStationLon(String stationLon) {
        this.stationLon = stationLon;
    }

    public String getShiftId() {
        return shiftId;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public String getStationLat() {
        return stationLat;
    }

    public void setStationLat(String stationLat) {
        this.stationLat = stationLat;
    }

    public String getExpectArriveTime() {
        return expectArriveTime;
    }

    public void setExpectArriveTime(String expectArriveTime) {
        this.expectArriveTime = expectArriveTime;
    }

    /**
     * Declared here but accessed through getShiftId and setShiftId above. Where the field is
     * declared has no effect on the accessors.
     */
    private String shiftId;
    private String expectArriveTime;

    public String getShiftNum() {
        return shiftNum;
    }

    public void setShiftNum(String shiftNum) {
        this.shiftNum = shiftNum;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getIsFlow() {
        return isFlow;
    }

    public void setIsFlow(String isFlow) {
        this.isFlow = isFlow;
    }

    public String getKilometer() {
        return kilometer;
    }

    public void setKilometer(String kilometer) {
        this.kilometer = kilometer;
    }

    /**
     * The distance is text, so a value such as "85" must become a number before it is summed or
     * compared.
     */
    private String kilometer;
    private String lineName;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getIsExpressway() {
        return isExpressway;
    }

    public void setIsExpressway(String isExpressway) {
        this.isExpressway = isExpressway;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    /**
     * Returns the stored list itself, so edits made to it change this object.
     */
    public List<Station> getPortList() {
        return portList;
    }

    /**
     * Stores the caller's reference without copying it.
     */
    public void setPortList(List<Station> portList) {
        this.portList = portList;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getMaxSellNum() {
        return maxSellNum;
    }

    public void setMaxSellNum(String maxSellNum) {
        this.maxSellNum = maxSellNum;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPortStationCode() {
        return portStationCode;
    }

    public void setPortStationCode(String portStationCode) {
        this.portStationCode = portStationCode;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public void setStationAddr(String stationAddr) {
        this.stationAddr = stationAddr;
    }

    /**
     * Seat count kept as text, and nothing here checks it against maxSellNum.
     */
    public String getLeftSeatNum() {
        return leftSeatNum;
    }

    public void setLeftSeatNum(String leftSeatNum) {
        this.leftSeatNum = leftSeatNum;
    }

    /**
     * Provider id is stored as given, and no lookup happens here.
     */
    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getApprovePrice() {
        return approvePrice;
    }

    public void setApprovePrice(String approvePrice) {
        this.approvePrice = approvePrice;
    }

    /**
     * Port and company names are plain text, and nothing ties them to portId.
     */
    private String portName;

    private String companyName;
    private String portId;
    /**
     * Code kept as a string alongside portId, and neither is derived from the other.
     */
    private String portStationCode; //码

    public String getPortId() {
        return portId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    private String lineId;
    private String maxSellNum;
    /**
     * The only collection field. It stays null until setPortList supplies a list.
     */
    private List<Station> portList;
    private String leftSeatNum;
    private String providerId;
    private String approvePrice;
    private String stationAddr;

    /**
     * The only non-String scalar in this class. It is an int that defaults to 0 on a new instance,
     * unlike the String ispassby in FlightChangeShiftList.
     */
    public int getIspassby() {
        return ispassby;
    }

    public void setIspassby(int ispassby) {
        this.ispassby = ispassby;
    }

    private int ispassby;
}
