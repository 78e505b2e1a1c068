/*
 * Registers a new account with a phone number, a password and an SMS code. Tapping the countdown
 * button validates the number and asks the server whether it is already registered. Only an
 * unregistered number goes on to request an SMS code and start the countdown; a registered one
 * closes the screen. The submit button copies the four inputs into fields, runs checkInput and, if
 * that passes, sends the registration, which closes the screen on success. Every request goes
 * through RequestServiceImpl with a DataCallback that shows the loading dialog on start and hides
 * it on error or end; tapping the agreement line loads the agreement text and shows it.
 */
package com.jalmevik.netcar.steamer.common;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rensano.common.base.mvp.callback.DataCallback;
import com.rensano.common.base.mvp.request.impl.RequestServiceImpl;
import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.base.entity.request.BaseRequestEntitiy;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.rensano.common.utils.ToastUtil;
import com.rensano.common.widget.countdown.TimeButton;
import com.jalmevik.common.net.response.ResponseUtils;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.dialog.ProtocolDialog;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonLoginUser;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonRegisterProtocol;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonRegisterResult;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonVerifyMobile;
import com.jalmevik.netcar.steamer.common.entity.request.CheckMobileRequestParams;
import com.jalmevik.netcar.steamer.common.entity.request.RegisterRequestParams;
import com.jalmevik.netcar.steamer.common.entity.request.VerifyCodeRequestParams;
import com.jalmevik.netcar.steamer.common.helper.PhoneUtils;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

public class RegisterActivity extends BaseCustomerActivity {
    private EditText mobileEdit;
    private EditText authCodeEdit;
    private EditText newPwdEdit;
    private EditText newPwdReEdit;
    /**
     * Countdown button that also triggers the code request. Its countdown starts only after the
     * SMS request succeeds.
     */
    private TimeButton authCodeTimeButton;
    private Button submitButton;
    private TextView protocolText;


    /**
     * Values last read from the inputs. They are refreshed on each tap of the code or submit
     * button, not as the user types.
     */
    private String mobile;
    private String authCode;
    private String password;
    private String rePassword;

    @Override
    protected void initView() {
        super.initView();
        setTitle("注册");
        mobileEdit = findViewById(R.id.activity_register_mobile_edit);
        authCodeEdit = findViewById(R.id.activity_register_auth_code_edit);
        newPwdEdit = findViewById(R.id.activity_register_new_pwd_edit);
        newPwdReEdit = findViewById(R.id.activity_register_new_pwd_re_edit);
        authCodeTimeButton = findViewById(R.id.activity_register_auth_code_time_down);
        submitButton = findViewById(R.id.activity_register_submit_btn);
        protocolText = findViewById(R.id.activity_register_protocol);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("轻触\"注册\"按钮，即表示你同意《水运12328注册服务协议》");
        // The text is 30 characters long, and the span covers indexes 15 to 30. That runs from the
        // opening title bracket at index 15 through the closing bracket at 29, so only the
        // agreement name takes font_color.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.font_color)), 15, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText.setText(spannableStringBuilder);
    }

    @Override
    protected void initListener() {
        authCodeTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = mobileEdit.getText().toString();
                // Checks run in order, empty first and then format. Only a valid number reaches
                // checkMobile, which in turn decides whether a code is sent.
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtil.show(RegisterActivity.this, "手机号不能为空~");
                } else if (PhoneUtils.isValidMobile(mobile)) {
                    checkMobile(mobile);
                } else {
                    ToastUtil.show(RegisterActivity.this, "手机号不规范~");
                }

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = mobileEdit.getText().toString();
                authCode = authCodeEdit.getText().toString();
                password = newPwdEdit.getText().toString();
                rePassword = newPwdReEdit.getText().toString();

                // checkInput shows its own toast for the first rule that fails, so nothing else
                // needs doing on failure.
                if(checkInput(mobile, password, rePassword, authCode)){
                    register(mobile, password, authCode);
                }
            }
        });

        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProtocol();
            }
        });
    }

    @Override
    protected int getContentID() {
        return R.layout.activity_register;
    }

    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any countdown started by sendAuthCode so it does not keep running after the
        // activity is destroyed.
        if(authCodeTimeButton != null){
            authCodeTimeButton.stopCountDown();
        }
    }

    /**
     * 检测手机是否已经注册
     */
    private void checkMobile(final String mobile) {
        // The request carries the session's user id along with the number to check.
        CheckMobileRequestParams baseRequestEntitiy = new CheckMobileRequestParams();
        baseRequestEntitiy.setmId(UserSessionStore.getInstance(this).getUserMid());
        baseRequestEntitiy.setMobile(mobile);
        // Loading is shown in onStart and hidden in both onError and onEnd, so it closes on either
        // path. The same pattern repeats in every request below.
        new RequestServiceImpl(this).request(ApiUrls.checkMobile(), baseRequestEntitiy, GsonVerifyMobile.class, new DataCallback() {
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
                ToastUtil.show(RegisterActivity.this, error);
            }

            @Override
            public void onEnd() {
                hideLoadingDialog();
            }

            @Override
            public void onData(BaseGsonResponseEntity baseEntity, String url) {
                LogUtils.d(getClass(), "succeed:" + ResponseUtils.isSuccess(baseEntity.getIs_success()));

                // Only the registered flag is read here, not is_success. A registered number shows
                // a toast and finishes the screen. Any other parsed result goes on to sendAuthCode
                // with the same number.
                if (baseEntity instanceof GsonVerifyMobile) {
                    if (((GsonVerifyMobile) baseEntity).getResponse().isRegisted()) {
                        ToastUtil.show(RegisterActivity.this, "手机号已经注册~");
                        finish();
                    } else {
                        sendAuthCode(mobile);
                    }
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendAuthCode(final String mobile) {
        VerifyCodeRequestParams baseRequestEntitiy = new VerifyCodeRequestParams();
        baseRequestEntitiy.setmId(UserSessionStore.getInstance(this).getUserMid());
        baseRequestEntitiy.setMobile(mobile);
        baseRequestEntitiy.setType("2");
        // The response is parsed as GsonLoginUser, but only its success flag and error text are
        // used.
        new RequestServiceImpl(this).request(ApiUrls.sendSms(), baseRequestEntitiy, GsonLoginUser.class, new DataCallback() {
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
                ToastUtil.show(RegisterActivity.this, error);
            }

            @Override
            public void onEnd() {
                hideLoadingDialog();
            }

            @Override
            public void onData(BaseGsonResponseEntity baseEntity, String url) {
                LogUtils.d(getClass(), "succeed:" + ResponseUtils.isSuccess(baseEntity.getIs_success()));

                // Success starts the button's countdown and confirms with a toast. A failure with
                // error text shows that text; one with empty error text is silent.
                if (ResponseUtils.isSuccess(baseEntity.getIs_success())) {
                    authCodeTimeButton.startCountdown();
                    ToastUtil.show(RegisterActivity.this, "获取验证码成功~");
                } else if (!StringUtils.isEmpty(baseEntity.getError())) {
                    ToastUtil.show(RegisterActivity.this, baseEntity.getError());
                }
            }
        });
    }

    /**
     * 显示注册协议
     */
    private void showProtocol() {
        // The agreement request sends a bare base entity with no user id set.
        BaseRequestEntitiy baseRequestEntitiy = new BaseRequestEntitiy();
        new RequestServiceImpl(this).request(ApiUrls.registerProtocol(), baseRequestEntitiy, GsonRegisterProtocol.class, new DataCallback() {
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
                ToastUtil.show(RegisterActivity.this, error);
            }

            @Override
            public void onEnd() {
                hideLoadingDialog();
            }

            @Override
            public void onData(BaseGsonResponseEntity baseEntity, String url) {
                LogUtils.d(getClass(), "succeed:" + ResponseUtils.isSuccess(baseEntity.getIs_success()));
                if (ResponseUtils.isSuccess(baseEntity.getIs_success())) {
                    // The dialog is shown first and then given its title and the content string
                    // from the response.
                    if (baseEntity instanceof GsonRegisterProtocol) {
                        ProtocolDialog protocolDialog = new ProtocolDialog(RegisterActivity.this);
                        protocolDialog.show();
                        protocolDialog.setDialogTitle("注册协议");
                        protocolDialog.setContent(((GsonRegisterProtocol) baseEntity).getResponse().getContent());
                    }
                } else {
                    if (!StringUtils.isEmpty(baseEntity.getError())) {
                        ToastUtil.show(RegisterActivity.this, baseEntity.getError());
                    }
                }
            }
        });
    }


    /**
     * Sends the number, password, code and session user id. The inputs have already passed
     * checkInput before this is called.
     */
    private void register(String mobile, String password, String authCode) {
        RegisterRequestParams registerRequestParams = new RegisterRequestParams();
        registerRequestParams.setmId(UserSessionStore.getInstance(this).getUserMid());
        registerRequestParams.setMobile(mobile);
        registerRequestParams.setPassword(password);
        registerRequestParams.setVerifyCode(authCode);
        new RequestServiceImpl(this).request(ApiUrls.register(), registerRequestParams, GsonRegisterResult.class, new DataCallback() {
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
                ToastUtil.show(RegisterActivity.this, error);
            }

            @Override
            public void onEnd() {
                hideLoadingDialog();
            }

            @Override
            public void onData(BaseGsonResponseEntity baseEntity, String url) {
                LogUtils.d(getClass(), "succeed:" + ResponseUtils.isSuccess(baseEntity.getIs_success()));
                // Only a successful response parsed as GsonRegisterResult shows a toast and closes
                // the screen. A failed one shows the server's error text if there is any and
                // leaves the form filled in for another try.
                if (ResponseUtils.isSuccess(baseEntity.getIs_success())) {
                    if (baseEntity instanceof GsonRegisterResult) {
                        ToastUtil.show(RegisterActivity.this, "注册成功");
                        finish();
                    }
                } else {
                    if (!StringUtils.isEmpty(baseEntity.getError())) {
                        ToastUtil.show(RegisterActivity.this, baseEntity.getError());
                    }
                }
            }
        });
    }

    /**
     * Returns true only when every rule passes. It tests them in a fixed order and toasts only the
     * first failure: number empty, number format, code empty, password empty, password shorter
     * than 6, then the repeat. Example: password "12345" stops at the length rule, while "abc123"
     * with repeat "abc124" passes the length rule and fails the last one.
     */
    private boolean checkInput(String mobile, String password, String rePassword, String authCode) {
        boolean isValid = false;
        if (StringUtils.isEmpty(mobile)) {
            ToastUtil.show(RegisterActivity.this, "手机号不能为空~");
        } else if (!PhoneUtils.isValidMobile(mobile)) {
            ToastUtil.show(RegisterActivity.this, "手机号不规范~");
        } else if (StringUtils.isEmpty(authCode)) {
            ToastUtil.show(RegisterActivity.this, "验证码不能为空~");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtil.show(RegisterActivity.this, "新密码不能为空~");
        } else if (password.length() < 6) {
            ToastUtil.show(RegisterActivity.this, "新密码不能小于6位~");
        } else if (StringUtils.isEmpty(rePassword) || rePassword.length() < 6 || !rePassword.equals(password) ) {
            ToastUtil.show(RegisterActivity.this, "两次密码输入不一致，请重新输入~");
        } else {
            isValid = true;
        }

        return isValid;
    }
}
