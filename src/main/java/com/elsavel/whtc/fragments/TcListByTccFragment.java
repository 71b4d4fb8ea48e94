/*
 * Shows one user's records from getTccList as a paged list with pull-to-refresh and load-more.
 * onActivityCreated builds the adapter, attaches listeners that each receive this fragment, then
 * calls loadData for page 0. loadData requests page pageIndex with a page size of 20, and its
 * observer decides from the response whether to replace or append rows and whether paging
 * continues. pageIndex is public state that the observer advances and that code holding the
 * fragment can reset.
 */
package com.elsavel.whtc.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elsavel.whtc.adapters.TcListByTccAdapter;
import com.elsavel.whtc.model.TccListBean;
import com.cysatix.whtc.R;

import support.rxkit.core.transform.RxSchedulers;
import shared.app.core.listeners.TccListItemClickListener;
import shared.app.core.listeners.TccLoadMoreListener;
import shared.app.core.listeners.TccRefreshListener;
import com.elsavel.whtc.util.LoginChecker;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TcListByTccFragment extends BaseFragmentWraper {


    @BindView(R.id.data_list)
    public ListView dataList;
    @BindView(R.id.empty_view)
    public View emptyView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    public TcListByTccAdapter adapter;

    /**
     * Next page to request; only onNext changes it, and only after a full page arrives.
     */
    public int pageIndex = 0;

    public final void loadData() {
        showProgress(true);
        getApi().getTccList(LoginChecker.getUserId(), pageIndex, 20)
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(new Observer<TccListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TccListBean tccListBean) {

                        // Page 0 means a first load or a refresh, so the old rows are dropped
                        // before the new ones are added; later pages append.
                        if (pageIndex == 0) {
                            adapter.clearData();
                        }
                        // A null response passes null to addData rather than skipping the call.
                        adapter.addData(tccListBean == null ? null : tccListBean.getAaData());
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();

                        // A full page means more data may follow.
                        if (tccListBean != null && tccListBean.getAaData() != null && tccListBean.getAaData().size() >= 20) {
                            // Example: page 0 returns 20 rows, so pageIndex becomes 1 and the next
                            // load-more asks for page 1; if page 1 returns 7 rows, pageIndex stays
                            // 1.
                            pageIndex++;
                        } else {
                            // A null, empty or short page leaves pageIndex unchanged and closes
                            // load-more until the layout is reset.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        showProgress(false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the exception text and stops both spinners; pageIndex and the
                        // adapter rows are left as they were, so a retry asks for the same page.
                        showToast(e.toString());
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();

                        showProgress(false);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reruns loadData with the current pageIndex and does not reset it to 0.
     */
    public static void reloadList(TcListByTccFragment fragment) {
        fragment.loadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new TcListByTccAdapter(getSelfContext());
        dataList.setEmptyView(emptyView);
        dataList.setAdapter(adapter);
        dataList.setOnItemClickListener(new TccListItemClickListener(this));

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Keeps load-more from firing while the rows are too few to fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnLoadMoreListener(new TccLoadMoreListener(this));
        refreshLayout.setOnRefreshListener(new TccRefreshListener(this));
        loadData();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_loadmore_list;
    }
}
