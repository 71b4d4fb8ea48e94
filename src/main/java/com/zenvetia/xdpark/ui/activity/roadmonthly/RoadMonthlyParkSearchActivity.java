/*
 * Lets the user search the parking points of one group and hands the chosen point back to the
 * screen that opened it. start launches the screen with a GroupBean and turns the returned result
 * code into listener callbacks. initData reads the group and the user's mobile number. initView
 * sets up the list, its empty, error and loading views, and fires the first request. Search taps,
 * retry, refresh and load-more all set pagenum and call getParkpointVipList, whose response
 * handler replaces the adapter's data on page 1 and appends it on later pages.
 */
package com.zenvetia.xdpark.ui.activity.roadmonthly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityRoadmonthlyparksearchLayoutBinding;
import com.zenvetia.xdpark.databinding.ItemParkpotLayoutBinding;
import com.zenvetia.xdpark.model.GroupBean;
import com.zenvetia.xdpark.model.ParkpointInfo;
import com.zenvetia.xdpark.net.bean.GetParkpointListResponse;
import com.zenvetia.xdpark.ui.adapter.roadmonthly.RoadChooseParkPotAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 道路包月停车点搜索
 */
public class RoadMonthlyParkSearchActivity extends AppActivity {

    /**
     * Extra holding the GroupBean; initData reads it back under this key.
     */
    public static final String INTENT_KEY_IN_GROUP = "currentGroupBean";
    /**
     * Extra used to return the selected ParkpointInfo to the caller.
     */
    public static final String INTENT_KEY_OUT_PARKPOTINFO = "parkpotinfo";

    /**
     * Result codes are dispatched in the callback: RESULT_OK gives onSucceed the returned point,
     * or null when no Intent came back; -2 is ignored; any other code, such as a cancel from the
     * back button, calls onCancel. A null listener drops every result.
     */
    public static void start(BaseActivity activity, GroupBean groupBean, OnResultListener listener) {
        Intent intent = new Intent(activity, RoadMonthlyParkSearchActivity.class);
        intent.putExtra(INTENT_KEY_IN_GROUP, groupBean);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            switch (resultCode) {
                case Activity.RESULT_OK:
                    listener.onSucceed(data != null ? (ParkpointInfo) data.getSerializableExtra(INTENT_KEY_OUT_PARKPOTINFO) : null);
                    break;
                case -2:
                    // 结果码 -2 不回调
                    break;
                default:
                    listener.onCancel();
                    break;
            }
        });
    }

    /**
     * onCancel has an empty default, so implementers only have to supply onSucceed and onError.
     */
    public interface OnResultListener {

        /**
         * 确定
         */

        void onSucceed(ParkpointInfo parkpointInfo);

        /**
         * 取消
         */
        default void onCancel() {
        }

        void onError(String error);
    }

    public ActivityRoadmonthlyparksearchLayoutBinding binding;

    public RoadChooseParkPotAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;

    public RequestViewModel requestViewModel;
    public final ArrayList<ParkpointInfo> parkpotlist = new ArrayList<>();
    public GroupBean currentGroupBean;
    public String phoneNumber;
    /**
     * Chooses how a response is applied: 1 replaces the list and anything above 1 appends to it.
     */
    public int pagenum = 1;
    public String regioncode;

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_roadmonthlyparksearch_layout;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void initView() {

        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "搜索停车点");

        binding.rcParkPotSearch.getRecyclerView().verticalLayoutManager(this);

        // Turning off change animations stops RecyclerView from cross-fading an item whenever it
        // is rebound.
        RecyclerView.ItemAnimator itemAnimator = binding.rcParkPotSearch.getRecyclerView().getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        binding.rcParkPotSearch.getRecyclerView().getItemAnimator().setChangeDuration(300L);
        binding.rcParkPotSearch.getRecyclerView().getItemAnimator().setMoveDuration(300L);
        adapter = new RoadChooseParkPotAdapter(this);
        // Tapping a row returns that row's model with RESULT_OK and closes the screen, which
        // start's callback delivers to onSucceed.
        adapter.setRecItemClick(new RecyclerItemCallback<ParkpointInfo, SimpleRecBindingViewHolder<ItemParkpotLayoutBinding>>() {
            @Override
            public void onItemClick(int position, ParkpointInfo model, int tag, SimpleRecBindingViewHolder<ItemParkpotLayoutBinding> holder) {
                super.onItemClick(position, model, tag, holder);

                Intent intent = new Intent();
                intent.putExtra(INTENT_KEY_OUT_PARKPOTINFO, model);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The animation wrapper is what the RecyclerView displays, while data changes go through
        // adapter.
        animationAdapter = new ScaleInAnimatorAdapter<>(adapter, binding.rcParkPotSearch.getRecyclerView());
        binding.rcParkPotSearch.getRecyclerView().setAdapter(animationAdapter);
        // Pull-to-refresh is turned off on the container, but the listener's onRefresh still
        // restarts from page 1 if it is called.
        binding.rcParkPotSearch.refreshEnabled(false);
        binding.rcParkPotSearch.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {

                pagenum = 1;
                getParkpointVipList();

            }

            @Override
            public void onLoadMore(int page) {

                // The page number supplied by the list becomes pagenum, so the response for it is
                // appended.
                pagenum = page;
                getParkpointVipList();

            }
        });

        StateView emptyView = getNoDataView("当前没有停车场数据~", R.drawable.record_empty);
        binding.rcParkPotSearch.emptyView(emptyView);

        // Retry from the error view shows the loading view again and reloads from page 1.
        StateView errorView = getErrorView(v -> {
            binding.rcParkPotSearch.showLoading();
            pagenum = 1;
            getParkpointVipList();
        });

        binding.rcParkPotSearch.errorView(errorView);
        binding.rcParkPotSearch.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        // The loading view stays up until a response changes the list's state.
        binding.rcParkPotSearch.showLoading();
        getParkpointVipList();


    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Must be set before initView's first request, because getParkpointVipList calls
        // getGroupid on this field.
        currentGroupBean = (GroupBean) getSerializable(INTENT_KEY_IN_GROUP);
        phoneNumber = getUserMobile();
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvParkPotSearch,
                binding.ivParkPotSearch);
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        // Both the search text and its icon start a new search from page 1 with whatever is in the
        // input box.
        if (v == binding.tvParkPotSearch ||
                v == binding.ivParkPotSearch) {

            pagenum = 1;
            getParkpointVipList();
        }
    }


    /**
     * Sends the mobile number, the typed name filter and the group id, then handles the reply.
     * pagenum is read when the reply arrives, so a page-1 reply clears parkpotlist and replaces
     * the adapter's data, while a later page adds to it.
     */
    public final void getParkpointVipList() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("parkpoint_name", binding.etInputParkPot.getText().toString());
        map.put("groupid", currentGroupBean.getGroupid());
        requestViewModel.getParkpointVipList(map).observe(this, (baseDto) -> {
            if (baseDto.getStatusCode().equals("0")) {
                if (pagenum == 1) {
                    parkpotlist.clear();
                }

                GetParkpointListResponse getParkpointListResponse = (GetParkpointListResponse) baseDto.getData();
                // A success with no data body returns here, so the adapter, the page state and the
                // empty check are all left unchanged.
                if (getParkpointListResponse == null) {
                    return;
                } else if (pagenum > 1) {
                    adapter.addData(getParkpointListResponse.getList());
                } else {
                    adapter.setData(getParkpointListResponse.getList());
                }
                binding.rcParkPotSearch.getRecyclerView().setPage(pagenum, 1);

                // The empty view shows only when nothing is left after the update, for example
                // when a page-1 search finds no match.
                if (adapter.getItemCount() < 1) {
                    binding.rcParkPotSearch.showEmpty();
                }

            } else if (baseDto.getStatusCode().equals("-1")) {
                // A "-1" status goes to CheckError, and a "-99" status is deliberately left
                // without any action.
                CheckError(baseDto);
            } else if (baseDto.getStatusCode().equals("-99")) {
            }
        });
    }

    /**
     * Both toolbar callbacks are empty on this screen.
     */
    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }
}
