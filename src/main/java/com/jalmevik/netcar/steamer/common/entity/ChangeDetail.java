/*
 * Holds the departure date, time and shift number of the rebooked trip. Each is the server's
 * string with no parsing or checks, and the class is Serializable so it can travel in an Intent or
 * Bundle.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;

/**
 * 改签后的班次信息
 */
public class ChangeDetail implements Serializable {

    private String sendDate;
    private String sendTime;
    private String shiftNumber;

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

    public String getShiftNumber() {
        return shiftNumber;
    }

    public void setShiftNumber(String shiftNumber) {
        this.shiftNumber = shiftNumber;
    }
}
