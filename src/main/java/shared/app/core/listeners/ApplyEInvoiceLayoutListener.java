package shared.app.core.listeners;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.elsavel.whtc.activities.ApplyEInvoiceActivity;
import com.elsavel.whtc.R;

/**
 * Hides the submit button while the soft keyboard covers the lower part of the form (more than a
 * quarter of the screen hidden), so it does not ride up over the fields being typed into.
 */
public class ApplyEInvoiceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ApplyEInvoiceActivity activity;

    public ApplyEInvoiceLayoutListener(ApplyEInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int covered = root.getHeight() - visible.bottom;
        activity.findViewById(R.id.submit).setVisibility(covered > root.getHeight() / 4 ? View.GONE : View.VISIBLE);
    }
}
