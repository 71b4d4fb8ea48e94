/*
 * Resets paging state on the fragment before it reloads.
 */
package shared.app.core.listeners;

import androidx.annotation.NonNull;

import com.elsavel.whtc.fragments.TcListByDlItemFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh: loads a roadside parking list again from its first page.
 */
public class DlItemRefreshListener implements OnRefreshListener {

    public final TcListByDlItemFragment fragment;

    public DlItemRefreshListener(TcListByDlItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With pageIndex at 0, DlItemListObserver clears the old rows before it adds the new
        // reply.
        fragment.pageIndex = 0;
        // Undoes finishLoadMoreWithNoMoreData from an earlier short page, so load-more works
        // again.
        refreshLayout.setNoMoreData(false);
        TcListByDlItemFragment.reloadList(fragment);
    }
}
