/*
 * Callback extending DataCallback with one method for each order category (unpaid, all and
 * upcoming), each receiving a list of OrderEntity.
 */
package com.jalmevik.library.boat.callback2;

import com.rensano.common.base.mvp.callback.DataCallback;
import com.jalmevik.netcar.steamer.common.entity.OrderEntity;

import java.util.List;

/**
 * 获取订单列表的回调接口
 */
public interface OrderListCallback extends DataCallback {

    void showUnpaidOrders(List<OrderEntity> orders);

    void showAllOrders(List<OrderEntity> orders);

    void showUpcomingOrders(List<OrderEntity> orders);
}
