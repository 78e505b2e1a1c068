package com.jalmevik.library.boat.contract;

import com.rensano.common.base.mvp.request.RequestService;
import com.jalmevik.library.boat.callback2.OrderListCallback;
import com.jalmevik.netcar.steamer.common.entity.OrderEntity;

import java.util.List;

/**
 * 订单列表视图
 */
public interface OrderListView extends RequestService {

    /**
     * 展示订单
     */
    void showOrders(List<OrderEntity> orders, int pullType, OrderListCallback orderListCallback);
}
