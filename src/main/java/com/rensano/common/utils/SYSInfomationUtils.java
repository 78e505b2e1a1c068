/*
 * Reads package facts. The version name comes back as an empty string if the package lookup fails.
 * The CHANNEL manifest meta-data comes back as null when it is absent or cannot be read.
 */
package com.rensano.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.rensano.common.base.application.BaseApplication;

public class SYSInfomationUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The CHANNEL meta-data of the manifest. */
    public static String getChannel() {
        // Uses the BaseApplication instance rather than a caller-supplied context.
        Context context = BaseApplication.getInstance();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null if CHANNEL was declared as a number rather than text.
            return info.metaData == null ? null : info.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
