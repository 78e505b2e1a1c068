/*
 * Paged query for the trip list, filtered by city, station ids, departure date, port name and
 * departure times, with a page number and size. cityId, pageNo and pageSize are ints, so an unset
 * value is sent as 0 rather than null, while the filter strings stay null until set.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 班次列表
 */
public class FlightListRequest extends BaseRequestEntitiy {

    /**
     * An int here, while SearchEntity keeps cityId as a String, so copying it across needs a parse
     * such as Integer.parseInt.
     */
    private int cityId;
    private String stationIds;
    private String sendDate;
    private String portName;
    private String sendTimes;
    /**
     * Holds 0 if never set, so set it explicitly for every page requested.
     */
    private int pageNo;
    private int pageSize;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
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

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getSendTimes() {
        return sendTimes;
    }

    public void setSendTimes(String sendTimes) {
        this.sendTimes = sendTimes;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
