/*
 * Returns departure cities as a list of DepartureCityEntitiy, reachable both through the public
 * field and its accessors; it stays null until assigned.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import com.jalmevik.netcar.steamer.common.entity.DepartureCityEntitiy;

import java.io.Serializable;
import java.util.List;

public class ResponsePointDepartureResults implements Serializable {
    public List<DepartureCityEntitiy> citys;

    public List<DepartureCityEntitiy> getCitys() {
        return citys;
    }

    public void setCitys(List<DepartureCityEntitiy> citys) {
        this.citys = citys;
    }
}
