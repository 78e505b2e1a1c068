package com.litesuits.http.request;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

import com.litesuits.http.c.b;
import com.litesuits.http.request.param.HttpMethods;

/** A request whose answer is read as a String. */
public class d extends a_2 {

    public d(String url) {
        super(url);
    }

    public d a(HttpMethods method) {
        setMethod(method);
        return this;
    }

    public d a(b listener) {
        setHttpListener(listener);
        return this;
    }

    public d a(com.litesuits.http.request.a.c body) {
        setHttpBody(body);
        return this;
    }
}
