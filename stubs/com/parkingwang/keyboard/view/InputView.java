// Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard, not served by any registry): InputView, the row of plate character cells.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Seven cells for a plate number, and an eighth shown for new-energy plates. The number is put in
 * with {@link #updateNumber(String)} and read back with {@link #getNumber()}.
 */
public class InputView extends LinearLayout {

    private static final int FIELD_COUNT = 8;

    private final TextView[] fields = new TextView[FIELD_COUNT];

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < FIELD_COUNT; i++) {
            TextView field = new TextView(context);
            field.setGravity(Gravity.CENTER);
            field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            field.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(2, Color.GRAY);
            field.setBackground(border);
            field.setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
            addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            fields[i] = field;
        }
        set8thVisibility(false);
    }

    /** Shows or hides the eighth cell (new-energy plates have eight characters). */
    public void set8thVisibility(boolean setToShow) {
        fields[FIELD_COUNT - 1].setVisibility(setToShow ? VISIBLE : GONE);
        if (!setToShow) {
            fields[FIELD_COUNT - 1].setText("");
        }
    }

    /** Puts number into the cells, one character each; characters past the shown cells drop. */
    public void updateNumber(String number) {
        String text = number == null ? "" : number;
        for (int i = 0; i < FIELD_COUNT; i++) {
            boolean shown = fields[i].getVisibility() == VISIBLE;
            fields[i].setText(shown && i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
    }

    /** The characters of the shown cells, in order. */
    public String getNumber() {
        StringBuilder number = new StringBuilder();
        for (TextView field : fields) {
            if (field.getVisibility() == VISIBLE) {
                number.append(field.getText());
            }
        }
        return number.toString();
    }
}
