/*
 * Holds one contact's details (name, mobile, record id, certificate number and type, ticket type
 * name, seat, child flag, price) as a serializable bean with plain getters and setters. Identity
 * for equals and hashCode rests only on mfId and mfName, so contacts that differ only in mobile,
 * certificate, seat or price count as the same in hash-based collections such as a HashSet or
 * HashMap.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * 类名: LinkManEntity
 * 说明: 联系人信息
 */
public class LinkManEntity implements Serializable {

    private String mfName;
    private String mfMobile;
    private String mfId;//记录id（可标识联系人）
    private String mfCertNo;//证件号码
    private String mfCertType;//证件类型代号
    private String tckTypeName;//票种名称
    private String seatType;//座位

    /**
     * Stored as an int, unlike the String flags in OrderDetail; it reads 0 until setHasKid is
     * called.
     */
    private int hasKid;//有没有儿童标示

    public String getTckTypeName() {
        return tckTypeName;
    }

    public void setTckTypeName(String tckTypeName) {
        this.tckTypeName = tckTypeName;
    }

    /**
     * Declared among the methods but part of the bean like the other fields; toString prints it
     * last.
     */
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public int getHasKid() {
        return hasKid;
    }

    public void setHasKid(int hasKid) {
        this.hasKid = hasKid;
    }

    /**
     * A null mfId or mfName matches only a null one.
     */
    @Override
    public boolean equals(Object o) {
        // 如果两个对象的地址是一样，就代表是一个对象
        if (this == o) return true;
        // 如果类类型不一样，就直接返回 false
        if (o == null || getClass() != o.getClass()) return false;
        // This cast cannot fail because the check above already required the exact same runtime
        // class, so an instance of a subclass never equals a plain LinkManEntity.
        LinkManEntity that = (LinkManEntity) o;
        // 记录id和姓名都相同才视为同一联系人
        return Objects.equals(this.mfId, that.mfId) && Objects.equals(this.mfName, that.mfName);
    }

    /**
     * Any change to the fields that equals compares must be made here too, or two equal contacts
     * could get different hash codes and be missed in hash-based lookups.
     */
    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals (a null one counts 0). For example, mfId "a" (hash 97) and mfName
        // "b" (hash 98) give 31 * 97 + 98 = 3105. Larger values wrap around in int arithmetic.
        final int prime = 31;
        return prime * Objects.hashCode(mfId) + Objects.hashCode(mfName);
    }

    @Override
    public String toString() {
        // Every field appears, with strings wrapped in single quotes and hasKid left bare; a null
        // field prints as the text null, so an unset name shows as mfName='null'.
        return "LinkManEntity{" +
                "mfName='" + mfName + '\'' +
                ", mfMobile='" + mfMobile + '\'' +
                ", mfId='" + mfId + '\'' +
                ", mfCertNo='" + mfCertNo + '\'' +
                ", mfCertType='" + mfCertType + '\'' +
                ", tckTypeName='" + tckTypeName + '\'' +
                ", seatType='" + seatType + '\'' +
                ", hasKid=" + hasKid +
                ", price='" + price + '\'' +
                '}';
    }
}
