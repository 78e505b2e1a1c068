/*
 * Gson response wrapper that adds one ResponseMessageResults payload to the BaseGsonResponseEntity
 * fields. Gson's default name mapping reads it from the JSON key "response".
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseMessageResults;

public class GsonMessageList extends BaseGsonResponseEntity {

    private ResponseMessageResults response;

    public ResponseMessageResults getResponse() {
        return response;
    }

    public void setResponse(ResponseMessageResults response) {
        this.response = response;
    }

    /**
     * Prints only the payload, using its own toString, and leaves out the inherited fields.
     */
    @Override
    public String toString() {
        return "GsonMessageList{" +
                "response=" + response +
                '}';
    }
}
