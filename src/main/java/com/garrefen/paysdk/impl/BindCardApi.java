/*
 * Parses the binding answer's top-level fields into one CardBindInfo; absent fields stay null.
 */
package com.garrefen.paysdk.impl;

import com.alibaba.fastjson.JSON;
import com.garrefen.paysdk.bean.CardBindInfo;

/**
 * 绑定银行卡用于支付 (S041)
 */
public class BindCardApi extends RequestHandlerImpl {

    @Override
    public Object parseResult(String result) {
        return JSON.parseObject(result, CardBindInfo.class);
    }
}
