/*
 * Change-password request holding the current and the new password as strings. It does not compare
 * them, so rejecting an unchanged or empty new password is left to the caller or the server.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 修改密码
 */
public class ModifyPwdRequestParams extends BaseRequestEntitiy {

    private String oldPassword;
    private String newPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
