/*
 * Downloads a 524288-byte file from the replacement server through DownloadManager. It pauses the
 * download partway, resumes it to the end, then starts a second download to another file and
 * cancels it. Each step is checked against the URL's row from DownloadDao and against the file on
 * disk, and complete records whether the callback fired.
 */
package com.rensano.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rensano.common.download.db.DownloadDao;
import com.rensano.common.download.db.DownloadTask;
import com.rensano.common.download.impl.DownloadWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import replacement.ReplacementServer;

/** DownloadManager on the replacement server's update file (524288 bytes), with its task table. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private static final String URL = "http://app.transit.example/download/app.apk";
    /**
     * A one-element array so the anonymous callback can write it; it is reset to false before the
     * cancel part.
     */
    private final boolean[] complete = new boolean[1];

    /** Starts the download into the file and returns once its first bytes are there. */
    private void start(File file) {
        DownloadManager.getInstance().download(new DownloadNotification.Builder().setTargetFile(file).build(), URL,
                new DownloadCallback() {
                    public void onComplete() {
                        complete[0] = true;
                    }
                });
        // Spins on the wall clock, without sleeping, for up to 10 s until the file has any bytes.
        // If none arrive in time it returns with the file still empty, so the pause that follows
        // catches the download partway through.
        for (long end = System.currentTimeMillis() + 10000; file.length() == 0 && System.currentTimeMillis() < end; ) {
        }
    }

    /** Waits, main looper running, until the url's row has the status (0: until it has gone). */
    private static DownloadTask awaitRow(int status) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<DownloadTask> rows = new DownloadDao().queryTasks(URL);
            // A status of 0 means waiting for no row at all, for example after cancel. Otherwise
            // only the first row's status is compared.
            if (rows.isEmpty() ? status == 0 : rows.get(0).getStatus() == status) {
                return rows.isEmpty() ? null : rows.get(0);
            }
            Thread.sleep(25);
        }
        // Reached after 400 rounds of 25 ms, about 10 s.
        throw new AssertionError("no row with status " + status);
    }

    @Test
    public void downloadPausesResumesToTheEndAndCancels() throws Exception {
        ReplacementServer.start();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "app.apk");
        start(file);
        DownloadManager.getInstance().pause(URL);
        DownloadTask paused = awaitRow(DownloadWorker.STATUS_PAUSED);
        // Strictly between empty and full, so the pause really caught the download midway.
        assertTrue(paused.getDownloaded() > 0 && paused.getDownloaded() < 524288);
        // The row's count equals the bytes on disk, which is the offset the resume has to continue
        // from.
        assertEquals(paused.getDownloaded(), file.length());
        assertFalse(complete[0]);

        start(file); // resumes with a Range request
        assertEquals(524288, awaitRow(DownloadWorker.STATUS_COMPLETED).getDownloaded());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Byte i must be (i * 31 + 7) cut to a byte: i = 0 gives 7, and i = 8 gives 255, which is
        // stored as -1. Any gap or overlap where the resumed part joins the first part breaks the
        // sequence.
        for (int i = 0; i < 524288; i++) {
            assertEquals((byte) (i * 31 + 7), bytes[i]);
        }
        for (int i = 0; i < 200 && !complete[0]; i++) { // the callback is posted to the main thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(complete[0]);

        complete[0] = false;
        // A fresh target file, so whether it exists after cancel shows whether the partial file
        // was removed.
        File other = new File(file.getParent(), "other.apk");
        start(other);
        DownloadManager.getInstance().cancel(URL);
        awaitRow(0);
        assertFalse(other.exists());
        // A cancelled download must not reach onComplete.
        assertFalse(complete[0]);
    }
}
