/*
 * Static checks and display masks built on String.matches and replaceAll. The is* methods accept
 * null and return false for it, and the mask* methods return null for null input. Several methods
 * are plain aliases that forward to one implementation, so a rule changed there applies to every
 * name.
 */
package com.jalmevik.netcar.steamer.common.helper;

/**
 * 手机号、身份证号的校验与掩码显示。
 * 手机号：1 开头的 11 位数字，第二位 3-9；身份证号：15 位数字，或 17 位数字加数字/X。
 */
public class PhoneUtils {

    private static final String MOBILE_REGEX = "^1[3-9]\\d{9}$";
    /**
     * Each alternative is anchored on its own, so the input must be exactly 15 or exactly 18
     * characters long.
     */
    private static final String ID_CARD_REGEX = "^\\d{15}$|^\\d{17}[\\dXx]$";

    public static boolean isMobileNo(String mobile) {
        return mobile != null && mobile.matches(MOBILE_REGEX);
    }

    /**
     * isPhoneNumber, isValidMobile and isMobileNumber all forward to isMobileNo and share its
     * rule.
     */
    public static boolean isPhoneNumber(String mobile) {
        return isMobileNo(mobile);
    }

    public static boolean isValidMobile(String mobile) {
        return isMobileNo(mobile);
    }

    public static boolean isMobileNumber(String mobile) {
        return isMobileNo(mobile);
    }

    public static boolean isIdCardNo(String idCard) {
        return idCard != null && idCard.matches(ID_CARD_REGEX);
    }

    public static boolean isValidIdentity(String idCard) {
        return isIdCardNo(idCard);
    }

    /**
     * 含有非汉字字符（或为空）时返回true
     */
    public static boolean hasNonChinese(String text) {
        // Only the common CJK block counts as Chinese, so a space, a digit or the empty string
        // (which fails "+") makes this return true.
        return text == null || !text.matches("[\\u4e00-\\u9fa5]+");
    }

    /**
     * 13812345678 -> 138****5678
     */
    public static String maskMobile(String mobile) {
        // The pattern is unanchored: a run of fewer than 11 digits is returned unchanged, and in a
        // longer string only the digits that match are masked.
        return mobile == null ? null : mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 110101199001011234 -> 1101*****1234
     */
    public static String maskCertNo(String certNo) {
        // Ten middle characters become five stars; a 15-digit number leaves only 1 character after
        // the first 14, so \w{4} fails and the number is returned unmasked.
        return certNo == null ? null : certNo.replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1*****$2");
    }

    public static String maskIdCard(String certNo) {
        return maskCertNo(certNo);
    }

    public static String formatCertNo(String certNo) {
        return maskCertNo(certNo);
    }
}
