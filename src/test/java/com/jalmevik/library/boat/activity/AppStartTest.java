/*
 * Checks the whole start. The application object is the app's own class, and the splash finishes
 * and hands off to the home screen. That screen's date field shows today, or tomorrow from 16:00
 * on. The replacement server's update answer leaves an update dialog open.
 */
package com.jalmevik.library.boat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.StartApp;
import com.jalmevik.library.boat.app.ClientApplication;
import com.rensano.common.upgrade.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import replacement.ReplacementServer;

/** The application, the splash and the home screen, with the update check. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashEndsOnHomeWhichAsksTheServerForUpdates() throws Exception {
        ReplacementServer.start();
        // Robolectric creates the manifest's application class before the test, so this confirms
        // it is the app's own.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ClientApplication);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();

        Activity home = StartApp.follow(splash);

        // The splash must have called finish so that Back does not return to it.
        assertTrue(splash.isFinishing());
        assertTrue(home instanceof HomeBoatActivity);
        // Mirrors the cut-off the date field is expected to follow, for example 17:05 on the 3rd
        // expects the 4th and 15:59 expects the 3rd.
        Calendar day = Calendar.getInstance();
        if (day.get(Calendar.HOUR_OF_DAY) >= 16) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()),
                ((TextView) home.findViewById(R.id.activity_home_context_date_current)).getText().toString());
        // the data file's version 2.0 is above the app's, so the server's answer opens the dialog
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog comes from the server's answer, so it must already be open once follow has
        // returned.
        assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
    }
}
