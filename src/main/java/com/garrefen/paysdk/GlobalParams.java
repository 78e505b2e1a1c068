package com.garrefen.paysdk;

/**
 * 全局参数
 */
public class GlobalParams {

    // 当前支付的订单号
    public static String orderNo;
}
