/*
 * When the user pulls down, resets the in-progress list screen to its first page and reloads it,
 * sharing the activity's page index with LoadMoreListener.
 */
package support.app.base.listeners;

import androidx.annotation.NonNull;

import com.elsavel.whtc.activities.TcCurrentListActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh: loads the parking-in-progress list again from its first page.
 */
public class RefreshListener implements OnRefreshListener {

    public final TcCurrentListActivity activity;

    public RefreshListener(TcCurrentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Must come before loadList, which otherwise would load from the page the list had already
        // reached.
        activity.setPageIndex(0);
        // Re-enables load-more in case an earlier page was the last one.
        refreshLayout.setNoMoreData(false);
        activity.loadList();
    }
}
