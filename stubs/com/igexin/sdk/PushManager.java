// Stand-in for the Getui push SDK (not served by any registry).
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Initialising registers this device: it gets a client id (kept in the app's preferences, so it is
 * the same on every start) and push is on until turned off. Nothing is ever pushed to this
 * machine.
 */
public class PushManager {
    private static final String PREFS = "getui_sdk";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_PUSH_ON = "push_on";
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_CLIENT_ID)) {
            prefs.edit()
                    .putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", ""))
                    .putBoolean(KEY_PUSH_ON, true)
                    .apply();
        }
    }

    /** The older start-up with the app's own push service class. */
    public void initialize(Context context, Class<?> userPushService) {
        initialize(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
    }

    /** The client id once initialised, else null. */
    public String getClientid(Context context) {
        return prefs(context).getString(KEY_CLIENT_ID, null);
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_ON, false);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_ON, true).apply();
    }

    /** Reports that a pushed message was acted on; accepted when the device is registered. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return getClientid(context) != null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
