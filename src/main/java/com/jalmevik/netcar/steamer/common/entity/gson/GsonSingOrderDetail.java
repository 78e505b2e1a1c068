/*
 * Gson response wrapper that adds one ResponseSingleOrderDetailResults payload to the
 * BaseGsonResponseEntity fields. Gson's default name mapping reads it from the JSON key
 * "response", so renaming the field changes that key.
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseSingleOrderDetailResults;

public class GsonSingOrderDetail extends BaseGsonResponseEntity {

    private ResponseSingleOrderDetailResults response;

    public ResponseSingleOrderDetailResults getResponse() {
        return response;
    }

    public void setResponse(ResponseSingleOrderDetailResults response) {
        this.response = response;
    }
}
