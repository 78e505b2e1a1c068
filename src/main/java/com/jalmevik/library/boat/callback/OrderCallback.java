/*
 * Order actions a screen can start: list, single detail, cancel, refund and refund-charge preview.
 * Every method but cancelOrder also takes an int status, which OrderPresenter stores and hands
 * back to the view with the matching reply.
 */
package com.jalmevik.library.boat.callback;

import com.jalmevik.netcar.steamer.common.entity.request.CancelOrderRequest;
import com.jalmevik.netcar.steamer.common.entity.request.OrderRequest;
import com.jalmevik.netcar.steamer.common.entity.request.RefundOrderChargeRequest;
import com.jalmevik.netcar.steamer.common.entity.request.RefundRequest;
import com.jalmevik.netcar.steamer.common.entity.request.SingleOrderRequest;

public interface OrderCallback {
    /**
     * 订单列表查询
     */
    void queryOrderList(OrderRequest orderRequest, int status);

    /**
     * 单个订单详情查询
     */
    void querySingleOrder(SingleOrderRequest singleOrderRequest, int status);

    /**
     * 订单取消
     */
    void cancelOrder(CancelOrderRequest cancelOrderRequest);

    /**
     * 订单退票
     */
    void refundOrder(RefundRequest refundRequest, int status);

    /**
     * 退票预览数据查询
     */
    void queryRefundCharge(RefundOrderChargeRequest refundOrderChargeRequest, int status);
}
