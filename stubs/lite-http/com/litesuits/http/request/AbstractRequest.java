package com.litesuits.http.request;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.body.FormBody;
import com.litesuits.http.request.param.HttpMethods;

/** A request: url, method, listener and body. */
public abstract class AbstractRequest {

    private final String url;
    private HttpMethods method = HttpMethods.Get;
    private HttpListener httpListener;
    private FormBody httpBody;

    protected AbstractRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethods getMethod() {
        return method;
    }

    void setMethod(HttpMethods method) {
        this.method = method;
    }

    public HttpListener getHttpListener() {
        return httpListener;
    }

    void setHttpListener(HttpListener httpListener) {
        this.httpListener = httpListener;
    }

    public FormBody getHttpBody() {
        return httpBody;
    }

    void setHttpBody(FormBody httpBody) {
        this.httpBody = httpBody;
    }
}
