/*
 * Asks whether a mobile number is already registered; the number is passed as given, and
 * PhoneUtils.isMobileNo can check its format first.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 手机号是否已注册
 */
public class CheckMobileRequestParams extends BaseRequestEntitiy {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
