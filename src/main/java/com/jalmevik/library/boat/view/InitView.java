package com.jalmevik.library.boat.view;

import com.rensano.common.base.mvp.view.LoadingView;

/**
 * 初始化界面
 */
public interface InitView extends LoadingView {

    /**
     * All init results arrive in one call: whether to upgrade, the download URL, the upgrade text
     * and the force-upgrade flag.
     */
    void onInitObserver(boolean needUpgrade, String downloadUrl, String upgradeDesc, boolean needForceUpgrade);
}
