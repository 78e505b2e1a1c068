/*
 * Handles sign-in by phone number and SMS code. The two text watchers enable the code and login
 * buttons, and onClick reads the fields and starts either a code request or the login flow through
 * the presenter. The presenter answers through the BookingView callbacks: onPasswordChecked either
 * logs in or asks for a new password, and showEmpty then logs in or falls through to register().
 * The mobile, verifyCode and password fields carry state between the click and those later
 * asynchronous callbacks.
 */
package com.jalmevik.netcar.steamer.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.base.mvp.callback.DataCallback;
import com.rensano.common.base.mvp.request.impl.RequestServiceImpl;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.rensano.common.utils.ToastUtil;
import com.rensano.common.widget.countdown.TimeButton;
import com.jalmevik.common.net.response.ResponseUtils;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.dialog.PasswordDialog;
import com.jalmevik.netcar.steamer.common.mvp.presenter.LoginPresenter;
import com.jalmevik.netcar.steamer.common.mvp.presenter.impl.LoginPresenterImpl;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonRegisterResult;
import com.jalmevik.netcar.steamer.common.entity.request.LoginRequest;
import com.jalmevik.netcar.steamer.common.entity.request.RegisterRequestParams;
import com.jalmevik.netcar.steamer.common.entity.request.SettingPwdRequest;
import com.jalmevik.netcar.steamer.common.entity.request.VerifyCodeRequestParams;
import com.jalmevik.netcar.steamer.common.entity.request.VerifyPwdRequest;
import com.jalmevik.netcar.steamer.common.helper.PhoneUtils;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;
import com.jalmevik.netcar.steamer.common.view.BookingView;

/**
 * 描述：登录页
 */
public class LoginActivity extends BaseCustomerActivity implements BookingView {

    private TextView mobileEdit;
    private TextView authCodeEdit;
    private TimeButton authCodeButton;
    private Button loginButton;
    private TextView loginWithPwdView;
    /**
     * These are filled when a button is clicked or the password dialog is submitted, and later
     * callbacks and register() read them, so they must be set before the presenter answers.
     */
    private String mobile, verifyCode, password;
    /**
     * Created in initData and used for every request except registration, which register() sends
     * itself.
     */
    private LoginPresenter presenter;

    @Override
    protected int getContentID() {
        return R.layout.activity_login;
    }

    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("验证码登录");
        hideRightView();
        // Tapping this right-hand title opens RegisterActivity through onRightClickListener.
        setRightTitle("注册");
        mobileEdit = (TextView) findViewById(R.id.activity_login_mobile_edit);
        authCodeEdit = (TextView) findViewById(R.id.activity_login_auth_code_edit);
        loginButton = (Button) findViewById(R.id.activity_login_button_btn);
        authCodeButton = (TimeButton) findViewById(R.id.activity_login_auth_code_time_down);
        loginWithPwdView = (TextView) findViewById(R.id.activity_login_with_pwd_tv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter is given this activity as its view, so its results come back through
        // onPasswordChecked, showEmpty, onResult and showToast.
        presenter = new LoginPresenterImpl(this);
    }

    /**
     * 登录
     */
    private void login(String mobile, String password) {
        // The second argument is sent as the verification code, and every caller passes the SMS
        // code held in verifyCode.
        LoginRequest request = new LoginRequest();
        request.setLoginName(mobile);
        request.setVerifyCode(password);
        presenter.login(request);
    }

    /**
     * 验证密码
     */
    private void verifyMobile(final String mobile) {
        // This only asks whether the number already has a password; the answer arrives in
        // onPasswordChecked, where login actually continues.
        VerifyPwdRequest request = new VerifyPwdRequest();
        request.setMobile(mobile);
        presenter.verifyPassword(request);
    }


    /**
     * 设置密码
     */
    private void setPassword(String mobile, String verifyCode, String newPassword) {
        // The new password is kept so that register() can send it if showEmpty later reports that
        // the account must be registered.
        this.password = newPassword;
        SettingPwdRequest request = new SettingPwdRequest();
        request.setMobile(mobile);
        request.setNewPassword(newPassword);
        request.setVerifyCode(verifyCode);
        presenter.setPassword(request);
    }

    @Override
    protected void initListener() {
        //button 登录
        loginButton.setOnClickListener(this);
        //button 用密码登录
        loginWithPwdView.setOnClickListener(this);
        //登录--发送验证码
        authCodeButton.setOnClickListener(this);
        //手机号监听
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断手机号码是否符合规范
                if (PhoneUtils.isMobileNo(s.toString())) {
                    authCodeButton.setClickable(true);
                    authCodeButton.setTextColor(getResources().getColor(R.color.font_color));
                } else {
                    authCodeButton.setClickable(false);
                    authCodeButton.setTextColor(getResources().getColor(R.color.gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //验证码监听
        authCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The login button is enabled only at exactly six characters; for example, 5 or 7
                // characters leave it gray and unclickable.
                if (s.length() == 6) {//验证码为6位
                    loginButton.setClickable(true);
                    loginButton.setBackgroundResource(R.drawable.selector_theme_block_go);
                } else {
                    loginButton.setClickable(false);
                    loginButton.setBackgroundResource(R.drawable.selector_theme_gray_go);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the id checks below then pick this page's
        // buttons.
        super.onClick(v);
        if (v.getId() == R.id.activity_login_auth_code_time_down) {
            // The number is read again at click time, so the value that is validated is the one
            // sent and stored for later callbacks.
            mobile = mobileEdit.getText().toString();
            if (StringUtils.isEmpty(mobile)) {//空判断
                ToastUtil.show(LoginActivity.this, "手机号不能为空~");
                return;
            }else if (PhoneUtils.isMobileNo(mobile)) {//规范性判断
                requestVerifyCode(mobile);
            } else {
                ToastUtil.show(LoginActivity.this, "手机号不规范~");
            }
        } else if (v.getId() == R.id.activity_login_button_btn) {//用验证码登录
            mobile = mobileEdit.getText().toString();
            verifyCode = authCodeEdit.getText().toString();
            // The code is checked here only for emptiness, because the watcher has already limited
            // the button to six characters.
            if (isInputValid(mobile, verifyCode)) {
                // Login does not happen yet; the flow resumes in onPasswordChecked once the
                // presenter reports the password status.
                verifyMobile(mobile);
            }
        } else if (v.getId() == R.id.activity_login_with_pwd_tv) {//用密码登录
            startActivity(new Intent(LoginActivity.this, Login2Activity.class));
            // This screen is finished so that going back from password login does not return here.
            finish();
        }
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
    }

    /**
     * The request goes through the presenter, and its reply reaches showToast, which starts the
     * countdown.
     */
    private void requestVerifyCode(String mobile) {
        VerifyCodeRequestParams params = new VerifyCodeRequestParams();
        params.setmId(UserSessionStore.getInstance(this).getUserMid());
        params.setMobile(mobile);
        params.setType("1");
        presenter.requestVerifyCode(params);
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showError(String msg) {
        // The loading dialog is hidden before the toast, because a failure can arrive while the
        // dialog is still shown.
        hideLoadingDialog();
        ToastUtil.show(LoginActivity.this, msg);
    }

    @Override
    public void onResult(int type, String msg) {//登录返回结果
        // Only type 1 is handled: its message is shown and the screen closes; any other type is
        // ignored.
        switch (type) {
            case 1:
                ToastUtil.show(LoginActivity.this, msg);
                finish();
                break;
        }
    }

    @Override
    public void showToast(String msg) {//获取验证码回调
        // The countdown starts here, in the presenter callback, rather than when the button is
        // clicked.
        authCodeButton.startTimer();
        ToastUtil.show(LoginActivity.this, msg);
    }

    /**
     * 验证输入框输入的有效性
     *
     * @param mobile     手机号
     * @param verifyCode 验证码
     * @return true:有效
     */
    private boolean isInputValid(String mobile, String verifyCode) {
        // The checks run in order, and the first one that fails shows its own toast and returns
        // false; for example, an empty number never reaches the format check.
        if (StringUtils.isEmpty(mobile)) {//空判断
            ToastUtil.show(LoginActivity.this, "手机号不能为空~");
            return false;
        } else if (!PhoneUtils.isMobileNo(mobile)) {//手机规范性
            ToastUtil.show(LoginActivity.this, "手机号不规范~");
            return false;
        } else if (StringUtils.isEmpty(verifyCode)) {//验证码空判断
            ToastUtil.show(LoginActivity.this, "验证码不能为空~");
            return false;
        }
        return true;
    }

    @Override
    public void onPasswordChecked(boolean isSetPwd) {
        // With a password already set, login proceeds with the stored number and code. Otherwise
        // the dialog offers to set one, and a dismissal without submitting leaves the user on this
        // page.
        if (isSetPwd) {
            login(mobile, verifyCode);
        } else {
            new PasswordDialog(this, R.style.BaseDialogTheme_Basic, new PasswordDialog.PasswordCallback() {
                @Override
                public void onResult(Dialog dialog, boolean submitted, String pwd) {
                    if (submitted)
                        setPassword(mobile, verifyCode, pwd);
                }
            })
                            .setTitle("手机号：" + mobile + " 未设置密码~")
                            .setSubmitText("设置")
                            .show();
        }
    }

    @Override
    public void showEmpty(boolean isSetPwd) {
        // true means the password was just set, so login follows with the same number and code;
        // false falls through to registration.
        if (isSetPwd) {
            ToastUtil.show(LoginActivity.this, "设置密码成功~");
            login(mobile, verifyCode);
            return;
        }
        register();//注册
    }

    /**
     * Unlike the other requests, this one calls RequestServiceImpl directly. It sends the stored
     * mobile, verifyCode and the password saved by setPassword, and on success it logs in with the
     * same number and code.
     */
    private void register() {
        RegisterRequestParams params = new RegisterRequestParams();
        params.setmId(UserSessionStore.getInstance(this).getUserMid());
        params.setMobile(mobile);
        params.setPassword(password);
        params.setVerifyCode(verifyCode);

        new RequestServiceImpl(this).request(ApiUrls.register(), params,
                GsonRegisterResult.class, new DataCallback() {
                    @Override
                    public void onStart() {
                        showDefaultLoadingDialog();
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(String error) {
                        hideLoadingDialog();
                        LogUtils.d(getClass(), "error:" + error);
                        ToastUtil.show(LoginActivity.this, error);
                    }

                    @Override
                    public void onEnd() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onData(BaseGsonResponseEntity response, String url) {
                        LogUtils.d(getClass(), "succeed:" + ResponseUtils.isSuccess(response.getIs_success()));
                        // On failure the server's error text is toasted only when it is not empty,
                        // and the user stays on this page.
                        if (ResponseUtils.isSuccess(response.getIs_success())) {
                            if (response instanceof GsonRegisterResult) {
                                login(mobile, verifyCode);
                            }
                        } else {
                            if (!StringUtils.isEmpty(response.getError())) {
                                ToastUtil.show(LoginActivity.this, response.getError());
                            }
                        }
                    }
                });
    }
}
