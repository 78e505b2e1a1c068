/*
 * Callback extending DataCallback that receives lists of flight lines, either as an initial list
 * or as additional lists when loading more.
 */
package com.jalmevik.library.boat.callback2;

import com.rensano.common.base.mvp.callback.DataCallback;
import com.jalmevik.netcar.steamer.common.entity.FlightLineEntity;

import java.util.List;

/**
 * 航班信息回调接口
 */

public interface FlightLineCallback extends DataCallback {

    void showFlightLines(List<FlightLineEntity> flightLines);

    void showMoreFlightLines(List<FlightLineEntity> flightLines);
}
