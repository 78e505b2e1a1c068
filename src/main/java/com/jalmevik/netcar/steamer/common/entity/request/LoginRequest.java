/*
 * Login request carrying loginName with either password or verifyCode. Nothing here enforces that
 * only one of the two is filled in, so the caller decides which one to set.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 登录：loginName 加 password 或 verifyCode
 */
public class LoginRequest extends BaseRequestEntitiy {

    private String loginName;
    private String password;
    private String verifyCode;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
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
