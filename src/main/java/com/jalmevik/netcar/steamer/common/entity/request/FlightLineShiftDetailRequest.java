/*
 * Names one shift to look up by departure city, station, shift number, and the date and time it
 * leaves, with an optional city name. Every value is a plain string whose format comes from the
 * table in the class, and nothing here checks or converts it.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

public class FlightLineShiftDetailRequest extends BaseRequestEntitiy {
    /*
          cityId	是	String	出发地id
        sendDate	是	String	发车日期 yyyy-MM-dd
        sendTime	是	String	发车时间 HH:MM
        portName		String	城市名称
        stationId	是	String	站id
        shiftNum	是	String	班次号
     */
    private String cityId;
    private String sendDate;
    /**
     * Kept apart from sendDate and never joined with it here, e.g. date 2024-05-01 and time 08:30
     * travel as two strings.
     */
    private String sendTime;
    /**
     * The only value the table leaves unmarked as required, so it may stay null.
     */
    private String portName;
    private String stationId;
    public String shiftNum;


    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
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

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getShiftNum() {
        return shiftNum;
    }

    public void setShiftNum(String shiftNum) {
        this.shiftNum = shiftNum;
    }
}
