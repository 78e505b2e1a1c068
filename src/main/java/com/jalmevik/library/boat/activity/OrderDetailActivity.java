/*
 * Shows one boat ticket order and lets the user pay, cancel, refund or change it. The order id
 * comes from the intent, and the request goes out through OrderPresenter. Results return through
 * the OrderDetailView callbacks. showOrderDetail stores the result in orderResult, builds one
 * pager page per ticket detail and fills the payment, price, password and rule views. The map
 * button and the pay, cancel, refund and change dialogs all read orderResult, so they only have
 * data once an order has loaded. EventBus registration is opened in initData and closed in
 * onDestroy; BoatInfo events are posted after a cancel or refund and can trigger a reload here.
 */
package com.jalmevik.library.boat.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrefen.paysdk.activity.PayHomeActivity;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.rensano.common.utils.ToastUtil;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.fragment.OrderDetailFragment;
import com.jalmevik.library.boat.model.BoatInfo;
import com.jalmevik.library.boat.callback.OrderCallback;
import com.jalmevik.library.boat.presenter2.OrderPresenter;
import com.jalmevik.library.boat.view.OrderDetailView;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.convert.FlightLineViaBuilder;
import com.jalmevik.netcar.steamer.common.dialog.ChangeTicketDialog;
import com.jalmevik.netcar.steamer.common.dialog.ConfirmDialog;
import com.jalmevik.netcar.steamer.common.dialog.ProtocolDialog;
import com.jalmevik.netcar.steamer.common.dialog.RefundTicketDialog;
import com.jalmevik.netcar.steamer.common.entity.OrderDetail;
import com.jalmevik.netcar.steamer.common.entity.OrderEntity;
import com.jalmevik.netcar.steamer.common.entity.Passenger;
import com.jalmevik.netcar.steamer.common.entity.Port;
import com.jalmevik.netcar.steamer.common.entity.PriceDetailEntity;
import com.jalmevik.netcar.steamer.common.entity.ViaMapEntitiy;
import com.jalmevik.netcar.steamer.common.entity.request.CancelOrderRequest;
import com.jalmevik.netcar.steamer.common.entity.request.RefundOrderChargeRequest;
import com.jalmevik.netcar.steamer.common.entity.request.RefundRequest;
import com.jalmevik.netcar.steamer.common.entity.request.SingleOrderRequest;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseSingleOrderDetailResults;
import com.jalmevik.netcar.steamer.common.helper.PriceUtils;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseCustomerActivity implements OrderDetailView {

    // 订单明细列表
    private List<OrderDetail> details;

    /**
     * Created in initData with this activity as both context and view; every order query and
     * operation goes through it.
     */
    public OrderCallback presenter;

    /**
     * Null until showOrderDetail receives a non-null result, then replaced on each reload; the
     * map, the dialogs and buildOrderEntity all read it.
     */
    private ResponseSingleOrderDetailResults orderResult;

    // params
    private String orderId;

    /**
     * Made visible only once an order has been shown.
     */
    private LinearLayout paywayLayout;

    /**
     * Holds one inflated price row per ticket-type and seat-type group; it is cleared on every
     * bind.
     */
    private LinearLayout insureLayout;

    private TextView paywayTypeText;

    private TextView insureMoneyText;

    private TextView refundRuleText;

    private TextView passwordText;

    /**
     * Switched between the payable and paid labels by order state in bindOrderDetail.
     */
    private TextView insureLabelText;

    /**
     * Kept as a field so showOrderMessage can push the refund fee into the dialog while it is
     * open.
     */
    private RefundTicketDialog refundDialog;
    /**
     * Kept as a field so its own confirm listener can dismiss it after starting the change screen.
     */
    private ChangeTicketDialog changeDialog;

    // 协议
    private String protocol;

    private ViewPager viewPager;

    /**
     * Hidden when the loaded order has no ticket password.
     */
    private RelativeLayout passwordLayout;

    /**
     * A new adapter is built for every loaded order.
     */
    private OrderDetailPagerAdapter pagerAdapter;

    /**
     * Looks up the views that the listeners and presenter callbacks write to, so they must be
     * bound before any order result arrives.
     */
    @Override
    protected void initView() {
        super.initView();
        setTitle("订单详情");
        // The right toolbar text is the map button handled in onRightClickListener.
        setRightTitle("查看地图");
        setRightTextSize(14);
        viewPager = (ViewPager) findViewById(R.id.slding_vp);
        paywayTypeText = (TextView) findViewById(R.id.fragment_order_detail_payway_type_tv);
        insureMoneyText = (TextView) findViewById(R.id.tv_ticket_insure_money);
        paywayLayout = (LinearLayout) findViewById(R.id.fragment_order_detail_payway_ll);
        insureLayout = (LinearLayout) findViewById(R.id.ll_ticket_mingxi_detail_insure);
        refundRuleText = (TextView) findViewById(R.id.fragment_order_detail_payway_rule_tv);
        passwordText = (TextView) findViewById(R.id.fragment_order_detail_pwd_tv);
        passwordLayout = (RelativeLayout) findViewById(R.id.fragment_order_detail_pwd_ll);
        insureLabelText = (TextView) findViewById(R.id.tv_mingxi_insure_label);
    }

    @Override
    protected int getContentID() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }

    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    /**
     * Registers with EventBus before loading, so a BoatInfo posted during the load is received.
     * With an empty id, only a toast appears and orderResult stays null.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        presenter = new OrderPresenter(this, this);
        details = new ArrayList<>();
        orderId = getIntent().getStringExtra("ORDER_ORDERID");
        if (!StringUtils.isEmpty(orderId)) {
            // 加载订单详情
            loadOrder(orderId);
        } else {
            ToastUtil.show(this, "订单编号为空~");
        }
    }

    /**
     * Sends the user's mId and the given order id with request code 0. It is also called after a
     * successful refund and when a BoatInfo event carries an end point.
     */
    private void loadOrder(String orderId) {
        // 查询订单详情
        SingleOrderRequest request = new SingleOrderRequest();
        request.setmId(UserSessionStore.getInstance(this).getUserMid());
        request.setOrderId(orderId);
        presenter.querySingleOrder(request, 0);
    }

    @Override
    protected void initListener() {

        // protocol is filled in bindOrderDetail, so before any order has loaded this shows the
        // empty-protocol toast instead of the dialog.
        refundRuleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(protocol)) {
                    ProtocolDialog dialog = new ProtocolDialog(OrderDetailActivity.this);
                    dialog.show();
                    dialog.setDialogTitle("退改签规则");
                    dialog.setContent(protocol);
                } else {
                    ToastUtil.show(OrderDetailActivity.this, "购票协议为空~");
                }
            }
        });
    }

    @Override
    public void onRightClickListener(View view) {
        super.onRightClickListener(view);
        // Until an order has loaded (or with no order id) there is no route to show.
        if (orderResult == null) return;

        // Via points are the station followed by the order's ports; via line points are built
        // separately from the whole order by FlightLineViaBuilder.
        ViaMapEntitiy entitiy = new ViaMapEntitiy();
        entitiy.setViaPoints(buildViaPoints());
        // The coordinate strings must parse as doubles, or Double.parseDouble throws
        // NumberFormatException.
        entitiy.setLatitude(Double.parseDouble(orderResult.getStationLat()));
        entitiy.setLongitude(Double.parseDouble(orderResult.getStationLon()));
        entitiy.setmStationName(orderResult.getSendStationName());
        entitiy.setmStationAddr(orderResult.getStationAddr());
        entitiy.setmStationTel(orderResult.getStationTel());
        entitiy.setmStartCity(orderResult.getSendStationName());
        entitiy.setmEndCity(orderResult.getEndPortName());
        entitiy.setmKilometer(orderResult.getKilometer());
        entitiy.setmRunTimeLength(orderResult.getRunTime());
        entitiy.setmCompanyName(orderResult.getCompanyName());
        entitiy.setViaLinePoints(FlightLineViaBuilder.buildVias(orderResult));
        Intent intent = new Intent(this, ViaMapActivity.class);
        intent.putExtra("ViaMapEntitiy", entitiy);
        startActivity(intent);
    }

    /**
     * 构建地图路线经停点
     *
     * @return
     */
    private List<Port> buildViaPoints() {
        // The departure station name fills both Port arguments and comes first, followed by
        // getPortList in its own order; for example, station A with ports P1 and P2 gives [A, P1,
        // P2].
        List<Port> viaPoints = new ArrayList<>();
        Port startPort = new Port(orderResult.getSendStationName(), orderResult.getSendStationName());
        viaPoints.add(startPort);
        viaPoints.addAll(orderResult.getPortList());
        return viaPoints;
    }

    /**
     * Only on confirm does this read orderResult. It opens the pay screen with the order id and
     * two empty strings, then dismisses the dialog and closes this screen.
     */
    public void showPayDialog() {
        ConfirmDialog dialog = new ConfirmDialog(OrderDetailActivity.this,
                R.style.BaseDialogTheme_Basic, "去支付~",
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onResult(Dialog dialog, boolean confirmed) {

                        if (confirmed) {
                            // 支付
                            PayHomeActivity.startPayHome(OrderDetailActivity.this,
                                    orderResult.getOrderId(), "", "");
                            dialog.dismiss();
                            finish();
                        }
                    }
                });
        dialog.setDialogTitle("温馨提示").show();
    }

    /**
     * 显示取消订单对话框
     */
    public void showCancelDialog() {
        // On confirm, sends the cancel request for the loaded order; showCancelResult handles the
        // outcome and closes this screen on success.
        ConfirmDialog dialog = new ConfirmDialog(OrderDetailActivity.this,
                R.style.BaseDialogTheme_Basic, "您确定取消订单?",
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onResult(Dialog dialog, boolean confirmed) {

                        if (confirmed) {
                            // 取消订单请求
                            CancelOrderRequest request = new CancelOrderRequest();
                            request.setmId(UserSessionStore.getInstance(OrderDetailActivity.this).getUserMid());
                            request.setOrderId(orderResult.getOrderId());
                            presenter.cancelOrder(request);
                            dialog.dismiss();
                        }
                    }
                });
        dialog.setDialogTitle("温馨提示").show();
    }

    /**
     * 显示确认退票对话框
     */
    public void showRefundDialog() {
        // The refund runs in two steps. Choosing a passenger asks for the fee with request code 1,
        // and showOrderMessage puts the reply into this dialog while it is showing. Confirming
        // sends the RefundRequest, whose outcome goes to showOrderMessage's sibling
        // showOrderOperation.
        refundDialog = new RefundTicketDialog(OrderDetailActivity.this, new RefundTicketDialog.RefundListener() {
            @Override
            public void onPassengerSelected(final String orderId, Passenger passenger) {
                // 查询退款手续费
                RefundOrderChargeRequest request = new RefundOrderChargeRequest();
                request.setmId(UserSessionStore.getInstance(OrderDetailActivity.this).getUserMid());
                request.setOrderId(orderId);
                request.setSeatType(passenger.getSeatType());
                request.setSeatNo(passenger.getSeatNO());
                presenter.queryRefundCharge(request, 1);
            }

            @Override
            public void onRefundConfirmed(final String orderId, Passenger passenger) {
                // 退票
                RefundRequest request = new RefundRequest();
                request.setmId(UserSessionStore.getInstance(OrderDetailActivity.this).getUserMid());
                request.setOrderId(orderId);
                request.setSeatType(passenger.getSeatType());
                // The single chosen passenger's seat number goes into setSeatNos.
                request.setSeatNos(passenger.getSeatNO());
                presenter.refundOrder(request, 1);
            }
        });
        // The listener receives this order id back in both of its callbacks.
        refundDialog.setOrderId(orderResult.getOrderId());
        // Only details flagged as refundable are offered.
        refundDialog.setPassengers(buildPassengers(orderResult.getDetailList(), true));
        refundDialog.show();
    }

    /**
     * 显示改签对话框
     */
    public void showChangeDialog() {
        changeDialog = new ChangeTicketDialog(OrderDetailActivity.this, new ChangeTicketDialog.ChangePassengerListener() {
            @Override
            public void onConfirm(OrderEntity order, Map<Integer, Passenger> passengers) {
                Collection<Passenger> passengerCollection = passengers.values();
                // Map.values() returns a view that need not be Serializable, so it is copied into
                // an ArrayList before being put in the intent.
                ArrayList<Passenger> passengerArrayList = new ArrayList<Passenger>(passengerCollection);
                int size = passengerCollection.size();
                LogUtils.d(getClass(), "改签联系人个数：" + size);
                Intent intent = new Intent(OrderDetailActivity.this, FlightChangeListActivity.class);
                intent.putExtra("CHANGE_PASSENGERS", passengerArrayList);
                intent.putExtra("HOME_LINE_PARAM", order);
                startActivity(intent);
                changeDialog.dismiss();
            }
        });
        // The change screen gets the trip fields of the loaded order plus only the details flagged
        // as changeable.
        changeDialog.setOrderEntity(buildOrderEntity(orderResult));
        changeDialog.setPassengers(buildPassengers(orderResult.getDetailList(), false));
        changeDialog.show();
    }

    /**
     * Keeps the details whose isAllowRefund (refund) or isAllowChange (change) flag is set. Each
     * kept detail copies seat number, ticket name, seat type and certificate number, in list
     * order. For example, refund flags true, false, true give two passengers, the first and third.
     */
    private List<Passenger> buildPassengers(List<OrderDetail> details, boolean isRefund) {
        List<Passenger> passengers = new ArrayList<>();
        for (OrderDetail detail : details) {
            LogUtils.d(getClass(), "座位号：" + detail.getSeatNO());
            LogUtils.d(getClass(), "购票名称：" + detail.getTckName());
            LogUtils.d(getClass(), "座位等级：" + detail.getSeatType());

            if (isRefund) {
                if (detail.isAllowRefund()) {
                    Passenger passenger = new Passenger();
                    passenger.setSeatNO(detail.getSeatNO());
                    passenger.setTckName(detail.getTckName());
                    passenger.setSeatType(detail.getSeatType());
                    passenger.setCertNO(detail.getCertNO());
                    passengers.add(passenger);
                }
            } else {
                if (detail.isAllowChange()) {

                    Passenger passenger = new Passenger();
                    passenger.setSeatNO(detail.getSeatNO());
                    passenger.setTckName(detail.getTckName());
                    passenger.setSeatType(detail.getSeatType());
                    passenger.setCertNO(detail.getCertNO());
                    passengers.add(passenger);
                }
            }
        }
        return passengers;
    }

    /**
     * Copies the nine trip fields that identify the order, station, sub-order, route, departure
     * and shift for the change flow.
     */
    private OrderEntity buildOrderEntity(ResponseSingleOrderDetailResults orderDetailResults) {
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.setOrderId(orderDetailResults.getOrderId());
        orderEntity.setStationId(orderDetailResults.getStationId());
        orderEntity.setSubOrderId(orderDetailResults.getSubOrderId());
        orderEntity.setSendCityName(orderDetailResults.getSendCityName());
        orderEntity.setEndPortName(orderDetailResults.getEndPortName());
        orderEntity.setSendDate(orderDetailResults.getSendDate());
        orderEntity.setSendTime(orderDetailResults.getSendTime());
        orderEntity.setSendStationName(orderDetailResults.getSendStationName());
        orderEntity.setShiftNum(orderDetailResults.getShiftNum());
        return orderEntity;
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
        LogUtils.d(getClass(), "显示Dialog");
    }

    /**
     * Left empty; each result callback closes the loading dialog itself through hideLoadingDialog.
     */
    @Override
    public void hideLoading() {

    }

    /**
     * Always closes the loading dialog; an empty message shows no toast.
     */
    @Override
    public void showError(String errorMessage) {
        hideLoadingDialog();
        if (!StringUtils.isEmpty(errorMessage)) {
            ToastUtil.show(this, errorMessage);
        }
    }

    /**
     * The order-list callbacks of OrderDetailView are unused on this single-order screen.
     */
    @Override
    public void showUnpaidOrders(List<OrderEntity> orders) {

    }

    @Override
    public void showAllOrders(List<OrderEntity> allOrders) {

    }

    @Override
    public void showUpcomingOrders(List<OrderEntity> upcomingOrders) {

    }

    /**
     * A null result only closes the loading dialog, so the previous order, pages and views stay as
     * they were.
     */
    @Override
    public void showOrderDetail(ResponseSingleOrderDetailResults orderDetail, int requestCode) {
        hideLoadingDialog();
        LogUtils.d(getClass(), "关闭Dialog");
        if (null != orderDetail) {
            LogUtils.d(getClass(), "订单中联系人的个数：" + orderDetail.getDetailList().size());
            this.orderResult = orderDetail;
            // The list is refilled in place; the new adapter keeps a reference to this same list.
            details.clear();
            details.addAll(orderDetail.getDetailList());
            pagerAdapter = new OrderDetailPagerAdapter(getSupportFragmentManager(), details, orderResult);
            viewPager.setAdapter(pagerAdapter);
            paywayLayout.setVisibility(View.VISIBLE);
            // Binding runs after orderResult is set, so the map and dialogs see the same order
            // that the views show.
            bindOrderDetail(orderDetail);
        }
    }

    /**
     * 绑定订单详情
     *
     * @param orderDetail
     */
    private void bindOrderDetail(ResponseSingleOrderDetailResults orderDetail) {
        // 退改签
        protocol = orderDetail.getProtocol();

        // 支付方式
        PriceUtils.setPayTypeText(orderDetail.getPayType(), paywayTypeText);

        // A non-empty settle amount is shown in preference to the total price; either value goes
        // through PriceUtils.fenToYuanString.
        if (!StringUtils.isEmpty(orderDetail.getSettleAmount())) {
            insureMoneyText.setText("¥" + PriceUtils.fenToYuanString(orderDetail.getSettleAmount()));
        } else {
            insureMoneyText.setText("¥" + PriceUtils.fenToYuanString(orderDetail.getTotPrice()));
        }

        // 价格明细
        List<PriceDetailEntity> entities = buildPriceDetails(orderDetail.getDetailList());
        LogUtils.d(getClass(), "明细个数：" + entities.size());
        // Clearing first keeps a reload from appending a second set of price rows.
        insureLayout.removeAllViews();
        for (PriceDetailEntity entity : entities) {
            // 生成明细布局，添加到明细布局中

            View moneyDetailItem = getLayoutInflater().inflate(R.layout.activity_order_detail_price_item, null);
            TextView insureCountText = (TextView) moneyDetailItem.findViewById(R.id.tv_ticket_insure_item_count);
            TextView insurePriceText = (TextView) moneyDetailItem.findViewById(R.id.tv_ticket_insure_item_money);
            insureCountText.setText("x" + entity.getCount() + "(" + entity.getType() + ")");
            insurePriceText.setText("¥" + PriceUtils.fenToYuanString(entity.getPrice()));
            // Each row is inserted at index 0, so rows appear in reverse of the list order, and
            // that list order comes from a HashMap anyway.
            insureLayout.addView(moneyDetailItem, 0);
        }

        // 密码
        if (!StringUtils.isEmpty(orderDetail.getTckPassword())) {
            passwordText.setText("取票密码：" + orderDetail.getTckPassword());
        } else {
            // Once hidden, the password layout is not made visible again by this class.
            passwordLayout.setVisibility(View.GONE);
        }

        // 退改签规则
        refundRuleText.setText("退改签规则");

        // Order state "0" shows the payable label; any other state shows the paid label.
        if (orderDetail.getOrderStateNew().equals("0")) {
            insureLabelText.setText("应付金额");
        } else {
            insureLabelText.setText("实付金额");
        }
    }

    /**
     * Groups details by ticket type and seat type joined with a separator, counting tickets per
     * group. The price of each group comes from its first detail, and later ones only add to the
     * count. For example, (adult, A, 100), (adult, A, 100), (child, A, 50) gives adult/A count 2
     * price 100 and child/A count 1 price 50. Result order follows the HashMap and is unspecified.
     */
    private List<PriceDetailEntity> buildPriceDetails(List<OrderDetail> details) {
        Map<String, PriceDetailEntity> priceMap = new HashMap<>();
        for (OrderDetail detail : details) {
            // The buffer serves only as the map key and display type through toString.
            StringBuffer stringBuffer = new StringBuffer(detail.getTckType() + " \u06f0 " + detail.getSeatType());

            if (priceMap.containsKey(stringBuffer.toString())) {
                PriceDetailEntity oldEntity = priceMap.get(stringBuffer.toString());
                oldEntity.setCount(oldEntity.getCount() + 1);
            } else {
                PriceDetailEntity newEntity = new PriceDetailEntity();
                newEntity.setCount(1);
                newEntity.setType(stringBuffer.toString());
                newEntity.setPrice(detail.getPrice());
                priceMap.put(stringBuffer.toString(), newEntity);
            }
        }

        return new ArrayList<>(priceMap.values());
    }

    /**
     * On success, posts BoatInfo so EventBus subscribers can refresh, then closes this screen. On
     * failure, only a toast is shown.
     */
    @Override
    public void showCancelResult(boolean cancelResult) {
        hideLoadingDialog();
        LogUtils.d(getClass(), "取消Observer");
        if (cancelResult) {
            ToastUtil.show(this, "取消成功~");
            EventBus.getDefault().post(new BoatInfo());
            finish();
        } else {
            ToastUtil.show(this, "取消失败~");
        }
    }

    /**
     * On success, reloads the order with the intent's orderId so pages and prices reflect the
     * refund, then posts BoatInfo; requestCode is not used.
     */
    @Override
    public void showOrderOperation(boolean operationResult, int requestCode) {
        hideLoadingDialog();
        LogUtils.d(getClass(), "退票Observer");
        if (operationResult) {
            ToastUtil.show(this, "退票成功~");
            loadOrder(orderId);
            EventBus.getDefault().post(new BoatInfo());
        } else {
            ToastUtil.show(this, "退票失败~");
        }
    }

    @Override
    public void showOrderMessage(String message, int requestCode) {
        hideLoadingDialog();
        LogUtils.d(getClass(), "退票费Observer");
        // The fee text is dropped unless it is non-empty and the refund dialog exists and is still
        // showing.
        if (!StringUtils.isEmpty(message) && null != refundDialog && refundDialog.isShowing()) {
            refundDialog.showRefundCharge(message);
        }
    }

    /**
     * Only closes the loading dialog; the result and request code are not used.
     */
    @Override
    public void setOrderOperationResult(boolean result, int requestCode) {
        hideLoadingDialog();
    }

    /**
     * EventBus calls this onEventMainThread handler on the main thread. The end point is loaded as
     * an order id, while the orderId field stays the intent's id for later refund reloads.
     */
    public void onEventMainThread(BoatInfo boatInfo) {
        if (!StringUtils.isEmpty(boatInfo.getEndPoint())) {
            loadOrder(boatInfo.getEndPoint());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the bus holds no reference after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives one page per order detail; each fragment receives the detail's ticket name, the detail
     * and the whole order.
     */
    private class OrderDetailPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds the same list instance as the activity's details field.
         */
        private List<OrderDetail> details;

        private ResponseSingleOrderDetailResults orderResult;

        public OrderDetailPagerAdapter(FragmentManager fm, List<OrderDetail> details, ResponseSingleOrderDetailResults orderResult) {
            super(fm);
            this.details = details;
            this.orderResult = orderResult;
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, matching indexes into details.
            OrderDetail detail = details.get(position);
            return OrderDetailFragment.newInstance(detail.getTckName(), detail, orderResult);
        }

        @Override
        public int getCount() {
            return details.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only delegates to the superclass, which looks up an existing fragment by getItemId
            // before calling getItem.
            return super.instantiateItem(container, position);
        }

        @Override
        public long getItemId(int position) {
            // Stable for a loaded detail, so the manager's fragment is reused; a reload brings new
            // detail objects and so new pages.
            return details.get(position).hashCode();
        }
    }
}
