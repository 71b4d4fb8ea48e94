// Stand-in for the safecheck library com.lzy.safecheck (not served by any registry).
package com.lzy.safecheck.task;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.TaskEvent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Passes when the SHA-1 of the app's signing certificate equals the expected one (colon-separated
 * hex).
 */
public class SignCheckTask implements ISafeCheck {
    private final Activity activity;
    private final String expectedSha1;

    public SignCheckTask(Activity activity, String expectedSha1) {
        this.activity = activity;
        this.expectedSha1 = expectedSha1;
    }

    @Override
    public String getTag() {
        return "SignCheck";
    }

    @Override
    public TaskEvent check() {
        boolean pass = false;
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    if (sha1(signature.toByteArray()).equalsIgnoreCase(expectedSha1)) {
                        pass = true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            pass = false;
        }
        return new TaskEvent(getTag(), pass);
    }

    private static String sha1(byte[] data) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            if (sb.length() > 0) sb.append(':');
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
