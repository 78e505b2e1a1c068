/*
 * Maps the whole card-type answer onto a JudgeBankCardInfo; only parsing is overridden, and
 * sending stays with RequestHandlerImpl.
 */
package com.garrefen.paysdk.impl;

import com.alibaba.fastjson.JSON;
import com.garrefen.paysdk.bean.JudgeBankCardInfo;

/**
 * 判断银行卡类型 (S031)
 */
public class JudgeBankCardRequest extends RequestHandlerImpl {

    @Override
    public Object parseResult(String result) {
        return JSON.parseObject(result, JudgeBankCardInfo.class);
    }
}
