/*
 * One page of the trip list: shiftList holds this page's items while total counts every match.
 * Comparing the number of items loaded so far with total shows whether another FlightListRequest
 * page remains.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import com.jalmevik.netcar.steamer.common.entity.FlightLineShift;

import java.io.Serializable;
import java.util.List;

/**
 * 班次列表：total 为总数
 */
public class ResponseFlightListShiftsResults implements Serializable {

    private int total;
    private List<FlightLineShift> shiftList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FlightLineShift> getShiftList() {
        return shiftList;
    }

    public void setShiftList(List<FlightLineShift> shiftList) {
        this.shiftList = shiftList;
    }
}
