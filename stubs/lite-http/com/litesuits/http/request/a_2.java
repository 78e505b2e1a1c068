package com.litesuits.http.request;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

import com.litesuits.http.c.b;
import com.litesuits.http.request.param.HttpMethods;

/** A request: url, method, listener and body. */
public abstract class a_2 {

    private final String url;
    private HttpMethods method = HttpMethods.Get;
    private b httpListener;
    private com.litesuits.http.request.a.c httpBody;

    protected a_2(String url) {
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

    public b getHttpListener() {
        return httpListener;
    }

    void setHttpListener(b httpListener) {
        this.httpListener = httpListener;
    }

    public com.litesuits.http.request.a.c getHttpBody() {
        return httpBody;
    }

    void setHttpBody(com.litesuits.http.request.a.c httpBody) {
        this.httpBody = httpBody;
    }
}
