package com.jalmevik.netcar.steamer.common.entity.response;

import java.io.Serializable;

/**
 * Declares no fields, so none of the keys listed below are kept.
 */
public class ResponseEndorseResults implements Serializable {
/*	orderState	String	00-还未创建订单01 已支付 02 已取消 04 改签失败 05 退款中 06 服务关闭 07 已支付待出票 -1 已退款 -2 已废票 -3 已使用 -4 已关闭
	tckState	String	已付款 已绑定 已出票 未出票
	orderId	String	订单id
	subOrderId	String	子订单id*/
}
