/*
 * Mutable record of one search-history entry: an id plus a city and a station, each kept both as
 * an id string and as a display name. It is filled through the all-fields constructor or the
 * setters and printed by toString.
 */
package com.jalmevik.netcar.steamer.common.entity;

public class SearchHistoryEntity {

    /**
     * Boxed Long, so the id stays null until one is assigned.
     */
    private Long id;
    private String cityId;
    private String stationId;
    private String cityName;
    private String portName;

    public SearchHistoryEntity() {
    }

    /**
     * Stores all five arguments as given, in declaration order, with no null or format checks.
     */
    public SearchHistoryEntity(Long id, String cityId, String stationId, String cityName, String portName) {
        this.id = id;
        this.cityId = cityId;
        this.stationId = stationId;
        this.cityName = cityName;
        this.portName = portName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    @Override
    public String toString() {
        // Quotes the four string fields but not id, so a null name prints as 'null' in quotes
        // while a null id prints bare.
        return "SearchHistoryEntity{" +
                "id=" + id +
                ", cityId='" + cityId + '\'' +
                ", stationId='" + stationId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", portName='" + portName + '\'' +
                '}';
    }
}
