/*
 * Updates the user's profile with proName, a certificate type and a certificate number. The number
 * is sent unmasked exactly as set; PhoneUtils.isIdCardNo can check an identity-card number first,
 * while maskCertNo is meant for display.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 修改用户信息
 */
public class UserInfoRequestParams extends BaseRequestEntitiy {

    private String proName;
    private String certType;
    private String certNo;

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }
}
