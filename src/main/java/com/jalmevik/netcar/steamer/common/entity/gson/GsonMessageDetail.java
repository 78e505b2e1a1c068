/*
 * Gson response wrapper that adds one ResponseMessageDetailResults payload to the
 * BaseGsonResponseEntity fields. Gson's default name mapping reads it from the JSON key
 * "response".
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseMessageDetailResults;

public class GsonMessageDetail extends BaseGsonResponseEntity{

    private ResponseMessageDetailResults response;

    public ResponseMessageDetailResults getResponse() {
        return response;
    }

    public void setResponse(ResponseMessageDetailResults response) {
        this.response = response;
    }

}
