/*
 * Covers the passenger picker opened from the order form: picking saved passengers, adding and
 * editing them inside the picker, a picker whose query failed, a sailing without prices, and
 * deleting a passenger already on the order. Every test starts from loggedInOrderForm, which is
 * public and static so other tests can build the same form. Tests move between form and picker
 * with openPicker and confirmPicker, which keep the started intent in toPicker so the picker's
 * result can be delivered back. The waits, login, row readers and activity stepping come from
 * PassengerListActivityTest.
 */
package com.jalmevik.library.boat.activity;

import static com.jalmevik.netcar.steamer.common.PassengerListActivityTest.logIn;
import static com.jalmevik.netcar.steamer.common.PassengerListActivityTest.next;
import static com.jalmevik.netcar.steamer.common.PassengerListActivityTest.rows;
import static com.jalmevik.netcar.steamer.common.PassengerListActivityTest.save;
import static com.jalmevik.netcar.steamer.common.PassengerListActivityTest.until;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmevik.library.boat.R;
import com.jalmevik.netcar.steamer.common.PassengerListActivityTest;
import com.jalmevik.netcar.steamer.common.entity.SearchEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseFlightLineShiftResults;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import replacement.ReplacementServer;

/** Picking the passengers of an order in LinkManOptionActivity from the order form. */
@RunWith(RobolectricTestRunner.class)
public class LinkManOptionActivityTest {

    /**
     * rows(lv, NAME) yields the passenger names listed in the picker.
     */
    private static final int NAME = R.id.activity_link_man_option_lv_item_name;
    /**
     * Fare and class text on each passenger row of the order form.
     */
    private static final int KIND = R.id.activity_order_redact_linkman_lv_item_linkman_flightline_kind;
    private Activity order;
    private ListView orderLv;
    /**
     * The intent the form started the picker with, kept so the picker's result can be returned as
     * the answer to it.
     */
    private Intent toPicker;
    private LinkManOptionActivity picker;
    private ListView lv;

    @Before
    public void orderFormOfTomorrowsSailing() throws Exception {
        order = loggedInOrderForm();
        orderLv = order.findViewById(R.id.activity_order_redact_linkman_lv);
    }

    /**
     * A fresh server, no one logged in, the order form of tomorrow's first 海口-海安港 sailing, and
     * the seeded user logged in through the login its passenger block asks for.
     */
    public static Activity loggedInOrderForm() throws Exception {
        // The server is restarted so each caller sees only its seeded data, and the stored member
        // id is reset before the flight list opens.
        ReplacementServer.stop();
        ReplacementServer.start();
        UserSessionStore.getInstance(RuntimeEnvironment.getApplication()).setUserMid("");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The search the home screen would pass as HOME_LINE_PARAM, dated tomorrow in yyyy-MM-dd.
        SearchEntity search = new SearchEntity();
        search.setCityId("4601");
        search.setCityName("海口");
        search.setStationId("101");
        search.setPortName("海安港");
        search.setSendDate(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()));
        Activity flights = Robolectric.buildActivity(FlightListActivity.class,
                new Intent().putExtra("HOME_LINE_PARAM", search)).setup().visible().get();
        final ListView shifts = flights.findViewById(R.id.content_view);
        // The flight list fills from the server asynchronously, so the first row is tapped only
        // once the adapter has rows.
        until(() -> shifts.getAdapter() != null && shifts.getAdapter().getCount() > 0);
        shifts.performItemClick(shifts.getAdapter().getView(0, null, shifts), 0, 0);
        until(() -> shadowOf(flights).peekNextStartedActivity() != null);
        // next builds the order form from the intent the flight list started.
        Activity order = next(flights);
        // the passengers ask for a login first
        order.findViewById(R.id.activity_order_redact_linkman_ll).performClick();
        // After the login the picker is not open yet; callers tap the passenger block again, as
        // openPicker does.
        logIn(order);
        return order;
    }

    private void openPicker(int rowCount) throws Exception {
        order.findViewById(R.id.activity_order_redact_linkman_ll).performClick();
        // peek leaves the intent queued for next, which takes it off; the saved reference is what
        // confirmPicker answers.
        toPicker = shadowOf(order).peekNextStartedActivity();
        picker = (LinkManOptionActivity) next(order);
        lv = picker.findViewById(R.id.activity_link_man_option_lv);
        // Waits until the picker's passenger query has filled exactly rowCount rows.
        until(() -> rows(lv, NAME).size() == rowCount);
    }

    private void confirmPicker() {
        picker.findViewById(R.id.activity_link_man_option_affirm_ll_btn).performClick();
        // Robolectric does not return activity results by itself, so the picker's code and intent
        // are handed to the form for toPicker.
        shadowOf(order).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private View row(int position, int id) {
        return PassengerListActivityTest.row(lv, position, id);
    }

    private String label() {
        return ((TextView) picker.findViewById(R.id.activity_link_man_option_affirm_linkmang_count)).getText().toString();
    }

    @Test
    public void picksSavedPassengersAddedAndEditedHereOntoTheOrder() throws Exception {
        // The account starts with two saved passengers.
        openPicker(2);
        assertEquals(asList("张三", "李四"), rows(lv, NAME));
        // The action bar's add icon opens the editor; save fills it in and submits, and a third
        // row follows.
        save(picker.findViewById(R.id.common_actionbar_right_iv), "王五", "", "110101200001011234");
        until(() -> rows(lv, NAME).size() == 3);
        // An edit keeps the row count at 3, so the reload is detected by the list getting a new
        // adapter.
        ListAdapter before = lv.getAdapter();
        save(row(2, R.id.activity_link_man_option_lv_item_contact_modify), "王五五", "", "110101200001011234");
        until(() -> lv.getAdapter() != before);

        // Rows 0 and 2 are the first seeded passenger and the one just edited.
        lv.getAdapter().getView(0, null, lv).performClick();
        lv.getAdapter().getView(2, null, lv).performClick();
        // The label counts the picks against the limit of 5.
        assertEquals("已选择2位乘客，最多5人", label());
        confirmPicker();

        assertEquals(asList("张三", "王五五"), rows(orderLv, R.id.activity_order_redact_linkman_lv_item_linkman_name));
        // Both passengers get full fare in the ordinary class, and the total is ¥90.00 for the
        // two.
        assertEquals(asList("全票 ۰ 普通舱", "全票 ۰ 普通舱"), rows(orderLv, KIND));
        assertEquals("¥90.00", ((TextView) order.findViewById(R.id.activity_order_redact_pay_price_tv)).getText().toString());

        // back in the picker the two on the order are checked
        openPicker(3);
        assertEquals("已选择2位乘客，最多5人", label());
        // checked reads each row's box from its background resource.
        assertEquals(asList(true, false, true), asList(checked(0), checked(1), checked(2)));
    }

    /** Opened with no earlier selection and its passenger query failed: add still opens and confirm returns no one. */
    @Test
    public void aPickerWithoutASelectionWhoseQueryFailedAddsAndConfirmsNoOne() throws Exception {
        ReplacementServer.stop(); // the query fails
        ShadowToast.reset();
        // The picker is built directly, with only the limit extra and no earlier selection,
        // instead of from the form.
        picker = Robolectric.buildActivity(LinkManOptionActivity.class,
                new Intent(order, LinkManOptionActivity.class).putExtra("limit", "5")).setup().visible().get();
        // The failed query's toast marks the end of loading; only then is the server started again
        // for add and confirm.
        until(() -> ShadowToast.getLatestToast() != null);
        ReplacementServer.start();
        picker.findViewById(R.id.common_actionbar_right_iv).performClick(); // add
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        picker.findViewById(R.id.activity_link_man_option_affirm_ll_btn).performClick();
        // With no one picked, the returned passenger list is empty rather than null.
        assertEquals(emptyList(), shadowOf(picker).getResultIntent().getSerializableExtra("SKIP_LINK_MAN_OPTION_BACK"));
    }

    /** A sailing without prices: the passenger picked comes onto the order and the form says it has no seats. */
    @Test
    public void aPassengerPickedForASailingWithoutPricesIsToldItHasNoSeats() throws Exception {
        ((ResponseFlightLineShiftResults) order.getIntent().getSerializableExtra("flightshift_detail")).getPrices().clear();
        // The sailing in the form's own intent extra has just been stripped of prices; the picker
        // still opens with both passengers.
        openPicker(2);
        lv.getAdapter().getView(0, null, lv).performClick();
        confirmPicker();
        // The form takes the passenger but warns that the sailing has no seat class.
        assertEquals("该班次没有仓位等级~", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("张三"), rows(orderLv, R.id.activity_order_redact_linkman_lv_item_linkman_name));
    }

    private boolean checked(int position) {
        View box = row(position, R.id.activity_link_man_option_lv_item_checkbox);
        // A row is checked when its box's background was created from the checked mipmap.
        return shadowOf(box.getBackground()).getCreatedFromResId() == R.mipmap.checkbox_checked;
    }

    /** A passenger on the order deleted in the picker leaves the selection and the order. */
    @Test
    public void deletingAPassengerOnTheOrderTakesItOffTheOrder() throws Exception {
        // Both seeded passengers go onto the order first, and the picker is reopened with both
        // checked.
        openPicker(2);
        lv.getAdapter().getView(0, null, lv).performClick();
        lv.getAdapter().getView(1, null, lv).performClick();
        confirmPicker();
        openPicker(2);

        row(0, R.id.activity_link_man_option_lv_item_contact_delete).performClick();
        // Confirming the delete makes the list reload with one row.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        until(() -> rows(lv, NAME).size() == 1);
        assertEquals("已选择1位乘客，最多5人", label());
        // The remaining passenger stays checked, and the count falls to 1.
        assertEquals(true, checked(0));
        confirmPicker();
        // The deleted passenger is also gone from the order once the picker is confirmed.
        assertEquals(asList("李四"), rows(orderLv, R.id.activity_order_redact_linkman_lv_item_linkman_name));
    }
}
