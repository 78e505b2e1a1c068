/*
 * A plain entity mapped by LoginUserEntityDao. The DAO reads rows through the seven-argument
 * constructor and writes them through the getters, while the empty constructor allows filling
 * through setters. Every field may be null, and a null id before insert lets SQLite assign the
 * key.
 */
package com.jalmevik.netcar.steamer.common.entity;

/**
 * 登录用户：id 为本地数据库主键，其余字段来自服务器（member/user_login、member/modify_info）。
 * status 为 "1" 时表示登录成功。
 */
public class LoginUserEntity {

    private Long id;
    private String mId;
    private String status;
    private String mobile;
    private String proName;
    private String certType;
    private String certNo;

    public LoginUserEntity() {
    }

    /**
     * The parameter order is the table's column order, and LoginUserEntityDao.readEntity relies on
     * it. Because most parameters are Strings, a reordering still compiles but reads values into
     * the wrong fields.
     */
    public LoginUserEntity(Long id, String mId, String status, String mobile, String proName, String certType, String certNo) {
        this.id = id;
        this.mId = mId;
        this.status = status;
        this.mobile = mobile;
        this.proName = proName;
        this.certType = certType;
        this.certNo = certNo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The accessors keep the mId spelling (getmId, setmId), and the DAO calls them by these names.
     */
    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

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

    @Override
    public String toString() {
        // Lists all seven fields; a null field prints as the word null.
        return "LoginUserEntity{" +
                "id=" + id +
                ", mId='" + mId + '\'' +
                ", status='" + status + '\'' +
                ", mobile='" + mobile + '\'' +
                ", proName='" + proName + '\'' +
                ", certType='" + certType + '\'' +
                ", certNo='" + certNo + '\'' +
                '}';
    }
}
