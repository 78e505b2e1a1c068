/*
 * Carries one province id as a string, for asking which lines run in that province; it is neither
 * checked nor converted.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

public class FlightLineRequest extends BaseRequestEntitiy {
    /*	provinceId	是	String	省份Id
     */
    public String provinceId;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}
