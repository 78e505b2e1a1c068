/*
 * Gson response wrapper that adds one ResponseFlightListShiftsResults payload to the
 * BaseGsonResponseEntity fields. Gson's default name mapping reads it from the JSON key
 * "response".
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseFlightListShiftsResults;

public class GsonFlightListShift extends BaseGsonResponseEntity {

    private ResponseFlightListShiftsResults response;

    public ResponseFlightListShiftsResults getResponse() {
        return response;
    }

    public void setResponse(ResponseFlightListShiftsResults response) {
        this.response = response;
    }
}
