/*
 * Wraps the trips an order can be changed to as a list of FlightChangeShiftList. The field starts
 * null, so an unset result must be checked before iterating.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import com.jalmevik.netcar.steamer.common.entity.FlightChangeShiftList;

import java.io.Serializable;
import java.util.List;

/**
 * 可改签班次列表
 */
public class ResponseFlightChangeListResults implements Serializable {

    private List<FlightChangeShiftList> shiftList;

    public List<FlightChangeShiftList> getShiftList() {
        return shiftList;
    }

    public void setShiftList(List<FlightChangeShiftList> shiftList) {
        this.shiftList = shiftList;
    }
}
