/*
 * Request for the trips an existing ticket can be changed to, named by the order and sub-order
 * ids, station ids, departure date, seat number and seat type. Every field is a String and none is
 * validated here, so the caller must supply values in the form the server expects.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 可改签班次列表
 */
public class ChangeListRequest extends BaseRequestEntitiy {

    private String orderId;
    private String subOrderId;
    private String stationIds;
    private String sendDate;
    /**
     * A single seat number, unlike RefundRequest, which takes seatNos.
     */
    private String seatNo;
    private String seatType;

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

    public String getStationIds() {
        return stationIds;
    }

    public void setStationIds(String stationIds) {
        this.stationIds = stationIds;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }
}
