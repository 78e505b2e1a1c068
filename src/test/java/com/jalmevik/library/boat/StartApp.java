/*
 * Drives the app from its launcher activity to the screen the splash hands off to, then prints the
 * texts on that screen, in its closed drawer panels and in any dialog still showing. The test
 * starts the replacement server and builds the splash through Robolectric. follow then runs the
 * main looper until the splash has started something and builds that activity from the captured
 * intent. texts walks the view tree depth first and collects non-empty TextView texts. The other
 * tests reuse follow and visibleTexts, which is why they are public.
 */
package com.jalmevik.library.boat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmevik.library.boat.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import replacement.ReplacementServer;

/**
 * The start command (README): Robolectric plays Android's part. With the replacement server
 * running it starts the launcher activity as Android would, lets the splash end, follows it to
 * the next screen and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ReplacementServer.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        Activity home = follow(splash);
        System.out.println("Activity: " + home.getClass().getName());
        for (String text : visibleTexts(home.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        if (drawer != null) {
            System.out.println("Drawer (closed):");
            // Index 0 is skipped because the loop treats only children from 1 on as drawer panels.
            // Closed panels are not shown, so shownOnly is false here and only GONE views are
            // dropped.
            for (int i = 1; i < drawer.getChildCount(); i++) {
                for (String text : texts(drawer.getChildAt(i), false)) {
                    System.out.println("  " + text);
                }
            }
        }
        // getLatestDialog returns null when no dialog was ever created, and it may return one that
        // is already dismissed; hence both checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + dialog.getClass().getName());
            for (String text : visibleTexts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
    }

    /** Runs the clock until the activity starts another one, then starts that one. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = null;
        // Up to 100 steps of 100 ms of looper time, about ten seconds of simulated clock. If
        // nothing was started, next stays null and nextClass throws a NullPointerException on it.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(from).getNextStartedActivity();
        }
        // The new activity gets the very intent the splash started it with, so it sees the extras
        // the splash set.
        Activity activity = Robolectric.buildActivity(nextClass(next), next).setup().visible().get();
        // 40 rounds of idling with 25 ms real sleeps give about a second of wall time, so work on
        // other threads can post its results to the main looper before the screen is read.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> nextClass(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; its class name is loaded by reflection and
        // cast unchecked.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    public static List<String> visibleTexts(View view) {
        return texts(view, true);
    }

    private static List<String> texts(View view, boolean shownOnly) {
        List<String> texts = new ArrayList<String>();
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree
        // drops out entirely. Otherwise only GONE views are dropped, and INVISIBLE ones such as
        // closed drawer panels still yield their text.
        if (shownOnly ? !view.isShown() : view.getVisibility() == View.GONE) {
            return texts;
        }
        // Buttons and other TextView subclasses count too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), shownOnly));
            }
        }
        return texts;
    }
}
