package com.litesuits.http.exception;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

public class HttpNetException extends HttpException {

    private final NetException exceptionType;

    public HttpNetException(NetException exceptionType) {
        this(exceptionType, null);
    }

    public HttpNetException(NetException exceptionType, Throwable cause) {
        super(exceptionType.chiReason, cause);
        this.exceptionType = exceptionType;
    }

    public NetException getExceptionType() {
        return exceptionType;
    }
}
