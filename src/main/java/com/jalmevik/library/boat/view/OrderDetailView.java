/*
 * Order screen view extending LoadingView that receives the three order lists, the cancel outcome,
 * operation results and messages each tagged with an int operation mode, and the detail of one
 * order together with its list position.
 */
package com.jalmevik.library.boat.view;

import com.rensano.common.base.mvp.view.LoadingView;
import com.jalmevik.netcar.steamer.common.entity.OrderEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseSingleOrderDetailResults;

import java.util.List;

/**
 * 订单界面需要的接口
 */
public interface OrderDetailView extends LoadingView {

    void showUnpaidOrders(List<OrderEntity> orders);

    void showAllOrders(List<OrderEntity> orders);

    void showUpcomingOrders(List<OrderEntity> orders);

    void showCancelResult(boolean success);

    void showOrderOperation(boolean success, int opeateMode);

    void showOrderMessage(String message, int opeateMode);

    void setOrderOperationResult(boolean success, int opeateMode);

    //获取到订单信息
    void showOrderDetail(ResponseSingleOrderDetailResults results, int position);
}
