/*
 * Handles login, password verification, password reset and SMS code requests for a screen that
 * must itself be the BookingView, because the constructor casts the Context to that type. Every
 * request goes through a RequestModelImpl with this presenter as the callback, and onData routes
 * each reply by its url. A successful login with status 1 replaces the locally stored user through
 * LoginUserManager and records the user's id in UserSessionStore before telling the view.
 */
package com.jalmevik.netcar.steamer.common.mvp.presenter.impl;

import android.content.Context;

import com.rensano.common.base.application.BaseApplication;
import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.utils.LogUtils;
import com.jalmevik.common.net.response.ResponseUtils;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.db.manager.LoginUserManager;
import com.jalmevik.netcar.steamer.common.mvp.model.RequestModel;
import com.jalmevik.netcar.steamer.common.mvp.model.impl.RequestModelImpl;
import com.jalmevik.netcar.steamer.common.mvp.presenter.LoginPresenter;
import com.jalmevik.netcar.steamer.common.entity.LoginUserEntity;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonLoginUser;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonVerifyPwdPass;
import com.jalmevik.netcar.steamer.common.entity.request.LoginRequest;
import com.jalmevik.netcar.steamer.common.entity.request.SettingPwdRequest;
import com.jalmevik.netcar.steamer.common.entity.request.VerifyCodeRequestParams;
import com.jalmevik.netcar.steamer.common.entity.request.VerifyPwdRequest;
import com.jalmevik.netcar.steamer.common.presenter.Presenter;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;
import com.jalmevik.netcar.steamer.common.view.BookingView;

public class LoginPresenterImpl implements Presenter, LoginPresenter {

    private BookingView view;
    private Context context;
    private RequestModel model;
    private LoginUserManager dbManager;

    public LoginPresenterImpl(Context context) {
        this.context = context;
        // The Context passed in must implement BookingView, or this cast throws ClassCastException
        // during construction.
        view = (BookingView) context;
        // Built on the application instance rather than on the Context passed in.
        dbManager = new LoginUserManager(BaseApplication.getInstance());
        model = new RequestModelImpl(context);
    }

    @Override
    public void login(LoginRequest loginRequest) {
        model.request(ApiUrls.userLogin(), loginRequest, GsonLoginUser.class, this);
    }

    @Override
    public void requestVerifyCode(VerifyCodeRequestParams verifyCodeRequestParams) {
        model.request(ApiUrls.sendSms(), verifyCodeRequestParams, BaseGsonResponseEntity.class, this);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onError(String error) {
        // This exact server message, which says the phone number is not registered, becomes
        // showEmpty(false) rather than an error; a successful password reset calls
        // showEmpty(true), so the flag tells the view which of the two cases happened.
        if ("该手机号未注册，请您注册后操作！".equals(error)) {
            view.showEmpty(false);
        } else {
            view.showError(error);
        }
        view.hideLoading();
    }

    @Override
    public void onEnd() {
        view.hideLoading();
    }

    @Override
    public void onData(BaseGsonResponseEntity o, String url) {
        LogUtils.d(getClass(), "请求地址：" + url); // 请求地址
        view.hideLoading();

        if (!ResponseUtils.isSuccess(o.getIs_success())) {
            view.showError(o.getError());  //showError
        } else {
            if (url.equals(ApiUrls.userLogin())) {  //登录
                // The cast has no instanceof check, so this branch depends on the login request
                // being made with GsonLoginUser, as login() does.
                LoginUserEntity loginEntity = ((GsonLoginUser) o).getResponse();
                // The status must be an integer string or parseInt throws NumberFormatException.
                // Only 1 saves the user; any other value ends with no view call beyond the
                // hideLoading above.
                switch (Integer.parseInt(loginEntity.getStatus())) {
                    case 1:
                        saveLoginUser(loginEntity);
                        break;
                    default:
                        break;
                }
            } else if (url.equals(ApiUrls.verifyPassword())) {  //校验密码
                if (o instanceof GsonVerifyPwdPass) {
                    // A flag of "1" reports false to onPasswordChecked, and any other flag reports
                    // true.
                    if (((GsonVerifyPwdPass) o).getResponse().getFlag().equals("1")) {
                        view.onPasswordChecked(false);
                    } else {
                        view.onPasswordChecked(true);
                    }
                }

            } else if (url.equals(ApiUrls.recoverPassword())) {  //重置密码
                view.showEmpty(true);

            } else if (url.equals(ApiUrls.sendSms())) {  //验证码
                view.showToast("获取验证码成功~");
            }
        }
    }

    private void saveLoginUser(LoginUserEntity loginEntity) {
        // Stored LoginUserEntity rows are cleared before the insert, so the new login replaces any
        // earlier one.
        dbManager.deleteAll(LoginUserEntity.class);
        UserSessionStore.getInstance(context).setUserMid(loginEntity.getmId());
        dbManager.insert(loginEntity);
        LogUtils.d(getClass(), "用户平台id：" + UserSessionStore.getInstance(context).getUserMid());
        LogUtils.d(getClass(), "用户登录成功！");
        LogUtils.d(getClass(), dbManager.queryAll().toString());
        // Code 1, together with the mobile number, reports success to the view once the user has
        // been stored.
        view.onResult(1, "登录成功：" + loginEntity.getMobile());
    }

    @Override
    public void verifyPassword(VerifyPwdRequest verifyPwdRequest) {
        model.request(ApiUrls.verifyPassword(), verifyPwdRequest, GsonVerifyPwdPass.class, this);
    }

    @Override
    public void setPassword(SettingPwdRequest settingPwdRequest) {
        // Uses the recoverPassword url, which onData answers with showEmpty(true) on success.
        model.request(ApiUrls.recoverPassword(), settingPwdRequest, BaseGsonResponseEntity.class, this);
    }
}
