/*
 * Parses the answer into GetWeChatArg, whose string fields carry the values for a WeChat payment
 * call.
 */
package com.garrefen.paysdk.impl;

import com.alibaba.fastjson.JSON;
import com.garrefen.paysdk.bean.GetWeChatArg;

/**
 * 微信支付参数 (S038)
 */
public class WeChatArgApi extends RequestHandlerImpl {

    @Override
    public Object parseResult(String result) {
        return JSON.parseObject(result, GetWeChatArg.class);
    }
}
