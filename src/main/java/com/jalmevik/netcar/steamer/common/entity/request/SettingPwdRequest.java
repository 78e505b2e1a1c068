/*
 * Sets or recovers the password for a mobile number, proving ownership with a verification code
 * instead of the old password, which is what separates it from ModifyPwdRequestParams. All three
 * fields are plain strings.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 设置（找回）密码
 */
public class SettingPwdRequest extends BaseRequestEntitiy {

    private String mobile;
    private String newPassword;
    private String verifyCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
