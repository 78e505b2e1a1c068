package com.litesuits.http.data;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

/** An HTTP status line. */
public class HttpStatus {

    public final int code;
    public final String descrition;

    public HttpStatus(int code, String descrition) {
        this.code = code;
        this.descrition = descrition;
    }
}
