/*
 * Lets a signed-in user move their account to a new mobile number using two server requests. The
 * countdown button checks the typed number and asks the server for an SMS code, and starts its
 * countdown only when the server reports success. The submit button checks the number, password
 * and code together, then posts them. On success, the cached login user record is updated with the
 * new number so local data matches the server. Both requests report through DataCallback: a
 * loading dialog shows while each runs, and the user sees a toast with either the transport error
 * or the server's error text.
 */
package com.jalmevik.netcar.steamer.common;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.jalmevik.netcar.steamer.common.db.manager.LoginUserManager;
import com.jalmevik.netcar.steamer.common.entity.LoginUserEntity;
import com.jalmevik.netcar.steamer.common.entity.request.ModifyMobileRequestParams;
import com.jalmevik.netcar.steamer.common.entity.request.VerifyCodeRequestParams;
import com.jalmevik.netcar.steamer.common.helper.PhoneUtils;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

/**
 * 修改手机号界面
 * 
 */
public class ModifyMobileActivity extends BaseCustomerActivity {

    /**
     * initListener calls methods on countdownButton and submitButton, so it relies on initView
     * having bound these views first.
     */
    private EditText newMobileEdit;
    private EditText pwdEdit;
    private EditText authCodeEdit;
    private Button submitButton;
    private TimeButton countdownButton;
    
    /**
     * These hold the last values read from the form, and each click overwrites them before use.
     * The requests receive the values as arguments rather than reading these fields.
     */
    private String mobile;
    private String pwd;
    private String authCode;

    /**
     * Cached profile of the signed-in user and the store it came from. modifyMobile writes the new
     * number into this object and saves it back through loginUserDao.
     */
    private LoginUserEntity loginUser;
    private LoginUserManager loginUserDao;

    @Override
    protected void initView() {
        super.initView();
        authCodeEdit = (EditText) findViewById(R.id.activity_modify_mobile_auth_code_edit);
        countdownButton = (TimeButton) findViewById(R.id.activity_modify_mobile_auth_code_time_down);
        newMobileEdit = (EditText) findViewById(R.id.activity_modify_mobile_new_edit);
        pwdEdit = (EditText) findViewById(R.id.activity_modify_mobile_pwd_edit);
        submitButton = (Button) findViewById(R.id.activity_modify_mobile_submit_btn);

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("修改手机号");
        // The stored user is looked up by the session's member id. Both requests send that same id
        // as mId, so the record edited after a successful change belongs to the account being
        // changed.
        loginUserDao = new LoginUserManager(ModifyMobileActivity.this);
        loginUser = loginUserDao.queryByKey(UserSessionStore.getInstance(ModifyMobileActivity.this).getUserMid());
    }
    
    @Override
    protected void initListener() {
        countdownButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // These checks mirror the first two checks of checkInput: an empty field and a
                // number rejected by PhoneUtils each stop with a toast. Only a passing number
                // triggers the SMS request.
                mobile = newMobileEdit.getText().toString();
                if(StringUtils.isEmpty(mobile)){
                    ToastUtil.show(ModifyMobileActivity.this,"手机号不能为空~");
                }else if(PhoneUtils.isMobileNumber(mobile)){
                    sendVerifyCode(mobile);
                }else {
                    ToastUtil.show(ModifyMobileActivity.this,"手机号不规范~");
                }
            }
        });
        
        submitButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // All three fields are re-read on every tap, so any edits made after requesting
                // the code are what get submitted.
                mobile = newMobileEdit.getText().toString();
                authCode = authCodeEdit.getText().toString();
                pwd = pwdEdit.getText().toString();
                if(checkInput(mobile,pwd,authCode)){
                    modifyMobile(mobile,pwd,authCode);
                }
            }
        });
    }

    @Override
    protected int getContentID() {
        return R.layout.activity_modify_mobile;
    }

    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }
    
    private void sendVerifyCode(String newMobile){
        VerifyCodeRequestParams params = new VerifyCodeRequestParams();
        // Besides the target number, the code request carries the member id and a type value that
        // marks this use of the shared SMS endpoint.
        params.setmId(UserSessionStore.getInstance(ModifyMobileActivity.this).getUserMid());
        params.setMobile(newMobile);
        params.setType("3");  // 3 = 修改手机号
        new RequestServiceImpl(this).request(ApiUrls.sendSms(),params, BaseGsonResponseEntity.class, new DataCallback(){

            @Override
            public void onStart() {
                showDefaultLoadingDialog();
            }

            @Override
            public void onLoading() {
                // nothing
            }

            @Override
            public void onError(String message) {
                // Transport-level failures arrive here with a ready-made message, which is shown
                // to the user unchanged. Server replies that report failure are handled in onData
                // instead.
                hideLoadingDialog();
                LogUtils.d(getClass(), "error:" + message);
                ToastUtil.show(ModifyMobileActivity.this, message);
            }

            @Override
            public void onEnd() {
                hideLoadingDialog();
            }

            @Override
            public void onData(BaseGsonResponseEntity responseEntity, String url) {
                LogUtils.d(getClass(), "succeed:" + ResponseUtils.isSuccess(responseEntity.getIs_success()));
                // The countdown starts only on a success reply, so after a refused request the
                // button stays available for another try.
                if(ResponseUtils.isSuccess(responseEntity.getIs_success())){
                    countdownButton.startCountdown();
                    ToastUtil.show(ModifyMobileActivity.this, "获取验证码成功~");
                }else{
                    // A failure reply with no error text shows nothing; one that has text is
                    // toasted.
                    if (!StringUtils.isEmpty(responseEntity.getError())) {
                        ToastUtil.show(ModifyMobileActivity.this, responseEntity.getError());
                    }
                }
            }

        });
    }
    
    /**
     * newMobile is final because the anonymous callback reads it after the reply arrives, to
     * update the cached user.
     */
    private void modifyMobile(final String newMobile, String password, String verifyCode){
        ModifyMobileRequestParams params = new ModifyMobileRequestParams();
        params.setmId(UserSessionStore.getInstance(ModifyMobileActivity.this).getUserMid());
        params.setMobile(newMobile);  
        params.setVerifyCode(verifyCode);  
        params.setPwd(password);  
        new RequestServiceImpl(this).request(ApiUrls.modifyMobile(),params, BaseGsonResponseEntity.class, new DataCallback(){

            @Override
            public void onStart() {
                showDefaultLoadingDialog();
            }

            @Override
            public void onLoading() {
                // nothing
            }

            @Override
            public void onError(String message) {
                hideLoadingDialog();
                LogUtils.d(getClass(), "error:" + message);
                ToastUtil.show(ModifyMobileActivity.this, message);
            }

            @Override
            public void onEnd() {
                hideLoadingDialog();
            }

            @Override
            public void onData(BaseGsonResponseEntity responseEntity, String url) {
                LogUtils.d(getClass(), "succeed:" + ResponseUtils.isSuccess(responseEntity.getIs_success()));
                if(ResponseUtils.isSuccess(responseEntity.getIs_success())){
                    // The local record changes only after the server confirms, so a rejected code
                    // or password leaves the cached number as it was.
                    loginUser.setMobile(newMobile);
                    loginUserDao.update(loginUser);
                    ToastUtil.show(ModifyMobileActivity.this, "修改手机号成功~");
                }else{
                    if (!StringUtils.isEmpty(responseEntity.getError())) {
                        ToastUtil.show(ModifyMobileActivity.this, responseEntity.getError());
                    }
                }
            }

        });
    }

    
    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. For
     * example, a valid number with password "abc12" stops at the length check (5 < 6) before the
     * code is looked at. The code itself is only checked for being non-empty.
     */
    private boolean checkInput(String mobile, String password, String verifyCode){
        
        boolean flag = false;
        if(StringUtils.isEmpty(mobile)){
            ToastUtil.show(ModifyMobileActivity.this,"手机号不能为空~");
        }else if(!PhoneUtils.isMobileNumber(mobile)){
            ToastUtil.show(ModifyMobileActivity.this,"手机号不规范~");
        }else if(StringUtils.isEmpty(password)){
            ToastUtil.show(ModifyMobileActivity.this,"密码不能为空~");
        }else if(password.length()<6){
            ToastUtil.show(ModifyMobileActivity.this,"新密码不能小于6位~");
        }else if(StringUtils.isEmpty(verifyCode)){
            ToastUtil.show(ModifyMobileActivity.this,"验证码不能为空~");
        }else{
            flag=true;
        }
        return flag;
    }
}
