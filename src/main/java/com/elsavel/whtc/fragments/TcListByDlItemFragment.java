/*
 * Shows one user's records as a paged list with pull-to-refresh and load-more, choosing among
 * three data sources by an integer passed in the fragment arguments under EXTRA_TYPE. getInstance
 * stores that integer, and onActivityCreated reads it back, builds the adapter with it and wires
 * the list and refresh layout to listener objects that each receive this fragment. It then makes
 * the first request through loadData. loadData asks one of three API calls for page pageIndex with
 * a page size of 20. It subscribes an observer built with this fragment, so the public fields are
 * the state those helpers can reach.
 */
package com.elsavel.whtc.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elsavel.whtc.adapters.TcListByDlItemAdapter;
import com.cysatix.whtc.R;

import support.rxkit.core.transform.RxSchedulers;
import shared.app.core.listeners.DlItemListItemClickListener;
import shared.app.core.listeners.DlItemLoadMoreListener;
import shared.app.core.listeners.DlItemRefreshListener;
import shared.app.core.listeners.AlreadyPayListObserver;
import shared.app.core.listeners.ReadyPayReturnListObserver;
import shared.app.core.listeners.ArrearsBillListObserver;
import com.elsavel.whtc.util.LoginChecker;

public class TcListByDlItemFragment extends BaseFragmentWraper {


    @BindView(R.id.data_list)
    public ListView dataList;
    @BindView(R.id.empty_view)
    public View emptyView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Defaults to 0 when EXTRA_TYPE is absent, and loadData only acts on 1, 2 or 3, so any other
     * value leaves the list empty with no request made.
     */
    public int listType;
    public TcListByDlItemAdapter adapter;

    public static TcListByDlItemFragment getInstance(int listType) {

        TcListByDlItemFragment fragment = new TcListByDlItemFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_TYPE", listType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sent unchanged as the page number on every request, starting at 0; nothing in this class
     * changes it, and it stays public so other code holding the fragment can.
     */
    public int pageIndex = 0;

    // Requests the current page of the list selected by EXTRA_TYPE.
    public final void loadData() {
        // A listType outside 1 to 3 matches no case, so no progress indicator is shown and no call
        // is made.
        switch (listType) {
            case 1:
                showProgress(true);
                getApi().arrearsbillList(LoginChecker.getUserId(), pageIndex, 20)
                        .compose(RxSchedulers.observableIO2Main(this))
                        .subscribe(new ArrearsBillListObserver(this));


                break;
            case 2:
                showProgress(true);
                getApi().alreadypay_list(LoginChecker.getUserId(), pageIndex, 20)
                        .compose(RxSchedulers.observableIO2Main(this))
                        .subscribe(new AlreadyPayListObserver(this));

                break;
            case 3:
                showProgress(true);
                getApi().readypayReturnList(LoginChecker.getUserId(), pageIndex, 20)
                        .compose(RxSchedulers.observableIO2Main(this))
                        .subscribe(new ReadyPayReturnListObserver(this));

                break;
        }

    }
    /**
     * Delegates to loadData without resetting pageIndex, so it fetches whichever page is current,
     * not necessarily the first.
     */
    public static void reloadList(TcListByDlItemFragment fragment) {
        fragment.loadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assumes the fragment was created through getInstance; without arguments getArguments()
        // returns null and this line fails.
        listType = this.getArguments().getInt("EXTRA_TYPE", 0);
        // The adapter is built only after listType is known, so it receives the same type the
        // requests use.
        adapter = new TcListByDlItemAdapter(getSelfContext(), listType);
        dataList.setEmptyView(emptyView);
        dataList.setAdapter(adapter);
        dataList.setOnItemClickListener(new DlItemListItemClickListener(this));

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Load-more does not fire while the rows are too few to fill the screen, which stops a
        // short first page from immediately requesting the next.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnLoadMoreListener(new DlItemLoadMoreListener(this));
        refreshLayout.setOnRefreshListener(new DlItemRefreshListener(this));
        // Issues the first request only after the adapter and listeners are attached, so the
        // response has somewhere to go.
        loadData();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_loadmore_list;
    }
}
