/*
 * Lets the signed-in user change their password by checking three fields locally and then posting
 * the change to the server. Tapping submit reads the old password, the new password and its
 * repeat. Only when checkInput passes is a request sent, and it carries the session's member id.
 * The reply follows the same DataCallback pattern as the other screens: a loading dialog while
 * pending, then a toast for the transport error, the server's error text, or success. No local
 * state changes.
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
import com.jalmevik.common.net.response.ResponseUtils;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.entity.request.ModifyPwdRequestParams;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

/**
 * 修改密码界面
 * 
 */
public class ModifyPwdActivity extends BaseCustomerActivity {

    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText newPwdReEdit;
    private Button submitButton;
    
    /**
     * Snapshot of the three fields taken at each submit. These values feed checkInput and the
     * request built right after it.
     */
    private String oldPwd;
    private String newPwd;
    private String newPwdRe;

    @Override
    protected void initView() {
        super.initView();
        submitButton = (Button) findViewById(R.id.activity_modify_pwd_button_btn);
        oldPwdEdit = (EditText) findViewById(R.id.activity_modify_pwd_old);
        newPwdEdit = (EditText) findViewById(R.id.activity_modify_pwd_new);
        newPwdReEdit = (EditText) findViewById(R.id.activity_modify_pwd_new_re);

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("修改密码");
    }
    
    @Override
    protected void initListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
               submit();
            }
        });
    }

    @Override
    protected int getContentID() {
        return R.layout.activity_modify_pwd;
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
     * Nothing is sent until checkInput passes, and checkInput shows the reason whenever it fails.
     */
    private void submit(){
        oldPwd = oldPwdEdit.getText().toString();
        newPwd = newPwdEdit.getText().toString();
        newPwdRe = newPwdReEdit.getText().toString();
        if(checkInput(oldPwd,newPwd,newPwdRe)){
            ModifyPwdRequestParams params = new ModifyPwdRequestParams();
            params.setmId(UserSessionStore.getInstance(ModifyPwdActivity.this).getUserMid());
            // The repeat field is sent as the new password. By this point checkInput has required
            // it to equal newPwd, so either value gives the same request.
            params.setNewPassword(newPwdRe);
            params.setOldPassword(oldPwd);
            new RequestServiceImpl(ModifyPwdActivity.this).request(ApiUrls.modifyPassword(),params, BaseGsonResponseEntity.class, new DataCallback(){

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
                    ToastUtil.show(ModifyPwdActivity.this, message);
                }

                @Override
                public void onEnd() {
                    hideLoadingDialog();
                }

                @Override
                public void onData(BaseGsonResponseEntity responseEntity, String url) {
                    LogUtils.d(getClass(), "succeed:" + ResponseUtils.isSuccess(responseEntity.getIs_success()));
                    // Success only shows a toast: the screen stays open and no stored data is
                    // touched.
                    if(ResponseUtils.isSuccess(responseEntity.getIs_success())){
                        ToastUtil.show(ModifyPwdActivity.this, "修改密码成功~");
                    }else{
                        if (!StringUtils.isEmpty(responseEntity.getError())) {
                            ToastUtil.show(ModifyPwdActivity.this, responseEntity.getError());
                        }
                    }
                }

            });
        }
    }

    /**
     * Checks run top to bottom and the first failure's toast wins. The old and new passwords must
     * each be at least 6 characters. For example, old "123456", new "abcdef" and repeat "abcdeg"
     * pass the first four checks and fail the match test.
     */
    private boolean checkInput(String oldPwd, String newPwd, String newPwdRe){
        
        boolean flag = false;
        if(StringUtils.isEmpty(oldPwd)){
            ToastUtil.show(ModifyPwdActivity.this,"原密码不能为空~");
        }else if(oldPwd.length()<6){
            ToastUtil.show(ModifyPwdActivity.this,"原密码不能小于6位~");
        }else if(StringUtils.isEmpty(newPwd)){
            ToastUtil.show(ModifyPwdActivity.this,"新密码不能为空~");
        }else if(newPwd.length()<6){
            ToastUtil.show(ModifyPwdActivity.this,"新密码不能小于6位~");
        }else if(StringUtils.isEmpty(newPwdRe) || newPwdRe.length()<6 || !newPwdRe.equals(newPwd)){
            ToastUtil.show(ModifyPwdActivity.this,"两次密码输入不一致，请重新输入~");
        }else{
            flag=true;
        }
        return flag;
    }
}
