/*
 * Gson response wrapper that adds one ResponsePointDepartureResults payload to the
 * BaseGsonResponseEntity fields.
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponsePointDepartureResults;

public class GsonPointDepart extends BaseGsonResponseEntity {

    /**
     * Public and named result, so callers can read it directly, and Gson's default mapping reads
     * it from the key "result".
     */
    public ResponsePointDepartureResults result;

    public ResponsePointDepartureResults getResult() {
        return result;
    }

    public void setResult(ResponsePointDepartureResults result) {
        this.result = result;
    }
}
