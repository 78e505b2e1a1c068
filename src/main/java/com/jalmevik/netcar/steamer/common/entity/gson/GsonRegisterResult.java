/*
 * Gson response wrapper that adds one ResponseRegisterResults payload to the
 * BaseGsonResponseEntity fields. Gson's default name mapping reads it from the JSON key
 * "response".
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseRegisterResults;

public class GsonRegisterResult extends BaseGsonResponseEntity {

    private ResponseRegisterResults response;

    public ResponseRegisterResults getResponse() {
        return response;
    }

    public void setResponse(ResponseRegisterResults response) {
        this.response = response;
    }
}
