package com.garrefen.paysdk.callback;

public interface ProgressListener {

    /**
     * Called with the total byte count and the bytes still remaining.
     */
    void onProgress(int totalBytes, int remainingBytes);

    void onFinish2();
}
