/*
 * Presenter for order screens: it sends list, detail, cancel, refund and refund-charge requests
 * through an OrderListPresenter model and routes replies to an OrderDetailView. Each query except
 * cancel stores its status argument in orderStatus, and onData reads that one field when the reply
 * arrives, so a reply is reported with whichever status was stored last. onData first drops failed
 * replies with a fixed message, then picks a branch by comparing uniquenessURL with the ApiUrls
 * value of each request. The order list goes back to the model to be shown, and the three
 * show*Orders listener methods log a count and pass lists to the view.
 */
package com.jalmevik.library.boat.presenter2;

import android.content.Context;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.utils.LogUtils;
import com.jalmevik.common.net.response.ResponseUtils;
import com.jalmevik.library.boat.contract.OrderListView;
import com.jalmevik.library.boat.presenter.OrderListPresenter;
import com.jalmevik.library.boat.callback.OrderCallback;
import com.jalmevik.library.boat.callback2.OrderListCallback;
import com.jalmevik.library.boat.view.OrderDetailView;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.entity.OrderEntity;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonOrderList;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonRefundCharge;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonSingOrderDetail;
import com.jalmevik.netcar.steamer.common.entity.request.CancelOrderRequest;
import com.jalmevik.netcar.steamer.common.entity.request.OrderRequest;
import com.jalmevik.netcar.steamer.common.entity.request.RefundOrderChargeRequest;
import com.jalmevik.netcar.steamer.common.entity.request.RefundRequest;
import com.jalmevik.netcar.steamer.common.entity.request.SingleOrderRequest;

import java.util.ArrayList;
import java.util.List;

public class OrderPresenter implements OrderListCallback, OrderCallback {

    /**
     * The model sends requests and shapes order lists, and every call to it in this class passes
     * this presenter as listener.
     */
    private OrderListView model;
    private OrderDetailView view;
    private Context context;
    // 最近一次请求所带的订单状态
    private int orderStatus;

    public OrderPresenter(Context context, OrderDetailView detailView) {
        this.view = detailView;

        this.context = context;

        this.model = new OrderListPresenter(context);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onError(String error) {
        view.showError(error);
        view.hideLoading();
    }

    @Override
    public void queryOrderList(OrderRequest orderRequest, int status) {
        // onData uses the status to choose which lists the reply fills, or which lists are emptied
        // when the reply has no orders.
        model.request(ApiUrls.pullOrders(), orderRequest, GsonOrderList.class, this);

        this.orderStatus = status;
    }

    @Override
    public void querySingleOrder(SingleOrderRequest singleOrderRequest, int status) {
        // The status is stored before the request, so the detail reply reports with this value.
        this.orderStatus = status;
        model.request(ApiUrls.getOrderDetail(), singleOrderRequest, GsonSingOrderDetail.class, this);
    }

    @Override
    public void onEnd() {
        view.hideLoading();
    }

    @Override
    public void onData(BaseGsonResponseEntity baseGsonResponseEntity, String uniquenessURL) {
        LogUtils.d(getClass(), "唯一uniquenessURL:" + uniquenessURL);
        LogUtils.d(getClass(), "是否成功:" + baseGsonResponseEntity.getIs_success());
        // Failed replies stop here with a fixed message, so every branch below runs only for
        // successful replies.
        if (!ResponseUtils.isSuccess(baseGsonResponseEntity.getIs_success())) {
            view.showError("请求失败~");
            return;
        }

        if (ApiUrls.pullOrders().equals(uniquenessURL)) {
            if (baseGsonResponseEntity instanceof GsonOrderList) {
                final GsonOrderList gsonOrder = (GsonOrderList) baseGsonResponseEntity;
                if (gsonOrder.getResponse().getOrderList() != null) {
                    // A non-null list goes to the model with the stored status and this presenter
                    // as listener.
                    model.showOrders(gsonOrder.getResponse().getOrderList(), orderStatus, this);
                } else {
                    // Status 0 empties all three lists, 1 the all-orders list, 2 the upcoming list and
                    // 3 the unpaid list. Any other value sends nothing to the view.
                    switch (orderStatus) {
                        case 0:
                            view.showAllOrders(new ArrayList<OrderEntity>());
                            view.showUnpaidOrders(new ArrayList<OrderEntity>());
                            view.showUpcomingOrders(new ArrayList<OrderEntity>());
                            break;
                        case 1:
                            view.showAllOrders(new ArrayList<OrderEntity>());
                            break;
                        case 2:
                            view.showUpcomingOrders(new ArrayList<OrderEntity>());
                            break;
                        case 3:
                            view.showUnpaidOrders(new ArrayList<OrderEntity>());
                            break;
                    }
                }
            }
        } else if (ApiUrls.cancelOrder().equals(uniquenessURL)) {
            if (ResponseUtils.isSuccess(baseGsonResponseEntity.getIs_success())) {
                // Cancel replies are read only for the success flag, since the request parses them
                // as the base response type.
                view.showCancelResult(true);
            } else {
                view.showCancelResult(false);
            }
        } else if (ApiUrls.refundTicketInfo().equals(uniquenessURL)) {
            if (ResponseUtils.isSuccess(baseGsonResponseEntity.getIs_success())) {
                if (baseGsonResponseEntity instanceof GsonRefundCharge) {
                    GsonRefundCharge gsonRefundCharge = (GsonRefundCharge) baseGsonResponseEntity;
                    // The refund fee is passed on as the string the server sent, with the status
                    // stored by queryRefundCharge.
                    String fee = gsonRefundCharge.getResponse().getRefundChargeFee();
                    view.showOrderMessage(fee, orderStatus);
                }
            }
        } else if (ApiUrls.refundTicket().equals(uniquenessURL)) {
            if (ResponseUtils.isSuccess(baseGsonResponseEntity.getIs_success())) {
                // The result goes to showOrderOperation with the status stored by refundOrder.
                view.showOrderOperation(true, orderStatus);
            } else {
                view.showOrderOperation(false, orderStatus);
            }
        } else if (ApiUrls.getOrderDetail().equals(uniquenessURL)) {
            if (baseGsonResponseEntity instanceof GsonSingOrderDetail) {
                GsonSingOrderDetail gsonSingOrderDetail = (GsonSingOrderDetail) baseGsonResponseEntity;
                // The detail is shown with the status stored by querySingleOrder.
                view.showOrderDetail(gsonSingOrderDetail.getResponse(), orderStatus);
            }
        } else if (ApiUrls.confirmChange().equals(uniquenessURL)) {
            if (ResponseUtils.isSuccess(baseGsonResponseEntity.getIs_success())) {
                // Reported with whatever status the last query stored.
                view.setOrderOperationResult(true, orderStatus);
            } else {
                view.setOrderOperationResult(false, orderStatus);
            }
        }
    }

    @Override
    public void showUnpaidOrders(List<OrderEntity> orders) {
        // The list must be non-null, since its size is logged before it is forwarded.
        LogUtils.d(getClass(), "未支付订单数量：" + orders.size());
        view.showUnpaidOrders(orders);
    }

    @Override
    public void showAllOrders(List<OrderEntity> orders) {
        LogUtils.d(getClass(), "全部订单数量：" + orders.size());
        view.showAllOrders(orders);
    }

    @Override
    public void showUpcomingOrders(List<OrderEntity> upcomingOrders) {
        LogUtils.d(getClass(), "未出行订单数量：" + upcomingOrders.size());
        view.showUpcomingOrders(upcomingOrders);
    }

    @Override
    public void cancelOrder(CancelOrderRequest cancelOrderRequest) {
        // Cancel leaves orderStatus untouched. Its reply reports only success or failure through
        // showCancelResult.
        model.request(ApiUrls.cancelOrder(), cancelOrderRequest, BaseGsonResponseEntity.class, this);
    }

    @Override
    public void refundOrder(RefundRequest refundRequest, int status) {
        this.orderStatus = status;
        // The status is stored first, so the refund reply in onData reports with it.
        model.request(ApiUrls.refundTicket(), refundRequest, BaseGsonResponseEntity.class, this);
    }

    @Override
    public void queryRefundCharge(RefundOrderChargeRequest refundOrderChargeRequest, int status) {
        // The fee preview reply returns this status to showOrderMessage along with the fee.
        this.orderStatus = status;
        model.request(ApiUrls.refundTicketInfo(), refundOrderChargeRequest, GsonRefundCharge.class, this);
    }
}
