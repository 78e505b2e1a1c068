/*
 * Gson response wrapper that adds one ResponseLinkManOptionResults payload to the
 * BaseGsonResponseEntity fields. Gson's default name mapping reads it from the JSON key
 * "response".
 */
package com.jalmevik.netcar.steamer.common.entity.gson;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseLinkManOptionResults;

public class GsonLinkManOption extends BaseGsonResponseEntity {

    private ResponseLinkManOptionResults response;

    public ResponseLinkManOptionResults getResponse() {
        return response;
    }

    public void setResponse(ResponseLinkManOptionResults response) {
        this.response = response;
    }
}
