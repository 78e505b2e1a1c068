package com.jalmevik.library.boat.callback2;

import com.rensano.common.base.mvp.callback.DataCallback;
import com.jalmevik.netcar.steamer.common.entity.DepartureCityEntitiy;

import java.util.List;

/**
 * 获取始发城市的回调接口
 */

public interface DepartureCityCallback extends DataCallback {

    /**
     * Delivers the city list together with its letter list; isSuccess is false
     * only when a filter had no condition.
     */
    void showDepartureCities(boolean isSuccess, List<DepartureCityEntitiy> departureCities, List<String> letters);

    /**
     * Same as above, but it also carries a single city name.
     */
    void showDepartureCities(boolean isSuccess, String city, List<DepartureCityEntitiy> departureCities, List<String> letters);
}
