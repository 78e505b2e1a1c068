package com.litesuits.http.request;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.body.FormBody;
import com.litesuits.http.request.param.HttpMethods;

/** A request whose answer is read as a String. */
public class StringRequest extends AbstractRequest {

    public StringRequest(String url) {
        super(url);
    }

    public StringRequest withMethod(HttpMethods method) {
        setMethod(method);
        return this;
    }

    public StringRequest withHttpListener(HttpListener listener) {
        setHttpListener(listener);
        return this;
    }

    public StringRequest withHttpBody(FormBody body) {
        setHttpBody(body);
        return this;
    }
}
