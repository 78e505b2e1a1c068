/*
 * Runs orders through their life against the replacement server: submit from the order form, the
 * list's three tabs with paging and pull gestures, the detail pages, cancelling from three places,
 * and a refund followed by a change. submitForTwo builds the flight list, logs in, picks the two
 * seeded passengers and submits. submitAgain repeats only the submit, reusing the form in the form
 * field and storing the started pay intent in pay. Every activity built through open or
 * submitForTwo goes into screens, and destroyScreens tears them all down after each test. Seats
 * are counted by reopening the sailing's form through seatsLeft.
 */
package com.jalmevik.library.boat.activity;

import static com.jalmevik.netcar.steamer.common.PassengerListActivityTest.logIn;
import static com.jalmevik.netcar.steamer.common.PassengerListActivityTest.row;
import static com.jalmevik.netcar.steamer.common.PassengerListActivityTest.rows;
import static com.jalmevik.netcar.steamer.common.PassengerListActivityTest.until;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrefen.paysdk.activity.PayHomeActivity;
import com.garrefen.paysdk.activity.PayResultActivity;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.fragment.OrderDetailFragment;
import com.jalmevik.library.boat.fragment.OrderOfAllFragment;
import com.jalmevik.library.boat.fragment.OrderOfNoPayFragment;
import com.jalmevik.library.boat.fragment.OrderOfNoTravelFragment;
import com.jalmevik.library.boat.model.BoatInfo;
import com.jalmevik.netcar.steamer.common.entity.SearchEntity;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import replacement.ReplacementServer;

/**
 * Orders of tomorrow's first 秀英港-海安港 sailing (HA01 07:30, 普通舱 ¥45, 72 seats),
 * for 张三 and 李四, submitted from the order form, then listed, detailed, cancelled, refunded, changed.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Fixed when the class loads, in yyyy-MM-dd form from LocalDate.toString; matched against the
     * change list's date header and the change texts.
     */
    private static final String TOMORROW = LocalDate.now().plusDays(1).toString();
    private static final int ORDER_ID = R.id.fragment_order_lv_item_header_orderId_tv;
    /**
     * Controllers in build order; the last one added is the screen built most recently.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private FlightListActivity flights;
    private Activity form;
    /** What the last submit started. */
    private Intent pay;

    /** Android's part at the end: the screens opened here are destroyed (and leave the event bus). */
    @After
    public void destroyScreens() {
        for (ActivityController<?> screen : screens) {
            // Every tracked screen was set up and made visible, so pause, stop and destroy are the
            // way back out; this also takes them off the event bus.
            screen.pause().stop().destroy();
        }
    }

    @Before
    public void freshServerNoSession() throws Exception {
        // Restarting drops earlier orders and seat changes, and the session reset makes each test
        // log in again.
        ReplacementServer.stop();
        ReplacementServer.start();
        UserSessionStore.getInstance(RuntimeEnvironment.getApplication()).setUserMid("");
    }

    // ---- submit ----

    @Test
    public void submitOpensPayAndASecondSubmitOffersTheUnpaidOrder() throws Exception {
        String orderId = submitForTwo();
        // The pay screen is built from the captured intent to check the amount it got for two
        // seats at ¥45: ¥90.00.
        Activity payHome = open(pay);
        until(() -> text(payHome, R.id.pay_actual).equals("¥90.00"));
        // The unpaid order holds two seats: 72 − 2 = 70.
        assertEquals("余票 70张", seatsLeft());

        // With an unpaid order on the account, submit shows a confirm instead of creating a second
        // order.
        form.findViewById(R.id.submit_ll).performClick();
        confirm("您当前账号有未支付订单~").findViewById(R.id.submit).performClick(); // 去支付
        // Its submit leads to paying the existing order, passed as orderNo.
        assertEquals(orderId, shadowOf(form).getNextStartedActivity().getStringExtra("orderNo"));

        form.findViewById(R.id.submit_ll).performClick();
        // Its cancel cancels the unpaid order, and both seats come back.
        confirm("您当前账号有未支付订单~").findViewById(R.id.cancel).performClick(); // 取消订单
        until(() -> "取消订单成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("余票 72张", seatsLeft());
    }

    // ---- list ----

    @Test
    public void theListShowsAnUnpaidOrderUnderAllAndUnpaidAndOncePaidUnderNotTravelled() throws Exception {
        String orderId = submitForTwo();
        FragmentActivity list = openList();
        // Cards show the id after a prefix, hence the concatenation.
        assertEquals(asList("订单号：" + orderId), ids(list, OrderOfAllFragment.class));
        assertEquals(asList("订单号：" + orderId), ids(list, OrderOfNoPayFragment.class));
        assertEquals(emptyList(), ids(list, OrderOfNoTravelFragment.class));
        assertEquals("等待支付", rows(lv(list, OrderOfAllFragment.class), R.id.fragment_order_lv_item_header_state_tv).get(0));

        // markPaid changes only the server's record; the open tabs see it only after a pull to
        // refresh.
        ReplacementServer.markPaid(orderId);
        pull(list, OrderOfNoTravelFragment.class, 400); // pull to refresh
        until(() -> ids(list, OrderOfNoTravelFragment.class).size() == 1);
        // The unpaid tab is refreshed the same way and must empty.
        pull(list, OrderOfNoPayFragment.class, 400);
        until(() -> ids(list, OrderOfNoPayFragment.class).isEmpty());
        assertEquals("购票成功", rows(lv(list, OrderOfNoTravelFragment.class), R.id.fragment_order_lv_item_header_state_tv).get(0));
    }

    @Test
    public void ordersComeFifteenToAPageNewestFirstAndLoadMoreAddsTheNext() throws Exception {
        List<String> made = new ArrayList<>();
        // 16 orders, one more than a page. Each goes to the front so made ends newest first, and
        // each is paid so the next submit does not meet the unpaid-order confirm.
        for (int i = 0; i < 16; i++) {
            made.add(0, "订单号：" + (i == 0 ? submitForTwo() : submitAgain()));
            // substring(4) drops the four-character card prefix to leave the bare id.
            ReplacementServer.markPaid(made.get(0).substring(4));
        }
        FragmentActivity list = openList();
        // Page 1 holds the 15 newest.
        assertEquals(made.subList(0, 15), ids(list, OrderOfAllFragment.class));
        ListView all = lv(list, OrderOfAllFragment.class);
        // The list is at its last row before the upward pull, which is when load more fires.
        all.setSelection(14);
        pull(list, OrderOfAllFragment.class, -400); // load more
        until(() -> ids(list, OrderOfAllFragment.class).size() == 16);
        assertEquals(made, ids(list, OrderOfAllFragment.class));
        EventBus.getDefault().post(new BoatInfo()); // what a cancel or refund in a detail sends: the list reloads page 1
        // After the event only page 1 is shown again: 15 rows.
        until(() -> ids(list, OrderOfAllFragment.class).size() == 15);
        all.setSelection(14);
        pull(list, OrderOfAllFragment.class, -400); // load more: page 2 again
        until(() -> ids(list, OrderOfAllFragment.class).size() == 16);
        // Back at the top, a downward pull refreshes.
        all.setSelection(0);
        pull(list, OrderOfAllFragment.class, 400); // refresh: page 1 again
        until(() -> ids(list, OrderOfAllFragment.class).size() == 15);
    }

    @Test
    public void aListRecreatedAsOnRotationShowsItsOrders() throws Exception {
        String orderId = submitForTwo();
        openList();
        // openList's home screen is not tracked, so the last controller is the list itself.
        ActivityController<?> screen = screens.get(screens.size() - 1);
        // recreate destroys and rebuilds the activity as a configuration change does, and the new
        // instance must load its orders again.
        screen.recreate();
        FragmentActivity list = (FragmentActivity) screen.get();
        until(() -> ids(list, OrderOfAllFragment.class).size() == 1);
        assertEquals(asList("订单号：" + orderId), ids(list, OrderOfAllFragment.class));
    }

    // ---- detail ----

    @Test
    public void theDetailShowsThePassengersAndOncePaidTheirTicketCodes() throws Exception {
        String orderId = submitForTwo();
        FragmentActivity detail = openDetail(openList());
        // One page per passenger, in order.
        assertEquals(asList("张三", "李四"), pageTexts(detail, R.id.f_order_detail_order_passenger_name));
        assertEquals(asList("待支付", "待支付"), pageTexts(detail, R.id.f_order_detail_ticket_checkstate));
        assertEquals(asList("取消", "取消"), pageTexts(detail, R.id.f_order_detail_opt_cancel_or_pay));
        assertEquals("应付金额", text(detail, R.id.tv_mingxi_insure_label));
        assertEquals("¥90.00", text(detail, R.id.tv_ticket_insure_money));

        ReplacementServer.markPaid(orderId);
        // A new list and detail are opened so the paid state is loaded.
        detail = openDetail(openList());
        assertEquals("实付金额", text(detail, R.id.tv_mingxi_insure_label));
        // The pickup code line must end in exactly six digits.
        assertTrue(text(detail, R.id.fragment_order_detail_pwd_tv).matches("取票密码：\\d{6}"));
        assertEquals(asList("(点击可以放大)", "(点击可以放大)"), pageTexts(detail, R.id.f_order_detail_ticket_qr_remind));
        ImageView code = pages(detail).get(0).findViewById(R.id.f_order_detail_ticket_qr_code);
        assertNotNull(code.getDrawable());
        code.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the code enlarged
    }

    /** A page swiped away and back is the same page; the map waits for an order to show. */
    @Test
    public void aPageSwipedBackIsTheSamePageAndTheMapWaitsForTheOrder() throws Exception {
        submitForTwo();
        FragmentActivity detail = openDetail(openList());
        ViewPager pager = detail.findViewById(R.id.slding_vp);
        PagerAdapter adapter = pager.getAdapter();
        // The first fragment in the manager is the one used as page 0.
        Fragment first = detail.getSupportFragmentManager().getFragments().get(0);
        adapter.startUpdate(pager); // the pager's own calls when page 0 leaves and comes back
        adapter.destroyItem(pager, 0, first);
        Object back = adapter.instantiateItem(pager, 0);
        adapter.finishUpdate(pager);
        // The adapter must return the same fragment, not a new one, and no third fragment may
        // appear.
        assertSame(first, back);
        assertEquals(2, detail.getSupportFragmentManager().getFragments().size());

        // A detail opened with no order extra at all.
        Activity noOrder = open(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class));
        shadowOf(noOrder).clearNextStartedActivities(); // its permission request
        noOrder.findViewById(R.id.common_actionbar_right_tv).performClick(); // 查看地图
        // Without an order the map button starts nothing.
        assertNull(shadowOf(noOrder).getNextStartedActivity());
    }

    // ---- cancel ----

    @Test
    public void cancellingFromTheListTheDetailOrThePayReturnFreesTheSeats() throws Exception {
        submitForTwo();
        FragmentActivity list = openList();
        // Cancel on the first card of the unpaid tab.
        row(lv(list, OrderOfNoPayFragment.class), 0, R.id.fragment_order_lv_item_cancel).performClick();
        confirm("您确定取消订单?").findViewById(R.id.submit).performClick();
        // The list reloads by itself until the all tab is empty.
        until(() -> ids(list, OrderOfAllFragment.class).isEmpty());
        assertEquals("取消成功~", ShadowToast.getTextOfLatestToast());
        assertEquals("余票 72张", seatsLeft());

        submitAgain();
        FragmentActivity detail = openDetail(openList());
        // While the order is unpaid, page 0's button is the cancel.
        pages(detail).get(0).findViewById(R.id.f_order_detail_opt_cancel_or_pay).performClick();
        confirm("您确定取消订单?").findViewById(R.id.submit).performClick();
        // A cancel from the detail closes it.
        until(detail::isFinishing);
        assertEquals("取消成功~", ShadowToast.getTextOfLatestToast());
        assertEquals("余票 72张", seatsLeft());

        // the pay SDK's way back without payment: its result hook hands the bare order id to TransActivity
        String orderId = submitAgain();
        // resultHandler is the pay SDK's static hook; given the bare id, it makes the form start
        // the activity that next opens.
        PayResultActivity.resultHandler.loadFromUrl(form, orderId);
        // The started screen cancels the order itself and finishes.
        Activity trans = next(form);
        until(trans::isFinishing);
        assertEquals("取消订单成功~", ShadowToast.getTextOfLatestToast());
        assertEquals("余票 72张", seatsLeft());
    }

    @Test
    public void aPaidOrderCannotBeCancelledAndThePayReturnOpensItsDetail() throws Exception {
        String orderId = submitForTwo();
        ReplacementServer.markPaid(orderId);
        PayResultActivity.resultHandler.loadFromUrl(form, orderId);
        Activity trans = next(form);
        until(trans::isFinishing);
        // A paid order fails to cancel, so its two seats stay taken.
        assertEquals("取消订单失败~", ShadowToast.getTextOfLatestToast());
        assertEquals("余票 70张", seatsLeft());

        PayResultActivity.resultHandler.loadFromUrl(form, "..." + orderId); // paid: "..." + id
        // Two hops: the pay return starts one activity, and that one starts the detail.
        Activity detail = next(next(form));
        until(() -> pages((FragmentActivity) detail).size() == 2);
        // A paid order's page button offers a change instead of a cancel.
        assertEquals(asList("改签", "改签"), pageTexts((FragmentActivity) detail, R.id.f_order_detail_opt_cancel_or_pay));
    }

    // ---- refund, change ----

    @Test
    public void aPaidOrderRefundsOneSeatWithTheServersFeeAndChangesTheOtherToALaterSailing() throws Exception {
        String orderId = submitForTwo();
        ReplacementServer.markPaid(orderId);
        FragmentActivity list = openList();
        FragmentActivity detail = openDetail(list);

        // Page 0's refund-or-change button opens the refund dialog, which lists both passengers.
        pages(detail).get(0).findViewById(R.id.f_order_detail_opt_refund_or_change).performClick();
        Dialog refund = ShadowDialog.getLatestDialog();
        ListView refundLv = refund.findViewById(R.id.dialog_refund_ticket_lv);
        assertEquals(asList("张三", "李四"), rows(refundLv, R.id.tv_change_shift_name));
        // Picking a passenger makes the dialog fetch the fee from the server.
        row(refundLv, 0, R.id.dialog_refund_ticket_pressager_item_rl).performClick();
        TextView fee = refund.findViewById(R.id.dialog_refund_ticket_charge_tv);
        until(() -> fee.getText().toString().startsWith("退票将收取手续费"));
        assertEquals("退票将收取手续费:4.50", fee.getText().toString()); // 10% of ¥45, more than 2 hours ahead
        refund.findViewById(R.id.dialog_refund_ticket_opt_affirm).performClick();
        // The detail updates the refunded ticket's state, and the list, still open, shows one
        // refunded ticket.
        until(() -> pageTexts(detail, R.id.f_order_detail_ticket_checkstate).contains("出票成功(已退票)"));
        assertEquals("退票成功~", ShadowToast.getTextOfLatestToast());
        until(() -> rows(lv(list, OrderOfAllFragment.class), R.id.fragment_order_lv_item_header_state_tv).contains("已退票1张"));
        // One seat back: 70 + 1 = 71.
        assertEquals("余票 71张", seatsLeft());

        // only 李四 may still change: the change dialog offers no one else
        pages(detail).get(1).findViewById(R.id.f_order_detail_opt_cancel_or_pay).performClick();
        // On the paid page 1, the cancel-or-pay button acts as the change.
        Dialog change = ShadowDialog.getLatestDialog();
        ListView changeLv = change.findViewById(R.id.dialog_change_ticket_lv);
        assertEquals(asList("李四"), rows(changeLv, R.id.tv_change_shift_name));
        row(changeLv, 0, R.id.dialog_refund_ticket_pressager_item_rl).performClick();
        change.findViewById(R.id.dialog_change_ticket_opt_affirm).performClick();
        // Confirming the change opens the change list from the detail.
        FlightChangeListActivity changeList = (FlightChangeListActivity) next(detail);
        ListView shifts = changeList.findViewById(R.id.content_view);
        // The right arrow is tapped until the date header shows tomorrow.
        while (!TOMORROW.equals(text(changeList, R.id.time_center_meun))) {
            changeList.findViewById(R.id.time_right_menu).performClick();
        }
        until(() -> shifts.getCount() == 4); // the order's own 07:30 sailing is not offered
        shifts.performItemClick(shifts.getAdapter().getView(0, null, shifts), 0, 0); // 10:00 HA02
        Dialog sure = ShadowDialog.getLatestDialog();
        // The run of spaces between the label and the date is part of the dialog's text.
        assertEquals("改签为            " + TOMORROW + " 10:00",
                ((TextView) sure.findViewById(R.id.dialog_change_confrim_ticket_new_date)).getText().toString());
        sure.findViewById(R.id.dialog_change_ticket_opt_affirm).performClick();
        // Confirming closes the change list.
        until(changeList::isFinishing);
        assertEquals("改签成功~", ShadowToast.getTextOfLatestToast());
        // the detail reloads on the change's event
        until(() -> pageTexts(detail, R.id.f_order_detail_ticket_change).contains("已改签：    " + TOMORROW + "   10:00   HA02次"));
        // The second passenger's ticket now reads as changed.
        assertEquals("出票成功(已改签)", pageTexts(detail, R.id.f_order_detail_ticket_checkstate).get(1));
        // The changed seat leaves HA01 as well: 71 + 1 = 72.
        assertEquals("余票 72张", seatsLeft()); // HA01 got both seats back
    }

    // ---- the user's part and Android's part ----

    /** Logs in on the order form of tomorrow's HA01, picks 张三 and 李四 and submits: returns the order id the pay screen got. */
    private String submitForTwo() throws Exception {
        SearchEntity search = new SearchEntity();
        search.setCityId("4601");
        search.setCityName("秀英港");
        search.setStationId("101");
        search.setPortName("海安港");
        search.setSendDate(TOMORROW);
        // Tracked so that the flight list is destroyed after the test.
        ActivityController<FlightListActivity> screen = Robolectric.buildActivity(FlightListActivity.class,
                new Intent().putExtra("HOME_LINE_PARAM", search));
        screens.add(screen);
        flights = screen.setup().visible().get();
        form = openSailing();
        // The first tap asks for a login and logIn completes it; the second tap then opens the
        // picker.
        form.findViewById(R.id.activity_order_redact_linkman_ll).performClick();
        logIn(form);
        form.findViewById(R.id.activity_order_redact_linkman_ll).performClick();
        // Kept before next takes it off the queue, so the picker's result can be answered to it.
        Intent toPicker = shadowOf(form).peekNextStartedActivity();
        Activity picker = next(form);
        ListView lv = picker.findViewById(R.id.activity_link_man_option_lv);
        // Both seeded passengers must be listed before the two picks.
        until(() -> rows(lv, R.id.activity_link_man_option_lv_item_name).size() == 2);
        lv.getAdapter().getView(0, null, lv).performClick();
        lv.getAdapter().getView(1, null, lv).performClick();
        picker.findViewById(R.id.activity_link_man_option_affirm_ll_btn).performClick();
        // The picker's result is handed to the form by hand, since Robolectric does not return it.
        shadowOf(form).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return submitAgain();
    }

    /** Submits the form as it stands; returns the order id that the pay screen it opens is given. */
    private String submitAgain() throws Exception {
        form.findViewById(R.id.submit_ll).performClick();
        // Submit goes to the server first, so the pay start is awaited.
        until(() -> shadowOf(form).peekNextStartedActivity() != null);
        // Taken off the queue and kept in pay for tests that open the pay screen.
        pay = shadowOf(form).getNextStartedActivity();
        assertEquals(PayHomeActivity.class.getName(), pay.getComponent().getClassName());
        return pay.getStringExtra("orderNo");
    }

    private Activity openSailing() throws Exception {
        // Drains every queued start, so the peek below sees only the form started by the tap.
        while (shadowOf(flights).getNextStartedActivity() != null) { } // the home screens' permission requests
        ListView shifts = flights.findViewById(R.id.content_view);
        // The sailings load asynchronously, so the first row is tapped only once the adapter has
        // rows.
        until(() -> shifts.getAdapter() != null && shifts.getAdapter().getCount() > 0);
        shifts.performItemClick(shifts.getAdapter().getView(0, null, shifts), 0, 0);
        until(() -> shadowOf(flights).peekNextStartedActivity() != null);
        // The first row is HA01, the sailing every order here is for.
        return next(flights);
    }

    /** HA01's seats left, as its order form, opened again, shows them. */
    private String seatsLeft() throws Exception {
        // Each call opens a fresh form, which open also adds to screens.
        return text(openSailing(), R.id.activity_order_redact_order_rule_residue);
    }

    /** The order list from the home screen's drawer, its first answer in. */
    private FragmentActivity openList() throws Exception {
        // Built with setup only and left out of screens; its drawer's order item starts the list.
        HomeBoatActivity home = Robolectric.buildActivity(HomeBoatActivity.class).setup().get();
        home.findViewById(R.id.left_order).performClick();
        FragmentActivity list = (FragmentActivity) next(home);
        // Waits for the all tab's first load to fill at least one row.
        until(() -> lv(list, OrderOfAllFragment.class).getAdapter().getCount() > 0);
        return list;
    }

    /** The first order's card tapped on the all tab: its detail, loaded. */
    private FragmentActivity openDetail(FragmentActivity list) throws Exception {
        ListView all = lv(list, OrderOfAllFragment.class);
        // Tapping the card view of row 0 opens that order's detail.
        row(all, 0, R.id.fragment_order_lv_item_cv).performClick();
        FragmentActivity detail = (FragmentActivity) next(list);
        // Two pages, one per passenger.
        until(() -> pages(detail).size() == 2);
        return detail;
    }

    private static ListView lv(FragmentActivity list, Class<? extends Fragment> tab) {
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                // Each tab's list sits under content_view in its fragment's view.
                return fragment.getView().findViewById(R.id.content_view);
            }
        }
        // A missing tab fails the test with the tab class as its message.
        throw new AssertionError(tab);
    }

    private static List<String> ids(FragmentActivity list, Class<? extends Fragment> tab) {
        return rows(lv(list, tab), ORDER_ID);
    }

    /** A finger pulling the tab's list down (dy > 0, refresh) or up (load more) and letting go. */
    private static void pull(FragmentActivity list, Class<? extends Fragment> tab, float dy) {
        // The touches go to the list's parent, which handles the pull gesture.
        View view = (View) lv(list, tab).getParent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the last load's result shown
        // Ten moves of dy/10, 10 ms apart, then the release at now + 110 at the full offset; for
        // dy = 400 the finger moves 40 px per step.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Android's part: starts the activity that from has just started (extras through a Parcel, as Android passes them). */
    private Activity next(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    private Activity open(Intent intent) throws Exception {
        // The intent is written to a Parcel and read back, so the activity gets its extras as
        // parcelling leaves them.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start.
        parcel.setDataPosition(0);
        // The class comes from the intent's explicit component.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(
                intent.getComponent().getClassName()).asSubclass(Activity.class), Intent.CREATOR.createFromParcel(parcel));
        screens.add(screen);
        return screen.setup().visible().get();
    }

    /** The views of the detail's passenger pages now shown, in order. */
    private static List<View> pages(FragmentActivity detail) {
        List<View> pages = new ArrayList<>();
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            // Only fragments that are added, not detached and have a view count, so pages the
            // pager has let go or not yet created are left out.
            if (fragment instanceof OrderDetailFragment && fragment.isAdded() && !fragment.isDetached() && fragment.getView() != null) {
                pages.add(fragment.getView());
            }
        }
        return pages;
    }

    private static List<String> pageTexts(FragmentActivity detail, int id) {
        List<String> texts = new ArrayList<>();
        for (View page : pages(detail)) {
            // Every shown page must contain this TextView id.
            texts.add(((TextView) page.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The confirm dialog with this message, once it shows. */
    private static Dialog confirm(String message) throws Exception {
        // Matches on the content text, so an earlier dialog that is still the latest cannot end
        // the wait.
        until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.content) != null
                    && message.equals(((TextView) dialog.findViewById(R.id.content)).getText().toString());
        });
        // Read again after the wait; it is the dialog that just matched.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView on the activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
