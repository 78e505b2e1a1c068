/*
 * Gson response wrapper that adds one ResponseFlightLineShiftResults payload to the
 * BaseGsonResponseEntity fields. Gson's default name mapping reads it from the key "response", so
 * renaming the field changes that key.
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseFlightLineShiftResults;

public class GsonFlightLineShiftDetail extends BaseGsonResponseEntity {

    private ResponseFlightLineShiftResults response;

    public ResponseFlightLineShiftResults getResponse() {
        return response;
    }

    public void setResponse(ResponseFlightLineShiftResults response) {
        this.response = response;
    }
}
