package com.litesuits.http.listener;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

/** The request listener: start, loading, success, failure and end, each overridable. */
public class HttpListener<T> {

    private final boolean runOnUiThread;

    /**
     * readingNotify and uploadingNotify are ignored in this stub; in lite-http they switch on the
     * onLoading and onUploading progress callbacks.
     */
    public HttpListener(boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
        this.runOnUiThread = runOnUiThread;
    }

    public boolean isRunOnUiThread() {
        return runOnUiThread;
    }

    /** success */
    public void onSuccess(T data, Response<T> response) {
    }

    /** start */
    public void onStart(AbstractRequest request) {
    }

    /** loading progress */
    public void onLoading(AbstractRequest request, long total, long len) {
    }

    /** failure */
    public void onFailure(HttpException e, Response<T> response) {
    }

    /** end, after success or failure */
    public void onEnd(Response<T> response) {
    }
}
