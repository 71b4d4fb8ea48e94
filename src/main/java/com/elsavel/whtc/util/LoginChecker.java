package com.elsavel.whtc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elsavel.whtc.application.BaseApplication;

/**
 * The logged-in user, read from the login that the whtc LoginActivity saves in the "main"
 * preferences (sid, userid, usercode, ...). Logging out clears that file, so an empty usercode or
 * sid means nobody is logged in.
 */
public class LoginChecker {

    public static final String SHARED_MAIN = "main";

    public static boolean isLogin(Context context) {
        SharedPreferences shared = context.getSharedPreferences(SHARED_MAIN, Context.MODE_PRIVATE);
        return !TextUtils.isEmpty(shared.getString("sid", ""))
                && !TextUtils.isEmpty(shared.getString("usercode", ""));
    }

    /**
     * The user's code, which is the phone number the user logged in with. "" when logged out.
     */
    public static String getUserCode() {
        return shared().getString("usercode", "");
    }

    /**
     * The server's user id. "" when logged out.
     */
    public static String getUserId() {
        return shared().getString("userid", "");
    }

    private static SharedPreferences shared() {
        return BaseApplication.getInstance().getSharedPreferences(SHARED_MAIN, Context.MODE_PRIVATE);
    }
}
