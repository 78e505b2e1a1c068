/*
 * Exercises what the home screen does on its own or from a tap: the update dialog's download, a
 * location fix reaching a later server request, the reverse address lookup without network, the
 * two share icons with no WeChat, and the hotline's phone permission. Each test starts from a
 * fresh replacement server and the home screen reached from the splash through StartApp.follow. So
 * the update dialog and the start's permission request are already pending when a test begins.
 * answerPermissions stands in for the system permission screen.
 */
package com.jalmevik.library.boat.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.jalmevik.common.location.AMapLocationManager;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.StartApp;
import com.jalmevik.netcar.steamer.wx.share.WxShareHelper;
import com.rensano.common.upgrade.DownLoadService;
import com.rensano.common.upgrade.UpdateDialog;
import com.rensano.common.widget.landscapebar.NumberProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import replacement.ReplacementServer;

/** The update download, location, WeChat share and hotline, each from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Kept so tests can clear and read lastRequest, the query the server saw last.
     */
    private ReplacementServer server;
    private HomeBoatActivity home;

    @Before
    public void startApp() throws Exception {
        server = ReplacementServer.start();
        home = (HomeBoatActivity) StartApp.follow(Robolectric.buildActivity(SplashActivity.class).setup().visible().get());
    }

    /** Plays the system's permission dialog: answers the last request, granting or refusing all. */
    private void answerPermissions(boolean grant) {
        // Only the latest request is answered; an earlier one still open stays unanswered.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // A new int array is all 0, which is PERMISSION_GRANTED, so granting leaves it as is and
        // refusing overwrites every entry.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            // Granting also records the permissions on the shadow application, so later permission
            // checks by the app see them as held.
            shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // The result is delivered through the activity's own result dispatch with the request's
        // code, so the activity receives it as the answer to its permission request.
        shadowOf(home).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void updateDownloadsTheServersFileToTheEnd() throws Exception {
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        NumberProgressBar bar = dialog.findViewById(R.id.dialog_update_progress);
        // The dialog's submit is expected to start the download service, captured next from the
        // shadow application.
        dialog.findViewById(R.id.submit).performClick();

        Intent service = shadowOf(home.getApplication()).getNextStartedService();
        assertEquals("http://app.transit.example/download/app.apk", service.getStringExtra("downUrl"));
        // Robolectric does not run started services by itself, so the service is built from the
        // captured intent and given one start command, flags 0 and start id 1.
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        // Up to 400 rounds of 25 ms, about ten seconds, for the download to end and close the
        // dialog.
        for (int i = 0; i < 400 && dialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertFalse(dialog.isShowing());
        assertEquals(100, bar.getProgress());
        // The file saved in the app's external files directory must hold all 524288 bytes (512
        // KiB).
        assertEquals(524288, new File(home.getExternalFilesDir(null), "港行.apk").length());
        // Once done, the service must have stopped itself; it is matched by component.
        assertEquals(service.getComponent(), shadowOf(home.getApplication()).getNextStoppedService().getComponent());
    }

    @Test
    public void cancelClosesTheDialogOrHomeWhenTheUpdateIsForced() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel on this optional update only closes the dialog and leaves the home screen
        // running.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        // A second update answer is fed in directly, forced per the test's name; its dialog's
        // cancel must finish the whole screen.
        home.onInitObserver(true, "http://app.transit.example/download/app.apk", "必须更新", true);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aFixAfterTheGrantIsSentWithTheNextRequest() throws Exception {
        // The start's pending permission request is granted first.
        answerPermissions(true);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        // The fix is pushed into the shared location manager as though the location SDK had
        // reported it.
        AMapLocationManager.get().onLocationChanged(fix);

        // Cleared so the wait below can only be ended by a request sent after the tap.
        server.lastRequest = null;
        home.findViewById(R.id.activity_home_context_depart).performClick();
        // The depart tap starts another screen; follow builds it, and that screen sends the
        // request read below.
        StartApp.follow(home);
        // Only real time passes here, up to 200 × 25 ms, five seconds, for the request to reach
        // the server.
        for (int i = 0; i < 200 && server.lastRequest == null; i++) {
            Thread.sleep(25);
        }
        // The coordinates arrive as the same decimal strings that were set on the fix.
        assertEquals("30.2741", server.lastRequest.get("lat"));
        assertEquals("120.1551", server.lastRequest.get("lon"));
    }

    @Test
    public void aFailedAddressSearchStillEndsTheLocating() throws Exception {
        answerPermissions(true);
        // A one-element array lets the lambda store the found address.
        String[] address = new String[1];
        AMapLocationManager.get().addOnRegeoListener(found -> address[0] = found);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        AMapLocationManager.get().onLocationChanged(fix);
        // the address search has no network here and answers with its error code
        for (int i = 0; i < 400 && address[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // An empty string rather than null shows that the listener was still called after the
        // lookup failed.
        assertEquals("", address[0]);
    }

    @Test
    public void shareIconsTakeTheNoWeChatPath() {
        // The head of the started queue is the start's permission screen; it is kept to prove the
        // share path adds nothing ahead of it.
        Intent permissionDialog = shadowOf(home).peekNextStartedActivity();
        int[] icons = {R.id.share_WeChat, R.id.share_Firends};
        String[] texts = {"分享给朋友~", "分享到朋友圈~"};
        for (int i = 0; i < icons.length; i++) {
            // Each icon opens a confirm dialog with its own message, and its submit must close
            // that dialog.
            home.findViewById(icons[i]).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals(texts[i], ((TextView) confirm.findViewById(R.id.content)).getText().toString());
            confirm.findViewById(R.id.submit).performClick();
            assertFalse(confirm.isShowing());
        }
        // WeChat is not installed under Robolectric, which is the no-WeChat path the test name
        // refers to.
        assertFalse(WxShareHelper.isInstalled(home));
        // assertSame compares the intent object itself, so the shares started no new activity.
        assertSame(permissionDialog, shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void hotlineCallsTheNumberOnlyWithThePermission() {
        // while the start's request is still open Android answers a second one with nothing
        home.findViewById(R.id.left_ll_call).performClick();
        // Second step of the first round: the dialog's submit is where the permission is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // In this round the refusal toast appears at once.
        assertEquals("请打开拨打电话相关权限!", ShadowToast.getTextOfLatestToast());
        // Closes the start's open request with a refusal, so the next tap makes its own request.
        answerPermissions(false);

        home.findViewById(R.id.left_ll_call).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // This time the request asks for CALL_PHONE alone.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // Reset so the toast read next can only come from this refusal.
        ShadowToast.reset();
        answerPermissions(false);
        assertEquals("请打开拨打电话相关权限!", ShadowToast.getTextOfLatestToast());
        // The pending started activity is not a call.
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(home).peekNextStartedActivity().getAction()));

        home.findViewById(R.id.left_ll_call).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // With the grant, the pending tap goes through to a call intent with the hotline number.
        answerPermissions(true);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }
}
