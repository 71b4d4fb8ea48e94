/*
 * Reports the outcome of saving a card's default flag back to WalletAddYhk1Activity; ApiCallback
 * has already closed the progress dialog before either method runs.
 */
package com.elsavel.whtc.activities;

import android.content.Context;

import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;

/**
 * The card's default flag was saved: the card detail closes.
 */
public class UpdateBankCallback extends ApiCallback<String> {

    public final WalletAddYhk1Activity activity;

    public UpdateBankCallback(WalletAddYhk1Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        activity.showToast("修改成功");
        activity.finish();
    }

    @Override
    public void onFailure(Throwable error, String message) {
        // Leaves the screen open; message is the server's resultMsg or ApiCallback's network error
        // text.
        activity.showToast(message);
    }
}
