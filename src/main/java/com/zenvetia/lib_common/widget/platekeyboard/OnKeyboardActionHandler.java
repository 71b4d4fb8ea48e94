package com.zenvetia.lib_common.widget.platekeyboard;

import android.inputmethodservice.KeyboardView;

/**
 * A KeyboardView.OnKeyboardActionListener whose methods do nothing, so plate keyboards override
 * only what they use (usually onKey).
 */
@SuppressWarnings("deprecation")
public class OnKeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
