package com.jalmevik.library.boat.contract;

import com.rensano.common.base.mvp.request.RequestService;
import com.jalmevik.library.boat.callback2.FlightLineCallback;
import com.jalmevik.netcar.steamer.common.entity.FlightLineEntity;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonFlightListShift;

import java.util.List;

/**
 * 航班列表视图
 */
public interface FlightListView extends RequestService {

    /**
     * 展示过滤航班线路
     */
    void showFlightsByFilter(int type, int item, List<FlightLineEntity> flightLineListCopy, FlightLineCallback flightLineCallback);

    /**
     * 展示排序航班线路
     */
    void showSortedFlights(List<FlightLineEntity> nowFlightLineList, boolean isUp, FlightLineCallback flightLineCallback);

    /**
     * 展示更多航班线路
     */
    void showShifts(GsonFlightListShift gsonFlightShifts, FlightLineCallback flightLineCallback);
}
