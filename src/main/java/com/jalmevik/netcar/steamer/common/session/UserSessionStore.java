/*
 * Stores the logged-in user's mid in private SharedPreferences through one lazily created
 * instance; an empty string means no user is stored.
 */
package com.jalmevik.netcar.steamer.common.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录存取用户信息
 */
public class UserSessionStore {

    private static UserSessionStore instance;
    private static String prefsName = "steamer_login_user_config";
    private SharedPreferences prefs;

    public static UserSessionStore getInstance(Context context) {
        if (instance == null) {
            instance = new UserSessionStore(context);
        }
        return instance;
    }

    /**
     * The instance keeps the preferences from the first context passed to getInstance; contexts
     * passed later are ignored.
     */
    private UserSessionStore(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public String getUserMid() {
        return prefs.getString("USER_MID", "");
    }

    public void setUserMid(String userMid) {
        // commit writes to storage synchronously on the calling thread before returning.
        prefs.edit().putString("USER_MID", userMid).commit();
    }
}
