/*
 * Password login screen: the user enters a phone number and password and taps login. The button
 * turns active only once the password has at least six characters. Input is checked locally, then
 * a LoginRequest goes through LoginPresenter, and result action 1 shows its message and closes the
 * screen. The code-login link swaps to LoginActivity, and the right title opens registration.
 */
package com.jalmevik.netcar.steamer.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rensano.common.utils.StringUtils;
import com.rensano.common.utils.ToastUtil;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.mvp.presenter.LoginPresenter;
import com.jalmevik.netcar.steamer.common.mvp.presenter.impl.LoginPresenterImpl;
import com.jalmevik.netcar.steamer.common.view.BookingView;
import com.jalmevik.netcar.steamer.common.entity.request.LoginRequest;
import com.jalmevik.netcar.steamer.common.helper.PhoneUtils;

/**
 * 类描述：登录页面
 */
public class Login2Activity  extends BaseCustomerActivity implements BookingView{

    private TextView mobileEdit,passwordEdit;
    private Button loginButton;
    private TextView codeLoginText;
    private String mobile,password;

    private LoginPresenter presenter;


    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * Required by BookingView but unused on this screen; the same applies to showEmpty and
     * showToast.
     */
    @Override
    public void onPasswordChecked(boolean hasPassword) {

    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showError(String message) {
        // Hides the loading dialog before the toast, so a failed login does not leave it open.
        hideLoadingDialog();
        ToastUtil.show(this, message);
    }

    @Override
    public void showEmpty(boolean visiable) {

    }

    @Override
    public void onResult(int action, String result) {
        // Only action 1 is handled: it toasts the result text and closes the screen. Other actions
        // are ignored.
        switch (action) {
            case 1:
                ToastUtil.show(this, result);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String message) {

    }


    @Override
    protected void initView() {
        super.initView();
        setTitle("密码登录");
        hideRightView();
        // The right title reads "register"; onRightClickListener opens RegisterActivity.
        setRightTitle("注册");

        mobileEdit = (TextView) findViewById(R.id.activity_login2_mobile_edit);
        passwordEdit = (TextView) findViewById(R.id.activity_login_pwd_edit);
        loginButton = (Button) findViewById(R.id.activity_login2_button_btn);
        codeLoginText = (TextView) findViewById(R.id.activity_login_with_code_tv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new LoginPresenterImpl(this);
    }

    @Override
    protected void initListener() {
        // Both views use this activity as listener, and onClick tells them apart by view id.
        loginButton.setOnClickListener(this);
        codeLoginText.setOnClickListener(this);

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, five characters leave the button gray and unclickable, and the
                // sixth enables it. Before any typing, the button keeps whatever state the layout
                // gives it.
                if (s.length() >= 6) {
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
        super.onClick(v);
        if (v.getId() == R.id.activity_login2_button_btn) {
            // Values are read at click time into fields and then passed on as arguments.
            mobile = mobileEdit.getText().toString();
            password = passwordEdit.getText().toString();
            if (checkInput(mobile, password)) {
                login(mobile, password);
            }
        } else if (v.getId() == R.id.activity_login_with_code_tv) {
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
            // Finishing keeps the two login screens from stacking on the back stack.
            finish();
        }

    }

    private void login(String mobile,String password) {
        LoginRequest request = new LoginRequest();
        // The mobile number is sent as the login name.
        request.setLoginName(mobile);
        request.setPassword(password);
        presenter.login(request);
    }
    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        startActivity(new Intent(this,RegisterActivity.class));
    }

    @Override
    protected int getContentID() {
        return R.layout.activity_login2;
    }

    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }

    /**
     * Checks in order: empty phone, phone format, empty password. The first failure shows its
     * toast and returns false, so an empty phone reports only the empty-phone message. Password
     * length is not checked here, only through the button state.
     */
    private boolean checkInput(String phone, String password) {
        boolean result = false;
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(this, "手机号不能为空~");
        } else if(!PhoneUtils.isPhoneNumber(phone)){
            ToastUtil.show(this, "手机号格式不正确~");
        } else if(StringUtils.isEmpty(password)){
            ToastUtil.show(this, "密码不能为空~");
        } else {
            result = true;
        }
        return result;
    }
}
