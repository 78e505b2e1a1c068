package com.litesuits.http.exception;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

public enum ServerException {
    ServerRejectClient("服务器拒绝了请求"),
    ServerInnerError("服务器内部错误");

    public final String chiReason;

    ServerException(String chiReason) {
        this.chiReason = chiReason;
    }
}
