/*
 * Maps channel codes 1 to 5 to display names and codes 1 to 3 to bank drawables.
 */
package com.garrefen.paysdk.util;

import android.text.TextUtils;

import com.garrefen.paysdk.R;

import java.util.HashMap;
import java.util.Map;

public class BankUtils {

    /**
     * Returns null for any code outside 1 to 5. A new map is built on every call.
     */
    public static String getBankName(String index) {
        return getBankNames().get(index);
    }

    public static Map<String, String> getBankNames() {
        Map<String, String> names = new HashMap<>();
        names.put("1", "工商银行");
        names.put("2", "银联");
        names.put("3", "建设银行");
        names.put("4", "微信");
        names.put("5", "支付宝");
        return names;
    }

    public static int getBankIcon(String index) {
        // TextUtils.equals accepts null, so a null or unknown code gets defaultbankcard_icon. Code
        // 2 gets bank_yinlian.
        return TextUtils.equals("1", index) ? R.drawable.bank_gonghang : TextUtils.equals("2", index) ? R.drawable.bank_yinlian : TextUtils.equals("3", index) ? R.drawable.bank_jianhang : R.drawable.defaultbankcard_icon;
    }

}
