/*
 * Asks the fragment for another page through reloadList, leaving pageIndex as it is, so the page
 * fetched is whichever index the fragment holds at that moment.
 */
package shared.app.core.listeners;

import androidx.annotation.NonNull;

import com.elsavel.whtc.fragments.TcListByTccFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Loads the next page of the car park records.
 */
public class TccLoadMoreListener implements OnLoadMoreListener {

    public final TcListByTccFragment fragment;

    public TccLoadMoreListener(TcListByTccFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        TcListByTccFragment.reloadList(fragment);
    }
}
