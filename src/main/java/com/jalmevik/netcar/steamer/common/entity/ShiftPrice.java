/*
 * Holds one price option for a departure: fare, ticket type name and id, seat type, remaining seat
 * and child-ticket counts, insurance fee and a child flag. Counts and money are strings, so
 * comparing or adding them needs parsing by the caller.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;

/**
 * 类名: ShiftPrice
 * 说明:座位价格表
 */

public class ShiftPrice implements Serializable {
    private String price;//票价
    private String tckTypeName;//票种名称
    private String seatType;//座位类型
    /**
     * Both remaining counts are text, so checking for zero or comparing them with a requested
     * quantity means parsing them first.
     */
    private String leftSeatNum;//剩余座位数
    private String leftKidsNum;//儿童票剩余数
    private String insureFee;//保险费
    private String tckTypeId;//票种id
    /**
     * A boolean whose accessors follow the isBaby/setBaby pattern, so JavaBeans introspection sees
     * a property named baby rather than isBaby.
     */
    private boolean isBaby;//是否儿童

    public boolean isBaby() {
        return isBaby;
    }

    public void setBaby(boolean baby) {
        isBaby = baby;
    }

    public String getInsureFee() {
        return insureFee;
    }

    public void setInsureFee(String insureFee) {
        this.insureFee = insureFee;
    }

    public String getTckTypeName() {
        return tckTypeName;
    }

    public void setTckTypeName(String tckTypeName) {
        this.tckTypeName = tckTypeName;
    }

    public String getLeftKidsNum() {
        return leftKidsNum;
    }

    public void setLeftKidsNum(String leftKidsNum) {
        this.leftKidsNum = leftKidsNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getLeftSeatNum() {
        return leftSeatNum;
    }

    public void setLeftSeatNum(String leftSeatNum) {
        this.leftSeatNum = leftSeatNum;
    }

    public String getTckTypeId() {
        return tckTypeId;
    }

    public void setTckTypeId(String tckTypeId) {
        this.tckTypeId = tckTypeId;
    }
}
