/*
 * Returns the app's version name by delegating to SYSInfomationUtils.
 */
package com.jalmevik.netcar.steamer.common.helper;

import android.content.Context;

import com.rensano.common.utils.SYSInfomationUtils;

/**
 * 版本信息
 */
public class VersionUtils {

    public static String getVersionName(Context context) {
        return SYSInfomationUtils.getVersionName(context);
    }
}
