/*
 * Singleton that starts, pauses and cancels downloads, one task per tag, tracked in a map keyed by
 * the tag's hash code. download builds a DownloadWorker from a new dispatcher, the shared thread
 * pool, the DAO and one DownloadProgress. It passes this manager as the task listener, so a
 * finished task's entry is removed on the main thread. The same DownloadProgress serves as
 * recorder and progress object for every download, so it holds whatever was recorded last.
 */
package com.rensano.common.download;

import android.os.Handler;
import android.os.Looper;

import com.rensano.common.download.core.DownloadRecorder;
import com.rensano.common.download.core.DownloadTask;
import com.rensano.common.download.db.DownloadDao;
import com.rensano.common.download.impl.DownloadDispatcher;
import com.rensano.common.download.impl.DownloadWorker;
import com.rensano.common.download.util.DownloadLog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager implements DownloadTask.TaskListener {
    public static final String TAG = DownloadManager.class.getSimpleName();

    private static DownloadManager instance;
    //已启动的下载任务，key为tag的哈希值
    private Map<String, DownloadTask> tasks;
    private Handler mainHandler;

    private ExecutorService executor;
    private DownloadRecorder recorder;
    private DownloadDao store;
    private DownloadProgress progressInfo;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private DownloadManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        tasks = new LinkedHashMap<>();
        executor = Executors.newCachedThreadPool();
        store = new DownloadDao();
        progressInfo = new DownloadProgress();
        recorder = progressInfo;
    }

    @Override
    public void onTaskFinished(final String key, DownloadTask task) {
        // Removal is posted to the main looper, where pauseAll and cancelAll also read the map, so
        // it runs after any such pass already queued.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (tasks.containsKey(key))
                    tasks.remove(key);
            }
        });
    }

    /**
     * The tag is the URL to download; the file goes to the notification's target file.
     */
    public void download(DownloadNotification notification, String tag, DownloadCallback listener) {
        String key = toKey(tag);
        // canStart returns false for a running task with this key, so a repeat call is ignored and
        // the new listener is dropped.
        if (canStart(key)) {
            DownloadDispatcher dispatcher = new DownloadDispatcher(recorder, listener);
            DownloadTask task = new DownloadWorker(notification, dispatcher,
                    executor, store, tag, key, progressInfo, this);
            tasks.put(key, task);
            task.start();
        }
    }

    public void pause(String tag) {
        String key = toKey(tag);
        // The entry is removed even when the task was not running and so was not paused.
        if (tasks.containsKey(key)) {
            DownloadTask task = tasks.get(key);
            if (task != null && task.isRunning())
                task.pause();
            tasks.remove(key);
        }
    }

    public void cancel(String tag) {
        String key = toKey(tag);
        if (tasks.containsKey(key)) {
            DownloadTask task = tasks.get(key);
            // Unlike cancelAll, this cancels the task whether or not it is running.
            if (task != null)
                task.cancel();
            tasks.remove(key);
        }
    }

    /**
     * Runs later on the main thread and leaves entries in the map, so paused tasks stay until
     * onTaskFinished removes them.
     */
    public void pauseAll() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadTask task : tasks.values()) {
                    if (task != null && task.isRunning())
                        task.pause();
                }
            }
        });
    }

    public void cancelAll() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadTask task : tasks.values()) {
                    if (task != null && task.isRunning())
                        task.cancel();
                }
            }
        });
    }

    /**
     * A stored task that reports not running makes this throw rather than restart it; pause and
     * cancel avoid that by removing the entry.
     */
    private boolean canStart(String key) {
        if (tasks.containsKey(key)) {
            DownloadTask task = tasks.get(key);
            if (task != null) {
                if (!task.isRunning())
                    throw new IllegalStateException("Downloader instance with same tag has not been destroyed!");
                DownloadLog.logMessage("Task has been started!");
                return false;
            }
        }
        return true;
    }

    private static String toKey(String tag) {
        if (tag == null) {
            throw new NullPointerException("Tag can't be null!");
        }
        // Tags with equal hash codes share a key: "abc" gives "96354", and any other tag hashing
        // to 96354 is treated as the same download.
        return String.valueOf(tag.hashCode());
    }
}
