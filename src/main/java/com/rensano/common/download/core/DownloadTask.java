package com.rensano.common.download.core;

/**
 * A running download, started, paused or cancelled by DownloadManager.
 */
public interface DownloadTask {

    void start();

    boolean isRunning();

    void pause();

    void cancel();

    interface TaskListener {
        void onTaskFinished(String key, DownloadTask task);
    }
}
