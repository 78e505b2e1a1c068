/*
 * Shows a paged list of orders with pull-to-refresh and load-more, sending each page request
 * through the host activity's presenter. The fields pageNo, loadType and isFirstLoad are shared
 * between the gesture callbacks and the result callbacks, and they decide which page is asked for,
 * whether fillOrders replaces or appends rows, and which indicator fillOrders or finishRefresh
 * closes. Adapter actions open confirm, refund or change dialogs that build presenter requests or
 * start other activities. The refund dialog is kept in a field so that showRefundMessage can later
 * show the queried charge in it.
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
import com.jalmevik.netcar.steamer.common.entity.response.ResponseSingleOrderDetailResults;
import com.jalmevik.netcar.steamer.common.helper.DateUtils2;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Tab listing every order. It loads pages of pageSize orders through the host OrderListActivity's
 * presenter and gets the results back through fillOrders. This fragment passes 1 both to
 * queryOrderList and to setCurrentTab.
 */
public class OrderOfAllFragment extends BaseOrderFragment implements PullToRefreshLayout.OnRefreshListener, OrderAdapter.OrderActionListener
{

    /**
     * fillOrders closes this layout's indicator on success, and finishRefresh closes it on
     * failure.
     */
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    /**
     * Kept so showRefundMessage can reach the dialog most recently opened by onRefund; it is null
     * until the first refund action.
     */
    private RefundTicketDialog refundDialog;
    /**
     * A field rather than a local, so the anonymous listener can dismiss the dialog after starting
     * the change screen.
     */
    private ChangeTicketDialog changeDialog;

    /**
     * The 1-based page most recently requested; onRefresh and setFirstLoad reset it to 1.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    private RelativeLayout emptyView;

    /**
     * 1 means refresh and 2 means load more. It is set before each request and read when the reply
     * or the failure arrives, so the matching indicator is closed.
     */
    private int loadType = 1;
    /**
     * Stays true until the first fillOrders or the first gesture. While true, fillOrders clears
     * the list and a load-more gesture asks for page 1 instead of advancing.
     */
    private boolean isFirstLoad = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflating with a null root means the container's layout params are not applied to the
        // root view.
        return inflater.inflate(R.layout.fragment_order_of_all, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupList();
    }

    private void initViews(View view)
    {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);

        listView = (PullableListView) view.findViewById(R.id.content_view);
        emptyView = (RelativeLayout) view.findViewById(R.id.rl_empty_view);
    }


    private void setupList()
    {
        // adapter is inherited and must already exist here, because setListener is called on it
        // right after.
        listView.setAdapter(adapter);
        adapter.setListener(this);
    }

    public void fillOrders(List<OrderEntity> datas)
    {
        LogUtils.d(getClass(), "填充全部订单~");
        LogUtils.d(getClass(), "command:" + loadType + "--isFirst:" + isFirstLoad);
        // If the inherited list or adapter is null, the page is dropped, yet isFirstLoad still
        // becomes false below.
        if(null != orders && null != adapter){
            // Example: pageSize 15 in refresh mode: the list is cleared and 15 rows are added. In
            // load-more mode, page 2 appends to the same 15 rows for 30 in total.
            if(isFirstLoad){
                orders.clear();
            }
            if (loadType == 1){//刷新
                orders.clear();
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }else if (loadType == 2){//加载更多
                refreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
            }
            orders.addAll(datas);
            // The empty view depends on the merged list, so an empty later page keeps the earlier
            // rows and the view stays hidden.
            if (orders.size() > 0){
                emptyView.setVisibility(View.GONE);
            }else {
                emptyView.setVisibility(View.VISIBLE);
            }
            adapter.setData(orders);
        }
        isFirstLoad = false;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
    {
        pageNo = 1;
        // Refresh always requests page 1 and replaces the list through loadType 1, so the
        // first-load flag is no longer needed.
        isFirstLoad = false;
        loadType = 1;
        requestOrders(pageNo);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
    {
        // Example: before any fill, load-more asks for page 1; after page 1 has loaded, it asks
        // for 2. The counter moves before the request is sent, and finishRefresh leaves it
        // unchanged.
        if(isFirstLoad){
            pageNo = 1;
            isFirstLoad = false;
        }else {
            pageNo = pageNo + 1;
        }
        loadType = 2;
        requestOrders(pageNo);
    }


    private void requestOrders(int paramPageNo)
    {
        OrderRequest req = new OrderRequest();
        // The member id is read from the session on every request, not cached in the fragment.
        String mid = UserSessionStore.getInstance(getActivity()).getUserMid();
        req.setmId(mid);
        req.setPageNo(paramPageNo);
        req.setPageSize(pageSize);
        req.setOrderDateStart(DateUtils2.getDateByOffset(getActivity(), 3));
        req.setOrderDateEnd(DateUtils2.getDateByOffset(getActivity(), 0));
        req.setOrderState("");

        // When the host is not an OrderListActivity, or the fragment is detached so getActivity is
        // null, no request is sent and the open indicator is not closed.
        if (getActivity() instanceof OrderListActivity){
            OrderListActivity hostActivity = (OrderListActivity) getActivity();
            hostActivity.presenter.queryOrderList(req, 1);
        }
    }



    @Override
    public void onCancel(final OrderEntity order)
    {
        new ConfirmDialog(getActivity(), R.style.BaseDialogTheme_Basic,
                "您确定取消订单?", new ConfirmDialog.ConfirmDialogListener()
        {
            @Override
            public void onResult(Dialog dialog, boolean confirmed)
            {
                // Only a confirmed answer sends the cancel request. The dialog is dismissed even
                // when the host type check fails.
                if (confirmed){
                    if(getActivity() instanceof OrderListActivity){
                        OrderListActivity hostActivity = (OrderListActivity) getActivity();
                        CancelOrderRequest req = new CancelOrderRequest();
                        String mid = UserSessionStore.getInstance(hostActivity).getUserMid();
                        req.setmId(mid);
                        req.setOrderId(order.getOrderId());
                        hostActivity.presenter.cancelOrder(req);
                        // The tab is switched as soon as cancelOrder returns, without waiting for
                        // any result from it.
                        hostActivity.setCurrentTab(1);
                    }
                    dialog.dismiss();
                }
            }
        }).setDialogTitle("温馨提示").show();
    }


    @Override
    public void onPay(final OrderEntity order)
    {
        new ConfirmDialog(getActivity(), R.style.BaseDialogTheme_Basic,
                "去支付~", new ConfirmDialog.ConfirmDialogListener()
        {
            @Override
            public void onResult(Dialog dialog, boolean confirmed)
            {
                if (confirmed){
                    if(getActivity() instanceof OrderListActivity){
                        OrderListActivity hostActivity = (OrderListActivity) getActivity();
                        // The two trailing arguments are passed as empty strings. The host is
                        // finished right after the payment screen starts, which closes the order
                        // list.
                        PayHomeActivity.startPayHome(hostActivity, order.getOrderId(), "", "");
                        hostActivity.finish();
                    }
                }
            }
        }).setDialogTitle("温馨提示").show();
    }

    @Override
    public void onRefund(OrderEntity order)
    {
        // This is a two-step flow. Selecting a passenger queries the refund charge, whose text
        // comes back through showRefundMessage, and confirming sends refundOrder. Both steps run
        // only while the host is an OrderListActivity.
        refundDialog = new RefundTicketDialog(getActivity(), new RefundTicketDialog.RefundListener()
        {
            @Override
            public void onPassengerSelected(String orderId, Passenger passenger)
            {
                if(getActivity() instanceof OrderListActivity){
                    OrderListActivity hostActivity = (OrderListActivity) getActivity();
                    RefundOrderChargeRequest req = new RefundOrderChargeRequest();
                    String mid = UserSessionStore.getInstance(getActivity()).getUserMid();
                    req.setmId(mid);
                    req.setOrderId(orderId);
                    req.setSeatType(passenger.getSeatType());
                    req.setSeatNo(passenger.getSeatNO());
                    // The 1 here matches the number this tab passes to queryOrderList and
                    // setCurrentTab.
                    hostActivity.presenter.queryRefundCharge(req, 1);
                }
            }

            @Override
            public void onRefundConfirmed(String orderId, Passenger passenger)
            {
                if(getActivity() instanceof OrderListActivity){
                    OrderListActivity hostActivity = (OrderListActivity) getActivity();
                    RefundRequest req = new RefundRequest();
                    String mid = UserSessionStore.getInstance(getActivity()).getUserMid();
                    req.setmId(mid);
                    req.setOrderId(orderId);
                    req.setSeatType(passenger.getSeatType());
                    // The plural setter receives the one selected passenger's seat number.
                    req.setSeatNos(passenger.getSeatNO());
                    //确定退票
                    hostActivity.presenter.refundOrder(req, 1);
                }
            }
        }).setOrderId(order.getOrderId()).setPassengers(buildPassengers(order, true));

        // Only passengers whose isAllowRefund is true are offered, because buildPassengers is
        // called with refund set to true.
        refundDialog.show();
    }


    /**
     * 根据订单构建当前可操作(退改签)的人员
     */
    private List<Passenger> buildPassengers(OrderEntity entity, boolean refund)
    {
        // Copies only the seat number, ticket name, seat type and certificate number into new
        // Passenger objects. Example: an order with three passengers where only one allows refund
        // gives a one-element list when refund is true. An empty detail list gives an empty list.
        List<Passenger> tmp = new ArrayList<>();

        for (Passenger passenger : entity.getDetailList()){
            LogUtils.d(this.getClass(), "座位号：" + passenger.getSeatNO());
            LogUtils.d(this.getClass(), "购票名称：" + passenger.getTckName());
            LogUtils.d(this.getClass(), "座位等级：" + passenger.getSeatType());
            LogUtils.d(this.getClass(), "是否可退票：" + passenger.isAllowRefund());
            LogUtils.d(this.getClass(), "是否可改签：" + passenger.isAllowChange());
            // The refund flag decides which single permission filters a passenger. A passenger
            // allowed only to change is skipped for refund, and the reverse also holds.
            if(refund && !passenger.isAllowRefund())continue;
            if(!refund && !passenger.isAllowChange())continue;
            Passenger tmpPassenger = new Passenger();
            tmpPassenger.setSeatNO(passenger.getSeatNO());
            tmpPassenger.setTckName(passenger.getTckName());
            tmpPassenger.setSeatType(passenger.getSeatType());
            tmpPassenger.setCertNO(passenger.getCertNO());
            tmp.add(tmpPassenger);
        }

        return tmp;
    }

    public void onOrderDetailLoaded(ResponseSingleOrderDetailResults results)
    {
    }

    public void showRefundMessage(String refundMessage)
    {
        // A message that arrives before any onRefund is ignored. Otherwise it goes to the latest
        // refund dialog.
        if(null != refundDialog){
            refundDialog.showRefundCharge(refundMessage);
        }

    }

    @Override
    public void onEndorse(OrderEntity order)
    {
        // Offers only passengers whose isAllowChange is true, because buildPassengers is called
        // with refund set to false.
        changeDialog = new ChangeTicketDialog(getActivity(), new ChangeTicketDialog.ChangePassengerListener()
        {
            @Override
            public void onConfirm(OrderEntity entity, Map<Integer, Passenger> checkedPassengers)
            {
                // The map's values are copied into an ArrayList so they can be put in the intent
                // as one extra; the map keys are dropped.
                Collection<Passenger> passengers = checkedPassengers.values();
                ArrayList<Passenger> list = new ArrayList<>(passengers);
                int count = passengers.size();
                LogUtils.d(getClass(), "改签联系人个数：" + count);
                Intent intent = new Intent(getActivity(), FlightChangeListActivity.class);
                // The receiving activity reads the passengers under CHANGE_PASSENGERS and the
                // whole order under HOME_LINE_PARAM.
                intent.putExtra("CHANGE_PASSENGERS", list);
                //传递当前订单
                intent.putExtra("HOME_LINE_PARAM", entity);
                startActivity(intent);
                changeDialog.dismiss();
            }
        }).setOrderEntity(order).setPassengers(buildPassengers(order, false));

        changeDialog.show();
    }


    @Override
    public void onCardClick(View v, int position, OrderEntity order)
    {
        LogUtils.d(this.getClass(), "点击订单~");
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        // The detail screen receives only the order id, under ORDER_ORDERID.
        intent.putExtra("ORDER_ORDERID", order.getOrderId());
        startActivity(intent);
    }


    public void finishRefresh()
    {
        // On failure, the indicator that loadType says is open is closed with FAIL; the list and
        // pageNo are left unchanged.
        if(loadType == 1){
            refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }else if (loadType == 2){
            refreshLayout.loadMoreFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * Also forces refresh mode and page 1, so the next fillOrders clears the list and closes the
     * refresh indicator, and the next load more asks for page 2.
     */
    public void setFirstLoad(boolean isFirst)
    {
        // When true, a load-more gesture made before the next fillOrders asks for page 1 rather
        // than page 2.
        this.isFirstLoad = isFirst;
        loadType = 1;
        pageNo = 1;
    }


}
