/*
 * Drives the app's account screens under Robolectric the way a person would: it starts the
 * replacement server, builds activities, types into their views, clicks, and waits for toasts.
 * Answers come back on other threads, so await() and pause() run the main looper's clock and also
 * sleep in real time, letting those answers land and their callbacks run. settings() chains the
 * helpers in the order a new user follows: clear the session, register, log in, open the drawer,
 * then follow the started intent to the settings screen.
 */
package com.jalmevik.netcar.steamer.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalmevik.library.boat.activity.HomeBoatActivity;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/** Plays the person on the account screens: clicks the app's views and waits for the server's answers. */
final class Screens {

    static final String SEEDED = "13800138000";

    /**
     * home() and register() both go through here; register() uses the returned server to read back
     * the code sent to a mobile number.
     */
    static ReplacementServer server() throws Exception {
        return ReplacementServer.start();
    }

    /** The home screen with nobody logged in. */
    static HomeBoatActivity home() throws Exception {
        server();
        // The store is written before open() builds the activity, so the activity's setup reads
        // this value.
        UserSessionStore.getInstance(RuntimeEnvironment.getApplication()).setUserMid("");
        return open();
    }

    /** The home screen as the stored session has it. */
    static HomeBoatActivity open() {
        // setup() runs the activity up to resumed, and visible() attaches its window; without
        // that, views have no size and click()'s height and isShown checks fail.
        return Robolectric.buildActivity(HomeBoatActivity.class).setup().visible().get();
    }

    /** Runs the main looper and its clock while the answers arrive, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s of looper clock and about 10 s of wall time.
        // idleFor runs messages due on the paused main looper, and the sleep gives other threads
        // real time to answer.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // One more idle runs whatever the last answer posted, so the assertion and the caller see
        // its follow-up work done.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets a second pass, for any answer to arrive. */
    static void pause() throws InterruptedException {
        // A fixed 40 rounds, about 1 s, with no condition to stop early, so it always takes the
        // whole second.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    /** Starts the activity that from started (passing over permission requests), checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Intents without a component are skipped. If the queue runs dry, getNextStartedActivity
        // gives null and the loop ends in a NullPointerException rather than the assertion below.
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent.getComponent() == null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes its extras to the new activity.
        return Robolectric.buildActivity(expected, intent).setup().visible().get();
    }

    /**
     * A missing id gives null from findViewById, and a view that is not a TextView throws
     * ClassCastException.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a view a person can see and reach. */
    static void click(View view) {
        // 50 ms of looper clock first, so messages already posted, such as a layout pass, run
        // before the view is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // performClick alone would fire on a hidden, unlaid-out, disabled or non-clickable view;
        // this check fails the test in each of those cases.
        assertTrue(view.isShown() && view.getHeight() > 0 && view.isEnabled() && view.isClickable());
        view.performClick();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Drags a finger down over the view by dy pixels. */
    static void pull(View view, int dy) {
        // Every event uses the same time t as both down time and event time.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves go in 50 px steps from y = 60 while they stay within 10 + dy. For dy = 200 they
        // are at 60, 110, 160 and 210; for dy below 50 there are none.
        for (int y = 60; y <= 10 + dy; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The up lands at exactly 10 + dy even when dy is not a multiple of 50: for dy = 120 the
        // moves are at 60 and 110 and the up is at 130.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
    }

    /** Opens the home screen's drawer and clicks one of its entries; the slide runs as drawing would run it. */
    static void drawer(Activity home, int id) throws InterruptedException {
        click(home, R.id.drawer_controller);
        View drawer = home.findViewById(R.id.drawer_layout);
        await(() -> {
            // computeScroll steps the slide on each round; the wait ends once the entry reports
            // isShown.
            drawer.computeScroll();
            return home.findViewById(id).isShown();
        });
        click(home, id);
    }

    /** Clicks and returns the first toast that follows. */
    static String toast(Activity activity, int id) throws InterruptedException {
        // Reset first, so a toast from an earlier step can neither end the wait nor be returned.
        ShadowToast.reset();
        click(activity, id);
        await(() -> ShadowToast.shownToastCount() > 0);
        // This is the latest toast: if several arrive before the wait ends, the text of the last
        // one is returned.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Registers mobile on the register screen with the code the server sent. */
    static void register(String mobile, String password) throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().visible().get();
        type(register, R.id.activity_register_mobile_edit, mobile);
        // Clicking the countdown view asks for the code, and the toast must match exactly; only
        // after it is the code read from the server.
        assertEquals("获取验证码成功~", toast(register, R.id.activity_register_auth_code_time_down));
        // The code is typed only after the success toast, so the server has already sent it.
        type(register, R.id.activity_register_auth_code_edit, server().smsCode(mobile, "2"));
        type(register, R.id.activity_register_new_pwd_edit, password);
        type(register, R.id.activity_register_new_pwd_re_edit, password);
        assertEquals("注册成功", toast(register, R.id.activity_register_submit_btn));
    }

    /** Logs in on the password login screen. */
    static void logIn(String mobile, String password) throws Exception {
        Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().visible().get();
        type(login, R.id.activity_login2_mobile_edit, mobile);
        type(login, R.id.activity_login_pwd_edit, password);
        // The expected text is a fixed prefix followed by the mobile number that was typed.
        assertEquals("登录成功：" + mobile, toast(login, R.id.activity_login2_button_btn));
    }

    /** Logged in as a new user, on the settings screen reached from the home screen's drawer. */
    static SettingActivity settings(String mobile, String password) throws Exception {
        // home() clears the session and builds the home activity first; register and logIn then
        // run on their own activities, and the drawer and next() use that same earlier home
        // instance.
        HomeBoatActivity home = home();
        register(mobile, password);
        logIn(mobile, password);
        drawer(home, R.id.left_setting);
        return next(home, SettingActivity.class);
    }
}
