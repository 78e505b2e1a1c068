/*
 * Extends the shared base response entity with one field of type GsonCitySelecetionTransition,
 * read and written through a plain getter and setter.
 */
package com.jalmevik.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.common.entity.transition.GsonCitySelecetionTransition;

public class GsonCitySelecetionResponseEntity extends BaseGsonResponseEntity {

    private GsonCitySelecetionTransition response;



    public GsonCitySelecetionTransition getResponse() {
        return response;
    }

    public void setResponse(GsonCitySelecetionTransition response) {
        this.response = response;
    }


}
