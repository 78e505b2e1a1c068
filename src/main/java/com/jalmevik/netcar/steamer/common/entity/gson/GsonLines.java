/*
 * Gson response wrapper that adds one ResponseFlightLineResults payload to the
 * BaseGsonResponseEntity fields. Gson's default name mapping reads it from the JSON key
 * "response".
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseFlightLineResults;

public class GsonLines extends BaseGsonResponseEntity {

    private ResponseFlightLineResults response;

    public ResponseFlightLineResults getResponse() {
        return response;
    }

    public void setResponse(ResponseFlightLineResults response) {
        this.response = response;
    }

}
