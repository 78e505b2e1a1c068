/*
 * Single-method sink that the dispatcher feeds each progress percent into.
 */
package com.rensano.common.download.core;

/**
 * Keeps the latest progress (percent) a download reported.
 */
public interface DownloadRecorder {
    void record(int progress);
}
