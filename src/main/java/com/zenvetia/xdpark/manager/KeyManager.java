package com.zenvetia.xdpark.manager;

import android.content.Context;

import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.common.Global;

/**
 * Holds the keys of the gateway's DES: the session key that Login or registeredAccount hands out
 * (kept in MMKV "session_key" next to the session id in "sessionid"), and the public key that
 * encrypts every call made without a session and the server's answer to it.
 */
public class KeyManager {
    /**
     * The public key, used while Global.sessionid is not a session (before login, after logout).
     */
    public static final String PUBLIC_KEY = "YOUR_DES_KEY";

    public final Context context;

    public KeyManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The stored session key, or the public key when none is stored.
     */
    public String getKey(Context context) {
        String key = MMKVUtils.getString("session_key", "");
        return key == null || key.isEmpty() ? PUBLIC_KEY : key;
    }

    /**
     * Stores the session key of a new login and makes it the current key.
     */
    public void storeKeyInfoAndNotity(String key) {
        MMKVUtils.putString("session_key", key);
        Global.key = key;
    }

    /**
     * Forgets the stored session key (logout).
     */
    public void clean() {
        MMKVUtils.putString("session_key", "");
    }

    /**
     * Reloads the current key from storage.
     */
    public void locAndKey() {
        Global.key = getKey(context);
    }

    /**
     * The key a gateway call is encrypted with: the session key while Global.sessionid holds a
     * session, else the public key.
     */
    public static String currentKey() {
        return Global.sessionid > 0 && Global.key != null ? Global.key : PUBLIC_KEY;
    }
}
