package common.app.core.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.elsavel.whtc.activities.WalletCzActivity;

/**
 * Keeps the amount a valid yuan value while it is typed: at most two decimals, "0" in front of a
 * leading ".", and no leading zeros before other digits ("05" becomes "5").
 */
public class MoneyTextWatcher implements TextWatcher {

    public final WalletCzActivity activity;

    public MoneyTextWatcher(WalletCzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        int dot = fixed.indexOf('.');
        if (dot >= 0 && fixed.length() - dot - 1 > 2) {
            fixed = fixed.substring(0, dot + 3);
        }
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        while (fixed.length() > 1 && fixed.charAt(0) == '0' && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        if (!fixed.equals(text)) {
            // replace() runs this watcher again, which then finds nothing left to fix
            s.replace(0, s.length(), fixed);
        }
    }
}
