/*
 * The choices of a drop-down list of a search screen; the checked one (setCheckItem) is
 * highlighted. A tap reports tag 0. The same adapter as GridTfGzDropDownAdapter.
 */
package com.zenvetia.xdpark.ui.adapter.gloableadapter;

import android.content.Context;

public class ListDropDownAdapter extends GridTfGzDropDownAdapter {

    public ListDropDownAdapter(Context context) {
        super(context);
    }
}
