/*
 * Shows UpdateDialog with a download URL on the failure path and clicks submit, which is expected
 * to start DownLoadService. The test then runs that service itself from the recorded intent and
 * idles the main looper until the dialog closes. Finally it checks the toast, that the same
 * service was stopped, and that no receiver for DownLoadService.ACTION is still registered.
 */
package com.rensano.common.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.jalmevik.common.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

/** The service's broadcasts as the dialog reads them, on the failure path. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void aFailedDownloadClosesTheDialogStopsTheServiceAndStopsListening() throws Exception {
        ReplacementServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateDialog dialog = new UpdateDialog(activity, "新版本", new UpdateDialog.OnDialogButtonListener() {
            public void onButtonClick(Dialog dialog, boolean isSubmit) { }
        }).setDownloadUrl("http://app.transit.example/download/none.apk");
        dialog.show();
        dialog.findViewById(R.id.submit).performClick();
        // Robolectric only records the started service; it is not created until the next line
        // builds it from this intent.
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        // The flags are 0 and the start id is 1.
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        // Up to 400 rounds of 25 ms; idling lets the service's broadcasts reach the dialog on the
        // main thread.
        for (int i = 0; i < 400 && dialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertFalse(dialog.isShowing());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // The stopped service must have the same component as the one the click started.
        assertEquals(service.getComponent(), shadowOf(activity.getApplication()).getNextStoppedService().getComponent());
        // Every receiver still registered is checked, so the dialog's own receiver must have been
        // unregistered.
        for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.intentFilter.hasAction(DownLoadService.ACTION));
        }
    }
}
