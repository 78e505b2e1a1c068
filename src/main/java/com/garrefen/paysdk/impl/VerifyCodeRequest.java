/*
 * Parses the SMS-code answer into a PayVerifacation object; sending stays in RequestHandlerImpl.
 */
package com.garrefen.paysdk.impl;

import com.alibaba.fastjson.JSON;
import com.garrefen.paysdk.bean.PayVerifacation;

/**
 * 获取短信验证码 (S037)
 */
public class VerifyCodeRequest extends RequestHandlerImpl {

    @Override
    public Object parseResult(String result) {
        return JSON.parseObject(result, PayVerifacation.class);
    }
}
