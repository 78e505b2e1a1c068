/*
 * Completion hook that DownloadManager.download hands to each task's dispatcher.
 */
package com.rensano.common.download;

public interface DownloadCallback {
    void onComplete();
}
