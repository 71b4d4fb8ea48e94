// Stand-in for the BankCardEditText library (com.example.library, not served by any registry): a card number field that groups the digits by four and reports the number.
package com.example.library;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class BankCardEditText extends EditText {

    private BankCardListener listener;
    private boolean formatting;

    public BankCardEditText(Context context) {
        super(context);
        init();
    }

    public BankCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BankCardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setBankCardListener(BankCardListener listener) {
        this.listener = listener;
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String text = s.toString();
                int cursor = getSelectionEnd() < 0 ? text.length() : getSelectionEnd();
                int digitsBeforeCursor = text.substring(0, cursor).replaceAll("\\D", "").length();
                String digits = text.replaceAll("\\D", "");
                StringBuilder grouped = new StringBuilder();
                int newCursor = 0;
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                    if (i < digitsBeforeCursor) {
                        newCursor = grouped.length();
                    }
                }
                if (!grouped.toString().equals(text)) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                    setSelection(Math.min(newCursor, s.length()));
                }
                if (listener != null) {
                    if (digits.length() >= 13 && digits.length() <= 19) {
                        listener.success(digits);
                    } else {
                        listener.failure();
                    }
                }
            }
        });
    }
}
