/*
 * Lists the user's not-yet-travelled orders in a pull-to-refresh list and handles the actions on
 * each order card. A pull-down or a load-more sets pageNo and loadMode, then loadOrders sends the
 * request through the OrderListActivity presenter. The public showOrders and finishLoading take
 * the outcome, and loadMode decides which indicator they close. Cancel, pay, refund and change
 * open a dialog first, then forward requests to the same presenter or start another activity. The
 * refund charge comes back through showRefundMessage into the refund dialog that is still open.
 */
package com.jalmevik.library.boat.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garrefen.paysdk.activity.PayHomeActivity;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.view.pullableview.PullableListView;
import com.rensano.common.view.pullableview.layout.PullToRefreshLayout;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.activity.FlightChangeListActivity;
import com.jalmevik.library.boat.activity.OrderDetailActivity;
import com.jalmevik.library.boat.activity.OrderListActivity;
import com.jalmevik.library.boat.adapter.OrderAdapter;
import com.jalmevik.netcar.steamer.common.dialog.ChangeTicketDialog;
import com.jalmevik.netcar.steamer.common.dialog.ConfirmDialog;
import com.jalmevik.netcar.steamer.common.dialog.RefundTicketDialog;
import com.jalmevik.netcar.steamer.common.entity.OrderEntity;
import com.jalmevik.netcar.steamer.common.entity.Passenger;
import com.jalmevik.netcar.steamer.common.entity.request.CancelOrderRequest;
import com.jalmevik.netcar.steamer.common.entity.request.OrderRequest;
import com.jalmevik.netcar.steamer.common.entity.request.RefundOrderChargeRequest;
import com.jalmevik.netcar.steamer.common.entity.request.RefundRequest;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;
import com.jalmevik.netcar.steamer.common.helper.DateUtils2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 类描述：未出行订单
 */
public class OrderOfNoTravelFragment extends BaseOrderFragment
        implements PullToRefreshLayout.OnRefreshListener, OrderAdapter.OrderActionListener {
    /**
     * The dialogs are kept in fields so that their listeners and showRefundMessage can reach the
     * open instance later.
     */
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private RelativeLayout emptyView;
    private RefundTicketDialog refundDialog;
    private ChangeTicketDialog changeDialog;

    /**
     * One-based page index: onRefresh resets it to 1, and onLoadMore increments it except on the
     * very first load.
     */
    private int pageNo = 1;
    /**
     * Fixed page size, sent with every order request.
     */
    private int pageSize = 15;
    // 1：下拉刷新 2：上拉加载更多
    private int loadMode = 1;
    /**
     * True until the first showOrders call; it makes that call clear the list, and it makes the
     * first load-more ask for page 1 instead of page 2.
     */
    private boolean isFirstLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the layout root's own layout params are ignored; the fragment still
        // gets the view attached by the framework.
        return inflater.inflate(R.layout.fragment_order_of_no_travel, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before initAdapter, which sets the adapter on listView.
        initViews(view);
        initAdapter();
    }


    private void initViews(View root) {
        refreshLayout = (PullToRefreshLayout) root.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) root.findViewById(R.id.content_view);
        emptyView = (RelativeLayout) root.findViewById(R.id.rl_empty_view);
    }

    private void initAdapter() {
        listView.setAdapter(adapter);
        // Routes card actions (cancel, pay, refund, endorse, card click) back to this fragment's
        // OrderActionListener methods.
        adapter.setListener(this);
    }

    /**
     * Asks for one page of orders in the window from DateUtils2 offset 3 to offset 0, with an
     * empty order state. The request goes through the host's presenter, so nothing is loaded
     * outside OrderListActivity.
     */
    private void loadOrders(int pageNo) {
        OrderRequest request = new OrderRequest();
        request.setmId(UserSessionStore.getInstance(getActivity()).getUserMid());
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        request.setOrderDateStart(DateUtils2.getDateByOffset(getActivity(),3));
        request.setOrderDateEnd(DateUtils2.getDateByOffset(getActivity(),0));
        request.setOrderState("");
        if(getActivity() instanceof OrderListActivity) {
            OrderListActivity activity = (OrderListActivity) getActivity();
            // The same second argument 2 is also passed to queryRefundCharge and refundOrder
            // below.
            activity.presenter.queryOrderList(request,2);
        }
    }

    /**
     * Merges one page into orders: loadMode 1 replaces the list, and loadMode 2 appends to it. For
     * example, a refresh of 15 followed by a load-more of 15 shows 30 orders.
     */
    public void showOrders(List<OrderEntity> orders){
        LogUtils.d(getClass(),"填充未出行订单~");
        LogUtils.d(getClass(),"command:" + loadMode + "--isFirst:" + isFirstLoad);
        // If orders or adapter is null nothing is shown, but isFirstLoad is still cleared at the
        // end.
        if (this.orders != null && adapter != null) {
            // The first delivery always starts from an empty list, even when it arrives in
            // load-more mode.
            if (isFirstLoad) {
                this.orders.clear();
            }
            if (loadMode == 1) {
                this.orders.clear();
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else if (loadMode == 2) {
                refreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
            }
            this.orders.addAll(orders);
            // The empty view follows the combined list, so a load-more page of zero keeps existing
            // rows and hides the empty view.
            if (this.orders.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            adapter.setData(this.orders);
        }
        isFirstLoad = false;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        pageNo = 1;
        // Cleared so that a later load-more continues from page 1 to 2 instead of restarting at 1.
        isFirstLoad = false;
        loadMode = 1;
        loadOrders(pageNo);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The first load-more asks for page 1; later ones advance it, so a refresh followed by two
        // load-mores asks for pages 1, 2 and 3.
        if (isFirstLoad) {
            pageNo = 1;
            isFirstLoad = false;
        } else {
            pageNo++;
        }
        loadMode = 2;
        loadOrders(pageNo);
    }

    @Override
    public void onCancel(final OrderEntity entity){
        String tips = "您确定取消订单?";
        new ConfirmDialog(getActivity(), R.style.BaseDialogTheme_Basic, tips, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                if(confirm){
                    if(getActivity() instanceof OrderListActivity) {
                        OrderListActivity activity = (OrderListActivity) getActivity();

                        CancelOrderRequest request = new CancelOrderRequest();
                        request.setmId(UserSessionStore.getInstance(activity).getUserMid());
                        request.setOrderId(entity.getOrderId());
                        activity.presenter.cancelOrder(request);
                        activity.setCurrentTab(2);
                    }
                    // The listener dismisses the dialog only when confirm is true.
                    dialog.dismiss();
                }
            }
        }).setDialogTitle("温馨提示").show();
    }

    @Override
    public void onPay(final OrderEntity entity) {
        String tips = "去支付~";
        new ConfirmDialog(getActivity(), R.style.BaseDialogTheme_Basic, tips,new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                if (confirm){
                    if(getActivity() instanceof OrderListActivity) {
                        OrderListActivity activity = (OrderListActivity) getActivity();

                        PayHomeActivity.startPayHome(activity, entity.getOrderId(), "", "");
                        activity.finish();
                    }
                }
            }
        }).setDialogTitle("温馨提示").show();
    }

    @Override
    public void onRefund(OrderEntity entity) {
        refundDialog = new RefundTicketDialog(getActivity(),
                new RefundTicketDialog.RefundListener() {
                    @Override
                    public void onPassengerSelected(String orderId, Passenger refundPassenger) {
                        if(getActivity() instanceof OrderListActivity) {
                            OrderListActivity activity = (OrderListActivity) getActivity();

                            RefundOrderChargeRequest request = new RefundOrderChargeRequest();
                            request.setmId(UserSessionStore.getInstance(getActivity()).getUserMid());
                            request.setOrderId(orderId);
                            request.setSeatType(refundPassenger.getSeatType());
                            request.setSeatNo(refundPassenger.getSeatNO());
                            activity.presenter.queryRefundCharge(request,2);
                        }
                    }

                    @Override
                    public void onRefundConfirmed(String orderId, Passenger refundPassenger) {
                        if(getActivity() instanceof OrderListActivity) {
                            OrderListActivity activity = (OrderListActivity) getActivity();

                            RefundRequest request = new RefundRequest();
                            request.setmId(UserSessionStore.getInstance(getActivity()).getUserMid());
                            request.setOrderId(orderId);
                            request.setSeatType(refundPassenger.getSeatType());
                            // A single passenger's seat number is passed to setSeatNos.
                            request.setSeatNos(refundPassenger.getSeatNO());
                            activity.presenter.refundOrder(request,2);
                        }
                    }
                });

        refundDialog.setOrderId(entity.getOrderId())
                .setPassengers(getPassengers(entity, true));

        refundDialog.show();
    }
    /**
     * Null until onRefund has run once; it always targets the most recently created refund dialog.
     */
    public void showRefundMessage(String refundMessage){
        if(refundDialog != null){
            refundDialog.showRefundCharge(refundMessage);
        }
    }

    @Override
    public void onEndorse(OrderEntity entity) {
        changeDialog = new ChangeTicketDialog(getActivity(), new ChangeTicketDialog.ChangePassengerListener() {
            @Override
            public void onConfirm(OrderEntity pEntity, Map<Integer, Passenger> passengerMap) {
                Collection<Passenger> passengers = passengerMap.values();
                // Map values are a view collection, so they are copied into an ArrayList before
                // going into the intent.
                ArrayList arrayList = new ArrayList<>(passengers);
                int number = passengers.size();
                LogUtils.d(getClass(),"改签联系人个数：" + number);

                Intent intent = new Intent(getActivity(), FlightChangeListActivity.class);
                intent.putExtra("CHANGE_PASSENGERS", arrayList);
                intent.putExtra("HOME_LINE_PARAM", pEntity);
                startActivity(intent);

                // Dismissed only after the next screen has been started.
                changeDialog.dismiss();
            }
        });

        changeDialog.setOrderEntity(entity)
                .setPassengers(this.getPassengers(entity, false));

        changeDialog.show();
    }

    /**
     * Builds new Passenger objects holding only seat number, ticket name, seat type and
     * certificate number. They are filtered by allowRefund when isRefund is true and by
     * allowChange otherwise, and the result is empty if none qualify. The detail list must be
     * non-null, because the for-each loop dereferences it.
     */
    private List<Passenger> getPassengers(OrderEntity entity, boolean isRefund){
        List<Passenger> list = new ArrayList<Passenger> ();
        for(Passenger entity_ : entity.getDetailList()){
            LogUtils.d(getClass(),"座位号：" + entity_.getSeatNO());
            LogUtils.d(getClass(),"购票名称：" + entity_.getTckName());
            LogUtils.d(getClass(),"座位等级：" + entity_.getSeatType());
            LogUtils.d(getClass(),"是否可退票：" + entity_.isAllowRefund());
            LogUtils.d(getClass(),"是否可改签：" + entity_.isAllowChange());
            if(isRefund) {
                if(entity_.isAllowRefund()){
                    Passenger newPassenger = new Passenger();
                    newPassenger.setSeatNO(entity_.getSeatNO());
                    newPassenger.setTckName(entity_.getTckName());
                    newPassenger.setSeatType(entity_.getSeatType());
                    newPassenger.setCertNO(entity_.getCertNO());

                    list.add(newPassenger);
                }
            }else{
                if(entity_.isAllowChange()){
                    Passenger newPassenger = new Passenger();
                    newPassenger.setSeatNO(entity_.getSeatNO());
                    newPassenger.setTckName(entity_.getTckName());
                    newPassenger.setSeatType(entity_.getSeatType());
                    newPassenger.setCertNO(entity_.getCertNO());

                    list.add(newPassenger);
                }
            }
        }

        return list;
    }

    @Override
    public void onCardClick(View view,int position, OrderEntity entity) {
        LogUtils.d(getClass(),"点击订单~");
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("ORDER_ORDERID", entity.getOrderId());
        startActivity(intent);
    }

    /**
     * Reports FAIL on the indicator matching loadMode; pageNo is left as it is.
     */
    public void finishLoading() {
        if (loadMode == 1) {
            refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        } else if (loadMode == 2) {
            refreshLayout.loadMoreFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * Also forces refresh mode and page 1, so the next showOrders replaces the list and finishes
     * the pull-down indicator, and the next load more asks for page 2.
     */
    public void setFirstLoad(boolean flag){
        this.isFirstLoad = flag;
        this.loadMode = 1;
        this.pageNo = 1;
    }
}
