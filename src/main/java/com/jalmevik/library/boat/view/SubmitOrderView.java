package com.jalmevik.library.boat.view;

import com.rensano.common.base.mvp.view.LoadingView;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseSubmitOrderResults;

/**
 * 订单提交界面
 */
public interface SubmitOrderView extends LoadingView {

    void showCancelResult(boolean success);

    /**
     * The submit result arrives together with a flag saying the account already has an unpaid order.
     * The outcome of a cancel arrives through showCancelResult.
     */
    void onSubmitOrderResult(boolean hasUnpaidOrder, ResponseSubmitOrderResults results);
}
