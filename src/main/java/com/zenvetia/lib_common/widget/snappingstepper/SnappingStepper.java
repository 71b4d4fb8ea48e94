/*
 * Builds its three child views in code and keeps the number in value. Every path clamps value to
 * [minValue, maxValue], then refresh() writes it to the field and enables each button only while a
 * step that way is possible. The buttons go through changeBy and typed text through EditSetValue;
 * both notify the listener only when value actually changes. Typed text is not committed until
 * EditSetValue, so getNum reads the field while getValue returns the committed number. setValue,
 * setMinValue and setMaxValue change value without notifying.
 */
package com.zenvetia.lib_common.widget.snappingstepper;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvetia.lib_common.widget.snappingstepper.listener.SnappingStepperValueChangeListener;

/**
 * A number stepper: "-" value "+". The buttons change the value by one within [min, max] and
 * report it to the listener. The value can also be typed; EditSetValue commits a typed number.
 */
public class SnappingStepper extends LinearLayout {

    private final TextView minusView;
    private final EditText valueView;
    private final TextView plusView;
    /**
     * By default the range is 0 to 100, starting at 0.
     */
    private int minValue = 0;
    private int maxValue = 100;
    private int value = 0;
    private SnappingStepperValueChangeListener listener;

    public SnappingStepper(Context context) {
        this(context, null);
    }

    public SnappingStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 10 dp in px: the unit for all padding and for the field's minimum width of 30 dp.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        minusView = button(context, "-", pad);
        valueView = new EditText(context);
        // A plain number input type, without the signed or decimal flags.
        valueView.setInputType(InputType.TYPE_CLASS_NUMBER);
        valueView.setBackground(null);
        valueView.setMinWidth(pad * 3);
        valueView.setGravity(Gravity.CENTER);
        valueView.setTextColor(Color.BLACK);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        valueView.setPadding(pad, 0, pad, 0);
        plusView = button(context, "+", pad);
        addView(minusView);
        addView(valueView);
        addView(plusView);
        minusView.setOnClickListener(v -> changeBy(-1));
        plusView.setOnClickListener(v -> changeBy(1));
        // Shows the starting 0 and disables "-" at the minimum.
        refresh();
    }

    private static TextView button(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(Color.DKGRAY);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }

    private void changeBy(int delta) {
        // At a bound the step changes nothing and returns without notifying. For example, value
        // 100 with max 100 and +1 stays 100.
        int newValue = Math.max(minValue, Math.min(maxValue, value + delta));
        if (newValue == value) return;
        value = newValue;
        refresh();
        if (listener != null) {
            listener.onValueChange(this, value);
        }
    }

    private void refresh() {
        valueView.setText(String.valueOf(value));
        minusView.setEnabled(value > minValue);
        plusView.setEnabled(value < maxValue);
    }

    /**
     * The number in the value field as it is now (typed or not); 0 when it is no number.
     */
    public int getNum() {
        try {
            // Empty text, or a number outside int range, throws here and so gives 0.
            return Integer.parseInt(valueView.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Commits number (kept within [min, max]) as the value and tells the listener when it
     * changed.
     */
    public void EditSetValue(String number) {
        int newValue;
        try {
            // Text that does not parse keeps the current value, and refresh below rewrites the
            // field with it.
            newValue = Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            newValue = value;
        }
        // For example, with min 0 and max 100, "250" becomes 100.
        newValue = Math.max(minValue, Math.min(maxValue, newValue));
        // Compared before value is overwritten, so the listener hears only real changes.
        boolean changed = newValue != value;
        value = newValue;
        refresh();
        if (changed && listener != null) {
            listener.onValueChange(this, value);
        }
    }

    public void setOnValueChangeListener(SnappingStepperValueChangeListener listener) {
        this.listener = listener;
    }

    public int getValue() {
        return value;
    }

    /**
     * Sets the value (kept within [min, max]) without notifying the listener.
     */
    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        refresh();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Raises value to the new minimum when it falls below it, without notifying.
        if (value < minValue) value = minValue;
        refresh();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // Lowered to the new max, but never below minValue. For example, with min 10, setting max
        // to 5 leaves value at 10.
        if (value > maxValue) value = Math.max(minValue, maxValue);
        refresh();
    }
}
