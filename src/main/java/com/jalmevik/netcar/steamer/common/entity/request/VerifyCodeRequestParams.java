/*
 * Unlike the other requests, it extends AuthCodeRequest rather than BaseRequestEntitiy. type is
 * stored as a string, so pass "1", "2" or "3" rather than an int.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

/**
 * 获取验证码：type 1 登录，2 注册，3 修改手机号
 */
public class VerifyCodeRequestParams extends AuthCodeRequest {

    private String mobile;
    private String type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
