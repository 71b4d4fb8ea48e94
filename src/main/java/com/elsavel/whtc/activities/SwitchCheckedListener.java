package com.elsavel.whtc.activities;

import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * Tells the user what the "default card" switch now means for this card.
 */
public class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Toast.makeText(buttonView.getContext(), isChecked ? "设为默认银行卡" : "不设为默认银行卡",
                Toast.LENGTH_SHORT).show();
    }
}
