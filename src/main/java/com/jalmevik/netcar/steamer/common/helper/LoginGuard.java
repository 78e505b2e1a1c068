/*
 * Guards actions behind login. An empty stored user mid opens Login2Activity and returns false so
 * the caller can stop; a non-empty mid returns true.
 */
package com.jalmevik.netcar.steamer.common.helper;

import android.app.Activity;
import android.content.Intent;

import com.rensano.common.utils.StringUtils;
import com.jalmevik.netcar.steamer.common.Login2Activity;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

public class LoginGuard {

    public static boolean checkLogin(Activity context) {
        String userMid = UserSessionStore.getInstance(context).getUserMid();
        if (StringUtils.isEmpty(userMid)) {
            context.startActivity(new Intent(context, Login2Activity.class));
            return false;
        }
        return true;
    }
}
