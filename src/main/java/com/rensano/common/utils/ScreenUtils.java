/*
 * Reads the screen size in pixels from the context's display metrics, and the status bar height
 * from the platform's status_bar_height dimension.
 */
package com.rensano.common.utils;

import android.app.Activity;
import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Status bar height in px, 0 when the system declares none.
     */
    public static int getStatusHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
