/*
 * Shows the paged list of flight shifts for the route and date passed in by the calling screen,
 * and lets the user change the date, filter or sort the list, then open ordering for one shift.
 * Pull-to-refresh and load-more build a FlightListRequest from the current date, page and
 * departure-time window and hand it to the presenter. Results come back through the
 * FlightChangeView callbacks into refreshList, which merges them into the shared flightLines list,
 * sorts it and gives the adapter a possibly filtered view. loadMode records which kind of request
 * is in flight, so the callbacks know whether to reset the list, finish a load-more, or leave the
 * list alone. The departure-time filter triggers a new list request, while the direct/stopover
 * filter and the sort button work on the list already loaded.
 */
package com.jalmevik.library.boat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.ToastUtil;
import com.rensano.common.view.pullableview.PullableListView;
import com.rensano.common.view.pullableview.layout.PullToRefreshLayout;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.adapter.FlightLineAdapter;
import com.jalmevik.library.boat.adapter.listener.ItemClickListener;
import com.jalmevik.library.boat.callback.FlightLineCallback;
import com.jalmevik.library.boat.presenter2.FlightLinePresenter;
import com.jalmevik.library.boat.view.FlightChangeView;
import com.jalmevik.library.boat.dialog.FlightFilterDialog;
import com.jalmevik.library.boat.dialog.adapter.FlightFilterAdapter;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.entity.FlightChangeShiftList;
import com.jalmevik.netcar.steamer.common.entity.FlightLineEntity;
import com.jalmevik.netcar.steamer.common.entity.FlightLineFilterEntity;
import com.jalmevik.netcar.steamer.common.entity.SearchEntity;
import com.jalmevik.netcar.steamer.common.entity.comparator.FlightLineDepartTimeComparator;
import com.jalmevik.netcar.steamer.common.entity.request.FlightLineShiftDetailRequest;
import com.jalmevik.netcar.steamer.common.entity.request.FlightListRequest;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseFlightLineShiftResults;
import com.jalmevik.netcar.steamer.common.helper.DateRangeController;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description:航班列表页面
 */
public class FlightListActivity extends BaseCustomerActivity implements AdapterView.OnItemClickListener,
        PullToRefreshLayout.OnRefreshListener,
        FlightChangeView, DateRangeController.DateChangeListener {

    private FlightLineCallback presenter;
    private TextView sortLabel;
    private FlightFilterDialog filterDialog;
    private FlightFilterAdapter filterAdapter;

    /**
     * Null until a departure-time option is picked, then the chosen window with all spaces
     * removed. An empty string is sent when the first, unrestricted option is picked.
     */
    private String sendTimes;//时间筛选
    /**
     * Never sent to the server. 0 shows all rows, 1 keeps only non-stop shifts and 2 keeps only
     * shifts with stops; refreshList and onFlightLineByConditionObserver apply it on the client.
     */
    private int throughWay;//直达筛选
    private int throughWayIndex = 0;//直达筛选选中位置,0：不限，1：直达，2：经停
    private int quantumIndex = 0;

    /**
     * Read by showError and refreshList to decide whether to clear the list and which
     * pull-to-refresh finish call to make. Mode 3 leaves the list untouched on error.
     */
    private int loadMode;//1：刷新，2：加载更多，3：班次详情
    /**
     * Reset to 1 on refresh and incremented before each load-more request, so it always names the
     * page being asked for.
     */
    private int pageNo = 1;
    private int pageSize = 15;

    private SearchEntity searchEntity;

    /**
     * Owned by this activity and accumulated across pages. When no through-way filter is active,
     * the adapter is given this same list instance.
     */
    private List<FlightLineEntity> flightLines;
    private FlightLineAdapter adapter;
    /**
     * Kept from the tap until the detail response arrives, because onFlightShiftDetailObserver
     * passes it on to the order screen.
     */
    private FlightLineEntity selectedFlight; //选择的班次

    /**
     * Set by the sort button and cleared by a through-way filter choice.
     * onFlightLineByConditionObserver uses it to decide whether incoming rows still need the
     * through-way filter.
     */
    private boolean isDateSortControl;//是否点击时间排序按钮
    //排序控制变量
    private boolean sortDescending = false;//排序：默认升序

    //头部视图
    private DateRangeController dateNavigator;
    private TextView centerMenuView;
    private TextView leftMenuView;
    private TextView rightMenuView;

    //中部
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private LinearLayout noStopFilterLayout;
    private LinearLayout intervalFilterLayout;
    private LinearLayout timeSortLayout;

    private LinearLayout noShiftsLayout; //暂无班次


    //传参变量
    private String sendDate;//当前日期


    @Override
    protected void initView() {
        super.initView();
        this.refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        this.refreshLayout.setOnRefreshListener(this);
        this.listView = (PullableListView) findViewById(R.id.content_view);
        this.noStopFilterLayout = (LinearLayout) findViewById(R.id.activity_flight_list_fliter_control_is_nostop);
        this.intervalFilterLayout = (LinearLayout) findViewById(R.id.activity_flight_list_fliter_control_interval);
        this.timeSortLayout = (LinearLayout) findViewById(R.id.activity_flight_list_fliter_control_time_sort);
        this.leftMenuView = (TextView) findViewById(R.id.time_left_menu);
        this.rightMenuView = (TextView) findViewById(R.id.time_right_menu);
        this.centerMenuView = (TextView) findViewById(R.id.time_center_meun);
        this.sortLabel = (TextView) findViewById(R.id.activity_flight_list_fliter_control_time_sort_tv);
        this.noShiftsLayout = (LinearLayout) findViewById(R.id.common_no_shifts_ll);
    }

    /**
     * Reads the search parameters from the launching intent. searchEntity must be present, or the
     * calls to its getters below fail. The list itself is not requested here; loading starts
     * through the date or refresh callbacks.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        addActivity(this);

        presenter = new FlightLinePresenter(this, this);
        searchEntity = (SearchEntity) getIntent().getSerializableExtra("HOME_LINE_PARAM");
        this.dateNavigator = new DateRangeController(this, this);
        this.dateNavigator.bindViews(rightMenuView, centerMenuView, leftMenuView);
        this.sendDate = searchEntity.getSendDate();
        this.dateNavigator.setSelectedDate(sendDate);
        this.setTitle(searchEntity.getCityName() + "-" + searchEntity.getPortName());
        centerMenuView.setText(sendDate);

        // The adapter is built over this same list object, so later clear and addAll calls on
        // flightLines change what the adapter holds.
        flightLines = new ArrayList<FlightLineEntity>();
        adapter = new FlightLineAdapter(this, flightLines,
                R.layout.activity_flight_list_lv_item);
        listView.setAdapter(adapter);

    }

    /**
     * Only the date, page, page size and time window change between calls; the city, stations and
     * port always come from the original searchEntity.
     */
    private void loadFlightList() {
        FlightListRequest flightListRequest = new FlightListRequest();
        flightListRequest.setmId(UserSessionStore.getInstance(this).getUserMid());
        // The city id is stored as a string, and parseInt throws NumberFormatException if it is
        // not a plain integer.
        flightListRequest.setCityId(Integer.parseInt(searchEntity.getCityId()));
        flightListRequest.setStationIds(searchEntity.getStationId());
        flightListRequest.setSendDate(sendDate);
        flightListRequest.setPortName(searchEntity.getPortName());
        flightListRequest.setPageNo(pageNo);
        flightListRequest.setPageSize(pageSize);
        flightListRequest.setSendTimes(sendTimes);
        presenter.loadFlightList(flightListRequest);

    }

    @Override
    protected void initListener() {
        this.noStopFilterLayout.setOnClickListener(this);
        this.intervalFilterLayout.setOnClickListener(this);
        this.timeSortLayout.setOnClickListener(this);
        rightMenuView.setOnClickListener(this);
        leftMenuView.setOnClickListener(this);
        centerMenuView.setOnClickListener(this);
        //子列表点击事件处理
        this.listView.setOnItemClickListener(this);
    }

    @Override
    protected int getContentID() {
        return R.layout.activity_flight_list;
    }

    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    /**
     * Pull-down refresh always restarts at page 1. refreshList will clear the old rows once the
     * response arrives.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        showDefaultLoadingDialog();
        loadMode = 1;
        pageNo = 1;
        loadFlightList();
    }

    /**
     * The page number advances before the request is sent, and the new rows are appended to the
     * existing ones.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        showDefaultLoadingDialog();
        loadMode = 2;//加载更多
        pageNo++;
        loadFlightList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.activity_flight_list_fliter_control_is_nostop) {
            showThroughWayFilter();

        } else if (v.getId() == R.id.activity_flight_list_fliter_control_interval) {
            showTimeFilter();

        } else if (v.getId() == R.id.activity_flight_list_fliter_control_time_sort) {
            // The presenter receives the flag's value from before the toggle. Starting from false,
            // the first tap sorts with false, sets sortDescending to true and shows "从晚到早".
            isDateSortControl = true;
            presenter.sortFlightLines(flightLines, sortDescending);
            sortDescending = !sortDescending;

            // The label follows the flag after the toggle. refreshList later sorts with the
            // comparator built from !sortDescending, so new pages follow the same flag.
            if (!sortDescending) {
                sortLabel.setText("从早到晚");
            } else {
                sortLabel.setText("从晚到早");
            }

        } else if (v.getId() == R.id.time_left_menu) {//前一天
            // sendDate logged here is still the old date; it changes only when the navigator calls
            // notifyDate.
            LogUtils.d(this.getClass(), "前一天：" + sendDate);
            dateNavigator.decreaseDay();

        } else if (v.getId() == R.id.time_right_menu) { //后一天
            LogUtils.d(this.getClass(), "后一天：" + sendDate);
            dateNavigator.increaseDay();

        } else if (v.getId() == R.id.time_center_meun) {
            // The calendar result returns through onActivityResult, which accepts only request
            // code 33610 paired with result code 11341.
            Intent intent = new Intent(this, CalendarActivity.class);
            intent.putExtra("flag", "2");
            intent.putExtra("sendDate", sendDate);
            startActivityForResult(intent, 33610);

        }
        LogUtils.d(this.getClass(), "-----------------------------------------");

    }

    //出发时段筛选
    private void showTimeFilter() {
        // One dialog and one listener serve both filters; only the adapter, title and selected row
        // are swapped on each show.
        if (filterDialog == null) {
            filterDialog = new FlightFilterDialog(this, filterListener);
        }
        List<FlightLineFilterEntity> filterEntityList = new ArrayList<>();

        // The first option has an empty window, which the listener turns into an empty sendTimes.
        // The others become values such as "00:00-06:00".
        FlightLineFilterEntity line1 = new FlightLineFilterEntity();
        line1.setType(1);
        line1.setQuantum("");
        line1.setWhen(0);

        FlightLineFilterEntity line2 = new FlightLineFilterEntity();
        line2.setType(1);
        line2.setQuantum(" 00:00 - 06:00 ");
        line2.setWhen(1);

        FlightLineFilterEntity line3 = new FlightLineFilterEntity();
        line3.setType(1);
        line3.setQuantum(" 06:00 - 12:00 ");
        line3.setWhen(2);

        FlightLineFilterEntity line4 = new FlightLineFilterEntity();
        line4.setType(1);
        line4.setQuantum(" 12:00 - 18:00 ");
        line4.setWhen(3);

        FlightLineFilterEntity line5 = new FlightLineFilterEntity();
        line5.setType(1);
        line5.setQuantum(" 18:00 - 24:00 ");
        line5.setWhen(4);

        //加入进去
        filterEntityList.add(line1);
        filterEntityList.add(line2);
        filterEntityList.add(line3);
        filterEntityList.add(line4);
        filterEntityList.add(line5);

        filterAdapter = new FlightFilterAdapter(this,filterEntityList,
                R.layout.dialog_filter_common_lv_item);
        // Restores the row chosen last time; quantumIndex is the list position, and the rows are
        // rebuilt identically on every show.
        filterAdapter.setSelectedPosition(quantumIndex);
        filterDialog.show();
        filterDialog.setTitleText("出发时段");
        filterDialog.setAdapter(filterAdapter);

    }

    //是否直达筛选
    private void showThroughWayFilter() {
        if (filterDialog == null) {
            filterDialog = new FlightFilterDialog(this, filterListener);
        }
        List<FlightLineFilterEntity> filterEntityList = new ArrayList<>();

        // Rows are added in the order 不限, 直达, 经停, so each row's position equals its throughWay
        // value (0, 1, 2). throughWayIndex therefore matches the meaning noted on that field.
        FlightLineFilterEntity line1 = new FlightLineFilterEntity();
        line1.setType(2);//1：过滤时间段，2：过滤直达
        line1.setThroughWay(0);
        line1.setThrougText("不限");

        FlightLineFilterEntity line2 = new FlightLineFilterEntity();
        line2.setType(2);
        line2.setThroughWay(2);
        line2.setThrougText("经停");

        FlightLineFilterEntity line3 = new FlightLineFilterEntity();
        line3.setType(2);
        line3.setThroughWay(1);
        line3.setThrougText("直达");

        //加入进去
        filterEntityList.add(line1);
        filterEntityList.add(line3);
        filterEntityList.add(line2);

        filterAdapter = new FlightFilterAdapter(this,filterEntityList,
                R.layout.dialog_filter_common_lv_item);
        filterAdapter.setSelectedPosition(throughWayIndex);
        filterDialog.show();
        filterDialog.setTitleText("是否直达");
        filterDialog.setAdapter(filterAdapter);
    }

    //选择班次
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before the null check, so any later showError skips the list reset even when no
        // request was sent.
        loadMode = 3;
        // The row entity is read from the tag the adapter put on the row view, not from
        // flightLines by position, so filtered or sorted displays still map to the right shift.
        selectedFlight = (FlightLineEntity) view.getTag(R.id.tag_flight_shift_adapter_id);
        if (selectedFlight != null) {
            FlightLineShiftDetailRequest request = new FlightLineShiftDetailRequest();
            request.setmId(UserSessionStore.getInstance(this).getUserMid());
            request.setCityId(selectedFlight.getCityId());
            request.setSendTime(selectedFlight.getSendTime());
            request.setPortName(selectedFlight.getPortName());
            request.setSendDate(this.selectedFlight.getSendDate());
            request.setStationId(selectedFlight.getStationId());
            request.setShiftNum(selectedFlight.getShiftNum());
            presenter.loadShiftDetail(request);
        }

    }

    /**
     * 筛选点击操作处理
     */
    ItemClickListener<FlightLineFilterEntity> filterListener = new ItemClickListener<FlightLineFilterEntity>() {

        // The type set when each option row is built decides the path. A type 1 (time) choice
        // starts a list refresh with the new window, while a type 2 (through-way) choice filters
        // the loaded list through the presenter without a network request.
        @Override
        public void onItemClick(FlightLineFilterEntity item, int position) {
            if (item.getType() == 1) {//时间
                // Example: " 06:00 - 12:00 " becomes "06:00-12:00" before it goes into the
                // request.
                sendTimes = item.getQuantum().replace(" ", "");
                quantumIndex = position;
                refreshLayout.autoRefresh();

            } else if (item.getType() == 2) {//过滤直达
                isDateSortControl = false;
                throughWayIndex = position;
                throughWay = item.getThroughWay();
                presenter.filterFlightLines(2, throughWay, flightLines);
            }

        }
    };

    /**
     * Every date change, whether from the arrows or the calendar, reaches here, and the list
     * refresh runs with the new sendDate.
     */
    @Override
    public void notifyDate(String date) {
        this.sendDate = date;
        centerMenuView.setText(sendDate);
        refreshLayout.autoRefresh();
        LogUtils.d(this.getClass(), "当前日期：" + sendDate);
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }

    //view接口处理
    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * List errors finish the pending refresh or load-more with FAIL through refreshList with an
     * empty list. A failed refresh also clears the rows, while a failed load-more keeps them.
     * Detail errors (mode 3) only show the toast.
     */
    @Override
    public void showError(String msg) {
        LogUtils.d(this.getClass(), "请求出现错误~");
        if (loadMode != 3) {
            refreshList(new ArrayList<FlightLineEntity>(), false);
        }
        ToastUtil.show(this, msg);

    }

    @Override
    public void onLoadObserver(List<FlightLineEntity> flightLines) {
        refreshList(flightLines, true);

    }


    /**
     * Order matters: the pull-to-refresh state is finished first, then rows are merged, sorted,
     * the empty view is set, and finally the through-way filter is applied to a copy for display.
     */
    private void refreshList(List<FlightLineEntity> flightLines, boolean isSucess) {
        hideLoadingDialog();
        if (isSucess) {
            if (loadMode == 1) {
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                // Only a refresh replaces the rows. Example: after two pages of 15, a refresh
                // returning 10 leaves 10 rows, while a load-more returning 10 leaves 40.
                this.flightLines.clear();

            } else if (loadMode == 2) {
                refreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
            }
        } else {
            if (loadMode == 1) {
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                this.flightLines.clear();

            } else if (loadMode == 2) {
                refreshLayout.loadMoreFinish(PullToRefreshLayout.FAIL);
            }
        }
        this.flightLines.addAll(flightLines);
        // Rows are re-sorted on every load, including the rows from earlier pages, so a new page
        // can move rows above ones already shown.
        boolean isAesc = !sortDescending;

        FlightLineDepartTimeComparator ftComparator = new FlightLineDepartTimeComparator(isAesc);
        Collections.sort(this.flightLines, ftComparator);

        // The empty view is set from the full list before the through-way filter is applied.
        if (this.flightLines.size() > 0) {
            noShiftsLayout.setVisibility(View.GONE);
        } else {
            noShiftsLayout.setVisibility(View.VISIBLE);
        }

        // Values 1 and 2 get a new filtered list; any other value passes flightLines itself to the
        // adapter.
        if (throughWay == 1) {
            adapter.setData(filterNoStop(this.flightLines));
        } else if (throughWay == 2) {
            adapter.setData(filterWithStops(this.flightLines));
        } else {
            adapter.setData(this.flightLines);
        }
    }

    /**
     * Keeps the input order and returns a new list, so the shared flightLines is not changed.
     */
    private List<FlightLineEntity> filterNoStop(List<FlightLineEntity> flightLines) {
        List<FlightLineEntity> flights = new ArrayList<>();
        for (FlightLineEntity item : flightLines) {
            if (item.isNoStop()) {
                flights.add(item);
            }
        }
        return flights;
    }

    private List<FlightLineEntity> filterWithStops(List<FlightLineEntity> flightLines) {
        List<FlightLineEntity> flights = new ArrayList<>();
        for (FlightLineEntity item : flightLines) {
            if (!item.isNoStop()) {
                flights.add(item);
            }
        }
        return flights;
    }

    /**
     * The presenter passes in a list here, and this method only chooses what the adapter shows;
     * flightLines is not updated from it.
     */
    @Override
    public void onFlightLineByConditionObserver(List<FlightLineEntity> flightLines) {
        LogUtils.d(this.getClass(), "筛选以后结果个数：" + flightLines.size());
        LogUtils.d(this.getClass(), "throughWay：" + throughWay);
        LogUtils.d(this.getClass(), "isDateSortControl：" + isDateSortControl);

        // After a sort, the rows may include both kinds, so the current through-way filter is
        // applied again. After a through-way filter choice, the rows are shown as they arrive.
        if (isDateSortControl) {
            if (throughWay == 1) { //直达
                LogUtils.d(this.getClass(), "size：" + filterNoStop(flightLines).size());
                adapter.setData(filterNoStop(flightLines));
            } else if (throughWay == 2) { //经停
                LogUtils.d(this.getClass(), "size：" + filterWithStops(flightLines).size());
                adapter.setData(filterWithStops(flightLines));
            } else {//不限
                adapter.setData(flightLines);
            }

        } else {
            adapter.setData(flightLines);
        }
    }

    @Override
    public void onEndorseResultObserver(boolean isSucess) {

    }

    @Override
    public void onFlightChangeShiftListObserver(List<FlightChangeShiftList> changeShifts) {

    }

    /**
     * The response to the detail request sent from onItemClick; it must arrive while
     * selectedFlight still holds the tapped shift.
     */
    @Override
    public void onFlightShiftDetailObserver(ResponseFlightLineShiftResults resultEntity) {
        hideLoadingDialog();
        // Only a positive seat count opens the order screen, with both the list entity and the
        // detail response passed as extras; zero or a negative count shows a toast.
        if (resultEntity.getLeftSeatNum() > 0) {
            Intent intent = new Intent(this, OrderRedactActivity.class);
            intent.putExtra("flightshift", selectedFlight);
            intent.putExtra("flightshift_detail", resultEntity);
            startActivity(intent);
        } else {
            ToastUtil.show(this, "余票不足~");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled calendar, leaves the date unchanged.
        if (33610 == requestCode) {
            if (11341 == resultCode) {
                onDateResult(data);
            }
        }
    }

    /**
     * The date is only handed to the navigator; sendDate and the reload follow from its notifyDate
     * callback.
     */
    private void onDateResult(Intent data) {
        dateNavigator.setSelectedDate(data.getStringExtra("sendDate"));
    }

}
