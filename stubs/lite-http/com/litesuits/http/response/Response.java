package com.litesuits.http.response;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

import com.litesuits.http.data.HttpStatus;

/** The response of one request. */
public class Response<T> {

    private HttpStatus status;
    private T result;

    /** The result body. */
    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setHttpStatus(HttpStatus status) {
        this.status = status;
    }
}
