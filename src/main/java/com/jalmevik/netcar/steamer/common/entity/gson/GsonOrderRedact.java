/*
 * Gson response wrapper that adds one ResponseSubmitOrderResults payload to the
 * BaseGsonResponseEntity fields. Gson's default name mapping reads it from the JSON key
 * "response".
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseSubmitOrderResults;

public class GsonOrderRedact extends BaseGsonResponseEntity {

    private ResponseSubmitOrderResults response;

    public ResponseSubmitOrderResults getResponse() {
        return response;
    }

    public void setResponse(ResponseSubmitOrderResults response) {
        this.response = response;
    }
}
