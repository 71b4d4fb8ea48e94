// Stand-in for MobSDK (not served by any registry).
package com.mob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * SDK start-up and privacy consent. Nothing is sent anywhere; the callback hears completion on the
 * main looper.
 */
public class MobSDK {
    public static void init(Context context, String appKey, String appSecret) {
    }

    public static void submitPolicyGrantResult(boolean granted, final OperationCallback<Void> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(null));
        }
    }
}
