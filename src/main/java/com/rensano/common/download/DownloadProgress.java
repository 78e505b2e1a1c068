package com.rensano.common.download;

import com.rensano.common.download.core.DownloadRecorder;

/**
 * 下载进度
 *
 */
public class DownloadProgress implements DownloadRecorder {
    /**
     * A new instance reports 0 until a download records its progress.
     */
    private int progress;

    public int getProgress() {
        return progress;
    }

    @Override
    public void record(int progress) {
        this.progress = progress;
    }
}
