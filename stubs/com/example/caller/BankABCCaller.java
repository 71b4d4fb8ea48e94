// Stand-in for the bank-supplied ABC (农行掌银) caller jar (not served by any registry).
package com.example.caller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * A payment is a billing service: the bank app is sought as on a phone, and without it (always,
 * under the host, unless a test installs the package) nothing is paid. startBankABC hands the
 * order to the bank app; none answers here, so the order stays unpaid and the app learns that from
 * its own status query.
 */
public class BankABCCaller {
    private static final String BANK_PACKAGE = "com.android.bankabc";

    /** Whether the bank app is installed. */
    public static boolean isBankABCAvaiable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(BANK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the bank app on the order token; it comes back to appClass of appId when done. */
    public static void startBankABC(Activity activity, String appId, String appClass, String method, String token) {
        Uri uri = new Uri.Builder().scheme("bankabc").authority(method)
                .appendQueryParameter("TokenID", token)
                .appendQueryParameter("backAppID", appId)
                .appendQueryParameter("backClass", appClass)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(BANK_PACKAGE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No bank app: nothing is paid.
        }
    }
}
