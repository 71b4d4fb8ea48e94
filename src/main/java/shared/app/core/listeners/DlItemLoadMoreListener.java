/*
 * Asks the fragment for another page through reloadList, which uses the fragment's current
 * pageIndex; DlItemListObserver moves that index on only after a full page of 20, so a page that
 * failed is asked for again.
 */
package shared.app.core.listeners;

import androidx.annotation.NonNull;

import com.elsavel.whtc.fragments.TcListByDlItemFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Loads the next page of a roadside parking list.
 */
public class DlItemLoadMoreListener implements OnLoadMoreListener {

    public final TcListByDlItemFragment fragment;

    public DlItemLoadMoreListener(TcListByDlItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        TcListByDlItemFragment.reloadList(fragment);
    }
}
