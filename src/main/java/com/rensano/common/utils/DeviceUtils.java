/*
 * Reads device identity and build strings: ANDROID_ID through the BaseApplication instance's
 * content resolver, and the OS release, model and manufacturer straight from Build.
 */
package com.rensano.common.utils;

import android.os.Build;
import android.provider.Settings;

import com.rensano.common.base.application.BaseApplication;

public class DeviceUtils {

    /** The device's ANDROID_ID. */
    public static String getDeviceId() {
        return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAndroidOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneManufacture() {
        return Build.MANUFACTURER;
    }
}
