/*
 * Forwards the refresh layout's load-more gesture to the in-progress list screen; the page index
 * stays in the activity, which RefreshListener also resets.
 */
package support.app.base.listeners;

import androidx.annotation.NonNull;

import com.elsavel.whtc.activities.TcCurrentListActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Loads the next page of the parking-in-progress list.
 */
public class LoadMoreListener implements OnLoadMoreListener {

    public final TcCurrentListActivity activity;

    public LoadMoreListener(TcCurrentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // No page number is passed, so loadList works from whatever page index the activity
        // already holds.
        activity.loadList();
    }
}
