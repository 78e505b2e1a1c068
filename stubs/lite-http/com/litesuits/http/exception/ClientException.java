package com.litesuits.http.exception;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

public enum ClientException {
    UrlIsInvalid("请求地址无效");

    public final String chiReason;

    ClientException(String chiReason) {
        this.chiReason = chiReason;
    }
}
