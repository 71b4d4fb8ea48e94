package com.elsavel.whtc.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.elsavel.whtc.dialog.CommonAlertDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Compares the certificate the installed app is signed with against the expected SHA-1
 * fingerprint ("18:A9:..." form, upper case). An app without a readable certificate fails the
 * check.
 */
public class SignatureChecker {

    public final Activity activity;
    public final String expectedSha1;

    public SignatureChecker(Activity activity, String expectedSha1) {
        this.activity = activity;
        this.expectedSha1 = expectedSha1;
    }

    /**
     * True only when one of the app's signing certificates has the expected fingerprint.
     */
    public boolean check() {
        Signature[] signatures;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (signatures == null) {
            return false;
        }
        for (Signature signature : signatures) {
            if (expectedSha1.equalsIgnoreCase(sha1(signature.toByteArray()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the user that this copy is not the official one; either button closes the app's
     * screen.
     */
    public void showCheckErrorTips() {
        final CommonAlertDialog dialog = new CommonAlertDialog(activity);
        dialog.setOnOptionClickListener(new CommonAlertDialog.OptionClickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
                activity.finish();
            }

            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.init("提示", "应用签名校验失败，请从官方渠道下载安装", "退出", "确定");
    }

    private static String sha1(byte[] certificate) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(certificate);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                if (hex.length() > 0) {
                    hex.append(':');
                }
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
