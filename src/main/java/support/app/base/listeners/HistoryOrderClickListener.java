/*
 * Starts TcListActivity on each tap without finishing the current screen, so going back returns to
 * the parking-in-progress list.
 */
package support.app.base.listeners;

import android.content.Intent;
import android.view.View;

import com.elsavel.whtc.activities.TcCurrentListActivity;
import com.elsavel.whtc.activities.TcListActivity;

/**
 * "历史订单" on the parking-in-progress screen opens the parking history.
 */
public class HistoryOrderClickListener implements View.OnClickListener {

    public final TcCurrentListActivity activity;

    public HistoryOrderClickListener(TcCurrentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new history screen starts on every tap, since no flags are set on the intent.
        activity.startActivity(new Intent(activity, TcListActivity.class));
    }
}
