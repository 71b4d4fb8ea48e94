/*
 * Resets paging on the fragment before reloading.
 */
package shared.app.core.listeners;

import androidx.annotation.NonNull;

import com.elsavel.whtc.fragments.TcListByTccFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh: loads the car park records again from the first page.
 */
public class TccRefreshListener implements OnRefreshListener {

    public final TcListByTccFragment fragment;

    public TccRefreshListener(TcListByTccFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // pageIndex must be 0 before reloadList runs so that the first page is requested.
        fragment.pageIndex = 0;
        // Clears an earlier end-of-data state so load-more works again.
        refreshLayout.setNoMoreData(false);
        TcListByTccFragment.reloadList(fragment);
    }
}
