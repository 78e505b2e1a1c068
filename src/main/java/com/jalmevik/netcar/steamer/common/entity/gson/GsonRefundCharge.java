/*
 * Gson response wrapper that adds one ResponseRefundChargeResults payload to the
 * BaseGsonResponseEntity fields. Gson's default name mapping reads it from the JSON key
 * "response".
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseRefundChargeResults;

public class GsonRefundCharge extends BaseGsonResponseEntity{

    private ResponseRefundChargeResults response;

    public ResponseRefundChargeResults getResponse() {
        return response;
    }

    public void setResponse(ResponseRefundChargeResults response) {
        this.response = response;
    }
}
