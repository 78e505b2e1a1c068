/*
 * Reads the card-state answer into a CardBindInfo, so state comes back through the same bean used
 * for bindings.
 */
package com.garrefen.paysdk.impl;

import com.alibaba.fastjson.JSON;
import com.garrefen.paysdk.bean.CardBindInfo;

/**
 * 查询银行卡状态 (S031)
 */
public class CardStateApi extends RequestHandlerImpl {

    @Override
    public Object parseResult(String result) {
        return JSON.parseObject(result, CardBindInfo.class);
    }
}
