// Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard, not served by any registry): InputView, the row of plate character cells.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Seven cells for a plate number, and an eighth shown for new-energy plates. Each cell takes one
 * character, typed (focus moves on to the next cell) or put in with {@link #updateNumber(String)};
 * {@link #getNumber()} reads them back. (The real library types through its own plate keyboard.)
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
            EditText field = new EditText(context);
            field.setFilters(new InputFilter[] {new InputFilter.LengthFilter(1)});
            field.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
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
            final int next = i + 1;
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1 && next < FIELD_COUNT && field.hasFocus()
                            && fields[next].getVisibility() == VISIBLE) {
                        fields[next].requestFocus();
                    }
                }
            });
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

    /** Whether every shown cell holds a character. */
    public boolean isCompleted() {
        for (TextView field : fields) {
            if (field.getVisibility() == VISIBLE && field.length() == 0) {
                return false;
            }
        }
        return true;
    }
}
