/*
 * Splits a batch of orders into all, unpaid and upcoming lists and reports the ones that pullType
 * asks for through OrderListCallback. categorizeOrders rebuilds the three field lists on every
 * showOrders call, so each call replaces the previous result, and the callback receives the field
 * lists themselves. State "0" marks unpaid orders. A state "4" order is upcoming when a
 * non-refunded passenger has a changed ticket still ahead, or when the order's own sailing time is
 * still ahead.
 */
package com.jalmevik.library.boat.presenter;

import android.content.Context;

import com.rensano.common.base.mvp.request.impl.RequestServiceImpl;
import com.rensano.common.utils.LogUtils;
import com.jalmevik.library.boat.contract.OrderListView;
import com.jalmevik.library.boat.callback2.OrderListCallback;
import com.jalmevik.netcar.steamer.common.entity.ChangeDetail;
import com.jalmevik.netcar.steamer.common.entity.OrderEntity;
import com.jalmevik.netcar.steamer.common.entity.Passenger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 订单列表视图
 */
public class OrderListPresenter extends RequestServiceImpl implements OrderListView {

    /**
     * 所有订单
     */
    private List<OrderEntity> allOrders;

    /**
     * 待支付订单
     */
    private List<OrderEntity> unpaidOrders;

    /**
     * 即将出行的订单
     */
    private List<OrderEntity> upcomingOrders;

    /**
     * 构造函数
     *
     * @param context 上下文。
     */
    public OrderListPresenter(Context context) {
        super(context);

        allOrders = new ArrayList<>();
        unpaidOrders = new ArrayList<>();
        upcomingOrders = new ArrayList<>();
    }

    @Override
    public void showOrders(List<OrderEntity> orders, int pullType, OrderListCallback orderListCallback) {
        categorizeOrders(orders);

        // The lists are rebuilt even with a null callback. pullType 0 reports all three lists, 1
        // to 3 report one list each, and other values report none.
        if (orderListCallback != null) {
            switch (pullType) {
                case 0:
                    orderListCallback.showAllOrders(allOrders);

                    orderListCallback.showUpcomingOrders(upcomingOrders);

                    orderListCallback.showUnpaidOrders(unpaidOrders);
                    break;
                case 1:
                    orderListCallback.showAllOrders(allOrders);
                    break;
                case 2:
                    orderListCallback.showUpcomingOrders(upcomingOrders);
                    break;
                case 3:
                    orderListCallback.showUnpaidOrders(unpaidOrders);
                    break;
            }
        }
    }

    /**
     * 订单分类
     */
    private void categorizeOrders(List<OrderEntity> orders) {
        allOrders.clear();
        unpaidOrders.clear();
        upcomingOrders.clear();

        for (OrderEntity order : orders) {
            LogUtils.d(getClass(), "------------------订单编号:" + order.getSubOrderId());

            LogUtils.d(getClass(), "订单状态:" + order.getOrderStateNew());

            // Every order ends up in allOrders whatever its state; states other than "0" and "4"
            // go nowhere else.
            if ("0".equals(order.getOrderStateNew())) {

                LogUtils.d(getClass(), "订单-待支付：");
                unpaidOrders.add(order);
            } else if ("4".equals(order.getOrderStateNew())) {

                // true:订单已按原发船时间计入未出行订单
                boolean isNoGo = false;

                // Joined as date, space, time to fit the yyyy-MM-dd HH:mm pattern of parseDate.
                String sendDateTime = order.getSendDate() + " " + order.getSendTime();

                Date nowDateOrderTime = parseDate(sendDateTime);

                LogUtils.d(getClass(), "乘客数量:" + order.getDetailList().size());
                // 筛选-未出行订单
                for (Passenger passenger : order.getDetailList()) {
                    LogUtils.d(getClass(), "乘客名称:" + passenger.getTckName());
                    LogUtils.d(getClass(), "乘客名称getIsRefund:" + passenger.getIsRefund());
                    LogUtils.d(getClass(), "乘客名称isRefund:" + passenger.isRefund());
                    LogUtils.d(getClass(), "乘客名称getIsAllowRefund:" + passenger.getIsAllowRefund());

                    // An order enters upcomingOrders at most once, because the changed-ticket
                    // branch breaks out and later passengers are skipped once isNoGo is set.
                    // Example: if passenger one is refunded and passenger two has a changed ticket
                    // still ahead, the order is added once, through the change branch.
                    if (passenger.isRefund()) {
                        LogUtils.d(getClass(), "订单-支付成功（已退票）：");
                        continue;
                    }

                    ChangeDetail changeDetail = passenger.getOrderChangeTicket();

                    if (changeDetail != null) {

                        String sendDateTimePlus = changeDetail.getSendDate() + " " + changeDetail.getSendTime();

                        Date nowDate = new Date();

                        // One changed ticket still in the future is enough: the order is added
                        // (unless an earlier passenger already added it) and no further
                        // passengers are checked.
                        if (!isNoGo && nowDate.before(parseDate(sendDateTimePlus)) && !passenger.isRefund()) {

                            LogUtils.d(getClass(), "未出行-改签单：" + sendDateTimePlus);
                            upcomingOrders.add(order);
                            break;
                        }
                    }

                    if (isNoGo) {
                        continue;
                    }

                    // A passenger whose changed ticket has already passed can still make the order
                    // count through its original sailing time here.
                    Date nowDate = new Date();

                    if (nowDate.before(nowDateOrderTime)) {
                        isNoGo = true;

                        LogUtils.d(getClass(), "订单-未出行订单：");
                        upcomingOrders.add(order);
                    }
                }
            }

            allOrders.add(order);
        }
    }

    /**
     * A fresh SimpleDateFormat per call means no formatter is shared between threads; it uses the
     * default locale and time zone. Text that fails to parse prints a stack trace and yields null.
     */
    public static Date parseDate(String dateString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
