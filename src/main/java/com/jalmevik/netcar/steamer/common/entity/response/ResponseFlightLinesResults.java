/*
 * Wraps the open lines as a list of FlightLineEntity; the list is null until set, and the getter
 * returns the same object the setter stored.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import com.jalmevik.netcar.steamer.common.entity.FlightLineEntity;

import java.io.Serializable;
import java.util.List;

public class ResponseFlightLinesResults implements Serializable {
    private List<FlightLineEntity> lines;//开通班线

    public List<FlightLineEntity> getLines() {
        return lines;
    }

    public void setLines(List<FlightLineEntity> lines) {
        this.lines = lines;
    }
}
