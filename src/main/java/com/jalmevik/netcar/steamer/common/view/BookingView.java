package com.jalmevik.netcar.steamer.common.view;

import com.rensano.common.base.mvp.view.LoadingView;

public interface BookingView extends LoadingView{
    void showToast(String text);

    /**
     * Result of the password check: false when the mobile has no password set yet.
     */
    void onPasswordChecked(boolean hasPassword);

    void showEmpty(boolean show);

    void onResult(int retCode, String msg);
}
