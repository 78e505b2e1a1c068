/*
 * Exercises the boat app's booking screens under Robolectric the way a user would: pick a route,
 * pick a day, search, filter the sailings and open one, all against ReplacementServer. Every test
 * starts at a fresh home activity. It follows the chain of screens by taking the next started
 * intent from the current activity's shadow, building the target activity from that intent, and
 * handing results back with returnTo. Server answers arrive on the main looper, so the tests wait
 * through await, which idles that looper until a condition holds. pickRoute, pickDay and search
 * are called in that order, because search uses the route and day that home shows.
 */
package com.jalmevik.library.boat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.StartApp;
import com.jalmevik.library.boat.adapter.FlightLineAdapter;
import com.jalmevik.library.boat.adapter.FlightLineViaAdapter;
import com.jalmevik.netcar.steamer.common.db.manager.SearchHistoryManager;
import com.jalmevik.netcar.steamer.common.entity.DepartureCityEntitiy;
import com.jalmevik.netcar.steamer.common.entity.FlightLineEntity;
import com.jalmevik.netcar.steamer.common.entity.FlightLineViaEntity;
import com.jalmevik.netcar.steamer.common.entity.SearchHistoryEntity;
import com.jalmevik.netcar.steamer.common.entity.ShiftPrice;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseFlightLineShiftResults;
import com.rensano.common.view.common.SideBar;
import com.rensano.common.widget.calendar.MonthDateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import replacement.ReplacementServer;

/** Route, date, sailing search and a sailing, from the home screen against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SailingSearchTest {

    /**
     * Built once when the class loads, with LocalDate.toString, so they are in the year-month-day
     * form that the date views' texts are compared with.
     */
    private static final String TODAY = LocalDate.now().toString();
    private static final String TOMORROW = LocalDate.now().plusDays(1).toString();

    /**
     * Rebuilt before every test, so only statically held state, such as the stored search history,
     * can pass from one test to the next.
     */
    private HomeBoatActivity home;

    @Before
    public void startAtHome() throws Exception {
        // Started first, so the server is up before any screen is built that could ask it for
        // data.
        ReplacementServer.start();
        // the greenDAO session is static: searches of earlier tests are still stored
        new SearchHistoryManager(RuntimeEnvironment.getApplication()).deleteAll(SearchHistoryEntity.class);
        // setup() runs create, start and resume, and visible() attaches the window so views get
        // real sizes; touch and tapDay compute their coordinates from getWidth and getHeight.
        home = Robolectric.buildActivity(HomeBoatActivity.class).setup().visible().get();
        // Without this, next(home, …) would find that intent first, and its class assertion would
        // fail.
        shadowOf(home).clearNextStartedActivities(); // its permission request
    }

    // ---- route ----

    @Test
    public void typingPartOfARouteNameAndTappingItFillsHome() throws Exception {
        // The routes come from the server, so openRoutePicker waits until the list has rows before
        // returning.
        FlightLineActivity picker = openRoutePicker();
        ListView rows = picker.findViewById(R.id.activity_point_departure_section_lv);
        // the hot lines under one header, then every line under the first letter of its py
        List<String> all = List.of("★热门航线", "秀英港-海安港", "三江码头-岱山港", "S", "三江码头-岱山港", "三江码头-嵊泗港",
                "X", "秀英港-海安港", "秀英港-涠洲岛");
        assertEquals(all, names(rows));
        SideBar sideBar = picker.findViewById(R.id.activity_point_departure_sb_char);
        // With three letters the bar is split into thirds; 5/6 of its height is the middle of the
        // last third, which is X, and X's header sits at index 6 of the full list.
        touch(sideBar, sideBar.getWidth() / 2, sideBar.getHeight() * 5 / 6); // "X", the last of ★ S X
        assertEquals(6, rows.getSelectedItemPosition());

        EditText search = picker.findViewById(R.id.activity_point_departure_ctt);
        // Once the text filters the list, the letter headers and the hot-line header are no longer
        // expected; only matching routes remain.
        search.setText("嵊泗"); // part of the name
        assertEquals(List.of("三江码头-嵊泗港"), names(rows));
        search.setText("");
        assertEquals(all, names(rows));
        search.setText("xyg"); // start of the py
        assertEquals(List.of("秀英港-海安港", "秀英港-涠洲岛"), names(rows));

        // After "xyg" the rows are the two routes alone, so index 1 is 秀英港-涠洲岛, and home then
        // shows the two ends of that route separately.
        click(rows, 1);
        returnTo(home, picker);
        assertEquals("秀英港", text(home, R.id.activity_home_context_depart));
        assertEquals("涠洲岛", text(home, R.id.activity_home_context_destination));
    }

    @Test
    public void aSideBarLetterAfterTypingGoesToThatLettersFirstShownRoute() throws Exception {
        FlightLineActivity picker = openRoutePicker();
        ListView rows = picker.findViewById(R.id.activity_point_departure_section_lv);
        ((EditText) picker.findViewById(R.id.activity_point_departure_ctt)).setText("港");
        SideBar sideBar = picker.findViewById(R.id.activity_point_departure_sb_char);
        touch(sideBar, sideBar.getWidth() / 2, sideBar.getHeight() * 5 / 6); // the last letter, X
        assertEquals(4, rows.getSelectedItemPosition()); // the first 秀英港 route after the hot ones
    }

    // ---- date ----

    @Test
    public void aDayPickedInTheCalendarBecomesHomesDate() throws Exception {
        home.findViewById(R.id.activity_home_context_date_current).performClick();
        CalendarActivity calendar = next(home, CalendarActivity.class);
        // The result only reaches home after returnTo, because Robolectric does not deliver
        // activity results by itself.
        tapDay(calendar, LocalDate.now().plusDays(1));
        returnTo(home, calendar);
        assertEquals(TOMORROW, text(home, R.id.activity_home_context_date_current));
    }

    // ---- search ----

    @Test
    public void searchListsTheRoutesSailingsOfTheDayAndFiltersThem() throws Exception {
        // Row 0 of the list filtered by "海安" is 秀英港-海安港, the route named in the title assertion
        // below.
        pickRoute("海安", 0);
        pickDay(TOMORROW);
        FlightListActivity list = search();
        ListView rows = list.findViewById(R.id.content_view);
        assertEquals("秀英港-海安港", list.getTitle().toString());
        assertEquals(List.of(TOMORROW + " 07:30 HA01", TOMORROW + " 10:00 HA02", TOMORROW + " 13:30 HA03",
                TOMORROW + " 17:00 HA04", TOMORROW + " 20:30 HA05"), sailings(rows));

        // Dialog row 2 keeps only sailings that stop on the way, and none of the five do; row 1
        // keeps the direct ones, so all five return.
        filter(list, R.id.activity_flight_list_fliter_control_is_nostop, 2); // 经停
        assertEquals(0, rows.getCount());
        filter(list, R.id.activity_flight_list_fliter_control_is_nostop, 1); // 直达
        assertEquals(5, rows.getCount());
        // The time-sort control reverses the order, so the last sailing of the day comes first.
        list.findViewById(R.id.activity_flight_list_fliter_control_time_sort).performClick();
        assertEquals(TOMORROW + " 20:30 HA05", sailings(rows).get(0));

        String dayAfter = LocalDate.now().plusDays(2).toString();
        list.findViewById(R.id.time_center_meun).performClick();
        CalendarActivity calendar = next(list, CalendarActivity.class);
        tapDay(calendar, LocalDate.now().plusDays(2));
        returnTo(list, calendar);
        // The new day's sailings arrive asynchronously, so the test waits until the first row
        // carries the new date. The assertions that follow show that the descending sort survives
        // the reload.
        await(() -> sailings(rows).get(0).startsWith(dayAfter));
        assertEquals(dayAfter + " 20:30 HA05", sailings(rows).get(0));
        assertEquals(5, rows.getCount());
    }

    @Test
    public void aSearchWithoutRouteIsRefusedAndADayWithoutSailingsShowsTheEmptyView() throws Exception {
        home.findViewById(R.id.activity_home_search_btn).performClick();
        // The refusal must happen on home itself: a toast appears and no activity is started.
        assertEquals("出发地址为空!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        pickRoute("嵊泗", 0);
        pickDay(LocalDate.now().plusDays(8).toString()); // the data file's sailings run for 7 days
        FlightListActivity list = search();
        // A search that loads no sailings shows the no-shifts layout rather than leaving an empty
        // list.
        assertEquals(View.VISIBLE, list.findViewById(R.id.common_no_shifts_ll).getVisibility());
        assertEquals(0, ((ListView) list.findViewById(R.id.content_view)).getCount());
    }

    // ---- a sailing ----

    @Test
    public void aSailingOpensTheOrderFormWithItsSeatsAndPricesAndItsMap() throws Exception {
        pickRoute("嵊泗", 0);
        pickDay(TOMORROW);
        FlightListActivity list = search();
        click(list.findViewById(R.id.content_view), 1); // 13:20 SS02
        OrderRedactActivity order = next(list, OrderRedactActivity.class);

        assertEquals(TOMORROW, order.getTitle().toString());
        assertEquals("13:20", text(order, R.id.activity_order_redact_order_info_depart_time));
        assertEquals("16:20", text(order, R.id.activity_order_redact_order_info_destination_time));
        assertEquals("经停", text(order, R.id.activity_order_redact_order_info_isstop));
        assertEquals("余票 48张", text(order, R.id.activity_order_redact_order_rule_residue));
        // The shown fare is ¥88.0, while the same full fare in the intent's price list is 8800, so
        // the two forms differ by a factor of 100.
        assertEquals("票价 ¥88.0", text(order, R.id.activity_order_redact_order_ticket_price));
        assertEquals("乘客(最多5位)", text(order, R.id.activity_order_redact_linkman_limit_tv));
        List<String> kinds = new ArrayList<>();
        // The order form receives the whole sailing detail as a Serializable extra, and its
        // seat-and-ticket prices are read from there.
        ResponseFlightLineShiftResults detail = (ResponseFlightLineShiftResults) order.getIntent().getSerializableExtra("flightshift_detail");
        for (ShiftPrice price : detail.getPrices()) {
            kinds.add(price.getSeatType() + " " + price.getTckTypeName() + " " + price.getPrice());
        }
        assertEquals(List.of("普通舱 全票 8800", "普通舱 儿童票 4400", "贵宾舱 全票 13800", "贵宾舱 儿童票 6900"), kinds);

        order.findViewById(R.id.common_actionbar_right_tv).performClick(); // "查看地图"
        ViaMapActivity map = next(order, ViaMapActivity.class);
        assertEquals("三江码头-嵊泗港", map.getTitle().toString());
        // The sailing leaves at 13:20 and arrives at 16:20, which the map shows as a run of 3
        // hours and 0 minutes.
        assertEquals("3小时0分钟", text(map, R.id.activity_line_map_avrive_time));
        // The expected sequence is start label, port, time for each point, with the intermediate
        // stop (岱山港 14:20) between the start and the end.
        assertEquals(List.of("始发", "三江码头", "13:20", "岱山港", "14:20", "终到", "嵊泗港", "16:20"),
                StartApp.visibleTexts(map.findViewById(R.id.activity_line_map_recyclerview_horizontal)));
    }

    // ---- the rules under them ----

    /** A sailing row recycled for another sailing (as a scrolling list does) shows the new sailing's price, arrow and stops. */
    @Test
    public void aRecycledSailingRowShowsItsNewSailing() {
        // The two sailings differ in both price and run time, so a value left over from binding
        // the first would show up on the second.
        FlightLineEntity priced = sailing(4500, "");
        FlightLineEntity unpriced = sailing(0, "90");
        ListView rows = new ListView(home);
        FlightLineAdapter adapter = new FlightLineAdapter(home, List.of(priced, unpriced), R.layout.activity_flight_list_lv_item);
        // The view made for position 0 is passed back as the convertView for position 1, as a
        // ListView does when a row scrolls off and is reused.
        View row = adapter.getView(1, adapter.getView(0, null, rows), rows);
        assertEquals("", ((TextView) row.findViewById(R.id.activity_flight_list_lv_item_line_price)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.activity_flight_list_lv_item_line_is_nostop_arrow).getVisibility());

        List<FlightLineViaEntity> stops = new ArrayList<>();
        for (int color : new int[] {1, 0}) { // the start, then a stop on the way
            FlightLineViaEntity stop = new FlightLineViaEntity();
            stop.setColor(color);
            stops.add(stop);
        }
        FlightLineViaAdapter via = new FlightLineViaAdapter(home, stops);
        // One holder is bound to the start and then to a stop. The second bind must clear the
        // interval text that the first may have set.
        FlightLineViaAdapter.ViewHolder cell = via.createItemHolder(rows, 0);
        via.bindItem(cell, 0);
        via.bindItem(cell, 1);
        assertEquals("", ((TextView) cell.itemView.findViewById(R.id.activity_flight_list_lv_item_line_via_item_interval)).getText().toString());
    }

    /**
     * Each sailing gets a non-null, empty stops list, so only price and run time vary between the
     * rows.
     */
    private static FlightLineEntity sailing(double price, String runTime) {
        FlightLineEntity sailing = new FlightLineEntity();
        sailing.setBoatPrice(price);
        sailing.setRunTime(runTime);
        sailing.setViaPoints(new ArrayList<>());
        return sailing;
    }

    @Test
    public void homesDayButtonsStayWithinTodayAndTheNext59Days() {
        // Three backward taps from today must leave the date at today; it never goes into the
        // past.
        for (int i = 0; i < 3; i++) {
            home.findViewById(R.id.activity_home_context_date_pre).performClick();
        }
        assertEquals(TODAY, text(home, R.id.activity_home_context_date_current));
        // Sixty-one forward taps stop at today + 59, so the allowed range is 60 days, counting
        // both ends.
        for (int i = 0; i < 61; i++) {
            home.findViewById(R.id.activity_home_context_date_next).performClick();
        }
        assertEquals(LocalDate.now().plusDays(59).toString(), text(home, R.id.activity_home_context_date_current));
    }

    @Test
    public void aTimeBandAfterLoadingMoreListsOnlyThatBandOnce() throws Exception {
        pickRoute("海安", 0);
        pickDay(TOMORROW);
        FlightListActivity list = search();
        ListView rows = list.findViewById(R.id.content_view);
        View pull = list.findViewById(R.id.refresh_view);
        rows.setSelection(4); // scrolled to the end, once the refresh's header has gone
        // Advances the paused main looper's clock by two seconds, so delayed posts such as the
        // hiding of the refresh header run before the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pull(pull, -400); // and pulled up: page 2, which is empty
        await(() -> "加载成功".equals(footer(list)));
        // Page 2 added nothing, so the count is still the five sailings of page 1.
        assertEquals(5, rows.getCount());

        // Dialog row 3 is the 12:00–18:00 band. The expected result holds each matching sailing
        // once, not once per loaded page.
        filter(list, R.id.activity_flight_list_fliter_control_interval, 3); // 12:00 - 18:00
        // The filtered list arrives asynchronously, so the test waits until the count moves off 5.
        await(() -> rows.getCount() != 5);
        assertEquals(List.of(TOMORROW + " 13:30 HA03", TOMORROW + " 17:00 HA04"), sailings(rows));
    }

    @Test
    public void homeKeepsEachSearchedRouteOnceNewestFirstAndAtMostSix() throws Exception {
        pickRoute("海安", 0);
        home.findViewById(R.id.activity_home_search_btn).performClick();
        pickRoute("嵊泗", 0);
        home.findViewById(R.id.activity_home_search_btn).performClick();
        pickRoute("海安", 0);
        home.findViewById(R.id.activity_home_search_btn).performClick();
        // Searching 海安 again moves it to the front instead of adding a second entry, giving newest
        // first with no repeats.
        assertEquals(List.of("秀英港-海安港", "三江码头-嵊泗港"), history());
        // Grid row 1 is 三江码头-嵊泗港, and tapping it must fill home's departure with that route's
        // start.
        click(home.findViewById(R.id.activity_home_context_gv), 1); // the grid offers a route again
        assertEquals("三江码头", text(home, R.id.activity_home_context_depart));

        // The stored history is replaced directly with six made-up routes, inserted oldest first,
        // so the grid is full before the next search.
        SearchHistoryManager stored = new SearchHistoryManager(home);
        stored.deleteAll(SearchHistoryEntity.class);
        for (int i = 1; i <= 6; i++) { // six earlier searches, oldest first
            SearchHistoryEntity entity = new SearchHistoryEntity();
            entity.setCityName("A" + i);
            entity.setPortName("B" + i);
            stored.insert(entity);
        }
        home.findViewById(R.id.activity_home_search_btn).performClick();
        // Home still holds the 三江码头-嵊泗港 route, and searching it again puts it at the front. A1-B1,
        // the oldest entry, is dropped, so six routes remain.
        assertEquals(List.of("三江码头-嵊泗港", "A6-B6", "A5-B5", "A4-B4", "A3-B3", "A2-B2"), history());
    }

    // ---- helpers: the user's part and Android's part ----

    private FlightLineActivity openRoutePicker() throws Exception {
        home.findViewById(R.id.activity_home_context_depart).performClick();
        FlightLineActivity picker = next(home, FlightLineActivity.class);
        ListView rows = picker.findViewById(R.id.activity_point_departure_section_lv);
        await(() -> rows.getCount() > 0);
        return picker;
    }

    /**
     * The text narrows the list first, so the row index counts only matching routes.
     */
    private void pickRoute(String typed, int row) throws Exception {
        FlightLineActivity picker = openRoutePicker();
        ((EditText) picker.findViewById(R.id.activity_point_departure_ctt)).setText(typed);
        click((ListView) picker.findViewById(R.id.activity_point_departure_section_lv), row);
        returnTo(home, picker);
    }

    /**
     * ISO dates sort the same as strings and as days, so compareTo picks the direction. The day
     * must lie within the range the buttons reach (today to today + 59), or the loop never ends.
     */
    private void pickDay(String day) {
        while (!day.equals(text(home, R.id.activity_home_context_date_current))) {
            home.findViewById(day.compareTo(text(home, R.id.activity_home_context_date_current)) > 0
                    ? R.id.activity_home_context_date_next : R.id.activity_home_context_date_pre).performClick();
        }
    }

    /**
     * Loading ends either with rows or with the no-shifts view, so the test waits for whichever
     * comes first.
     */
    private FlightListActivity search() throws Exception {
        home.findViewById(R.id.activity_home_search_btn).performClick();
        FlightListActivity list = next(home, FlightListActivity.class);
        ListView rows = list.findViewById(R.id.content_view);
        await(() -> rows.getCount() > 0 || list.findViewById(R.id.common_no_shifts_ll).getVisibility() == View.VISIBLE);
        return list;
    }

    /** Taps the day's cell of the month view that shows it (the views are drawn first, as on a screen). */
    private static void tapDay(CalendarActivity calendar, LocalDate day) {
        // Only two month views exist: the current month's and the one after it, so the day must
        // fall in one of those two months.
        int view = day.getMonthValue() == LocalDate.now().getMonthValue() ? R.id.monthDateView1 : R.id.monthDateView2;
        MonthDateView month = calendar.findViewById(view);
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        // The grid starts on Sunday. getDayOfWeek gives Monday 1 to Sunday 7, and % 7 turns Sunday
        // into 0. For example, day 10 of a month starting on Wednesday (3) is cell 9 + 3 = 12: row
        // 1, column 5.
        int cell = day.getDayOfMonth() - 1 + day.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        // The tap assumes a row height of 70 scaled by the display's scaledDensity.
        float cellHeight = 70 * calendar.getResources().getDisplayMetrics().scaledDensity;
        // The width is split into seven columns with integer division. At a width of 700, column
        // 5's centre is (5 + 0.5) × 100 = 550.
        float x = (cell % 7 + 0.5f) * (month.getWidth() / 7);
        float y = (cell / 7 + 0.5f) * cellHeight;
        touch(month, x, y);
    }

    private static void filter(FlightListActivity list, int control, int row) {
        list.findViewById(control).performClick();
        // The filter's choices live in the latest dialog shown, so its list is tapped right after
        // the control opens it.
        click(((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_filter_lv), row);
    }

    /** Taps a list row as a finger would: on the row view the adapter made. */
    static void click(View list, int position) {
        AbsListView rows = (AbsListView) list;
        // The id passed is the position itself, and the row view is freshly made by the adapter
        // because no laid-out child is needed.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
    }

    private static List<String> names(ListView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            DepartureCityEntitiy entry = (DepartureCityEntitiy) rows.getItemAtPosition(i);
            // Entries of type 1 are letter headers, shown by their pinyin prefix; all others are
            // routes, shown by name.
            names.add(entry.getType() == 1 ? entry.getPinyinPrefix() : entry.getCountyName());
        }
        return names;
    }

    private static List<String> sailings(ListView rows) {
        List<String> sailings = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            FlightLineEntity sailing = (FlightLineEntity) rows.getItemAtPosition(i);
            // Each sailing becomes date, time and shift number, the form the tests compare
            // against.
            sailings.add(sailing.getSendDate() + " " + sailing.getSendTime() + " " + sailing.getShiftNum());
        }
        return sailings;
    }

    private static String footer(FlightListActivity list) {
        ViewGroup pull = list.findViewById(R.id.refresh_view);
        // The footer is taken to be the refresh view's last child, and its text reports the state
        // of loading more.
        return ((TextView) pull.getChildAt(pull.getChildCount() - 1)).getText().toString();
    }

    private List<String> history() {
        List<String> routes = new ArrayList<>();
        GridView grid = home.findViewById(R.id.activity_home_context_gv);
        for (int i = 0; i < grid.getCount(); i++) {
            SearchHistoryEntity entry = (SearchHistoryEntity) grid.getItemAtPosition(i);
            routes.add(entry.getCityName() + "-" + entry.getPortName());
        }
        return routes;
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share one time and point, so the view sees a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the work the tap posted, such as a selection or a redraw, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulling the view by dy (up when negative) and letting go. */
    private static void pull(View view, float dy) {
        long now = SystemClock.uptimeMillis();
        // The drag starts at the view's centre.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart cover dy in equal steps; for -400 each step is 40 pixels further
        // up. The release comes at 110 ms, at the full offset.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Android's part: starts the activity that from started, and lets its first answers arrive. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // An activity may be started only after a server answer arrives, so the test waits for the
        // intent before taking it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a later call sees the one started after
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Android's part: hands a finished activity's result to the one that started it for a result. */
    private static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        // The finished activity's own intent lets the shadow match the request code that the
        // caller used when it started it.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Runs the main looper (where the server's answers arrive) until done holds. */
    static void await(Callable<Boolean> done) throws Exception {
        // Gives up after 400 rounds of 25 ms, about ten seconds, without failing; the caller's
        // next assertion reports the timeout.
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs whatever the final answer posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
