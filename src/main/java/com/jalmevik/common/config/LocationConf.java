/*
 * A lazily created single instance over a private preferences file, opened from the application
 * context so that no activity is held. Latitude and longitude are stored as separate strings and
 * written asynchronously by apply. The getters return an empty string until a value is saved.
 */
package com.jalmevik.common.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last located latitude and longitude, kept in preferences so that requests can send them.
 */
public class LocationConf {

    private static LocationConf instance;
    private final SharedPreferences preferences;

    private LocationConf(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("location_conf", Context.MODE_PRIVATE);
    }

    public static synchronized LocationConf instance(Context context) {
        if (instance == null) {
            instance = new LocationConf(context);
        }
        return instance;
    }

    public String geLat() {
        return preferences.getString("lat", "");
    }

    public String geLon() {
        return preferences.getString("lon", "");
    }

    public void seLat(String lat) {
        preferences.edit().putString("lat", lat).apply();
    }

    public void seLon(String lon) {
        preferences.edit().putString("lon", lon).apply();
    }
}
