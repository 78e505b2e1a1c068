/*
 * Presenter contract for login, password verification, password setting and verification-code
 * requests, each taking its own request object; all four return nothing, so results must come back
 * some other way.
 */
package com.jalmevik.netcar.steamer.common.mvp.presenter;

import com.jalmevik.netcar.steamer.common.entity.request.LoginRequest;
import com.jalmevik.netcar.steamer.common.entity.request.SettingPwdRequest;
import com.jalmevik.netcar.steamer.common.entity.request.VerifyCodeRequestParams;
import com.jalmevik.netcar.steamer.common.entity.request.VerifyPwdRequest;

public interface LoginPresenter {
    void login(LoginRequest loginRequest);

    void verifyPassword(VerifyPwdRequest verifyPwdRequest);

    void setPassword(SettingPwdRequest settingPwdRequest);

    void requestVerifyCode(VerifyCodeRequestParams verifyCodeRequestParams);
}
