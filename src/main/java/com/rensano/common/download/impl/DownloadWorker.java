/*
 * Runnable download task that streams one url into the notification's target file on the given
 * executor. It resumes with an HTTP Range request when the stored row for the url is paused and
 * the file still exists. start marks it running and queues run; pause and cancel only raise
 * volatile flags, which the copy loop checks between reads. The DownloadDao row tracks status and
 * byte count during the copy, percentages go through the dispatcher, and the listener's
 * onTaskFinished receives the key and this worker whatever the outcome. A cancelled task deletes
 * both its row and its file.
 */
package com.rensano.common.download.impl;

import com.rensano.common.download.DownloadNotification;
import com.rensano.common.download.DownloadProgress;
import com.rensano.common.download.db.DownloadDao;
import com.rensano.common.download.core.DownloadTask;
import com.rensano.common.download.util.DownloadLog;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Downloads url to the notification's target file on the executor, resuming from the bytes a
 * paused task recorded. Its row (keyed by url) holds the status and the bytes written.
 */
public class DownloadWorker implements DownloadTask, Runnable {

    /**
     * Status codes stored in the row; run resumes only from STATUS_PAUSED.
     */
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_FAILED = 4;

    private DownloadNotification notification;
    private DownloadDispatcher dispatcher;
    private ExecutorService executor;
    private DownloadDao store;
    private String url;
    private String key;
    private DownloadProgress progress;
    private TaskListener listener;

    /**
     * Volatile because they are set from the caller's thread and read by run on an executor
     * thread.
     */
    private volatile boolean running;
    private volatile boolean paused;
    private volatile boolean cancelled;

    public DownloadWorker(DownloadNotification notification, DownloadDispatcher dispatcher,
                          ExecutorService executor, DownloadDao store, String url, String key,
                          DownloadProgress progress, TaskListener listener) {
        this.notification = notification;
        this.dispatcher = dispatcher;
        this.executor = executor;
        this.store = store;
        this.url = url;
        this.key = key;
        this.progress = progress;
        this.listener = listener;
    }

    @Override
    public void start() {
        // Set before queuing, so isRunning is already true while the task waits in the executor.
        running = true;
        executor.execute(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void pause() {
        // run sees this at its next loop check, keeps the partial file and records STATUS_PAUSED
        // with the byte count.
        paused = true;
    }

    @Override
    public void cancel() {
        cancelled = true;
        // When the task is not running, no loop will see the flag, so the row and file are removed
        // here; a running task clears them itself after its loop ends.
        if (!running) {
            clear();
        }
    }

    @Override
    public void run() {
        File file = notification.getTargetFile();
        long downloaded = 0;
        long total = 0;
        List<com.rensano.common.download.db.DownloadTask> rows = store.queryTasks(url);
        // Resumes only when the row is paused and the file is still there; any other row is
        // deleted so the download restarts from zero.
        if (!rows.isEmpty() && rows.get(0).getStatus() == STATUS_PAUSED && file.exists()) {
            // Takes the smaller of the recorded bytes and the file length, so the Range never
            // skips bytes the file lacks. For example, a row of 5000 and a file of 4096 resumes at
            // 4096.
            downloaded = Math.min(rows.get(0).getDownloaded(), file.length());
            total = rows.get(0).getTotalSize();
        } else {
            store.deleteTask(url);
            rows.clear();
        }
        HttpURLConnection conn = null;
        RandomAccessFile out = null;
        int status = STATUS_FAILED;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (downloaded > 0) {
                conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
            }
            int code = conn.getResponseCode();
            // A 200 means the server ignored the Range, so the count restarts and the total comes
            // from this response; a 206 keeps the offset and the stored total.
            if (code == HttpURLConnection.HTTP_OK) {
                downloaded = 0;
                // getContentLength gives -1 when the length is unknown, which turns off the
                // percent updates below.
                total = conn.getContentLength();
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IllegalStateException("HTTP " + code);
            }
            // Only a fresh start writes a new row; a resumed row is kept and updated.
            if (rows.isEmpty()) {
                store.save(new com.rensano.common.download.db.DownloadTask(STATUS_DOWNLOADING, url,
                        file.getAbsolutePath(), total));
            }
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            out = new RandomAccessFile(file, "rw");
            // Cuts the file at the offset, so a restart from 0 empties an old file and a resume
            // drops any tail past the recorded count.
            out.setLength(downloaded);
            out.seek(downloaded);
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[8192];
            int len;
            // The flags are checked before each read, so a pause or cancel stops the copy after
            // the chunk in progress.
            while (!paused && !cancelled && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                downloaded += len;
                if (total > 0) {
                    // For example, 3000 of 12000 bytes gives 25. The row and the dispatcher are
                    // updated only when the percent differs from progress.getProgress().
                    int percent = (int) (downloaded * 100 / total);
                    if (percent != progress.getProgress()) {
                        // the row follows the percent; the loop's end writes the exact count
                        store.updateProgress(url, STATUS_DOWNLOADING, downloaded);
                        dispatcher.dispatchProgress(percent);
                    }
                }
            }
            in.close();
            // Cancel outranks pause; a loop that reached the end of the stream with neither flag
            // set counts as complete.
            status = cancelled ? STATUS_FAILED : paused ? STATUS_PAUSED : STATUS_COMPLETED;
        } catch (Exception e) {
            // Any failure leaves status at STATUS_FAILED, which is stored below with the bytes
            // written so far.
            DownloadLog.logMessage("Download failed: " + e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Cleared first, so a cancel arriving from now on deletes the row and file itself.
        running = false;
        if (cancelled) {
            clear();
        } else {
            // Every outcome except cancel keeps the row with its final status and exact byte
            // count, which a later run uses to resume after a pause.
            store.updateProgress(url, status, downloaded);
            if (status == STATUS_COMPLETED) {
                // Completion always reports 100, even when the total was unknown and no percent
                // was sent.
                dispatcher.dispatchProgress(100);
                dispatcher.dispatchComplete();
            }
        }
        // Called for every outcome, including failure and cancel.
        listener.onTaskFinished(key, this);
    }

    private void clear() {
        store.deleteTask(url);
        notification.getTargetFile().delete();
    }
}
