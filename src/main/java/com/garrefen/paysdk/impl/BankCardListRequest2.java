/*
 * Parses the whole answer as one MyBankCardInfo object, without stripping any wrapper key first.
 */
package com.garrefen.paysdk.impl;

import com.alibaba.fastjson.JSON;
import com.garrefen.paysdk.bean.MyBankCardInfo;

/**
 * 我的银行卡列表 (S042)
 */
public class BankCardListRequest2 extends RequestHandlerImpl {

    @Override
    public Object parseResult(String result) {
        return JSON.parseObject(result, MyBankCardInfo.class);
    }
}
