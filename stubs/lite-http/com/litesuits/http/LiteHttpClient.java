package com.litesuits.http;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

import android.content.Context;

import com.litesuits.http.request.StringRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The client: holds its config and runs requests asynchronously. */
public class LiteHttpClient {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final HttpConfig config;

    LiteHttpClient(HttpConfig config) {
        this.config = config;
    }

    /** A config builder; buildClient() on it makes the client. */
    public static HttpConfig newConfig(Context context) {
        return new HttpConfig(context);
    }

    public HttpConfig getConfig() {
        return config;
    }

    /** Executes the request on a background thread. */
    public void executeAsync(final StringRequest request) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                config.executor.execute(config, request);
            }
        });
    }
}
