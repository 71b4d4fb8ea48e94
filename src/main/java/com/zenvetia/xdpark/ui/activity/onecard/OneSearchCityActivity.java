/*
 * Shows a searchable, paged list of car parks and, when one is tapped, returns it to the caller
 * and closes. Search clicks, the error view's retry and the list's load-more all go through
 * getParkpotVipList; pagenum decides whether a response replaces the rows or is appended to them.
 * The static start launches the screen and maps the result code to the listener's onSucceed or
 * onCancel.
 */
package com.zenvetia.xdpark.ui.activity.onecard;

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
import com.zenvetia.xdpark.databinding.ActivityOneSearchCityBinding;
import com.zenvetia.xdpark.databinding.ItemParkpotLayoutBinding;
import com.zenvetia.xdpark.net.bean.GetParkpotVehicleVipListResponse;
import com.zenvetia.xdpark.net.bean.OneCardListResponse;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;
import com.zenvetia.xdpark.ui.adapter.monthlycar.ChooseParkPotAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OneSearchCityActivity extends AppActivity {

    /**
     * Key under which the tapped park goes back in the result intent; start reads it with
     * getSerializableExtra, so the park must stay Serializable.
     */
    public static final String INTENT_KEY_OUT_PARKPOTINFO = "parkpotinfo";//给上个界面传数据

    public ActivityOneSearchCityBinding binding;
    public RequestViewModel requestViewModel;

    public ChooseParkPotAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;

    public String phoneNumber;
    public final ArrayList<ParkpotVehicleVipInfo> parkpotlist = new ArrayList<>();
    public int pagenum = 1;//第几页

    public OneCardListResponse oneCardListResponse;

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "选择停车场");

        binding.rcParkPotSearch.getRecyclerView().verticalLayoutManager(this);
        //去掉刷新的动画
        RecyclerView.ItemAnimator itemAnimator =
                binding.rcParkPotSearch.getRecyclerView().getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Change and move animations run for 300 ms; change animations are off when the animator
        // is a SimpleItemAnimator, so an updated row is redrawn in place.
        binding.rcParkPotSearch.getRecyclerView().getItemAnimator().setChangeDuration(300);
        binding.rcParkPotSearch.getRecyclerView().getItemAnimator().setMoveDuration(300);

        adapter = new ChooseParkPotAdapter(this);
        adapter.setRecItemClick(new RecyclerItemCallback<ParkpotVehicleVipInfo, SimpleRecBindingViewHolder<ItemParkpotLayoutBinding>>() {
            @Override
            public void onItemClick(int position, ParkpotVehicleVipInfo model, int tag, SimpleRecBindingViewHolder<ItemParkpotLayoutBinding> holder) {
                super.onItemClick(position, model, tag, holder);

                // A tap returns the row's park at once, with no further request, and closes the
                // screen with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra(INTENT_KEY_OUT_PARKPOTINFO, model);
                OneSearchCityActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });

        animationAdapter = new ScaleInAnimatorAdapter<>(adapter,
                binding.rcParkPotSearch.getRecyclerView());
        binding.rcParkPotSearch.getRecyclerView().setAdapter(animationAdapter);
        // Pull-to-refresh is off, so new pages come only from load-more, search and retry.
        binding.rcParkPotSearch.refreshEnabled(false);

        binding.rcParkPotSearch.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pagenum = 1;
                getParkpotVipList();
            }

            @Override
            public void onLoadMore(int page) {
                // Storing the requested page makes the next response append rather than replace.
                pagenum = page;
                getParkpotVipList();
            }
        });

        StateView stateView = getNoDataView("当前没有停车场数据~", R.drawable.record_empty);
        binding.rcParkPotSearch.emptyView(stateView);

        StateView errorView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view and starts again at page 1.
                binding.rcParkPotSearch.showLoading();
                pagenum = 1;
                getParkpotVipList();
            }
        });

        binding.rcParkPotSearch.errorView(errorView);
        binding.rcParkPotSearch.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        binding.rcParkPotSearch.showLoading();

        getParkpotVipList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_search_city;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read once here and reused by every query, so each page is requested with the same mobile
        // number.
        phoneNumber = getUserMobile();

    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.llChooseRegion, binding.tvParkPotSearch, binding.ivParkPotSearch);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);

        if (view == binding.llChooseRegion) {
        } else if (view == binding.tvParkPotSearch) {//搜索停车场
            // Both search controls restart at page 1 with the current input text, which may be
            // empty.
            pagenum = 1;
            getParkpotVipList();
        } else if (view == binding.ivParkPotSearch) {//搜索停车场
            pagenum = 1;
            getParkpotVipList();
        }
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void initFragmentData() {

    }

    //获取当前可选停车场
    public final void getParkpotVipList() {
        // Ten rows per page; parkpot_name is the raw text of the input box.
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("parkpot_name", binding.etInputParkPot.getText().toString());
        params.put("pageNum", pagenum + "");
        params.put("pageSize", "10");
        params.put("from", "1");
        final int page = pagenum;

        requestViewModel.getParkpotVipList(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (page != pagenum) {
                    return;
                }
                // Only "0" updates the list; "-1" goes to CheckError, and a failure on page 1
                // shows the error view.
                if (baseDto.getStatusCode().equals("0")) {
                    if (pagenum == 1) parkpotlist.clear();

                    GetParkpotVehicleVipListResponse getParkpotVipListResponse = (GetParkpotVehicleVipListResponse) baseDto.getData();
                    if (getParkpotVipListResponse == null) return;

                    // Page 1 replaces the rows, so a new search drops earlier results; page 2 and
                    // later are added after them.
                    if (pagenum > 1) {
                        adapter.addData(getParkpotVipListResponse.getList());
                    } else {
                        adapter.setData(getParkpotVipListResponse.getList());
                    }

                    // Tells the list the current page and the total page count, which it uses to
                    // decide whether more pages can load.
                    binding.rcParkPotSearch.getRecyclerView().setPage(pagenum, getParkpotVipListResponse.getPages());
                    // The empty view appears only when no rows are left after the merge.
                    if (adapter.getItemCount() < 1) binding.rcParkPotSearch.showEmpty();
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                    if (pagenum <= 1) binding.rcParkPotSearch.showError();
                } else if (pagenum <= 1) {
                    binding.rcParkPotSearch.showError();
                }
            }
        });
    }

    /**
     * Launches with no extras and handles the result in a callback.
     */
    public static void start(final BaseActivity self, final OnResultListener listener) {
        Intent intent = new Intent(self, OneSearchCityActivity.class);
        self.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }

            // Result code -2 is dropped without calling any listener method.
            if (resultCode == -2) {
                return;
            }
            // RESULT_OK with null data still calls onSucceed, with a null park.
            if (resultCode == RESULT_OK) {
                ParkpotVehicleVipInfo carInfo = null;
                if (data != null) {
                    carInfo = (ParkpotVehicleVipInfo) data.getSerializableExtra(INTENT_KEY_OUT_PARKPOTINFO);
                }
                listener.onSucceed(carInfo);
            } else {
                // Any other code, including RESULT_CANCELED from leaving with back, goes to
                // onCancel.
                listener.onCancel();
            }
        });
    }

    /**
     * onCancel has an empty default, so callers may implement only the other two methods.
     */
    public interface OnResultListener {
        void onError(String message);

        void onSucceed(ParkpotVehicleVipInfo carInfo);

        default void onCancel() {}
    }
}
