/*
 * Serializable carrier for one station's details on a map. It holds name, address, phone, start
 * and end city, company, distance and run time as strings, a coordinate pair, and two lists of
 * intermediate points. Values only pass through getters and setters; nothing is computed or
 * validated here.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes both lists and their elements, so Port and FlightLineViaEntity
 * objects must be serializable for writing an instance to succeed.
 */
public class ViaMapEntitiy implements Serializable {

    private String mStationName;

    private String mStationAddr;

    private String mStationTel;

    private String mStartCity;

    private String mEndCity;

    private String mCompanyName;

    /**
     * Distance and run time are stored as text, so no unit, range or numeric format is enforced
     * here.
     */
    private String mKilometer;

    private String mRunTimeLength;

    /**
     * Boxed Double, so a missing coordinate is null rather than 0, and unboxing it unchecked
     * throws NullPointerException.
     */
    private Double longitude;

    private Double latitude;

    private List<Port> viaPoints;

    private List<FlightLineViaEntity> viaLinePoints;

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<FlightLineViaEntity> getViaLinePoints() {
        return viaLinePoints;
    }

    public void setViaLinePoints(List<FlightLineViaEntity> viaLinePoints) {
        this.viaLinePoints = viaLinePoints;
    }

    public String getmStationName() {
        return mStationName;
    }

    public void setmStationName(String mStationName) {
        this.mStationName = mStationName;
    }

    public String getmStationAddr() {
        return mStationAddr;
    }

    public void setmStationAddr(String mStationAddr) {
        this.mStationAddr = mStationAddr;
    }

    public String getmStationTel() {
        return mStationTel;
    }

    public void setmStationTel(String mStationTel) {
        this.mStationTel = mStationTel;
    }

    public String getmStartCity() {
        return mStartCity;
    }

    public void setmStartCity(String mStartCity) {
        this.mStartCity = mStartCity;
    }

    public String getmEndCity() {
        return mEndCity;
    }

    public void setmEndCity(String mEndCity) {
        this.mEndCity = mEndCity;
    }

    public String getmCompanyName() {
        return mCompanyName;
    }

    public void setmCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }

    public String getmKilometer() {
        return mKilometer;
    }

    public void setmKilometer(String mKilometer) {
        this.mKilometer = mKilometer;
    }

    public String getmRunTimeLength() {
        return mRunTimeLength;
    }

    public void setmRunTimeLength(String mRunTimeLength) {
        this.mRunTimeLength = mRunTimeLength;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public List<Port> getViaPoints() {
        return viaPoints;
    }

    /**
     * Keeps the caller's list reference rather than a copy; the same holds for the via-line list
     * setter.
     */
    public void setViaPoints(List<Port> viaPoints) {
        this.viaPoints = viaPoints;

    }
}
