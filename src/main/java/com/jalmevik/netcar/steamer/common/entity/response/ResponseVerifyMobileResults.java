/*
 * Carries the result of a mobile number check: flag marks whether the number is registered, origin
 * is a second string passed through untouched, and isRegisted turns flag into a boolean.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import com.rensano.common.utils.StringUtils;

import java.io.Serializable;

/**
 * 手机信息验证
 */
public class ResponseVerifyMobileResults implements Serializable {
    private static final String EXIST = "1";
    private static final String NOT_EXIST = "0";
    public String flag;
    public String origin;

    /**
     * Compares flag with EXIST ("1") after an emptiness check, so null, empty, "0" or text with
     * spaces such as " 1" all give false.
     */
    public boolean isRegisted() {
        return !StringUtils.isEmpty(flag) && EXIST.equals(flag);
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
