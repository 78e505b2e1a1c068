/*
 * Bridges a download worker's thread to its listeners. Progress goes straight to the recorder on
 * the caller's thread, while completion is posted through a Handler on the main looper, so the
 * callback runs on the UI thread. A null callback is allowed and is skipped.
 */
package com.rensano.common.download.impl;

import android.os.Handler;
import android.os.Looper;

import com.rensano.common.download.DownloadCallback;
import com.rensano.common.download.core.DownloadRecorder;

/**
 * Passes a worker's progress to the recorder and its completion to the callback on the main
 * thread.
 */
public class DownloadDispatcher {

    private DownloadRecorder recorder;
    private DownloadCallback callback;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadDispatcher(DownloadRecorder recorder, DownloadCallback callback) {
        this.recorder = recorder;
        this.callback = callback;
    }

    public void dispatchProgress(int progress) {
        // Runs synchronously on the worker thread; the recorder is not null-checked.
        recorder.record(progress);
    }

    public void dispatchComplete() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }
}
