package com.jalmevik.library.boat.callback;

import com.jalmevik.netcar.steamer.common.entity.FlightLineEntity;
import com.jalmevik.netcar.steamer.common.entity.request.ChangeListRequest;
import com.jalmevik.netcar.steamer.common.entity.request.ChangeRequest;
import com.jalmevik.netcar.steamer.common.entity.request.FlightLineShiftDetailRequest;
import com.jalmevik.netcar.steamer.common.entity.request.FlightListRequest;

import java.util.List;

/**
 * Actions the flight line screen starts. Change, detail and shift list go out as network requests.
 * Filtering and sorting work on a list the caller already holds.
 */
public interface FlightLineCallback {


    /**
     * 航线筛选
     */
    void filterFlightLines(int type, int item, List<FlightLineEntity> lineEntityList);

    /**
     * 加载航班替签列表
     */
    void loadChangeList(ChangeListRequest changeListRequest);

    /**
     * 提交替签（改签）详情
     */
    void submitChange(ChangeRequest changeRequest);

    /**
     * 加载航班详情
     */
    void loadShiftDetail(FlightLineShiftDetailRequest flightLineShiftDetailRequest);

    /**
     * 加载班次列表
     */
    void loadFlightList(FlightListRequest flightShiftDetailRequest);

    /**
     * 航线排序
     */
    void sortFlightLines(List<FlightLineEntity> lineEntityList, boolean isEarly);

}
