/*
 * One hot route: the city and station ids it belongs to, its display name and its pinyin. All are
 * plain strings with no validation. The pinyin is stored as given, so any sorting or search by it
 * is done by the code that uses this bean.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;

/**
 * 热门线路
 */
public class HotLineEntity implements Serializable {

    private String cityId;
    private String stationId;
    private String lineName;
    private String pinyin;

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

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
