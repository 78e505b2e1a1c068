/*
 * The flag is a string, so test it with "1".equals(flag), which also copes with a null flag.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import java.io.Serializable;

/**
 * 密码校验：flag 为 "1" 表示尚未设置密码
 */
public class ResponseVerifyPwdPassResults implements Serializable {

    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
