/*
 * Turns the card-list answer into a List of CardBindInfo, read from its bindings array rather than
 * the top level.
 */
package com.garrefen.paysdk.impl;

import com.alibaba.fastjson.JSON;
import com.garrefen.paysdk.bean.CardBindInfo;

/**
 * 订单可用的银行卡列表 (S039)，卡在 "bindings" 数组中
 */
public class BankCardListRequest extends RequestHandlerImpl {

    @Override
    public Object parseResult(String result) {
        return JSON.parseArray(JSON.parseObject(result).getString("bindings"), CardBindInfo.class);
    }
}
