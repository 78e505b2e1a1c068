/*
 * Presenter contract for loading the about-us text and the disclaimer text, each built from its
 * own request parameter object.
 */
package com.jalmevik.netcar.steamer.common.mvp.presenter;

import com.jalmevik.netcar.steamer.common.entity.request.AboutUsRequestParams;
import com.jalmevik.netcar.steamer.common.entity.request.DisclaimerRequestParams;

/**
 * 关于我们和免责声明
 */
public interface AboutPresenter {
    void loadAboutUs(AboutUsRequestParams aboutUsRequestParams);

    void loadDisclaimer(DisclaimerRequestParams disclaimerRequestParams);
}
