/*
 * Turns every failure the litesuits HTTP library reports into one OnError call on the request
 * listener, carrying the library exception's chiReason text. HandlerRequest creates one per failed
 * request with the application context and the caller's listener, then calls handleException on
 * it; one of the three overrides then reports the failure.
 */
package com.jalmevik.common.net.exception;

import android.content.Context;

import com.litesuits.http.data.HttpStatus;
import com.litesuits.http.exception.ClientException;
import com.litesuits.http.exception.HttpClientException;
import com.litesuits.http.exception.HttpNetException;
import com.litesuits.http.exception.HttpServerException;
import com.litesuits.http.exception.NetException;
import com.litesuits.http.exception.ServerException;
import com.litesuits.http.exception.handler.HttpExceptionHandler;
import com.jalmevik.common.net.request.OnRequestHandlerResultListener;

public class HttpExceptHandler extends HttpExceptionHandler {

    private Context context = null;
    
    /**
     * Must be non-null: every override calls OnError on it.
     */
    private OnRequestHandlerResultListener mListener = null;
    
    public HttpExceptHandler(Context context, OnRequestHandlerResultListener listener){
        this.context = context;
        this.mListener = listener;
    }

    @Override
    protected void onClientException(HttpClientException e, ClientException realException) {
        // The switch has only a default branch, so every exception type takes the same path, and
        // context is released before the listener is called; the other two overrides work the same
        // way.
        switch (e.getExceptionType()){
            default:
                context = null;
                mListener.OnError(realException.chiReason);
                return;
        }
    }

    @Override
    protected void onNetException(HttpNetException e, NetException realException) {
        switch (e.getExceptionType()){
            default:
                context = null;
                mListener.OnError(realException.chiReason);
                return;
        }
    }

    @Override
    protected void onServerException(HttpServerException e, ServerException realException, HttpStatus response) {
        switch (e.getExceptionType()){
            default:
                context = null;
                mListener.OnError(realException.chiReason);
                return;
        }
    }
}
