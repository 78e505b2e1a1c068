/*
 * Registration request with the mobile number, the chosen password and a verification code. The
 * code is the one requested through VerifyCodeRequestParams with type 2. Nothing is validated
 * here; PhoneUtils.isMobileNo can check the number first.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 注册
 */
public class RegisterRequestParams extends BaseRequestEntitiy {

    private String mobile;
    private String password;
    private String verifyCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
