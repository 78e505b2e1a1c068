/*
 * Carries the inputs of a seat-change request as plain strings: the order and sub-order it
 * touches, the original shift with its date and time, the seats already held with their seat type,
 * and the seat type wanted instead. Values pass straight through the getter and setter pairs with
 * no checks, defaults or conversion, so each field reads null until it is set.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

public class ChangeRequest extends BaseRequestEntitiy {
    private String orderId;//	   订单编号
    private String subOrderId;// 	子订单编号
    private String sendDate;
    /**
     * All seats go into one string joined by commas, as in the table's B1,B2, so splitting it is
     * up to the reader.
     */
    private String seatNos;
    private String shiftNum;
    /**
     * Uses the same code style as seatTypes, e.g. 01, so compare as text to keep the leading zero.
     */
    private String changeSeatType;
    private String seatTypes;
    private String sendTime;

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSeatTypes() {
        return seatTypes;
    }

    public void setSeatTypes(String seatTypes) {
        this.seatTypes = seatTypes;
    }

    public String getChangeSeatType() {
        return changeSeatType;
    }

    public void setChangeSeatType(String changeSeatType) {
        this.changeSeatType = changeSeatType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getSeatNos() {
        return seatNos;
    }

    public void setSeatNos(String seatNos) {
        this.seatNos = seatNos;
    }

    public String getShiftNum() {
        return shiftNum;
    }

    public void setShiftNum(String shiftNum) {
        this.shiftNum = shiftNum;
    }

    /*orderId	是	String	订单编号
    subOrderId	是	String	子订单编号
    sendDate	是	String	原站发日期
    seatNos	是	String	B1,B2
    shiftNum	是	String	原班次号
    sendTime	是	String	原站发时间
    seatTypes	是	String	原座位类型,01
    changeSeatType	是	String	改签座位类型，01*/

}
