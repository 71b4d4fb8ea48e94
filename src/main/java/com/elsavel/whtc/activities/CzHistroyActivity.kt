/*
 * Shows the user's recharge history as a paged list inside a pull-to-refresh layout. loadHistory
 * requests the page at pageIndex, 20 rows at a time. It clears the adapter when pageIndex is 0,
 * appends the returned rows, and advances pageIndex only when a full page arrived; otherwise it
 * marks the list as having no more data. The refresh and load-more listeners receive the activity,
 * and pageIndex is public, so state shared with them lives in this field.
 */
package com.elsavel.whtc.activities

import android.os.Bundle
import android.view.View
import android.widget.ListView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.elsavel.whtc.R.id
import com.elsavel.whtc.adapters.CzHistroyAdapter
import com.elsavel.whtc.model.RechargeBean
import com.cysatix.whtc.R

import support.rxkit.core.transform.RxSchedulers
import shared.app.core.listeners.CzHistroyItemClickListener
import shared.app.core.listeners.CzHistroyLoadMoreListener
import shared.app.core.listeners.CzHistroyRefreshListener
import com.elsavel.whtc.net.ApiCallback
import com.elsavel.whtc.net.ApiResponse
import com.elsavel.whtc.util.LoginChecker

class CzHistroyActivity : BaseActivity() {
    /**
     * Page to fetch next, starting at 0. loadHistory reads it and increments it, and it is
     * writable from outside because it is public.
     */
    var pageIndex = 0
    /**
     * Assigned in onCreate before the first loadHistory call, whose callbacks clear and fill it.
     */
    private lateinit var adapter: CzHistroyAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBar("返回", "充值记录")
        adapter = CzHistroyAdapter(selfContext)
        (findViewById<View>(id.data_list) as ListView).emptyView = findViewById(id.empty_view)
        (findViewById<View>(id.data_list) as ListView).adapter = adapter
        (findViewById<View>(id.data_list) as ListView).onItemClickListener = CzHistroyItemClickListener(this)
        (findViewById<View>(id.refreshLayout) as SmartRefreshLayout).setEnableLoadMore(true)
        (findViewById<View>(id.refreshLayout) as SmartRefreshLayout).setEnableRefresh(true)
        (findViewById<View>(id.refreshLayout) as SmartRefreshLayout).setEnableLoadMoreWhenContentNotFull(false)
        (findViewById<View>(id.refreshLayout) as SmartRefreshLayout).setOnLoadMoreListener(CzHistroyLoadMoreListener(this))
        (findViewById<View>(id.refreshLayout) as SmartRefreshLayout).setOnRefreshListener(CzHistroyRefreshListener(this))
        // First load, with pageIndex still 0, so the adapter is cleared before the rows are added.
        loadHistory()
    }

    override fun getLayoutId() = R.layout.fragment_loadmore_list

    fun loadHistory() {
        // The page size of 20 passed here must match the check for a full page in onSuccess, or
        // paging stops early or runs on.
        api.czHistroy(LoginChecker.getUserCode(), "1", pageIndex, 20, "001001")
                .compose(RxSchedulers.observableIO2Main(this@CzHistroyActivity))
                .subscribe(object : ApiCallback<RechargeBean>(selfContext) {
                    // Both finishLoadMore and finishRefresh are called, so whichever gesture
                    // started this request stops its indicator. pageIndex is left unchanged, so a
                    // retry asks for the same page again.
                    override fun onFailure(e: Throwable, errorMsg: String) {
                        showMessage(errorMsg)
                        (findViewById<View>(id.refreshLayout) as SmartRefreshLayout).finishLoadMore()
                        (findViewById<View>(id.refreshLayout) as SmartRefreshLayout).finishRefresh()
                    }

                    override fun onSuccess(data: ApiResponse<RechargeBean>) {
                        // Clearing on page 0 makes a load at index 0 replace the list instead of
                        // appending duplicates.
                        if (pageIndex == 0) adapter.clearData()
                        adapter.addData(data.data?.aaData)
                        (findViewById<View>(id.refreshLayout) as SmartRefreshLayout).finishLoadMore()
                        (findViewById<View>(id.refreshLayout) as SmartRefreshLayout).finishRefresh()
                        // a full page of 20 means more pages may follow
                        if (null != data.data?.aaData && data.data?.aaData!!.size >= 20) {
                            // With 20 rows on page 0, pageIndex becomes 1 for the next load-more.
                            // With 7 rows, or a null list, pageIndex stays as it is and load-more
                            // is closed with no more data.
                            pageIndex++
                        } else {
                            (findViewById<View>(id.refreshLayout) as SmartRefreshLayout).finishLoadMoreWithNoMoreData()
                        }
                    }
                })
    }
}
