/*
 * Lets the user pick a parking lot from a paged list, filtered by name, and hands the picked
 * ParkpotVehicleVipInfo back to the caller. start opens the page with a region code and turns the
 * returned result into OnResultListener callbacks. initView builds the list and its empty, error
 * and loading views, then fires the first request. Every load goes through getParkpotVipList,
 * which reads phoneNumber (set in initData) and the shared pagenum to decide whether the response
 * replaces or extends the adapter's rows. Tapping a row sets RESULT_OK with that lot and finishes
 * the page.
 */
package com.zenvetia.xdpark.ui.activity.monthlycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityMonthlyparkpotsearchLayoutBinding;
import com.zenvetia.xdpark.databinding.ItemParkpotLayoutBinding;
import com.zenvetia.xdpark.net.bean.GetParkpotVehicleVipListResponse;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;
import com.zenvetia.xdpark.ui.adapter.monthlycar.ChooseParkPotAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 月租车选择停车场页面
 */
public class MonthlyParkPotSearchActivity extends AppActivity {
    /**
     * Extra key under which start passes the region code in; initData reads it back under the same
     * key.
     */
    public static final String INTENT_KEY_IN_REGIONCODE = "regioncode";
    /**
     * Extra key carrying the chosen ParkpotVehicleVipInfo in the result intent; the item click
     * writes it and start's result callback reads it.
     */
    public static final String INTENT_KEY_OUT_PARKPOTINFO = "parkpotinfo";

    public ActivityMonthlyparkpotsearchLayoutBinding binding;
    public RequestViewModel requestViewModel;
    public String phoneNumber;
    public String regioncode;
    public final ArrayList<ParkpotVehicleVipInfo> parkpotlist = new ArrayList<>();
    public ChooseParkPotAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;
    /**
     * One-based page to request next. Refresh, search and retry reset it to 1, and load more sets
     * it to the page the list supplies. The response handler compares it with 1 to choose between
     * replacing and appending rows.
     */
    public int pagenum = 1;

    /**
     * 开启页面的快捷方法
     */
    public static void start(BaseActivity activity, String regioncode, OnResultListener listener) {
        Intent intent = new Intent(activity, MonthlyParkPotSearchActivity.class);
        intent.putExtra(INTENT_KEY_IN_REGIONCODE, regioncode);
        // A null listener ignores every result. RESULT_OK calls onSucceed with the lot, or with
        // null if no intent came back. A code of -2 gives no callback, and any other code calls
        // onCancel.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // 接收页面返回的数据
            if (listener == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                listener.onSucceed(data != null ? (ParkpotVehicleVipInfo) data.getSerializableExtra(INTENT_KEY_OUT_PARKPOTINFO) : null);
            } else if (resultCode != -2) {
                listener.onCancel();
            }
        });
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "选择停车场");
        // The list is wrapped by the layout in binding.rcParkPotSearch, so layout manager,
        // animator and adapter are set on its inner RecyclerView.
        binding.rcParkPotSearch.getRecyclerView().verticalLayoutManager(MonthlyParkPotSearchActivity.this);
        RecyclerView.ItemAnimator itemAnimator = binding.rcParkPotSearch.getRecyclerView().getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Change animations are switched off above when the animator supports it, so in practice
        // the 300 ms setting mainly affects moves.
        binding.rcParkPotSearch.getRecyclerView().getItemAnimator().setChangeDuration(300);
        binding.rcParkPotSearch.getRecyclerView().getItemAnimator().setMoveDuration(300);
        adapter = new ChooseParkPotAdapter(MonthlyParkPotSearchActivity.this);
        adapter.setRecItemClick(new RecyclerItemCallback<ParkpotVehicleVipInfo, SimpleRecBindingViewHolder<ItemParkpotLayoutBinding>>() {
            @Override
            public void onItemClick(int position, ParkpotVehicleVipInfo model, int tag, SimpleRecBindingViewHolder<ItemParkpotLayoutBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // The result intent holds exactly the tapped row's model, which start then passes
                // to onSucceed.
                Intent intent = new Intent();
                intent.putExtra(INTENT_KEY_OUT_PARKPOTINFO, model);
                MonthlyParkPotSearchActivity.this.setResult(Activity.RESULT_OK, intent);
                MonthlyParkPotSearchActivity.this.finish();
            }
        });
        // The RecyclerView holds the scale-in wrapper rather than adapter, while data updates
        // still go to adapter.
        animationAdapter = new ScaleInAnimatorAdapter(adapter, binding.rcParkPotSearch.getRecyclerView());
        binding.rcParkPotSearch.getRecyclerView().setAdapter(animationAdapter);
        //不需要下拉刷新
        binding.rcParkPotSearch.refreshEnabled(false);
        binding.rcParkPotSearch.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pagenum = 1;
                getParkpotVipList();
            }

            @Override
            public void onLoadMore(int page) {
                pagenum = page;
                getParkpotVipList();
            }
        });
        //空数据页面
        StateView stateView = getNoDataView("当前没有停车场数据~", R.drawable.record_empty);
        binding.rcParkPotSearch.emptyView(stateView);
        //失败页面
        StateView stateView2 = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view and restarts from page one, so the next successful
                // response replaces the list instead of appending to it.
                binding.rcParkPotSearch.showLoading();
                pagenum = 1;
                getParkpotVipList();
            }
        });
        binding.rcParkPotSearch.errorView(stateView2);
        binding.rcParkPotSearch.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        binding.rcParkPotSearch.showLoading();
        // The first request sends whatever text the input field holds at this point, which is
        // normally an empty name filter.
        getParkpotVipList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        regioncode = getString(INTENT_KEY_IN_REGIONCODE);
        phoneNumber = getUserMobile();
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvParkPotSearch, binding.ivParkPotSearch);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // Both the search text and the search icon rerun the query from page one with the current
        // input, so a new search replaces the earlier results.
        if (view == binding.tvParkPotSearch || view == binding.ivParkPotSearch) {
            pagenum = 1;
            getParkpotVipList();
        }
    }

    /**
     * 获得停车场白名单列表信息
     */
    public final void getParkpotVipList() {
        // pageNum and pageSize are sent as strings, and parkpot_name is the raw text of the input
        // field, so an empty field sends an empty filter; from is fixed at "1".
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("parkpot_name", binding.etInputParkPot.getText().toString());
        map.put("pageNum", "" + pagenum);
        map.put("pageSize", "10");
        map.put("from", "1");
        requestViewModel.getParkpotVipList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                // Only status "0" changes the list. Any other code ("-1" also goes to CheckError),
                // or status "0" without data, shows the error view.
                if (response.getStatusCode().equals("0")) {
                    if (pagenum == 1) {
                        parkpotlist.clear();
                    }
                    GetParkpotVehicleVipListResponse data = (GetParkpotVehicleVipListResponse) response.getData();
                    if (data != null) {
                        // Page 1 replaces the rows and later pages append. For example, with 30
                        // rows shown, a new search resets pagenum to 1 and its 10 rows replace all
                        // 30; load more for page 2 then appends the next 10.
                        if (pagenum > 1) {
                            adapter.addData(data.getList());
                        } else {
                            adapter.setData(data.getList());
                        }
                        // Passing the total page count from the response tells the list how many
                        // pages exist. With pages = 3, after page 3 has loaded the list knows no
                        // later page remains.
                        binding.rcParkPotSearch.getRecyclerView().setPage(pagenum, data.getPages());
                        // The empty view appears only when the adapter holds no rows after the
                        // update, so an empty later page keeps the earlier rows on screen.
                        if (adapter.getItemCount() < 1) {
                            binding.rcParkPotSearch.showEmpty();
                        }
                    } else {
                        binding.rcParkPotSearch.showError();
                    }
                } else if (response.getStatusCode().equals("-1")) {
                    CheckError(response);
                    binding.rcParkPotSearch.showError();
                } else {
                    binding.rcParkPotSearch.showError();
                }
            }
        });
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_monthlyparkpotsearch_layout;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    /**
     * Callbacks passed to start. onCancel has an empty default, so a caller only has to implement
     * onSucceed and onError.
     */
    public interface OnResultListener {
        /**
         * 成功回调
         */
        void onSucceed(ParkpotVehicleVipInfo data);

        /**
         * 取消回调
         */
        default void onCancel() {
        }

        /**
         * 错误回调
         */
        void onError(String msg);
    }
}
