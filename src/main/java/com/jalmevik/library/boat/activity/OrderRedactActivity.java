/*
 * Drives the order form for one boat trip. It shows the trip's details from two intent extras,
 * lets the signed-in user pick passengers on another screen, gives each passenger a seat and
 * ticket kind, totals the price and submits the order. The passenger list linkMans is the state
 * everything shares: the adapter, the price popup, the total and the order request are all built
 * from it. For that reason each change to the list is followed by refreshTotalPrice and
 * linkManAdapter.setData. Submitting and cancelling go through OrderRedactPresenter, which is
 * built with this activity. onSubmitOrderResult then either opens payment or asks what to do with
 * an existing unpaid order.
 */
package com.jalmevik.library.boat.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrefen.paysdk.activity.PayHomeActivity;
import com.google.gson.Gson;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.rensano.common.utils.ToastUtil;
import com.rensano.common.utils.ViewHandleUtils;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.adapter.LinkManAdapter;
import com.jalmevik.library.boat.callback.OrderRedactCallback;
import com.jalmevik.library.boat.presenter2.OrderRedactPresenter;
import com.jalmevik.library.boat.view.SubmitOrderView;
import com.jalmevik.netcar.steamer.common.Login2Activity;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.dialog.ConfirmDialog;
import com.jalmevik.netcar.steamer.common.dialog.PriceDetailPopup;
import com.jalmevik.netcar.steamer.common.dialog.ProtocolDialog;
import com.jalmevik.netcar.steamer.common.dialog.TicketKindsDialog;
import com.jalmevik.netcar.steamer.common.db.manager.LoginUserManager;
import com.jalmevik.netcar.steamer.common.entity.FlightLineEntity;
import com.jalmevik.netcar.steamer.common.entity.FlightLineViaEntity;
import com.jalmevik.netcar.steamer.common.entity.LinkManEntity;
import com.jalmevik.netcar.steamer.common.entity.LoginUserEntity;
import com.jalmevik.netcar.steamer.common.entity.Passenger;
import com.jalmevik.netcar.steamer.common.entity.Port;
import com.jalmevik.netcar.steamer.common.entity.PriceDetailEntity;
import com.jalmevik.netcar.steamer.common.entity.ShiftPrice;
import com.jalmevik.netcar.steamer.common.entity.ViaMapEntitiy;
import com.jalmevik.netcar.steamer.common.entity.request.CancelOrderRequest;
import com.jalmevik.netcar.steamer.common.entity.request.SubmitOrderRequest;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseFlightLineShiftResults;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseSubmitOrderResults;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;
import com.jalmevik.netcar.steamer.common.helper.PriceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the detail bar, the rule text and the submit bar (see onClick),
 * as the adapter's listener for row actions (onBabyClick, onDeleteClick) and as a SubmitOrderView.
 */
public class OrderRedactActivity extends BaseCustomerActivity implements LinkManAdapter.OnLinkManActionListener, SubmitOrderView {
    private LinearLayout               linkManLayout;
    private TextView                   departIslandText;
    private TextView                   destinationIslandText;
    private TextView                   departTimeText;
    private TextView                   destinationTimeText;
    private TextView                   isStopText;
    private TextView                   markText;

    private TextView                   shiftText;
    private TextView                   seaMileText;

    private TextView                   ruleText;
    private TextView                   residueText;
    private TextView                   remindText;
    private TextView                   linkManLimitText;

    private TextView                   ticketPriceText;

    private ListView                   linkManListView;
    private LinkManAdapter             linkManAdapter;
    /**
     * Passengers chosen for the order. The adapter is given this same list object, so the list is
     * refilled in place and never replaced.
     */
    private List<LinkManEntity>        linkMans;

    /**
     * Both this and flightShiftDetail are read from intent extras in initData and then used by the
     * click handlers and the order request.
     */
    private FlightLineEntity           flightLine;
    private ResponseFlightLineShiftResults flightShiftDetail;
    private LinearLayout               submitLayout;

    /**
     * Sum of the price strings of the passengers that have a seat type, recomputed by
     * refreshTotalPrice.
     */
    private Double                     totalPrice;
    private TextView                   payPriceText;
    private LoginUserManager           userDao;
    /**
     * Loaded from userDao when a passenger selection returns, and supplies the mobile and name
     * sent with the order.
     */
    private LoginUserEntity            loginUser;
    private OrderRedactCallback orderPresenter;

    private LinearLayout               payDetailLayout;
    private TextView                   payDetailArrowText;
    /**
     * True while the price popup is open. The popup's dismiss listener resets it, so closing the
     * popup with an outside touch keeps the flag in step with the arrow.
     */
    private boolean                    priceDetailShowing = false;
    private PriceDetailPopup           priceDetailPopup;


    @Override
    protected void initView() {
        super.initView();

        linkManLayout = (LinearLayout) findViewById(R.id.activity_order_redact_linkman_ll);

        departIslandText = (TextView) findViewById(R.id.activity_order_redact_order_info_depart_island);
        destinationIslandText = (TextView) findViewById(R.id.activity_order_redact_order_info_destination_island);

        departTimeText = (TextView) findViewById(R.id.activity_order_redact_order_info_depart_time);
        destinationTimeText = (TextView) findViewById(R.id.activity_order_redact_order_info_destination_time);

        isStopText = (TextView) findViewById(R.id.activity_order_redact_order_info_isstop);
        markText = (TextView) findViewById(R.id.activity_order_redact_order_info_mark);

        shiftText = (TextView) findViewById(R.id.activity_order_redact_order_info_shift);
        seaMileText = (TextView) findViewById(R.id.activity_order_redact_order_info_seamile);

        ruleText = (TextView) findViewById(R.id.activity_order_redact_order_rule_rule);
        residueText = (TextView) findViewById(R.id.activity_order_redact_order_rule_residue);

        // The adapter shares this list. The ListView height is recomputed from its rows here and
        // again after every change to the rows.
        linkMans = new ArrayList<>();
        linkManAdapter = new LinkManAdapter(this, linkMans, R.layout.activity_order_redact_linkman_lv_item);
        linkManAdapter.setListener(this);
        linkManListView = (ListView) findViewById(R.id.activity_order_redact_linkman_lv);
        linkManListView.setAdapter(linkManAdapter);
        ViewHandleUtils.setListViewHeightBasedOnChildren(linkManListView);

        submitLayout = (LinearLayout) findViewById(R.id.submit_ll);
        payPriceText = (TextView) findViewById(R.id.activity_order_redact_pay_price_tv);

        remindText = (TextView) findViewById(R.id.activity_order_redact_remind_tv);

        payDetailLayout = (LinearLayout) findViewById(R.id.activity_order_redact_pay_detail_LL);
        payDetailArrowText = (TextView) findViewById(R.id.activity_order_redact_pay_detail_arrow_tv);

        linkManLimitText = (TextView) findViewById(R.id.activity_order_redact_linkman_limit_tv);

        ticketPriceText = (TextView) findViewById(R.id.activity_order_redact_order_ticket_price);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        addActivity(this);
        setRightTextSize(16);
        setRightTitle("查看地图");

        userDao = new LoginUserManager(this);
        orderPresenter = new OrderRedactPresenter(this);
        /**
         * 获取班次详情
         */
        flightShiftDetail = (ResponseFlightLineShiftResults) getIntent().getSerializableExtra
                ("flightshift_detail");
        /**
         * 获取班次信息
         */
        flightLine = (FlightLineEntity) getIntent().getSerializableExtra("flightshift");
        // The labels are filled only when both extras are present; otherwise the form keeps its
        // layout defaults.
        if (null != flightLine && null != flightShiftDetail) {

            setTitle(flightLine.getSendDate());
            departIslandText.setText(flightLine.getDepartIsland());
            destinationIslandText.setText(flightLine.getDestinationIsland());

            departTimeText.setText(flightLine.getDepartTime());
            destinationTimeText.setText(flightLine.getDestinationTime());

            markText.setText(flightLine.getBoatSymbol());
            shiftText.setText(flightLine.getShift() + "次");
            seaMileText.setText(flightLine.getSeaMile() + "海里");

            residueText.setText("余票 " + flightShiftDetail.getLeftSeatNum() + "张");
            ticketPriceText.setText("票价 ¥" + PriceUtils.centsToYuan(flightLine.getBoatPrice()));

            // Only the values 0 and 1 are mapped. Any other value leaves the stop label as the
            // layout set it.
            if (flightLine.getIsNostop() == 0) {
                isStopText.setText("直达");
            } else if (1 == flightLine.getIsNostop()) {
                isStopText.setText("经停");
            }

            // The reminder is rendered as HTML. INVISIBLE rather than GONE keeps its space in the
            // layout when the reminder is empty.
            if (!StringUtils.isEmpty(flightShiftDetail.getRemind())) {
                remindText.setVisibility(View.VISIBLE);
                remindText.setText(Html.fromHtml(flightShiftDetail.getRemind()));
            } else {
                remindText.setVisibility(View.INVISIBLE);
            }

            linkManLimitText.setText("乘客(最多" + flightShiftDetail.getMaxSellNum() + "位)");
        }

        linkManLayout.setClickable(false);
    }

    @Override
    protected void initListener() {
        payDetailLayout.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        linkManLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a session member id, the user is sent to log in. Otherwise the current
                // passengers and the shift's maximum sell number go to the picker, and its reply
                // arrives in onActivityResult under request code 10001.
                if (StringUtils.isEmpty(UserSessionStore.getInstance(OrderRedactActivity.this).getUserMid())) {
                    Intent intent = new Intent(OrderRedactActivity.this, Login2Activity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(OrderRedactActivity.this, LinkManOptionActivity.class);
                    intent.putExtra("SKIP_LINK_MAN_OPTION", (Serializable) linkMans);
                    intent.putExtra("limit", flightShiftDetail.getMaxSellNum());
                    startActivityForResult(intent, 10001);
                }
            }
        });

        linkManListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Opens the map screen for this trip. The via points, station details and route data are
     * copied into a ViaMapEntitiy and sent together with the flight line itself. Latitude and
     * longitude are stored as strings, and parseDouble throws if either is not a number.
     */
    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        ViaMapEntitiy viaMapEntitiy = new ViaMapEntitiy();
        viaMapEntitiy.setViaPoints(buildViaPorts());
        viaMapEntitiy.setLatitude(Double.parseDouble(flightLine.getLatitude()));
        viaMapEntitiy.setLongitude(Double.parseDouble(flightLine.getLongitude()));
        viaMapEntitiy.setmStationName(flightLine.getStationName());
        viaMapEntitiy.setmStationAddr(flightLine.getStationAddr());
        viaMapEntitiy.setmStationTel(flightLine.getStationTel());
        viaMapEntitiy.setmStartCity(flightLine.getDepartIsland());
        viaMapEntitiy.setmEndCity(flightLine.getDestinationIsland());
        viaMapEntitiy.setmCompanyName(flightLine.getCompanyName());
        viaMapEntitiy.setmKilometer(flightLine.getSeaMile());
        viaMapEntitiy.setmRunTimeLength(flightLine.getRunTime());
        Intent intent = new Intent(this, ViaMapActivity.class);
        intent.putExtra("ViaMapEntitiy", viaMapEntitiy);
        intent.putExtra("flightLineEntity", flightLine);
        startActivity(intent);
        LogUtils.d(getClass(), "订单编辑界面：" + flightLine.getRunTime() + "分钟");
    }

    /**
     * Turns the via points into Ports, skipping any with an empty name and using that name as both
     * name and port name. For example, via points A, empty and B give two ports.
     */
    private List<Port> buildViaPorts() {
        List<Port> ports = new ArrayList<>();
        for (FlightLineViaEntity via : flightLine.getViaPoints()) {
            if (!StringUtils.isEmpty(via.getViaPoint())) {
                Port port = new Port();
                port.setName(via.getViaPoint());
                port.setPortName(via.getViaPoint());
                ports.add(port);
            }
        }
        return ports;
    }

    /**
     * Handles the three views registered in initListener. The rule text shows the rules dialog, or
     * a toast when the protocol is empty. Submit needs at least one passenger and a seat type for
     * each. The detail bar toggles the price popup, but only when there are passengers.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.activity_order_redact_order_rule_rule) {
            if (!StringUtils.isEmpty(flightShiftDetail.getProtocol())) {
                ProtocolDialog protocolDialog = new ProtocolDialog(OrderRedactActivity.this);
                protocolDialog.show();
                protocolDialog.setDialogTitle("退改签规则");
                protocolDialog.setContent(flightShiftDetail.getProtocol());
            } else {
                ToastUtil.show(this, "退改签规则内容为空~");
            }
        }

        else if (view.getId() == R.id.submit_ll) {//提交订单
            if (linkMans.size() > 0) {
                if (checkSeatTypes(linkMans)) {
                    submitOrder();
                }
            } else {
                ToastUtil.show(this, "请添加购票联系人~");
            }
        }

        else if (view.getId() == R.id.activity_order_redact_pay_detail_LL) { //点击明细
            if (linkMans.size() > 0) {
                LogUtils.d(getClass(), "明细窗口" + priceDetailShowing);
                if (priceDetailShowing) {
                    hidePriceDetail();
                } else {
                    showPriceDetail();
                }
            } else {
                ToastUtil.show(this, "请选择乘客~");
            }
        }
    }

    /**
     * Clears the flag and flips the arrow back before dismissing. A popup that was never created
     * is left alone.
     */
    private void hidePriceDetail() {
        priceDetailShowing = false;
        payDetailArrowText.setBackgroundResource(R.mipmap.arrow_up);
        if (null != priceDetailPopup) {
            priceDetailPopup.dismiss();
        }
    }

    private void showPriceDetail() {
        priceDetailShowing = true;
        payDetailArrowText.setBackgroundResource(R.mipmap.arrow_down);
        if (linkMans.size() > 0) {
            List<PriceDetailEntity> priceDetails = buildPriceDetails(linkMans);
            // count is the number of distinct price groups, so the offset passed to showAt grows
            // by 45 per group; three groups give 135.
            int count = priceDetails.size();

            if (checkSeatTypes(linkMans)) {
                // A new popup is built for each opening, so it always reflects the current
                // passengers.
                priceDetailPopup = new PriceDetailPopup(
                        this, new PriceDetailPopup.PriceDetailPopupListener() {
                });
                priceDetailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override public void onDismiss() {
                        priceDetailShowing = false;
                        payDetailArrowText.setBackgroundResource(R.mipmap.arrow_up);
                    }
                });
                priceDetailPopup.setFocusable(true);
                // An outside touch dismisses the popup and is consumed. The dismiss listener above
                // then resets the flag and the arrow.
                priceDetailPopup.setTouchInterceptor(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean ret = false;
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            priceDetailPopup.dismiss();
                            ret = true;
                            LogUtils.d(getClass(), "拦截事件向下分发");
                        }
                        return ret;
                    }
                });

                priceDetailPopup.setPrices(priceDetails);
                priceDetailPopup.showAt(payDetailLayout, 45 * count);
            }
        }
    }

    /**
     * Groups passengers by ticket type name and seat type, joined with a separator, plus a kid
     * marker when hasKid is non-zero, and counts the passengers in each group. A group's price is
     * that of its first passenger. Example: two passengers of the same type and seat, plus one of
     * that type and seat travelling with a kid, give two rows with counts 2 and 1. The rows come
     * from a HashMap, so their order is not fixed.
     */
    private List<PriceDetailEntity> buildPriceDetails(List<LinkManEntity> linkMans) {

        Map<String, PriceDetailEntity> priceDetails = new HashMap<>();
        for (LinkManEntity manEntity : linkMans) {
            StringBuffer key = new StringBuffer(
                    manEntity.getTckTypeName() + " \u06f0 " + manEntity.getSeatType());
            if (manEntity.getHasKid() != 0) {
                key.append(" \u06f0 ");
                key.append("携童");
            }
            if (priceDetails.containsKey(key.toString())) {
                PriceDetailEntity priceDetail = priceDetails.get(key.toString());
                priceDetail.setCount(priceDetail.getCount() + 1);
            } else {
                PriceDetailEntity priceDetail = new PriceDetailEntity();
                priceDetail.setCount(1);
                priceDetail.setType(key.toString());
                priceDetail.setPrice(manEntity.getPrice());

                priceDetails.put(key.toString(), priceDetail);
            }
        }
        return new ArrayList<>(priceDetails.values());
    }

    /**
     * Stops at the first passenger without a seat type, shows a toast naming that passenger and
     * returns false. An empty list returns true.
     */
    private boolean checkSeatTypes(List<LinkManEntity> linkMans) {
        for (LinkManEntity manEntity : linkMans) {
            if (StringUtils.isEmpty(manEntity.getSeatType())) {
                ToastUtil.show(this,
                               "请选择 " + manEntity.getMfName() + " 的仓位等级~");
                return false;
            }
        }
        return true;
    }

    /**
     * 提交订单
     *
     */
    private void submitOrder() {

        // Builds the order from the session member id, the logged-in user's mobile and name, the
        // trip and shift detail, and the passengers as JSON. Pay type, terminal type and the empty
        // ticket password are fixed values. loginUser is the one loaded in onActivityResult, which
        // runs before any passengers exist to submit.
        SubmitOrderRequest request = new SubmitOrderRequest();
        request.setmId(UserSessionStore.getInstance(this).getUserMid());
        request.setMobile(loginUser.getMobile());
        request.setName(loginUser.getProName());
        request.setCityId(flightLine.getCityId());
        request.setShiftNum(flightLine.getShiftNum());
        request.setStationId(flightLine.getStationId());
        request.setSendDate(flightLine.getSendDate());
        request.setSendTime(flightLine.getSendTime());
        request.setPortName(flightLine.getPortName());
        request.setInsureCompany(flightShiftDetail.getInsureCompany());
        request.setPassenger(toPassengerJson(linkMans));
        request.setPayTypeName("wap");
        request.setTerminalType("1");
        request.setTicketPassword("");

        orderPresenter.submitOrderRedact(request);
    }

    /**
     * linkMans--->>>Persons2Json
     *
     * @param linkMans
     *
     */
    private String toPassengerJson(List<LinkManEntity> linkMans) {
        // Maps each passenger to a Passenger with certificate, kid flag, seat, mobile, ticket type
        // and name. Gson then serialises the list into a JSON array with one element per
        // passenger, in list order.
        List<Passenger> listpas = new ArrayList<>();
        for (LinkManEntity manEntity : linkMans) {
            Passenger passenger = new Passenger();
            passenger.setCertNO(manEntity.getMfCertNo());
            passenger.setCertType(manEntity.getMfCertType());
            passenger.setHasKid(manEntity.getHasKid());
            passenger.setSeatType(manEntity.getSeatType());
            passenger.setTckMobile(manEntity.getMfMobile());
            passenger.setTckType(manEntity.getTckTypeName());
            passenger.setTckName(manEntity.getMfName());
            listpas.add(passenger);
        }
        return new Gson().toJson(listpas);
    }

    /**
     * Called only when the user declines to pay an existing unpaid order.
     */
    private void cancelOrder(String orderId) {
        CancelOrderRequest request = new CancelOrderRequest();
        request.setmId(UserSessionStore.getInstance(this).getUserMid());
        request.setOrderId(orderId);

        orderPresenter.cancelOrder(request);
    }

    /**
     * Reacts only when the passenger picker (request 10001) returns result 20001; any other result
     * leaves the list untouched. The returned list replaces linkMans in place and missing seat
     * types get a default. The list is then remeasured, the total recomputed and the logged-in
     * user loaded for a later order.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(getClass(), "Activity请求Code：" + requestCode);
        if (20001 == resultCode &&
                10001 == requestCode) { //添加联系人
            linkManLayout.setClickable(true);
            linkMans.clear();
            linkMans.addAll(
                    (List<LinkManEntity>) data.getSerializableExtra("SKIP_LINK_MAN_OPTION_BACK"));
            applyDefaultSeat(linkMans);
            LogUtils.d(getClass(), "已联系人个数：：" + linkMans.size());
            linkManAdapter.setData(linkMans);
            ViewHandleUtils.setListViewHeightBasedOnChildren(linkManListView);
            refreshTotalPrice(linkMans);

            loginUser = userDao.queryByKey(UserSessionStore.getInstance(this).getUserMid());
        }
    }

    /**
     * Fills passengers without a seat type from the first price entry of the shift. Passengers who
     * already have a seat type keep it. A shift without prices only shows a toast.
     */
    private void applyDefaultSeat(List<LinkManEntity> linkMans) {

        // listIsEmpty guards get(0). With prices [P1, P2], each passenger without a seat type
        // takes P1's seat type, price and ticket type name.
        ShiftPrice price = StringUtils.listIsEmpty(flightShiftDetail.getPrices()) ? null : flightShiftDetail.getPrices().get(0);
        if (null != price) {
            for (LinkManEntity linkManEntity : linkMans) {
                if (StringUtils.isEmpty(linkManEntity.getSeatType())) {
                    linkManEntity.setSeatType(price.getSeatType());
                    linkManEntity.setPrice(price.getPrice());
                    linkManEntity.setTckTypeName(price.getTckTypeName());
                }
            }
        } else {
            ToastUtil.show(this, "该班次没有仓位等级~");
        }
    }

    /**
     * Adds the parsed price strings of passengers that have a seat type; passengers without one
     * add nothing. Example: "5000" and "3000" give 8000.0, passed as "8000.0" to
     * PriceUtils.fenToYuanString for the label. A total of exactly 0 greys the submit bar, and any
     * other total uses the pay selector background. The total is reset to 0 first, and no label or
     * background changes when flightShiftDetail is null.
     */
    private void refreshTotalPrice(List<LinkManEntity> linkMans) {

        totalPrice = 0d;
        if (null != flightShiftDetail) {
            for (LinkManEntity manEntity : linkMans) {
                if (!StringUtils.isEmpty(manEntity.getSeatType())) {
                    totalPrice += Double.parseDouble(manEntity.getPrice());
                }
            }

            String priceText = "\u00a5" + PriceUtils.fenToYuanString(String.valueOf(totalPrice));

            payPriceText.setText(priceText);

            if (totalPrice == 0) {
                submitLayout.setBackgroundResource(R.color.gray_e3e3e3);
            } else {
                submitLayout.setBackgroundResource(R.drawable.selector_pay_bg);
            }

        }
    }







    @Override
    protected int getContentID() {
        return R.layout.activity_order_redact;
    }

    @Override
    protected View customTitleView(LayoutInflater inflate) {
        return null;
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }

    /**
     * Opens the ticket kind dialog with the shift's prices, prefilled from the tapped passenger.
     * On confirm, the passenger takes the chosen seat, price and ticket type, and hasKid becomes 1
     * for a baby kind and 0 otherwise. The total and list are then refreshed. position indexes
     * linkMans as the adapter reports it.
     */
    @Override public void onBabyClick(final int position) {
        new TicketKindsDialog(this, new TicketKindsDialog.TicketKindCallback() {
            @Override public void onKindConfirmed(ShiftPrice price) {
                linkMans.get(position).setSeatType(price.getSeatType());
                linkMans.get(position).setPrice(price.getPrice());
                linkMans.get(position).setTckTypeName(price.getTckTypeName());
                if (price.isBaby()) {
                    linkMans.get(position).setHasKid(1);
                } else {
                    linkMans.get(position).setHasKid(0);
                }
                LogUtils.d(getClass(), "仓位等级：" + linkMans.get(position).getSeatType());
                LogUtils.d(getClass(), "是否携童：" + linkMans.get(position).getHasKid());
                LogUtils.d(getClass(), "仓位价格：" + linkMans.get(position).getPrice());
                refreshTotalPrice(linkMans);
                linkManAdapter.setData(linkMans);
            }
        }).setKinds(flightShiftDetail.getPrices())
                .fillFromLinkMan(linkMans.get(position))
                .show();
    }

    /**
     * Removes the passenger by index, then recomputes the total and remeasures the list because
     * one row is gone.
     */
    @Override public void onDeleteClick(int position) {
        linkMans.remove(position);
        refreshTotalPrice(linkMans);
        linkManAdapter.setData(linkMans);
        ViewHandleUtils.setListViewHeightBasedOnChildren(linkManListView);
    }

    @Override public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Hides the loading dialog before the toast so a failed request does not leave it on screen.
     */
    @Override public void showError(String errorMsg) {
        hideLoading();
        ToastUtil.show(this, errorMsg);
    }

    /**
     * With no unpaid order, payment opens for the new order id, and nothing happens if that id is
     * empty. With an unpaid order, a dialog offers to pay that earlier order (result.getOrder())
     * or cancel it. Either choice dismisses the dialog.
     */
    @Override public void onSubmitOrderResult(boolean hasUnpaidOrder, final ResponseSubmitOrderResults result) {
        if (!hasUnpaidOrder) {
            if (!StringUtils.isEmpty(result.getOrderId())) {
                PayHomeActivity.startPayHome(this, result.getOrderId(), "", "");
            }
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(this,
                                                            R.style.BaseDialogTheme_Basic,
                                                            "您当前账号有未支付订单~",
                                                            new ConfirmDialog.ConfirmDialogListener() {
                                                                @Override
                                                                public void onResult(
                                                                        Dialog dialog,
                                                                        boolean confirmed) {
                                                                    if (confirmed) {
                                                                        LogUtils.d(getClass(),
                                                                                   "未支付订单编号："
                                                                                           + result.getOrder()
                                                                                           .getOrderId());
                                                                        PayHomeActivity.startPayHome(
                                                                                OrderRedactActivity.this,
                                                                                result.getOrder().getOrderId(),
                                                                                "", "");
                                                                    } else {
                                                                        cancelOrder(result.getOrder()
                                                                                            .getOrderId());
                                                                    }
                                                                    dialog.dismiss();
                                                                }
                                                            });
            confirmDialog.setSubmitText("去支付").setCancelText("取消订单").setDialogTitle("温馨提示").show();
        }

    }

    /**
     * Only reports the outcome; the passenger list and form are not changed.
     */
    @Override public void showCancelResult(boolean cancel) {
        if (cancel) {
            ToastUtil.show(this, "取消订单成功~");
        } else {
            ToastUtil.show(this, "取消订单失败~");
        }
    }
}
