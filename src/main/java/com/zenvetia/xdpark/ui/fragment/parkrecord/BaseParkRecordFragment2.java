/*
 * Base of the tick-to-pay record lists of the order tab (getType: "1" roadside, "2" car park).
 * It loads the user's unpaid parking records (getBusinessListByHphm without a plate, so for all
 * the account's cars), groups them as the arrears screen does (ListUtils.groupParkRecordByGroupidNew)
 * into the subclass's grouped adapter, and owns the pay bar: "select all" calls onSelectAll, the
 * pay button onPay; subclasses keep the selection, count and sum. A first page clears the
 * selection first (refreshData), a later page adds its records to the rows shown, and each
 * answer redraws the rows (onShowSelect). The events that
 * PayParkingActivity posts once records are paid (276, 326) reload the list.
 */
package com.zenvetia.xdpark.ui.fragment.parkrecord;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.FragmentBaseParkrecordPager2Binding;
import com.zenvetia.xdpark.net.bean.ParkRecordListNewItem;
import com.zenvetia.xdpark.ui.adapter.parkrecord.GroupParkRecord;
import com.zenvetia.xdpark.ui.adapter.parkrecord.GroupParkRecordsAdapter;
import com.zenvetia.xdpark.utils.ListUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the list kind, the adapter, the layout manager and the selection behind the
 * pay bar; this class runs loading, paging, grouping and the empty and pay-bar visibility.
 */
public abstract class BaseParkRecordFragment2 extends AppLayzFragment {

    public FragmentBaseParkrecordPager2Binding binding;
    public RequestViewModel requestViewModel;
    /**
     * Page of the latest loadData call; a server answer for any other page is dropped in the
     * callback.
     */
    public int pagenum = 1;
    /**
     * Overwritten on each loadData from the stored setting, so the 100 here only holds before the
     * first load.
     */
    public int pageSize = 100;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_parkrecord_pager2;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));
        return requestViewModel;
    }

    public RequestViewModel getRequestViewModel() {
        return requestViewModel;
    }

    public FragmentBaseParkrecordPager2Binding getBinding() {
        return binding;
    }

    @Override
    public void initView() {
        binding = (FragmentBaseParkrecordPager2Binding) setDataBind();
        setLayoutManager(binding.rvRecord);
        binding.rvRecord.setAdapter(getAdapter());
        // The list's own pull-to-refresh does nothing, because reloading from the top goes through
        // swipeRefresh; reaching the end asks for the page number the list passes.
        binding.rvRecord.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int page) {
                loadData(page);
            }
        });
        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.x_green, R.color.x_yellow, R.color.colorPrimary);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
        // Both stay hidden until a first successful answer decides between the empty text and the
        // pay bar.
        binding.llPayBottom.setVisibility(View.GONE);
        binding.tvRecordEmpty.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.ivSelectAll, binding.tvSelectAll, binding.btnPay);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.ivSelectAll || view == binding.tvSelectAll) {
            // With no groups shown the tap does nothing; otherwise the count handed to onSelectAll
            // is the number of records in the first group, not in all groups together.
            if (getAdapter().getDataSource() != null && getAdapter().getDataSource().size() > 0) {
                onSelectAll(getAdapter().getDataSource().get(0).getChildParkRecordInfos().size());
                // Redraws every row so the check marks follow the selection the subclass just
                // changed.
                getAdapter().notifyDataSetChanged();
            }
        } else if (view == binding.btnPay) {
            onPay();
        }
    }

    @Override
    public void initFragmentData() {
        loadData(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        // An event can arrive before initView has bound the views, and loadData needs the binding.
        if (event == null || binding == null) {
            return;
        }
        switch (event.getEventCode()) {
            case 276:
            case 326:
                // Both events reload from page 1, which also clears the selection through
                // refreshData.
                loadData(1);
                break;
            default:
                break;
        }
    }

    /**
     * 查询待缴费的停车记录。The page size is the server setting sys_unpay_display_count_per_page
     * (default 100), as on the arrears screen.
     */
    public void loadData(int page) {
        // Set before the request goes out so that the callback can tell whether it still answers
        // the newest call.
        pagenum = page;
        // The setting is copied into Global as well; a stored value that is not a whole number
        // also gives 100.
        Global.sys_unpay_display_count_per_page = MMKVUtils.getString("sys_unpay_display_count_per_page", "100");
        try {
            pageSize = Integer.parseInt(Global.sys_unpay_display_count_per_page);
        } catch (NumberFormatException e) {
            pageSize = 100;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("type", getType());
        map.put("pageNum", pagenum + "");
        map.put("pageSize", pageSize + "");
        requestViewModel.getBusinessListByHphm(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // Drops an answer whose page is no longer the latest request, e.g. page 2 arriving
                // after a swipe has already asked for page 1 again.
                if (page != pagenum) {
                    return;
                }
                binding.swipeRefresh.setRefreshing(false);
                hideWaitDialog();
                if (dto.getStatusCode().equals("0")) {
                    ParkRecordListNewItem response = (ParkRecordListNewItem) dto.getData();
                    // On page 1 the selection is cleared before the new rows are set, so nothing
                    // stays selected from the previous list.
                    if (pagenum == 1) {
                        refreshData();
                    }
                    List<GroupParkRecord> groups = new ArrayList<>();
                    // A later page starts from the groups already shown; page 1 starts empty, so
                    // its answer replaces the list.
                    if (pagenum > 1 && getAdapter().getDataSource() != null) {
                        groups.addAll(getAdapter().getDataSource());
                    }
                    if (response != null && response.getList() != null && response.getList().size() > 0) {
                        // A group already shown takes the new page's records of its group.
                        for (GroupParkRecord group : ListUtils.groupParkRecordByGroupidNew(response.getList(),
                                getType().equals("1") ? "-1" : "2", response.getIs_quickpay_secret())) {
                            // Grouping gets "-1" for roadside lists and "2" otherwise. Each new
                            // group is matched by groupid against the shown ones, the last match
                            // winning: shown A with 2 records plus a page holding A with 1 and B
                            // with 3 gives A with 3 and a new B.
                            GroupParkRecord shown = null;
                            for (GroupParkRecord g : groups) {
                                if (g.getHead().getGroupid().equals(group.getHead().getGroupid())) {
                                    shown = g;
                                }
                            }
                            if (shown == null) {
                                groups.add(group);
                            } else {
                                shown.getChildParkRecordInfos().addAll(group.getChildParkRecordInfos());
                            }
                        }
                    }
                    // The merged list is handed over as one piece, so a page with no records still
                    // redraws the rows already shown.
                    getAdapter().setItemFromList(groups);
                    // The total is never below the current page, and a missing body counts as the
                    // last page: page 3 with totalpages 2 gives total 3 and no further loading,
                    // while totalpages 5 leaves more to load.
                    binding.rvRecord.setPage(pagenum, response == null ? pagenum : Math.max(response.getTotalpages(), pagenum));
                    // The empty text and the pay bar exclude each other and follow the adapter's
                    // item count after the merge.
                    boolean empty = getAdapter().getItemCount() < 1;
                    binding.tvRecordEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                    binding.llPayBottom.setVisibility(empty ? View.GONE : View.VISIBLE);
                    onShowSelect();
                } else if (dto.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(dto);
                    }
                }
            }
        });
    }

    /**
     * "1" 路内，"2" 停车场
     */
    public abstract String getType();

    public abstract boolean isLoadMore();

    public abstract GroupParkRecordsAdapter getAdapter();

    public abstract void setLayoutManager(XRecyclerView recyclerView);

    public abstract void onSelectAll(int size);

    public abstract void onShowSelect();

    public abstract void onPay();

    public abstract void refreshData();
}
