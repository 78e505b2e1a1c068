package com.jalmevik.netcar.steamer.common.view;

import com.rensano.common.base.mvp.view.LoadingView;

public interface BookingView extends LoadingView{
    void showToast(String text);

    /**
     * A second loading indicator, separate from the one LoadingView supplies.
     */
    void showLoading2(boolean isShow);

    void showEmpty(boolean show);

    void onResult(int retCode, String msg);
}
