package com.jalmevik.library.boat.view;

import com.rensano.common.base.mvp.view.LoadingView;

/**
 * 初始化界面
 */
public interface InitView extends LoadingView {

    /**
     * All init results arrive in one call, including both service numbers and the environment
     * flag.
     */
    void onInitObserver(boolean isNewVersion, String serviceTel, String appServiceTel, boolean isProductEnv);
}
