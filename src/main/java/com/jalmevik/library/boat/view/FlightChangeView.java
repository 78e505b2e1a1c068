/*
 * View contract for the ticket change flow that extends LoadingView with one callback per result:
 * flight lines, change shift lists, a shift's detail, the endorse outcome as a boolean, and flight
 * lines matching a condition.
 */
package com.jalmevik.library.boat.view;

import com.rensano.common.base.mvp.view.LoadingView;
import com.jalmevik.netcar.steamer.common.entity.FlightChangeShiftList;
import com.jalmevik.netcar.steamer.common.entity.FlightLineEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseFlightLineShiftResults;

import java.util.List;

public interface FlightChangeView extends LoadingView {

    void onLoadObserver(List<FlightLineEntity> flightList);

    void onFlightChangeShiftListObserver(List<FlightChangeShiftList> list);

    void onFlightShiftDetailObserver(ResponseFlightLineShiftResults result);

    void onEndorseResultObserver(boolean result);

    void onFlightLineByConditionObserver(List<FlightLineEntity> list);
}
