package com.litesuits.http.exception;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

public class HttpServerException extends HttpException {

    private final ServerException exceptionType;

    public HttpServerException(ServerException exceptionType) {
        this(exceptionType, null);
    }

    public HttpServerException(ServerException exceptionType, Throwable cause) {
        super(exceptionType.chiReason, cause);
        this.exceptionType = exceptionType;
    }

    public ServerException getExceptionType() {
        return exceptionType;
    }
}
