/*
 * Null-safe emptiness checks for strings and lists, plus masking of ID numbers.
 */
package com.rensano.common.utils;

import java.util.List;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean listIsEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Shows an ID number with all but its first and last four characters masked. */
    public static String certificateFormat(String certNo) {
        // Texts of 8 characters or fewer are returned unchanged, since masking would leave nothing
        // hidden.
        if (isEmpty(certNo) || certNo.length() <= 8) {
            return certNo;
        }
        StringBuilder sb = new StringBuilder(certNo.substring(0, 4));
        // For example, an 18-character number keeps 4 characters at each end and gets 10
        // asterisks.
        for (int i = 4; i < certNo.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(certNo.substring(certNo.length() - 4)).toString();
    }
}
