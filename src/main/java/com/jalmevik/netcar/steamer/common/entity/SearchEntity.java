/*
 * Holds the home-page search conditions: city id and name, station id, port name and departure
 * date, all as strings. The city id is a String here but an int in FlightListRequest, so copying
 * it into that request needs a conversion.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;

/**
 * 首页查询条件
 */
public class SearchEntity implements Serializable {

    private String cityId;
    private String cityName;
    private String stationId;
    private String portName;
    /**
     * The date is kept as a string whose format is left to the caller.
     */
    private String sendDate;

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

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }
}
