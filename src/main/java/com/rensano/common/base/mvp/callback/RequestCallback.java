/*
 * Lifecycle events for one request: start, loading, error, end.
 */
package com.rensano.common.base.mvp.callback;

public interface RequestCallback {
    void onStart();

    void onError(String message);

    void onLoading();

    void onEnd();

}
