/*
 * Gson response wrapper that adds one ResponseInitResults payload to the fields of
 * BaseGsonResponseEntity. Gson's default name mapping reads it from the JSON key "response".
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseInitResults;

public class GsonInit extends BaseGsonResponseEntity {

    private ResponseInitResults response;

    public ResponseInitResults getResponse() {
        return response;
    }

    public void setResponse(ResponseInitResults response) {
        this.response = response;
    }

}
