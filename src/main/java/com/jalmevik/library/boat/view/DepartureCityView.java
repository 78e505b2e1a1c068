package com.jalmevik.library.boat.view;

import com.rensano.common.base.mvp.view.LoadingView;
import com.jalmevik.netcar.steamer.common.entity.DepartureCityEntitiy;

import java.util.List;

/**
 * 获取始发城市界面
 */
public interface DepartureCityView extends LoadingView {

    /**
     * Same shape as DepartureCityCallback. The second
     * overload adds a city name.
     */
    void showDepartureCities(boolean isSuccess, List<DepartureCityEntitiy> departureCities, List<String> letters);

    void showDepartureCities(boolean isSuccess,String city,List<DepartureCityEntitiy> departureCities, List<String> letters);
}
