/*
 * Parses the card payment answer into a PayResult, the same bean used for result queries.
 */
package com.garrefen.paysdk.impl;

import com.alibaba.fastjson.JSON;
import com.garrefen.paysdk.bean.PayResult;

/**
 * 提交银行卡支付 (S040)
 */
public class PayRequest extends RequestHandlerImpl {

    @Override
    public Object parseResult(String result) {
        return JSON.parseObject(result, PayResult.class);
    }
}
