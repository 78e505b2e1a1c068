/*
 * Shows the session user's orders in three swipeable pages (OrderOfAllFragment,
 * OrderOfNoTravelFragment, OrderOfNoPayFragment) and routes the presenter's view callbacks to
 * them. initData registers with EventBus, builds the OrderPresenter and requests the lists. The
 * show*Orders callbacks fill a page, clear its pending and refresh flags, and then call jumpToTab
 * to pick the page to show. currentTab ties these steps together: it stays 0 until a page is
 * selected after all three lists have arrived, and from then on it holds the pager position plus
 * one, which hideLoading and jumpToTab use to return to that page after a reload. A successful
 * cancel or order operation, or a BoatInfo event with an empty start point, marks all three pages
 * for refresh and requests the lists again.
 */
package com.jalmevik.library.boat.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.rensano.common.utils.ToastUtil;
import com.rensano.common.view.slidingtab.SlidingTabLayout;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.fragment.OrderOfAllFragment;
import com.jalmevik.library.boat.fragment.OrderOfNoPayFragment;
import com.jalmevik.library.boat.fragment.OrderOfNoTravelFragment;
import com.jalmevik.library.boat.model.BoatInfo;
import com.jalmevik.library.boat.callback.OrderCallback;
import com.jalmevik.library.boat.presenter2.OrderPresenter;
import com.jalmevik.library.boat.view.OrderDetailView;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.entity.OrderEntity;
import com.jalmevik.netcar.steamer.common.entity.request.OrderRequest;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseSingleOrderDetailResults;
import com.jalmevik.netcar.steamer.common.helper.DateUtils2;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */

public class OrderListActivity extends BaseCustomerActivity implements OrderDetailView {

    //界面统一调用
    public OrderCallback presenter;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Owns the three page fragments; every page lookup below goes through its getItem with
     * positions 0, 1 and 2.
     */
    private OrderPagerAdapter pagerAdapter;
    /**
     * 0 means no page has been chosen yet, so jumpToTab may pick one from the loaded data; 1 to 3
     * mean pager positions 0 to 2, set by onPageSelected or setCurrentTab.
     */
    public int currentTab = 0;
    /**
     * Set by loadOrders and cleared by the first hideLoading after it, so only the end of a list
     * request finishes the current page's refresh.
     */
    private boolean isRequesting;
    /**
     * While any of the three pending flags is true, onPageSelected ignores page changes, so pages
     * selected while lists are still arriving leave currentTab at 0.
     */
    private boolean isAllPending = true; //是否尚未加载
    private boolean isNoTravelPending = true;
    private boolean isNoPayPending = true;
    /**
     * The three refresh flags are set together after a successful cancel, order operation or
     * matching BoatInfo event; the matching show*Orders call passes true to that page's
     * setFirstLoad before filling it, then clears the flag.
     */
    private boolean needRefreshAll;
    private boolean needRefreshNoPay;
    private boolean needRefreshNoTravel;


    /**
     * Takes the same 0 to 3 scheme as currentTab; the value decides which page jumpToTab returns
     * to and which page hideLoading finishes refreshing.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    @Override
    protected void initView() {
        super.initView();
        //初始化Fragment
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 2 keeps all three pages alive around any current page, so the fragments
        // returned by getItem stay attached and can be filled while off screen.
        this.viewPager.setOffscreenPageLimit(2);
        this.pagerAdapter = new OrderPagerAdapter(this.getSupportFragmentManager(), this);
        this.viewPager.setAdapter(pagerAdapter);
        this.tabLayout = (SlidingTabLayout) this.findViewById(R.id.sliding_tabs);
        this.tabLayout.setTabTitleTextSize(14);
        this.tabLayout.setTabTitleTextColor(Color.BLACK, getResources().getColor(R.color.gray));
        this.tabLayout.setTabStripWidth(120);
        this.tabLayout.setSelectedIndicatorColors(Color.WHITE);
        this.tabLayout.setDistributeEvenly(true);
        this.tabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selections are ignored until each list has been delivered once, so the jumps
                // that jumpToTab makes during the first load are not recorded as the chosen page.
                if (isAllPending || isNoTravelPending || isNoPayPending)
                    return;
                // Stores position plus one; for example, selecting pager position 2 gives
                // currentTab 3, which keeps 0 free to mean no choice yet.
                switch (position) {
                    case 0:
                        currentTab = 1;
                        break;
                    case 1:
                        currentTab = 2;
                        break;
                    case 2:
                        currentTab = 3;
                        break;
                }
                LogUtils.d(getClass(), "\u6ed1\u52a8\u5230fragment\uff1a" + currentTab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; EventBus delivers posted BoatInfo objects
        // to onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        this.setTitle("\u6211\u7684\u8ba2\u5355");
        presenter = new OrderPresenter(this, this);
        // 0 is the only state this class passes, and it goes to the presenter unchanged along with
        // the request.
        loadOrders(0);
    }

    /**
     * Each reload asks for the first page of 15 orders for the session's member id, dated between
     * DateUtils2 offsets 3 and 0, and marks a request as in flight so that hideLoading can finish
     * the current page's refresh.
     */
    private void loadOrders(int state) {
        isRequesting = true;
        OrderRequest orderRequest = new OrderRequest();
        orderRequest.setmId(UserSessionStore.getInstance(this).getUserMid());
        orderRequest.setPageNo(1);
        orderRequest.setPageSize(15);
        //订单起始日期
        orderRequest.setOrderDateStart(DateUtils2.getDateByOffset(this, 3));
        //订单结束日期
        orderRequest.setOrderDateEnd(DateUtils2.getDateByOffset(this, 0));
        orderRequest.setOrderState("");
        presenter.queryOrderList(orderRequest, state);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int getContentID() {
        return R.layout.activity_order_list;
    }

    @Override
    protected View customTitleView(LayoutInflater layoutInflater) {
        return null;
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
        LogUtils.d(getClass(), "\u663e\u793aDialog");
    }

    @Override
    public void hideLoading() {
        //请求结束时，通知当前页面停止刷新
        if (isRequesting) {
            isRequesting = false;
            // Only the page matching currentTab is finished; with currentTab 0 nothing happens.
            refreshCurrentFragment();
        }


    }

    private void refreshCurrentFragment() {
        // Case values are pager positions plus one: case 1 finishes page 0, case 2 page 1 and case
        // 3 page 2.
        switch (currentTab) {
            case 1:
                // getItem returns the pages the pager shows, so the instanceof checks test those
                // same fragments.
                if (this.pagerAdapter.getItem(0) instanceof OrderOfAllFragment) {
                    OrderOfAllFragment fragment = (OrderOfAllFragment) this.pagerAdapter.getItem(0);
                    fragment.finishRefresh();
                }
                break;
            case 2:
                if (this.pagerAdapter.getItem(1) instanceof OrderOfNoTravelFragment) {
                    OrderOfNoTravelFragment fragment = (OrderOfNoTravelFragment) this.pagerAdapter.getItem(1);
                    fragment.finishLoading();
                    LogUtils.d(getClass(), "\u672a\u51fa\u884c\u8ba2\u5355 \u8fd8\u6ca1\u6709\u4f20\u9012\u6570\u636e");
                }
                break;
            case 3:
                if (this.pagerAdapter.getItem(2) instanceof OrderOfNoPayFragment) {
                    OrderOfNoPayFragment fragment = (OrderOfNoPayFragment) this.pagerAdapter.getItem(2);
                    fragment.finishRefresh();
                }
                break;
        }
    }

    @Override
    public void showError(String message) {
        // isRequesting is left set here, so the refresh-finish step in hideLoading still runs on
        // its next call.
        hideLoadingDialog();
        ToastUtil.show(this, message);
    }

    @Override
    public void showUnpaidOrders(List<OrderEntity> orders) {
        if (pagerAdapter.getItem(2) instanceof OrderOfNoPayFragment) {
            OrderOfNoPayFragment fragment = (OrderOfNoPayFragment) pagerAdapter.getItem(2);
            LogUtils.d(getClass(), "isNoPay\uff1a" + needRefreshNoPay);
            // setFirstLoad only ever receives true from here; when no refresh is pending, the
            // page's own setting is left alone.
            if (needRefreshNoPay)
                fragment.setFirstLoad(needRefreshNoPay);
            fragment.fillOrders(orders);
        }
        // The flags are cleared before jumpToTab. If this is the last list to arrive, the jump's
        // page change then passes the pending check in onPageSelected and sets currentTab.
        isNoPayPending = false;
        needRefreshNoPay = false;
        jumpToTab(currentTab, orders, 3);
    }

    @Override
    public void showUpcomingOrders(List<OrderEntity> orders) {
        if (pagerAdapter.getItem(1) instanceof OrderOfNoTravelFragment) {
            OrderOfNoTravelFragment fragment = (OrderOfNoTravelFragment) pagerAdapter.getItem(1);
            LogUtils.d(getClass(), "isNoTravl\uff1a" + needRefreshNoTravel);
            if (needRefreshNoTravel)
                fragment.setFirstLoad(needRefreshNoTravel);
            fragment.showOrders(orders);
        }
        isNoTravelPending = false;
        needRefreshNoTravel = false;
        jumpToTab(currentTab, orders, 2);
    }

    @Override
    public void showAllOrders(List<OrderEntity> orders) {
        if (pagerAdapter.getItem(0) instanceof OrderOfAllFragment) {
            OrderOfAllFragment fragment = (OrderOfAllFragment) pagerAdapter.getItem(0);
            LogUtils.d(getClass(), "isAll\uff1a" + needRefreshAll);
            if (needRefreshAll)
                fragment.setFirstLoad(needRefreshAll);
            fragment.fillOrders(orders);
        }
        isAllPending = false;
        needRefreshAll = false;
        // The OrderOfAllFragment list never drives the automatic choice: an empty list with index
        // 1 makes case 0 of jumpToTab do nothing, while cases 1 to 3 still return to the chosen
        // page.
        jumpToTab(currentTab, new ArrayList<OrderEntity>(), 1);
    }

    //三个列表加载完成后都会调用此方法，需要根据当前标签页判定跳转
    private void jumpToTab(int currentTab, List<OrderEntity> orders, int index) {
        // The currentTab parameter shadows the field, and every caller passes the field. With no
        // choice yet, a non-empty unpaid list moves to page 2, and a non-empty list for page 1
        // moves there unless page 2 is already showing. For example, an unpaid list of 2 orders
        // followed by a page-1 list of 1 order leaves page 2 shown.
        LogUtils.d(getClass(), "\u8df3\u8f6cfragment\uff1a" + currentTab);
        hideLoadingDialog();
        switch (currentTab) {
            case 0:
                if (index == 3) {
                    if (orders.size() > 0) {
                        viewPager.setCurrentItem(2, false);
                    }
                } else if (index == 2) {
                    if (orders.size() > 0) {
                        if (viewPager.getCurrentItem() != 2)
                            viewPager.setCurrentItem(1, false);
                    }
                }
                break;
            // Once a page has been chosen, the page at currentTab minus one is reselected without
            // animation, which keeps the chosen page after a reload.
            case 1:
                viewPager.setCurrentItem(0, false);
                break;
            case 2:
                viewPager.setCurrentItem(1, false);
                break;
            case 3:
                viewPager.setCurrentItem(2, false);
                break;
        }
    }

    @Override
    public void showOrderDetail(ResponseSingleOrderDetailResults data, int state) {
        // state picks the page the detail belongs to, and only state 1 forwards it, to the
        // OrderOfAllFragment page.
        hideLoadingDialog();
        switch (state) {
            case 1:
                if (pagerAdapter.getItem(0) instanceof OrderOfAllFragment) {
                    OrderOfAllFragment fragment = (OrderOfAllFragment) pagerAdapter.getItem(0);
                    fragment.onOrderDetailLoaded(data);
                }
                break;
            case 2:
                if (this.pagerAdapter.getItem(1) instanceof OrderOfNoTravelFragment) {
                    OrderOfNoTravelFragment fragment = (OrderOfNoTravelFragment) this.pagerAdapter.getItem(1);
                    LogUtils.d(getClass(), "\u672a\u51fa\u884c\u8ba2\u5355 \u8fd8\u6ca1\u6709\u4f20\u9012\u6570\u636e");
                }
                break;
            case 3:
                if (this.pagerAdapter.getItem(2) instanceof OrderOfNoPayFragment) {
                    OrderOfNoPayFragment fragment = (OrderOfNoPayFragment) this.pagerAdapter.getItem(2);
                    LogUtils.d(getClass(), "\u672a\u652f\u4ed8\u8ba2\u5355 \u8fd8\u6ca1\u6709\u4f20\u9012\u6570\u636e");
                }
                break;
        }
    }

    @Override
    public void showCancelResult(boolean success) {
        // On success all three pages are marked for refresh and the lists are requested again with
        // state 0; on failure only a toast is shown.
        hideLoadingDialog();
        if (success) {
            ToastUtil.show(this, "\u53d6\u6d88\u6210\u529f~");
            needRefreshAll = true;
            needRefreshNoPay = true;
            needRefreshNoTravel = true;
            loadOrders(0);
        } else ToastUtil.show(this, "\u53d6\u6d88\u5931\u8d25~");

    }

    @Override
    public void showOrderOperation(boolean success, int operate) {
        hideLoadingDialog();
        // Uses the same reload path as showCancelResult; operate is not read.
        if (success) {
            ToastUtil.show(this, "\u9000\u7968\u6210\u529f~");
            needRefreshAll = true;
            needRefreshNoPay = true;
            needRefreshNoTravel = true;
            loadOrders(0);
        } else ToastUtil.show(this, "\u9000\u7968\u5931\u8d25~");
    }

    @Override
    public void setOrderOperationResult(boolean operate, int position) {
        // Only the loading dialog is closed; neither argument is read.
        hideLoadingDialog();
    }

    @Override
    public void showOrderMessage(String message, int state) {
        hideLoadingDialog();
        // state 1 goes to the OrderOfAllFragment page and state 2 to the OrderOfNoTravelFragment
        // page; any other value only closes the dialog.
        switch (state) {
            case 1:
                if (pagerAdapter.getItem(0) instanceof OrderOfAllFragment) {
                    OrderOfAllFragment fragment = (OrderOfAllFragment) pagerAdapter.getItem(0);
                    fragment.showRefundMessage(message);
                }
                break;
            case 2:
                if (this.pagerAdapter.getItem(1) instanceof OrderOfNoTravelFragment) {
                    OrderOfNoTravelFragment fragment = (OrderOfNoTravelFragment) this.pagerAdapter.getItem(1);
                    fragment.showRefundMessage(message);
                    LogUtils.d(getClass(), "\u672a\u51fa\u884c\u8ba2\u5355 \u8fd8\u6ca1\u6709\u4f20\u9012\u6570\u636e");
                }
                break;
        }
    }

    /**
     * Reloads all lists only when the posted BoatInfo has an empty start point, as judged by
     * StringUtils.isEmpty; any other BoatInfo post is only logged.
     */
    public void onEventMainThread(BoatInfo boatInfo) {
        LogUtils.d(getClass(), "\u5237\u65b0\u8ba2\u5355\u5217\u8868~");
        if (StringUtils.isEmpty(boatInfo.getStartPoint())) {
            needRefreshAll = true;
            needRefreshNoPay = true;
            needRefreshNoTravel = true;
            loadOrders(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; without it, the bus would keep a reference to
        // this destroyed activity and keep calling it.
        EventBus.getDefault().unregister(this);
    }


    //订单列表适配器
    private class OrderPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are indexed by page position and must stay in step with the fragments array.
         */
        private String[] tabTitles = new String[]{"\u5168\u90e8", "\u672a\u51fa\u884c", "\u5f85\u652f\u4ed8"};
        private Fragment[] fragments;

        public OrderPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            // The fragments are created once per adapter, and getItem returns these same objects
            // unless the pager shows restored ones instead (see instantiateItem).
            fragments = new Fragment[]{new OrderOfAllFragment(), new OrderOfNoTravelFragment(),
                    new OrderOfNoPayFragment()};
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreation the manager hands back the page it restored; that is the one
            // shown, so getItem returns it from then on.
            fragments[position] = (Fragment) super.instantiateItem(container, position);
            return fragments[position];
        }

        @Override
        public int getCount() {
            // The count comes from the fragments array, so it is 3.
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

}
