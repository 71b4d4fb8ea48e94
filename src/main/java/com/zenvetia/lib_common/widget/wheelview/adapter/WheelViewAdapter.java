package com.zenvetia.lib_common.widget.wheelview.adapter;

/**
 * The items of a {@link com.zenvetia.lib_common.widget.wheelview.WheelView}.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);

    /**
     * Text colour (a colour value).
     */
    int getTextColor();

    /**
     * Text size in sp.
     */
    int getTextSize();
}
