// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): told the time picked.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** date is what the wheels show; v is the confirm button. */
    void onTimeSelect(Date date, View v);
}
