/*
 * Describes one passenger entry to add or edit: its type code, name, mobile, certificate number
 * and type, and an optional link id. Only the type is marked required in the table, so the other
 * fields may stay null.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

public class PassengerRequest extends BaseRequestEntitiy {
    /*mfType	是	String	01：成人， 02：儿童，03：学生
    mfName	否	String	姓名
    mfMobile	否	String	手机号
    mfId	否	String	关联id（传递即编辑，不传即添加）
    mfCertNo	否	String	证件号
    mfCertType	否	String	证件类型*/
    public String mfType;
    public String mfName;
    public String mfMobile;
    /**
     * Per the table, sending this id edits the existing entry and leaving it null adds a new one,
     * so set it only when editing.
     */
    public String mfId;
    public String mfCertNo;
    public String mfCertType;

    public String getMfType() {
        return mfType;
    }

    public void setMfType(String mfType) {
        this.mfType = mfType;
    }

    public String getMfName() {
        return mfName;
    }

    public void setMfName(String mfName) {
        this.mfName = mfName;
    }

    public String getMfMobile() {
        return mfMobile;
    }

    public void setMfMobile(String mfMobile) {
        this.mfMobile = mfMobile;
    }

    public String getMfId() {
        return mfId;
    }

    public void setMfId(String mfId) {
        this.mfId = mfId;
    }

    public String getMfCertNo() {
        return mfCertNo;
    }

    public void setMfCertNo(String mfCertNo) {
        this.mfCertNo = mfCertNo;
    }

    public String getMfCertType() {
        return mfCertType;
    }

    public void setMfCertType(String mfCertType) {
        this.mfCertType = mfCertType;
    }
}
