package com.litesuits.http;
/*
 * Stand-in for the lite-http library (not served by any registry): written from what the app calls,
 * under the names its callers use. It sends the request with HttpURLConnection on a background
 * thread and calls the listener back on the main thread.
 */

import android.content.Context;

import com.litesuits.http.impl.UrlConnectionExecutor;

/** Client settings; each setter returns the config for chaining. */
public class HttpConfig {

    public final Context context;
    UrlConnectionExecutor executor = new UrlConnectionExecutor();
    public String userAgent;
    public int socketTimeout = 20000;
    public int connectTimeout = 20000;
    public boolean debugged;
    public boolean doStatistics;
    public boolean detectNetwork;
    public long defaultCacheExpireMillis;

    HttpConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public HttpConfig setExecutor(UrlConnectionExecutor executor) {
        this.executor = executor;
        return this;
    }

    public HttpConfig setJsonConvertor(com.litesuits.http.data.JsonConvertor jsonConvertor) {
        return this;
    }

    public HttpConfig setDebugged(boolean debugged) {
        this.debugged = debugged;
        return this;
    }

    public HttpConfig setDoStatistics(boolean doStatistics) {
        this.doStatistics = doStatistics;
        return this;
    }

    public HttpConfig setDetectNetwork(boolean detectNetwork) {
        this.detectNetwork = detectNetwork;
        return this;
    }

    public HttpConfig setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public HttpConfig setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }

    public HttpConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public HttpConfig setDefaultCacheExpireMillis(long defaultCacheExpireMillis) {
        this.defaultCacheExpireMillis = defaultCacheExpireMillis;
        return this;
    }

    /** Makes the client. */
    public LiteHttpClient buildClient() {
        return new LiteHttpClient(this);
    }
}
