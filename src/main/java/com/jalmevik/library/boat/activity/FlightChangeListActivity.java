/*
 * Lists the boat shifts a booked order can be changed to on a chosen date, and submits the change
 * for the passengers handed in through the Intent. The first window focus, any date change from
 * the day buttons or calendar, and a pull-down all call request(), which sends a ChangeListRequest
 * through the FlightLinePresenter. The converted results land in loadEnd, which fills and sorts
 * lineEntities. Filter and sort taps hand lineEntities to the presenter, which answers through
 * onFlightLineByConditionObserver. Tapping a shift and confirming sends a ChangeRequest; on
 * success a BoatInfo event is posted over EventBus and the screen closes.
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
import com.rensano.common.utils.StringUtils;
import com.rensano.common.utils.ToastUtil;
import com.rensano.common.view.pullableview.PullableListView;
import com.rensano.common.view.pullableview.layout.PullToRefreshLayout;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.adapter.FlightLineAdapter;
import com.jalmevik.library.boat.adapter.listener.ItemClickListener;
import com.jalmevik.library.boat.model.BoatInfo;
import com.jalmevik.library.boat.callback.FlightLineCallback;
import com.jalmevik.library.boat.presenter2.FlightLinePresenter;
import com.jalmevik.library.boat.view.FlightChangeView;
import com.jalmevik.library.boat.dialog.FlightFilterDialog;
import com.jalmevik.library.boat.dialog.adapter.FlightFilterAdapter;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.dialog.ChangeConfirmTicketDialog;
import com.jalmevik.netcar.steamer.common.entity.FlightChangeShiftList;
import com.jalmevik.netcar.steamer.common.entity.FlightLineEntity;
import com.jalmevik.netcar.steamer.common.entity.FlightLineFilterEntity;
import com.jalmevik.netcar.steamer.common.entity.OrderEntity;
import com.jalmevik.netcar.steamer.common.entity.Passenger;
import com.jalmevik.netcar.steamer.common.entity.comparator.FlightLineDepartTimeComparator;
import com.jalmevik.netcar.steamer.common.entity.request.ChangeListRequest;
import com.jalmevik.netcar.steamer.common.entity.request.ChangeRequest;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseFlightLineShiftResults;
import com.jalmevik.netcar.steamer.common.helper.DateRangeController;
import com.jalmevik.netcar.steamer.common.helper.DateUtils2;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 航班改签列表页
 */

public class FlightChangeListActivity extends BaseCustomerActivity implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener, FlightChangeView, DateRangeController.DateChangeListener {

    /**
     * Request code for the calendar screen; onActivityResult only accepts a picked date when the
     * result carries this code.
     */
    public static final int CALENDAR_LINE_REQUEST_CODE = 0x836A;

    private PullToRefreshLayout mPtrl;

    private PullableListView mPlv;

    private LinearLayout mLLIsNostop;
    private LinearLayout mLLDepartInterval;
    private LinearLayout mLLTimeSort;

    private TextView mPreviousDay;

    private TextView mCurrentDay;

    private TextView mNextDay;

    /**
     * Owns the previous, current and next day buttons and reports the selected day back through
     * notifyDate.
     */
    private DateRangeController rangeManager;

    /**
     * Send date used by every list request; starts as DateUtils2.getCutoffDate() and is replaced
     * each time notifyDate runs.
     */
    private String mCurrentDate;

    /**
     * Order being changed, read from the Intent in initData; the title, both requests and the
     * shift conversion read from it, so it must be present.
     */
    private OrderEntity mOrderEntity;

    /**
     * One filter dialog, built on first use and shared by the departure-period and direct-route
     * filters; each opening retitles it and gives it a new adapter.
     */
    private FlightFilterDialog msDialog;

    private FlightFilterAdapter msAdapter;

    private FlightLineCallback mFlightListPresenter;

    /**
     * Full, unfiltered list of shifts for mCurrentDate. loadEnd fills it, and filtering and
     * sorting work from it, so filtered results never replace it.
     */
    private List<FlightLineEntity> lineEntities;

    private FlightLineAdapter listAdapter;

    private LinearLayout mBottomLL;

    /**
     * Passengers whose seats are being changed; getSeatNos and getSeatType expect at least one.
     */
    private List<Passenger> mPassengers;

    private static final int COMMAND_UP_RESHRSH = 0x01;
    private static final int COMMAND_DOWN_LOAD = 0x02;

    /**
     * 查询详情指令ID
     */
    private static final int COMMAND_FLIGHT_DETAIL = 0x03;

    /**
     * Which request ran last; loadEnd and showError branch on it to decide how to finish the
     * pull-to-refresh and whether to touch the list.
     */
    private int command;
    /**
     * True until the first window focus, so the automatic load runs once and not each time focus
     * returns, for example after a dialog closes.
     */
    private boolean isFirstIn = true;
    /**
     * Sort direction passed to the presenter, flipped after each sort tap; the first tap passes
     * false.
     */
    private boolean front = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first load starts here instead of in initData, so it only begins once the window has
        // focus.
        if (isFirstIn) {
            mPtrl.autoRefresh();
            isFirstIn = false;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setRightTextSize(16);
        setRightTitle("正在改签");
        mPtrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mPtrl.setOnRefreshListener(this);
        mPlv = (PullableListView) findViewById(R.id.content_view);
        mLLIsNostop = (LinearLayout) findViewById(R.id.activity_flight_list_fliter_control_is_nostop);
        mLLDepartInterval = (LinearLayout) findViewById(R.id.activity_flight_list_fliter_control_interval);
        mLLTimeSort = (LinearLayout) findViewById(R.id.activity_flight_list_fliter_control_time_sort);


        mPreviousDay = (TextView) findViewById(R.id.time_left_menu);
        mNextDay = (TextView) findViewById(R.id.time_right_menu);
        mCurrentDay = (TextView) findViewById(R.id.time_center_meun);

        mBottomLL = (LinearLayout) findViewById(R.id.activity_flight_list_bottom);
        mBottomLL.setVisibility(View.GONE);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);

        mFlightListPresenter = new FlightLinePresenter(this, this);

        // Order and passengers come from the caller's Intent extras; nothing here checks them for
        // null.
        mOrderEntity = (OrderEntity) getIntent().getSerializableExtra("HOME_LINE_PARAM");

        mPassengers = (List<Passenger>) getIntent().getSerializableExtra("CHANGE_PASSENGERS");

        rangeManager = new DateRangeController(this, this);
        // The controller gets the three day buttons; the current day text is also set directly
        // below.
        rangeManager.bindViews(mNextDay,mCurrentDay,mPreviousDay);
        mCurrentDate = DateUtils2.getCutoffDate();
        rangeManager.setSelectedDate(mCurrentDate);
        setTitle(mOrderEntity.getSendStationName() + "-" + mOrderEntity.getEndPortName());

        mCurrentDay.setText(mCurrentDate);


        lineEntities = new ArrayList<>();
        // The adapter shares lineEntities with this screen and does not expand its rows.
        listAdapter = new FlightLineAdapter(this, lineEntities, R.layout.activity_flight_list_lv_item);
        listAdapter.setExpandable(false);
        mPlv.setAdapter(listAdapter);
    }

    /**
     * 请求改签列表
     */
    private void request() {
        // Builds the change-list query from the signed-in user, the order and its suborder, the
        // current date, and the passengers' seats and seat types.
        ChangeListRequest listRequest = new ChangeListRequest();
        listRequest.setmId(UserSessionStore.getInstance(this).getUserMid());
        listRequest.setOrderId(mOrderEntity.getOrderId());
        listRequest.setStationIds(mOrderEntity.getStationId());
        listRequest.setSubOrderId(mOrderEntity.getSubOrderId());
        listRequest.setSendDate(mCurrentDate);
        listRequest.setSeatNo(getSeatNos(mPassengers));
        listRequest.setSeatType(getSeatType(mPassengers));

        mFlightListPresenter.loadChangeList(listRequest);
    }

    /**
     * 获取座位号
     */
    private String getSeatNos(List<Passenger> passengers) {
        StringBuffer buffer = new StringBuffer("");
        for (Passenger passenger : passengers) {
            buffer.append(passenger.getSeatNO());
            buffer.append(",");
        }
        return buffer.substring(0, buffer.toString().length() - 1);
    }

    /**
     * Same join as getSeatNos but over seat types, in passenger order, so the nth type matches the
     * nth seat number.
     */
    private String getSeatType(List<Passenger> passengers) {
        StringBuffer buffer = new StringBuffer("");
        for (Passenger passenger : passengers) {
            buffer.append(passenger.getSeatType());
            buffer.append(",");
        }
        return buffer.substring(0, buffer.toString().length() - 1);
    }

    @Override
    protected void initListener() {
        mLLIsNostop.setOnClickListener(this);
        mLLDepartInterval.setOnClickListener(this);
        mLLTimeSort.setOnClickListener(this);

        mNextDay.setOnClickListener(this);
        mPreviousDay.setOnClickListener(this);
        mCurrentDay.setOnClickListener(this);

        mPlv.setOnItemClickListener(this);
    }

    @Override
    protected int getContentID() {
        return R.layout.activity_flight_list_change;
    }


    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

        // A pull-down marks the command as a refresh, so loadEnd clears the old shifts before
        // adding the new ones.
        showDefaultLoadingDialog();
        command = COMMAND_UP_RESHRSH;
        request();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        // No paging: load-more is ended straight away as succeeded, and no request is sent.
        mPtrl.loadMoreFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * Row last picked in the direct-route dialog, so it shows as selected when the dialog opens
     * again.
     */
    private int mDialogNostopIndex = 0;

    /**
     * Row last picked in the departure-period dialog, kept the same way.
     */
    private int mDialogQuantumIndex = 0;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_flight_list_fliter_control_is_nostop) {
            showFilterIsNostopDialog();
        } else if (v.getId() == R.id.activity_flight_list_fliter_control_interval) {
            showFilterMsDialog();
        } else if (v.getId() == R.id.activity_flight_list_fliter_control_time_sort) {
            // Sorting runs over the full list, not the shown filtered one. The presenter answers
            // through the view callbacks.
            mFlightListPresenter.sortFlightLines(lineEntities, front);
            front = !front;
        } else if (v.getId() == R.id.time_left_menu) {
            rangeManager.decreaseDay();
        } else if (v.getId() == R.id.time_right_menu) {
            rangeManager.increaseDay();
        } else if (v.getId() == R.id.time_center_meun) {
            // Flag "2" and the current date go to the calendar; the picked date comes back in
            // onActivityResult.
            Intent intent = new Intent(this, CalendarActivity.class);
            intent.putExtra("flag", "2");
            intent.putExtra("sendDate", mCurrentDate);
            startActivityForResult(intent, CALENDAR_LINE_REQUEST_CODE);
        }
        LogUtils.d(getClass(), "-----------------------------------------");
    }

    /**
     * Opens the departure-period filter with five rows of type 1. When values 0 to 4 map to "any
     * time" and then four six-hour windows, starting from midnight.
     */
    private void showFilterMsDialog() {
        if (msDialog == null) {
            msDialog = new FlightFilterDialog(this, filterEntityAdapterObserver);
        }
        msDialog.setTitleText("出发时段");
        FlightLineFilterEntity anyTime = new FlightLineFilterEntity();
        anyTime.setType(1);
        anyTime.setQuantum("");
        anyTime.setWhen(0);
        FlightLineFilterEntity earlyMorning = new FlightLineFilterEntity();
        earlyMorning.setType(1);
        earlyMorning.setQuantum(" 00:00 - 06:00 ");
        earlyMorning.setWhen(1);
        FlightLineFilterEntity morning = new FlightLineFilterEntity();
        morning.setType(1);
        morning.setQuantum(" 06:00 - 12:00 ");
        morning.setWhen(2);
        FlightLineFilterEntity afternoon = new FlightLineFilterEntity();
        afternoon.setType(1);
        afternoon.setQuantum(" 12:00 - 18:00 ");
        afternoon.setWhen(3);
        FlightLineFilterEntity evening = new FlightLineFilterEntity();
        evening.setType(1);
        evening.setQuantum(" 18:00 - 24:00 ");
        evening.setWhen(4);

        List<FlightLineFilterEntity> msEntities = new ArrayList<>();
        msEntities.add(anyTime);
        msEntities.add(earlyMorning);
        msEntities.add(morning);
        msEntities.add(afternoon);
        msEntities.add(evening);
        // A new adapter is built on each opening; the selected row comes from mDialogQuantumIndex.
        msAdapter = new FlightFilterAdapter(this, msEntities, R.layout.dialog_filter_common_lv_item);
        msAdapter.setSelectedPosition(mDialogQuantumIndex);
        msDialog.show();
        msDialog.setAdapter(msAdapter);
    }

    /**
     * 筛选是否直达
     */
    private void showFilterIsNostopDialog() {
        if (msDialog == null) {
            msDialog = new FlightFilterDialog(this, filterEntityAdapterObserver);
        }
        msDialog.setTitleText("是否直达");
        FlightLineFilterEntity anyWay = new FlightLineFilterEntity();
        anyWay.setType(2);
        anyWay.setThroughWay(0);
        anyWay.setThrougText("不限");
        FlightLineFilterEntity direct = new FlightLineFilterEntity();
        direct.setType(2);
        direct.setThroughWay(1);
        direct.setThrougText("直达");
        FlightLineFilterEntity withStops = new FlightLineFilterEntity();
        withStops.setType(2);
        withStops.setThroughWay(2);
        withStops.setThrougText("经停");
        List<FlightLineFilterEntity> msEntities = new ArrayList<>();
        msEntities.add(anyWay);
        msEntities.add(direct);
        msEntities.add(withStops);
        msAdapter = new FlightFilterAdapter(this, msEntities, R.layout.dialog_filter_common_lv_item);
        msAdapter.setSelectedPosition(mDialogNostopIndex);
        msDialog.show();
        msDialog.setAdapter(msAdapter);
    }


    /**
     * Receives the pick from the shared filter dialog. The row's type decides which remembered
     * index to update and which filter kind (1 or 2) is applied to lineEntities, using the row's
     * when or through-way value.
     */
    ItemClickListener<FlightLineFilterEntity> filterEntityAdapterObserver = new ItemClickListener<FlightLineFilterEntity>() {
        @Override
        public void onItemClick(FlightLineFilterEntity flightLineFilterEntity, int position) {
            if (flightLineFilterEntity.getType() == 1) {
                mDialogQuantumIndex = position;
                mFlightListPresenter.filterFlightLines(1, flightLineFilterEntity.getWhen(), lineEntities);
            } else if (flightLineFilterEntity.getType() == 2) {
                mDialogNostopIndex = position;
                mFlightListPresenter.filterFlightLines(2, flightLineFilterEntity.getThroughWay(), lineEntities);
            }
        }
    };

    /**
     * Shift tapped last. It is kept in a field because the confirm callback and
     * onFlightShiftDetailObserver read it after onItemClick returns.
     */
    private FlightLineEntity mItemFlightLineEntity;

    /**
     * 点击航班列表项，确认后提交改签
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row's FlightLineEntity is read from the view tag the adapter set, not looked up by
        // position.
        mItemFlightLineEntity = (FlightLineEntity) view.getTag(R.id.tag_flight_shift_adapter_id);

        ChangeConfirmTicketDialog confirmTicketDialog = new ChangeConfirmTicketDialog(this, new ChangeConfirmTicketDialog.ChangeConfirmListener() {
            @Override
            public void onConfirm(ChangeConfirmTicketDialog dialog) {
                dialog.dismiss();
                // The command is marked as the change step, so an error from the submission shows
                // only a toast and leaves the list as it is.
                command = COMMAND_FLIGHT_DETAIL;
                requestChange(mItemFlightLineEntity);
            }
        });
        confirmTicketDialog.setOrderData(mOrderEntity, mItemFlightLineEntity, mPassengers).setConfirmTitle(mOrderEntity.getSendStationName() + "-" + mOrderEntity.getEndPortName()).show();
    }

    /**
     * 请求航班改签信息
     */
    private void requestChange(FlightLineEntity mItemFlightLineEntity) {
        ChangeRequest request = new ChangeRequest();
        request.setmId(UserSessionStore.getInstance(this).getUserMid());
        request.setOrderId(mOrderEntity.getOrderId());
        request.setChangeSeatType(mItemFlightLineEntity.getSeatType());
        request.setSubOrderId(mOrderEntity.getSubOrderId());
        request.setSendDate(mItemFlightLineEntity.getSendDate());
        request.setSeatNos(getSeatNos(mPassengers));
        request.setSeatTypes(getSeatType(mPassengers));
        request.setShiftNum(mItemFlightLineEntity.getShiftNum());
        request.setSendTime(mItemFlightLineEntity.getSendTime());
        mFlightListPresenter.submitChange(request);
    }

    /**
     * 逻辑日期改变
     */
    @Override
    public void notifyDate(String date) {
        // The new date is stored before autoRefresh, so the reload that follows queries this date.
        this.mCurrentDate = date;
        mCurrentDay.setText(mCurrentDate);
        mPtrl.autoRefresh();
        LogUtils.d(getClass(), "当前日期：" + mCurrentDate);
    }



    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showError(String msg) {
        LogUtils.d(getClass(), "请求出现错误~");
        // A failed list load ends the refresh as failed and clears the shown list. A failure after
        // the change step leaves the list alone.
        if (command != COMMAND_FLIGHT_DETAIL) {
            loadEnd(new ArrayList<FlightLineEntity>(), false);
        }
        ToastUtil.show(this, msg);
    }

    @Override
    public void onLoadObserver(List<FlightLineEntity> flightLineEntity) {
        loadEnd(flightLineEntity, true);
    }

    /**
     * 加载数据结束
     */
    private void loadEnd(List<FlightLineEntity> flightLineEntity, boolean isSuccess) {
        hideLoadingDialog();
        if (isSuccess) {
            if (command == COMMAND_UP_RESHRSH) {
                mPtrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                lineEntities.clear();
            } else if (command == COMMAND_DOWN_LOAD) {
                mPtrl.loadMoreFinish(PullToRefreshLayout.SUCCEED);
            }
        } else {
            if (command == COMMAND_UP_RESHRSH) {
                mPtrl.refreshFinish(PullToRefreshLayout.FAIL);
                lineEntities.clear();
            } else if (command == COMMAND_DOWN_LOAD) {
                mPtrl.loadMoreFinish(PullToRefreshLayout.FAIL);
            }
        }
        LogUtils.d(getClass(), "加载数据成功~");
        lineEntities.addAll(flightLineEntity);
        //排序
        FlightLineDepartTimeComparator comparator = new FlightLineDepartTimeComparator(true);
        Collections.sort(lineEntities, comparator);
        listAdapter.setData(lineEntities);
    }


    @Override
    public void onFlightLineByConditionObserver(List<FlightLineEntity> flightLineEntity) {
        LogUtils.d(getClass(), "筛选以后结果个数：" + lineEntities.size());
        listAdapter.setData(flightLineEntity);
    }

    @Override
    public void onEndorseResultObserver(boolean gotResult) {
        // On success, a BoatInfo carrying the order id is posted to EventBus subscribers, and this
        // screen closes.
        if (gotResult) {
            ToastUtil.show(this, "改签成功~");
            //通知
            EventBus.getDefault().post(new BoatInfo(mOrderEntity.getOrderId()));

            finish();
        } else {
            ToastUtil.show(this, "改签失败~");
        }
    }

    /**
     * 航班详情查询结果
     */
    @Override
    public void onFlightShiftDetailObserver(ResponseFlightLineShiftResults result) {
        hideLoadingDialog();
        // Only opens OrderRedactActivity with the shift and its detail when at least one seat is
        // left; otherwise a toast is shown.
        if (result.getLeftSeatNum() > 0) {
            Intent intent = new Intent(this, OrderRedactActivity.class);
            intent.putExtra("flightshift", mItemFlightLineEntity);
            intent.putExtra("flightshift_detail", result);
            startActivity(intent);
        } else {
            ToastUtil.show(this, "余票不足~");
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the calendar request with the expected result code updates the date.
        // The picked date goes to the controller, which reports date changes through notifyDate.
        if (CALENDAR_LINE_REQUEST_CODE == requestCode && 11341 == resultCode) {
            rangeManager.setSelectedDate(data.getStringExtra("sendDate"));
        } else {
            LogUtils.d(getClass(), "回调日期未设置~");
        }
    }

    @Override
    public void onFlightChangeShiftListObserver(List<FlightChangeShiftList> result) {
        if (result == null) {
            loadEnd(new ArrayList<FlightLineEntity>(), true);
            ToastUtil.show(this, "该航线班次数据为空~");
        } else {
            List<FlightLineEntity> entities = new ArrayList<>();
            for (FlightChangeShiftList shiftList : result) {
                FlightLineEntity entity = new FlightLineEntity();
                // An empty price becomes 0.0; otherwise the text is parsed as a double, for
                // example "120.5" becomes 120.5.
                if (StringUtils.isEmpty(shiftList.getPrice())) {
                    entity.setBoatPrice(0.0);
                } else {
                    entity.setBoatPrice(Double.parseDouble(shiftList.getPrice()));
                }
                entity.setBoatSymbol("");
                entity.setDepartIsland(mOrderEntity.getSendStationName());
                entity.setDepartTime(shiftList.getSendTime());
                entity.setDestinationIsland(mOrderEntity.getEndPortName());
                entity.setDestinationTime(shiftList.getExpectArriveTime());
                LogUtils.d(getClass(), "是否直达：" + shiftList.getIspassby());
                // An empty pass-by value becomes -1; otherwise it is parsed as an int, for example
                // "1" becomes 1.
                if (!StringUtils.isEmpty(shiftList.getIspassby())) {
                    entity.setIsNostop(Integer.parseInt(shiftList.getIspassby()));
                } else {
                    entity.setIsNostop(-1);
                }
                // Arrival time becomes send time plus run time in minutes, and this value replaces
                // the one set from the expected arrival time above.
                entity.setDestinationTime(DateUtils2.addMinutesToTime(shiftList.getSendTime(), shiftList.getRunTime()));
                LogUtils.d(getClass(), "数据格式转换：" + shiftList.getRunTime() + "分钟");
                entity.setSeaMile(shiftList.getKilometer());
                entity.setShift(shiftList.getShiftNum());
                entity.setSendTime(shiftList.getSendTime());
                entity.setSendDate(shiftList.getSendDate());
                entity.setPortName(shiftList.getPortName());
                entity.setStationId(shiftList.getStationId());
                entity.setShiftNum(shiftList.getShiftNum());
                entity.setSeatType(shiftList.getSeatType());

                entities.add(entity);
            }
            loadEnd(entities, true);
        }
    }

    /**
     * This screen receives BoatInfo events, including the one it posts itself after a successful
     * change, and ignores them. The de.greenrobot.event bus only registers classes that declare an
     * onEvent method, so register in initData relies on this method.
     */
    public void onEventMainThread(BoatInfo entity) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in initData.
        EventBus.getDefault().unregister(this);
    }
}
