/*
 * Handles the server's answer to adding a bank card from WalletAddYhk2Activity. Success toasts,
 * broadcasts a BaseEvent and closes that screen. Failure only shows the server's message, so the
 * user can retry.
 */
package com.elsavel.whtc.activities;

import android.content.Context;

import com.elsavel.whtc.event.BaseEvent;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * The card was added: both steps of the add-card flow close (step 1 on the BaseEvent).
 */
public class AddBankCallback extends ApiCallback<String> {

    public final WalletAddYhk2Activity activity;

    public AddBankCallback(WalletAddYhk2Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        activity.showToast("添加成功");
        // Posted before finish() so that BaseEvent subscribers still on the stack can close
        // themselves. This screen closes directly.
        EventBus.getDefault().post(new BaseEvent());
        activity.finish();
    }

    @Override
    public void onFailure(Throwable error, String message) {
        activity.showToast(message);
    }
}
