/*
 * Detects the on-screen navigation bar by measuring how much of the display's height the app
 * cannot use.
 */
package com.jalmevik.netcar.steamer.common.helper;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * 虚拟按键（导航栏）
 */
public class VirtualKeyboardUtils {

    /**
     * 是否显示了虚拟按键
     */
    public static boolean checkVirtualKeys(Activity activity) {
        return getVirtualKeyHeight(activity) > 0;
    }

    /**
     * 虚拟按键高度：屏幕真实高度与可用高度之差
     */
    public static int getVirtualKeyHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        // Example: a real height of 2340 with 2214 usable gives 126 pixels; 0 means no bar was
        // found along the height.
        return realMetrics.heightPixels - metrics.heightPixels;
    }
}
