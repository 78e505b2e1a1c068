package com.rensano.common.download;

/**
 * 下载进度
 *
 */
public class DownloadProgress {
    /**
     * No setter here, so a new instance reports 0.
     */
    private int progress;

    public int getProgress() {
        return progress;
    }
}
