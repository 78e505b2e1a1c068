package com.jalmevik.library.boat.contract;

import com.rensano.common.base.mvp.request.RequestService;
import com.jalmevik.library.boat.callback2.DepartureCityCallback;
import com.jalmevik.netcar.steamer.common.entity.DepartureCityEntitiy;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseFlightLineResults;

import java.util.List;

/**
 * 城市列表
 */
public interface DepartureCityView extends RequestService {

    /**
     * 展示线路城市
     */
    void showFlightLines(ResponseFlightLineResults response, DepartureCityCallback departureCityCallback);

    /**
     * 展示过滤出相关的城市
     *
     * @param condition 过滤的条件
     */
    void showFilteredCities(String condition, List<DepartureCityEntitiy> listCities, DepartureCityCallback departureCityCallback);
}
