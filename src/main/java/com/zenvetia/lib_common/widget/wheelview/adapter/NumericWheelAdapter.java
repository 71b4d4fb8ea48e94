/*
 * Maps a wheel position to a number in a fixed inclusive range, turning index into text on demand
 * instead of keeping a list. The wheel asks getItemsCount for the range size, then getItemText for
 * each visible index; colour and size setters only change what the getters return.
 */
package com.zenvetia.lib_common.widget.wheelview.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The numbers minValue..maxValue, formatted with format (e.g. "%02d") and followed by the label.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    /**
     * A colour value, not a resource id, so getTextColor can return it as is until setTextColor
     * resolves a resource.
     */
    private static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    private static final int DEFAULT_TEXT_SIZE = 18;

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label = "";
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends count: minValue 1 and maxValue 12 give 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) return null;
        int value = minValue + index;
        // With minValue 1 and format "%02d", index 0 gives value 1 and text "01"; without a format
        // it is plain "1".
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        // The label starts as "", so a label that was never set adds nothing, and a null label is
        // skipped.
        return label == null ? text : text + label;
    }

    /**
     * 数字后面的文字，如 "年"
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 文字颜色(颜色资源 id)
     */
    public void setTextColor(int colorResId) {
        // Resolves the resource to a colour value now, through the context given at construction.
        this.textColor = ContextCompat.getColor(context, colorResId);
    }

    /**
     * 文字大小(sp)
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public int getTextSize() {
        return textSize;
    }
}
