/*
 * Loading-capable view contract that receives a result code together with the about-us data.
 */
package com.jalmevik.netcar.steamer.common.view;

import com.rensano.common.base.mvp.view.LoadingView;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonAboutUs;

public interface AboutUsView extends LoadingView {
    /**
     * 显示 关于我们
     */
    void showAboutUs(int code, GsonAboutUs aboutUs);
}
