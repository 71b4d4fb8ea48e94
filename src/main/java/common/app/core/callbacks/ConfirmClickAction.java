/*
 * Forwards every click to the top-up screen's confirm method; the listener keeps no state and does
 * not look at which view was clicked.
 */
package common.app.core.callbacks;

import android.view.View;

import com.elsavel.whtc.activities.WalletCzActivity;

/**
 * The top-up screen's confirm button.
 */
public class ConfirmClickAction implements View.OnClickListener {

    public final WalletCzActivity activity;

    public ConfirmClickAction(WalletCzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirm();
    }
}
