package com.elsavel.whtc.activities;

import android.content.Context;
import android.content.Intent;

import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;

/**
 * The card number is a valid card: step 2 (phone check) opens with the holder's name, the card
 * number and whether it becomes the default card ("1"/"0" in the "type" extra).
 */
public class VerifyBankCallback extends ApiCallback<String> {

    public final WalletAddYhk1Activity activity;
    public final String name;
    public final String cardNumber;
    public final String isDefault;

    public VerifyBankCallback(WalletAddYhk1Activity activity, String name, String cardNumber,
                              String isDefault, Context context) {
        super(context);
        this.activity = activity;
        this.name = name;
        this.cardNumber = cardNumber;
        this.isDefault = isDefault;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        Intent intent = new Intent(context, WalletAddYhk2Activity.class);
        intent.putExtra("name", name);
        intent.putExtra("cardNumber", cardNumber);
        intent.putExtra("type", isDefault);
        context.startActivity(intent);
    }

    @Override
    public void onFailure(Throwable error, String message) {
        activity.showToast(message);
    }
}
