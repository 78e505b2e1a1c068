/*
 * Changes the bound mobile number, carrying the new number, its verification code and the
 * password. The strings are sent exactly as set.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 修改手机号
 */
public class ModifyMobileRequestParams extends BaseRequestEntitiy {

    private String mobile;
    /**
     * The code requested through VerifyCodeRequestParams with type 3.
     */
    private String verifyCode;
    private String pwd;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
