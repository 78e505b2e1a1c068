/*
 * Gson response wrapper that adds one ResponseOrderListResults payload to the
 * BaseGsonResponseEntity fields. Gson's default name mapping reads it from the JSON key
 * "response".
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseOrderListResults;

public class GsonOrderList extends BaseGsonResponseEntity {

    private ResponseOrderListResults response;

    public ResponseOrderListResults getResponse() {
        return response;
    }

    public void setResponse(ResponseOrderListResults response) {
        this.response = response;
    }
}
