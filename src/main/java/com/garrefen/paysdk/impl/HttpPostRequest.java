/*
 * Parses the answer to the submitted card details as a CardBindInfo, the same bean the binding
 * requests use.
 */
package com.garrefen.paysdk.impl;

import com.alibaba.fastjson.JSON;
import com.garrefen.paysdk.bean.CardBindInfo;

/**
 * 提交绑卡信息 (S033)
 */
public class HttpPostRequest extends RequestHandlerImpl {

    @Override
    public Object parseResult(String result) {
        return JSON.parseObject(result, CardBindInfo.class);
    }
}
