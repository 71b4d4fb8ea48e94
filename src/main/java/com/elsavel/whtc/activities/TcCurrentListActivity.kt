/*
 * Shows the user's ongoing parking orders in a paged list with pull-to-refresh and load-more, plus
 * a history-orders title action. loadList fetches page pageIndex, 20 rows at a time, for the
 * logged-in user's id. Page 0 replaces the adapter's data, and later pages are appended.
 */
package com.elsavel.whtc.activities

import android.os.Bundle

import com.elsavel.whtc.adapters.TcCurrentListAdapter
import com.elsavel.whtc.model.TcCurrentListBean
import com.cysatix.whtc.R

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_loadmore_list.*

import support.app.base.listeners.HistoryOrderClickListener
import support.app.base.listeners.ListItemClickListener
import support.app.base.listeners.LoadMoreListener
import support.app.base.listeners.RefreshListener
import com.elsavel.whtc.util.LoginChecker
import support.rxkit.core.transform.RxSchedulers

class TcCurrentListActivity : BaseActivity() {
    private var adapter: TcCurrentListAdapter? = null
    /**
     * Zero-based page sent to the API. The list is cleared only when this is 0, so replacing
     * rather than appending needs it set back to 0 before loadList.
     */
    var pageIndex = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_loadmore_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitle("返回", "进行中清单")

        initRightText("历史订单", true, HistoryOrderClickListener(this))

        adapter = TcCurrentListAdapter(getSelfContext())

        data_list.emptyView = empty_view
        data_list.adapter = adapter
        data_list.onItemClickListener = ListItemClickListener(this)

        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setOnLoadMoreListener(LoadMoreListener(this))
        refreshLayout.setOnRefreshListener(RefreshListener(this))

        loadList()
    }

    fun loadList() {
        showProgress(true)
        getApi().berthparking_list(
                LoginChecker.getUserId(),
                pageIndex,
                20
        )
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(object : Observer<TcCurrentListBean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(result: TcCurrentListBean) {
                        if (pageIndex == 0) {
                            adapter?.clearData()
                        }

                        adapter?.addData(result.aaData)

                        refreshLayout.finishLoadMore()
                        refreshLayout.finishRefresh()

                        // a full page means more data may follow
                        if (result.aaData == null || result.aaData.size < 20) {
                            // Example: 20 rows move pageIndex from 0 to 1 for the next load. A
                            // list of 7 rows or null ends load-more and leaves pageIndex
                            // unchanged.
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            pageIndex++
                        }

                        showProgress(false)
                    }

                    // pageIndex is untouched here, so the next load asks for the same page again.
                    // Both indicators are stopped because either could have started this load.
                    override fun onError(e: Throwable) {
                        showProgress(false)
                        showMessage(e.message)
                        refreshLayout.finishLoadMore()
                        refreshLayout.finishRefresh()
                    }

                    override fun onComplete() {

                    }
                })
    }
}
