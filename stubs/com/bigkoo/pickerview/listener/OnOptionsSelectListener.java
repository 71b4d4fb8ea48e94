// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): told the options picked.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The positions picked on the first, second and third wheel; v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
