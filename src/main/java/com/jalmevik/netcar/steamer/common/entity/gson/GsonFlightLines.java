/*
 * Gson response wrapper that adds one ResponseFlightLinesResults payload to the
 * BaseGsonResponseEntity fields.
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseFlightLinesResults;

public class GsonFlightLines extends BaseGsonResponseEntity {

    /**
     * Named result, not response, so Gson's default mapping reads this payload from the JSON key
     * "result".
     */
    private ResponseFlightLinesResults result;

    public ResponseFlightLinesResults getResult() {
        return result;
    }

    public void setResult(ResponseFlightLinesResults result) {
        this.result = result;
    }

}
