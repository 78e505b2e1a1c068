/*
 * Contract for posting string parameters to a URL on behalf of a BaseActivity and returning
 * whatever the implementation builds from the response.
 */
package com.garrefen.paysdk.callback;

import com.garrefen.paysdk.activity.BaseActivity;

import java.util.Map;

public interface RequestHandler {

    /**
     * @param url
     *            网络请求路径
     * @return 返回请求结果处理之后的结果
     */
    public Object execute(String url, Map<String, String> params, BaseActivity act);

}
