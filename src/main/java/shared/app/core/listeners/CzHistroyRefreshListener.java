/*
 * Resets paging on the activity, then reloads.
 */
package shared.app.core.listeners;

import androidx.annotation.NonNull;

import com.elsavel.whtc.activities.CzHistroyActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh: loads the top-up history again from the first page.
 */
public class CzHistroyRefreshListener implements OnRefreshListener {

    public final CzHistroyActivity activity;

    public CzHistroyRefreshListener(CzHistroyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The index must be reset before loadHistory runs so that the request is for page 0.
        activity.setPageIndex(0);
        // Clears any earlier end-of-data state so load-more works again after the refresh.
        refreshLayout.setNoMoreData(false);
        activity.loadHistory();
    }
}
