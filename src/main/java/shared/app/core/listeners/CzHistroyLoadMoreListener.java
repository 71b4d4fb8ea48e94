/*
 * Hands the request to the activity's loadHistory without touching the page index, so the page
 * fetched is whichever index the activity holds at that moment.
 */
package shared.app.core.listeners;

import androidx.annotation.NonNull;

import com.elsavel.whtc.activities.CzHistroyActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Loads the next page of the top-up history.
 */
public class CzHistroyLoadMoreListener implements OnLoadMoreListener {

    public final CzHistroyActivity activity;

    public CzHistroyLoadMoreListener(CzHistroyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        activity.loadHistory();
    }
}
