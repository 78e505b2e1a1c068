/*
 * Gson response wrapper that adds one ResponseAboutUsResults payload to the fields of
 * BaseGsonResponseEntity. By Gson's default name mapping, the payload is read from the JSON key
 * "response".
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseAboutUsResults;

public class GsonAboutUs extends BaseGsonResponseEntity {

    private ResponseAboutUsResults response;

    public ResponseAboutUsResults getResponse() {
        return response;
    }

    public void setResponse(ResponseAboutUsResults response) {
        this.response = response;
    }
}
