/*
 * Sends the unbind request through the base execute and returns only the answer's code as a
 * string. A null result is turned into "1", so callers never receive null.
 */
package com.garrefen.paysdk.impl;

import com.alibaba.fastjson.JSON;
import com.garrefen.paysdk.activity.BaseActivity;

import java.util.Map;

/**
 * 解除绑定银行卡 (S035)，返回应答的 code："0" 已解除，"1" 失败
 */
public class RemoveBankCardRequest extends RequestHandlerImpl {

    @Override
    public Object execute(String url, Map<String, String> params, BaseActivity act) {
        Object code = super.execute(url, params, act);
        // The requester gives null for code "1" and for network errors: the card was not removed.
        return code == null ? "1" : code;
    }

    @Override
    public Object parseResult(String result) {
        return JSON.parseObject(result).getString("code");
    }
}
