/*
 * Callbacks that HandlerRequest drives for one request: OnStart, OnLoading and OnEnd follow the
 * HTTP lifecycle, getHandlerResults receives the parsed entity, and OnError receives the failure
 * text.
 */
package com.jalmevik.common.net.request;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;

public interface OnRequestHandlerResultListener {

    /**
     * 请求回来的数据，解析好的
     * @param response
     */
    public void getHandlerResults(BaseGsonResponseEntity response);

    /**
     * 请求过程中抛出异常了
     * @param message
     */
    public void OnError(String message);

    /**
     * 开始请求，后的回调
     */
    public void OnStart();

    /**
     * 请求过程中加载的回调
     */
    public void OnLoading();

    /**
     * 加载结束回调
     */
    public void OnEnd();

}
