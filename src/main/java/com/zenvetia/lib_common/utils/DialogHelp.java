/*
 * Builds three kinds of dialog. Two confirm builders return an AlertDialog.Builder for the caller
 * to adjust and show. A third, non-cancelable builder has only OK. A horizontal ProgressDialog
 * serves for downloads.
 */
package com.zenvetia.lib_common.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 常用的系统对话框
 */
public final class DialogHelp {

    private DialogHelp() {
    }

    /**
     * 确定、取消两个按钮的对话框
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        // The builder is returned rather than a dialog, so the caller must call show(). A null
        // listener makes that button only dismiss the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", onOkClickListener)
                .setNegativeButton("取消", onCancelClickListener);
    }

    /**
     * 确定、取消两个按钮的对话框，取消只关闭
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String title, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        // Passing null for cancel makes the cancel button only dismiss the dialog.
        return getConfirmDialog(context, title, message, onOkClickListener, null);
    }

    /**
     * 只有确定按钮、不能取消的对话框
     */
    public static AlertDialog.Builder getMessageOkDialog(Context context, String title, String message,
                                                         DialogInterface.OnClickListener onOkClickListener) {
        // Because it is non-cancelable, neither the back key nor a touch outside closes it, so OK
        // is the only way out.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", onOkClickListener);
    }

    /**
     * 下载进度对话框(0-100)
     */
    @SuppressWarnings("deprecation")
    public static ProgressDialog createDownloadProgressDialog(Context context, String title) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // With a maximum of 100, callers pass percentages to setProgress.
        dialog.setMax(100);
        // The dialog cannot be cancelled or dismissed by a touch outside, so the caller must
        // dismiss it when the download ends.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
