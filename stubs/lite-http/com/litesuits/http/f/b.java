package com.litesuits.http.f;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

/** The response of one request. */
public class b<T> {

    private com.litesuits.http.data.b status;
    private T result;

    /** The result body. */
    public T a() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setHttpStatus(com.litesuits.http.data.b status) {
        this.status = status;
    }
}
