/*
 * Posts the parameters to the URL through HttpRequester. A non-null response body is passed to
 * parseResult, and a null response returns null.
 */
package com.garrefen.paysdk.impl;

import com.garrefen.paysdk.activity.BaseActivity;
import com.garrefen.paysdk.callback.RequestHandler;
import com.garrefen.paysdk.http.HttpRequester;

import java.util.Map;

public class RequestHandlerImpl implements RequestHandler {

    public RequestHandlerImpl() {

    }

    @Override
    public Object execute(String url, Map<String, String> params, final BaseActivity act) {
        HttpRequester hr = new HttpRequester();
        String result = hr.post(url, params, act);
        return result == null ? null : parseResult(result);
    }

    /**
     * As written it returns null for every body, so execute yields null unless a subclass
     * overrides this.
     */
    public Object parseResult(String result) {
        return null;
    }

}
