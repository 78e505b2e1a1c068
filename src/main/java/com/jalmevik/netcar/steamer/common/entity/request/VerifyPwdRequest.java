/*
 * Single-field request naming the mobile number to check; it adds nothing else to
 * BaseRequestEntitiy.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 校验是否已设置密码
 */
public class VerifyPwdRequest extends BaseRequestEntitiy {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
