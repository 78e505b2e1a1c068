/*
 * Gson response wrapper that adds one ResponseFlightChangeListResults payload to the
 * BaseGsonResponseEntity fields. Gson's default name mapping reads it from the key "response", so
 * renaming the field changes that key.
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseFlightChangeListResults;

public class GsonFlightChangeList extends BaseGsonResponseEntity {

    private ResponseFlightChangeListResults response;

    public ResponseFlightChangeListResults getResponse() {
        return response;
    }

    public void setResponse(ResponseFlightChangeListResults response) {
        this.response = response;
    }

}
