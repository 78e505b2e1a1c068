/*
 * Shows the unpaid-orders list with pull-to-refresh and load-more, using pageNo, loadType and
 * isFirstLoad in the same way as the all-orders tab to choose the page and to decide between
 * replacing and appending. Page requests go through the host activity's presenter, and results or
 * failures come back through fillOrders and finishRefresh. Cancel and pay each go through a
 * confirm dialog, and tapping a card opens the order detail screen. The refund and change
 * callbacks have empty bodies here.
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
import com.rensano.common.utils.StringUtils;
import com.rensano.common.view.pullableview.PullableListView;
import com.rensano.common.view.pullableview.layout.PullToRefreshLayout;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.activity.OrderDetailActivity;
import com.jalmevik.library.boat.activity.OrderListActivity;
import com.jalmevik.library.boat.adapter.OrderAdapter;
import com.jalmevik.netcar.steamer.common.dialog.ConfirmDialog;
import com.jalmevik.netcar.steamer.common.entity.OrderEntity;
import com.jalmevik.netcar.steamer.common.entity.request.CancelOrderRequest;
import com.jalmevik.netcar.steamer.common.entity.request.OrderRequest;
import com.jalmevik.netcar.steamer.common.helper.DateUtils2;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

import java.util.List;

/**
 * Tab listing unpaid orders. It follows the same paging and fill rules as the all-orders tab, but
 * passes 3 to queryOrderList and setCurrentTab.
 */
public class OrderOfNoPayFragment extends BaseOrderFragment implements PullToRefreshLayout.OnRefreshListener, OrderAdapter.OrderActionListener
{

    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;

    private RelativeLayout emptyView;

    private int pageNo = 1;
    private int pageSize = 15;

    /**
     * 1 means refresh and 2 means load more; it is read when the reply or the failure arrives so
     * the right indicator is closed.
     */
    private int loadType = 1;
    /**
     * While true, fillOrders clears the list and a load-more gesture asks for page 1.
     */
    private boolean isFirstLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
       // With a null root, the container's layout params are not applied to the inflated root.
       return inflater.inflate(R.layout.fragment_order_of_no_pay, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupList();
    }



    private void requestOrders(int paramPageNo)
    {
        OrderRequest req = new OrderRequest();
        String mid = UserSessionStore.getInstance(getActivity()).getUserMid();
        req.setmId(mid);
        req.setPageNo(paramPageNo);
        req.setPageSize(pageSize);
        req.setOrderDateStart(DateUtils2.getDateByOffset(getActivity(), 3));
        req.setOrderDateEnd(DateUtils2.getDateByOffset(getActivity(), 0));
        // The request matches the all-orders tab except for the number passed to queryOrderList;
        // the order state filter is sent empty.
        req.setOrderState("");

        // A detached fragment or a different host type sends nothing and leaves the indicator
        // open.
        if (getActivity() instanceof OrderListActivity){
            OrderListActivity hostActivity = (OrderListActivity) getActivity();
            hostActivity.presenter.queryOrderList(req, 3);
        }
    }


    public void fillOrders(List<OrderEntity> datas)
    {
        LogUtils.d(getClass(), "填充未支付订单~");
        LogUtils.d(getClass(), "command:" + loadType + "--isFirst:" + isFirstLoad);
        // If the inherited list or adapter is null, the page is dropped, but isFirstLoad still
        // becomes false.
        if(null != orders && null != adapter){
            // Example: a refresh with 15 rows replaces the list; a load-more of page 2 appends to
            // it, giving 30 rows.
            if(isFirstLoad){
                orders.clear();
            }
            if (loadType == 1){//刷新
                orders.clear();
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else if (loadType == 2){//加载更多
                refreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
            }
            orders.addAll(datas);
            // The empty view follows the merged list, so an empty later page does not hide earlier
            // rows.
            if (orders.size() > 0){
                emptyView.setVisibility(View.GONE);
            }else {
                emptyView.setVisibility(View.VISIBLE);
            }
            adapter.setData(orders);
        }
        isFirstLoad = false;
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
        listView.setAdapter(adapter);
        adapter.setListener(this);
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
    {
        // Refresh restarts at page 1 and, through loadType 1, replaces the list.
        pageNo = 1;
        isFirstLoad = false;
        loadType = 1;
        requestOrders(pageNo);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
    {
        // Before the first fill, load-more requests page 1; after that, it advances the page, for
        // example from 1 to 2, before sending.
        if(isFirstLoad){
            pageNo = 1;
            isFirstLoad = false;
        }else {
            pageNo = pageNo + 1;
        }
        loadType = 2;
        requestOrders(pageNo);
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
                if (confirmed){
                    if(getActivity() instanceof OrderListActivity){
                        OrderListActivity hostActivity = (OrderListActivity) getActivity();
                        CancelOrderRequest req = new CancelOrderRequest();
                        String mid = UserSessionStore.getInstance(hostActivity).getUserMid();
                        req.setmId(mid);
                        req.setOrderId(order.getOrderId());
                        hostActivity.presenter.cancelOrder(req);
                        // The tab is switched as soon as cancelOrder returns, without waiting for
                        // its result.
                        hostActivity.setCurrentTab(3);
                    }
                    dialog.dismiss();
                }
            }
        }).setDialogTitle("温馨提示").show();
    }


    @Override
    public void onPay(final OrderEntity order)
    {
        new ConfirmDialog(getActivity(), R.style.BaseDialogTheme_Basic, "去支付~",
                new ConfirmDialog.ConfirmDialogListener()
        {
            @Override
            public void onResult(Dialog dialog, boolean confirmed)
            {
                if (confirmed){
                    // Payment starts only for a non-empty order id, but the dialog is dismissed
                    // and the host activity finished either way. Unlike cancel, this path does not
                    // check the host type.
                    if(!StringUtils.isEmpty(order.getOrderId()))
                    PayHomeActivity.startPayHome(getActivity(), order.getOrderId(), "", "");
                    dialog.dismiss();
                    getActivity().finish();
                }
            }
        }).setDialogTitle("温馨提示").show();
    }

    @Override
    public void onRefund(OrderEntity order)
    {

    }

    @Override
    public void onEndorse(OrderEntity order)
    {

    }

    @Override
    public void onCardClick(View v, int position, OrderEntity order)
    {
        LogUtils.d(this.getClass(), "点击订单~");
        // The detail screen receives only the order id, under ORDER_ORDERID.
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("ORDER_ORDERID", order.getOrderId());
        startActivity(intent);
    }



    public void finishRefresh()
    {
        // Closes with FAIL the indicator that loadType marks as open; rows and pageNo stay as they
        // were.
        if(loadType == 1){
            refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }else if (loadType == 2){
            refreshLayout.loadMoreFinish(PullToRefreshLayout.FAIL);
        }
    }

    public void setFirstLoad(boolean isFirst)
    {
        // Resetting loadType makes the next fillOrders clear the list and close the refresh
        // indicator; the reloaded list is page 1, so the next load more asks for page 2.
        this.isFirstLoad = isFirst;
        loadType = 1;
        pageNo = 1;
    }


}
