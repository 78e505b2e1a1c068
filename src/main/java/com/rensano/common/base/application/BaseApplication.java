/*
 * Application subclass that publishes itself through a static field in onCreate and builds the
 * shared LiteHttpClient once. Debug output, statistics and network detection all follow isDebug,
 * which always returns false.
 */
package com.rensano.common.base.application;

import android.app.Application;

import com.litesuits.http.LiteHttpClient;
import com.litesuits.http.data.JsonConvertor;
import com.litesuits.http.impl.UrlConnectionExecutor;

public class BaseApplication extends Application {
    public static BaseApplication instance;
    public static LiteHttpClient httpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initHttpClient();
    }

    private void initHttpClient() {
        // The client is static, so if it already exists when this runs it is kept, and only its
        // timeouts are lowered from 55000 to 45000 ms.
        if (httpClient == null) {
            httpClient = LiteHttpClient.newConfig(this)
                    .setExecutor(new UrlConnectionExecutor())
                    .setJsonConvertor(new JsonConvertor())
                    .setDebugged(isDebug())
                    .setDoStatistics(isDebug())
                    .setDetectNetwork(isDebug())
                    .setUserAgent("Mozilla/5.0 (...)")
                    .setSocketTimeout(55000)
                    .setConnectTimeout(55000)
                    .buildClient();
        } else {
            httpClient.getConfig().setSocketTimeout(45000).setConnectTimeout(45000);
        }
        // 86400000毫秒（一天）
        httpClient.getConfig().setDefaultCacheExpireMillis(86400000);
    }


    /**
     * 不论是线上还是调试包，本项目中，都强行指定调试选项
     *
     * @return 默认false，是否开启调试模式
     */
    public static boolean isDebug() {
        return false;
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
