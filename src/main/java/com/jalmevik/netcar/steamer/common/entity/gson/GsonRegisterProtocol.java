/*
 * Gson response wrapper that adds one RegisterProtocolResults payload to the
 * BaseGsonResponseEntity fields. Gson's default name mapping reads it from the JSON key
 * "response".
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.RegisterProtocolResults;

public class GsonRegisterProtocol extends BaseGsonResponseEntity {

    private RegisterProtocolResults response;

    public RegisterProtocolResults getResponse() {
        return response;
    }

    public void setResponse(RegisterProtocolResults response) {
        this.response = response;
    }

}
