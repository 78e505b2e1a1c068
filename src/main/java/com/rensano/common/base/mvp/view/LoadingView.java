/*
 * View-side contract for showing and hiding loading and showing errors.
 */
package com.rensano.common.base.mvp.view;

public interface LoadingView {
    void showLoading() ;
    void hideLoading() ;
    void showError(String message);
}
