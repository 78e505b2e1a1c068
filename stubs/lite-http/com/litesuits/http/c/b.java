package com.litesuits.http.c;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.a_2;

/** The request listener: start, loading, success, failure and end, each overridable. */
public class b<T> {

    private final boolean runOnUiThread;

    public b(boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
        this.runOnUiThread = runOnUiThread;
    }

    public boolean isRunOnUiThread() {
        return runOnUiThread;
    }

    /** success */
    public void c(T data, com.litesuits.http.f.b<T> response) {
    }

    /** start */
    public void b(a_2 request) {
    }

    /** loading progress */
    public void b(a_2 request, long total, long len) {
    }

    /** failure */
    public void b(HttpException e, com.litesuits.http.f.b<T> response) {
    }

    /** end, after success or failure */
    public void b(com.litesuits.http.f.b<T> response) {
    }
}
