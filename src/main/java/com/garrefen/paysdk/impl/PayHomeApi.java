/*
 * Parses the pay-page answer into a PayHome, nested card and activity objects included.
 */
package com.garrefen.paysdk.impl;

import com.alibaba.fastjson.JSON;
import com.garrefen.paysdk.bean.PayHome;

/**
 * 开启支付页 (S030)
 */
public class PayHomeApi extends RequestHandlerImpl {

    @Override
    public Object parseResult(String result) {
        return JSON.parseObject(result, PayHome.class);
    }
}
