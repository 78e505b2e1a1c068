/*
 * Actions the departure city screen can ask for: listing departure cities for a key and loading
 * hot lines.
 */
package com.jalmevik.library.boat.callback;

import com.jalmevik.netcar.steamer.common.entity.DepartureCityEntitiy;

import java.util.List;

public interface DepartureCityCallback {

    /**
     * 展示出发城市列表
     */
    void showDepartureCities(String key, List<DepartureCityEntitiy> cityEntities);

    /**
     * 加载热门线路
     */
    void loadHotLines();
}
