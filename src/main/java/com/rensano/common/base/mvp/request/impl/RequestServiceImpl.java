/*
 * Sends requests through a HandlerRequest and relays its events to a DataCallback. Each call first
 * checks connectivity; when offline, only onError fires and nothing is sent. Otherwise a fresh
 * listener logs every HandlerRequest event and forwards it to the matching callback method.
 */
package com.rensano.common.base.mvp.request.impl;

import android.content.Context;

import com.rensano.common.base.application.BaseApplication;
import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.base.entity.request.BaseRequestEntitiy;
import com.rensano.common.base.mvp.callback.DataCallback;
import com.rensano.common.base.mvp.request.RequestService;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.NetUtils;
import com.jalmevik.common.net.request.HandlerRequest;
import com.jalmevik.common.net.request.OnRequestHandlerResultListener;

public class RequestServiceImpl implements RequestService {
    protected HandlerRequest requestHandler;
    public RequestServiceImpl(Context context) {
        requestHandler = new HandlerRequest() ;
    }

    @Override
    public void request(final String url, BaseRequestEntitiy requestEntity, Class<? extends BaseGsonResponseEntity> responseClass, final DataCallback callback) {
        if (!NetUtils.isConnected(BaseApplication.getInstance())) {
            // Returning here means onStart and onEnd never fire for an offline request; onError is
            // the only signal the callback gets.
            callback.onError("当前网络不可用！");
            return;
        }
        OnRequestHandlerResultListener requestListener = new OnRequestHandlerResultListener() {
            @Override
            public void OnStart() {
                LogUtils.d(getClass(), "请求开始~");
                callback.onStart();
            }

            @Override
            public void OnLoading() {
                LogUtils.d(getClass(), "正在加载中...");
                callback.onLoading();
            }

            @Override
            public void getHandlerResults(BaseGsonResponseEntity responseEntity) {
                LogUtils.d(getClass(), "向Presenter层注入数据");
                // The URL goes in as the tag, so one callback shared by several requests can tell
                // which endpoint the data came from.
                callback.onData(responseEntity, url);
            }

            @Override
            public void OnError(String errorMsg) {
                LogUtils.d(getClass(), "OnError:" + errorMsg);
                callback.onError(errorMsg);
            }

            @Override
            public void OnEnd() {
                LogUtils.d(getClass(), "请求结束~");
                callback.onEnd();
            }
        };
        // Each request gets its own listener, which closes over this call's url and callback.
        requestHandler.excuteRequest(url, requestEntity, responseClass, requestListener);
    }
}
