/*
 * Serializable holder for one stop on a line: a point name, an interval and a time as strings,
 * plus an int color.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;

public class FlightLineViaEntity implements Serializable {

    public static final int INTERCAL_DES = -1;
    public static final int INTERCAL = 1;

    private String viaPoint;
    /**
     * The interval is text, so any numeric step must be parsed by the caller.
     */
    private String interval;
    private String viaMomentTime;

    /**
     * Stored as a plain int that defaults to 0, with no range check.
     */
    private int color;


    public String getViaPoint() {
        return viaPoint;
    }

    public void setViaPoint(String viaPoint) {
        this.viaPoint = viaPoint;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getViaMomentTime() {
        return viaMomentTime;
    }

    public void setViaMomentTime(String viaMomentTime) {
        this.viaMomentTime = viaMomentTime;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
