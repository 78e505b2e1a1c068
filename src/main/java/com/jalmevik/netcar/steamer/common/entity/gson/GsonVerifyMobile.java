/*
 * Gson response wrapper that adds one ResponseVerifyMobileResults payload to the
 * BaseGsonResponseEntity fields. Gson's default name mapping reads it from the JSON key
 * "response".
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseVerifyMobileResults;

public class GsonVerifyMobile extends BaseGsonResponseEntity {

    private ResponseVerifyMobileResults response;

    public ResponseVerifyMobileResults getResponse() {
        return response;
    }

    public void setResponse(ResponseVerifyMobileResults response) {
        this.response = response;
    }
}
