package com.jalmevik.library.boat.view;

import com.rensano.common.base.mvp.view.LoadingView;
import com.jalmevik.netcar.steamer.common.entity.DepartureCityEntitiy;

import java.util.List;

/**
 * 获取始发城市界面
 */
public interface DepartureCityView extends LoadingView {

    /**
     * Same shape as DepartureCityCallback, but the leading flag is named isSight here. The second
     * overload adds a city name.
     */
    void showDepartureCities(boolean isSight, List<DepartureCityEntitiy> departureCities, List<String> letters);

    void showDepartureCities(boolean isSight,String city,List<DepartureCityEntitiy> departureCities, List<String> letters);
}
