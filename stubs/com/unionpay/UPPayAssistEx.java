// Stand-in for the UnionPay payment plugin (not served by any registry; the real one is native).
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * A payment is a billing service: startPay answers "cancel" (the user left the plugin without
 * paying) to the calling activity's onActivityResult, as the plugin does, with pay_result in the
 * extras.
 */
public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;
    /** The request code the plugin answers with. */
    public static final int REQUEST_CODE = 10;

    /** Whether the UnionPay wallet app (walletPackage) is installed. */
    public static boolean checkWalletInstalled(Context context, String spId, String walletPackage) {
        try {
            context.getPackageManager().getPackageInfo(walletPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts paying the order tn; the answer reaches context's onActivityResult on the main looper. */
    public static int startPay(final Context context, String spId, String sysProvider, final String tn, String mode) {
        if (!(context instanceof Activity)) {
            return PLUGIN_NOT_FOUND;
        }
        final Activity activity = (Activity) context;
        final Intent data = new Intent().putExtra("pay_result", "cancel");
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, data));
        return PLUGIN_VALID;
    }

    private static void deliver(Activity activity, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot answer the payment", e);
        }
    }
}
