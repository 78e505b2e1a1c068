/*
 * Holds the sale details for one shift: fare, seat layout, sale limit, reminder text, expected
 * arrival, and the insurance offer with its default, flag, fee, code, name and agreement texts,
 * plus a list of per-type prices. Most values are strings, so numeric ones such as maxSellNum,
 * insurFee and chargeFee must be parsed by whoever reads them. Only price and leftSeatNum are
 * numeric, and they behave differently when unset, as noted on each. Accessors read and write
 * fields directly with no checks or defaults.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import com.jalmevik.netcar.steamer.common.entity.ShiftPrice;

import java.io.Serializable;
import java.util.List;

public class ResponseFlightLineShiftResults implements Serializable {
    /*
        insureDefault	String	投保标志
        insureCompany	String	保险公司
        maxSellNum	String	最大售卖数
        isSelSeats	String	是否选择座位
        remind	String	重要提醒
        price	Double	票价
        seats	String	座位
        insureProtocol	String	投保协议
        expectArriveTime	String	预计到达时间
        isInsureFlag	String	是否有保险标志
        insurFee	String	保险费用
        insurCode	String	保险code
        insurName	String	保险名称
        chargeFee	String	手续费
        protocol	String	保单协议
        leftSeatNum	Int	剩余座位数
    */
    private String protocol;
    /**
     * A flag kept as text; the table gives no value set, so readers must match the exact string
     * received.
     */
    private String insureDefault;
    private String insureCompany;
    /**
     * Kept as text although it counts tickets, so compare only after parsing, e.g.
     * Integer.parseInt("5") gives 5, and a null or blank value throws NumberFormatException.
     */
    private String maxSellNum;
    /**
     * Also a text flag with no listed values; match it as a string rather than parsing it as a
     * boolean.
     */
    private String isSelSeats;
    private String remind;
    /**
     * A boxed Double, so an unset fare reads as null rather than 0, and unboxing it into a double
     * without a check throws NullPointerException.
     */
    private Double price;
    private String seats;
    private String expectArriveTime;
    /**
     * A primitive int, so an unset count reads as 0 and looks the same as a shift with no seats
     * left.
     */
    private int leftSeatNum;
    private String isInsureFlag;
    private String insurFee;
    private String insurCode;
    private String insurName;
    /**
     * Separate from protocol: the table lists this as the insuring agreement and protocol as the
     * policy agreement, so the two texts are not interchangeable.
     */
    private String insureProtocol;
    private String chargeFee;
    /**
     * Not in the table above; holds ShiftPrice entries alongside the single price field and is
     * null until setPrices runs.
     */
    private List<ShiftPrice> prices;

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getInsureCompany() {
        return insureCompany;
    }

    public void setInsureCompany(String insureCompany) {
        this.insureCompany = insureCompany;
    }

    public String getMaxSellNum() {
        return maxSellNum;
    }

    public void setMaxSellNum(String maxSellNum) {
        this.maxSellNum = maxSellNum;
    }

    public String getInsureDefault() {
        return insureDefault;
    }

    public void setInsureDefault(String insureDefault) {
        this.insureDefault = insureDefault;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getInsureProtocol() {
        return insureProtocol;
    }

    public void setInsureProtocol(String insureProtocol) {
        this.insureProtocol = insureProtocol;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getExpectArriveTime() {
        return expectArriveTime;
    }

    public void setExpectArriveTime(String expectArriveTime) {
        this.expectArriveTime = expectArriveTime;
    }

    public String getIsInsureFlag() {
        return isInsureFlag;
    }

    public void setIsInsureFlag(String isInsureFlag) {
        this.isInsureFlag = isInsureFlag;
    }

    public String getInsurFee() {
        return insurFee;
    }

    public void setInsurFee(String insurFee) {
        this.insurFee = insurFee;
    }

    public int getLeftSeatNum() {
        return leftSeatNum;
    }

    public void setLeftSeatNum(int leftSeatNum) {
        this.leftSeatNum = leftSeatNum;
    }

    public List<ShiftPrice> getPrices() {
        return prices;
    }

    public void setPrices(List<ShiftPrice> prices) {
        this.prices = prices;
    }

    public String getInsurCode() {
        return insurCode;
    }

    public void setInsurCode(String insurCode) {
        this.insurCode = insurCode;
    }

    public String getInsurName() {
        return insurName;
    }

    public void setInsurName(String insurName) {
        this.insurName = insurName;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getIsSelSeats() {
        return isSelSeats;
    }

    public void setIsSelSeats(String isSelSeats) {
        this.isSelSeats = isSelSeats;
    }

    public String getChargeFee() {
        return chargeFee;
    }

    public void setChargeFee(String chargeFee) {
        this.chargeFee = chargeFee;
    }
}
