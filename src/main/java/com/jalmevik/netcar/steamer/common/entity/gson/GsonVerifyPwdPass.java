/*
 * Gson response wrapper that adds one ResponseVerifyPwdPassResults payload to the
 * BaseGsonResponseEntity fields. Gson's default name mapping reads it from the JSON key
 * "response".
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseVerifyPwdPassResults;

public class GsonVerifyPwdPass extends BaseGsonResponseEntity {

    private ResponseVerifyPwdPassResults response;

    public ResponseVerifyPwdPassResults getResponse() {
        return response;
    }

    public void setResponse(ResponseVerifyPwdPassResults response) {
        this.response = response;
    }
}
