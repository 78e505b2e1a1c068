/*
 * Groups the lines serving one station within one city: the city and station ids plus a list of
 * LineEntity items. The list is stored and returned as the same reference, so changes made through
 * getLineList show up in this object.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 站点线路列表项：站点下的线路
 */
public class StationLineEntity implements Serializable {

    private String cityId;
    private String stationId;
    /**
     * Null until set, so check it before iterating.
     */
    private List<LineEntity> lineList;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public List<LineEntity> getLineList() {
        return lineList;
    }

    public void setLineList(List<LineEntity> lineList) {
        this.lineList = lineList;
    }
}
