/*
 * Reads a result-query answer into PayResult, so a query and a direct payment share one result
 * shape.
 */
package com.garrefen.paysdk.impl;

import com.alibaba.fastjson.JSON;
import com.garrefen.paysdk.bean.PayResult;

/**
 * 支付结果查询 (S034)
 */
public class PayResultRequest extends RequestHandlerImpl {

    @Override
    public Object parseResult(String result) {
        return JSON.parseObject(result, PayResult.class);
    }
}
