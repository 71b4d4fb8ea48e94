/*
 * Base of the two roadside monthly-card record tabs of RoadMonthlyRecordActivity. It lists the
 * cards bought for the current car in the current toll area (getRoadsideVehicleVipListByPage),
 * paged, with swipe-to-refresh and empty/error views. The host hands the car and the toll area in
 * through setCurrentInfo / setCurrentGroupBean and asks for a reload through Refresh(true); until
 * then both default to the host's first car and its current area.
 */
package com.zenvetia.xdpark.ui.fragment.roadmonthly;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.FragmentRoadmonthlyrecordPagerBinding;
import com.zenvetia.xdpark.databinding.ItemRoadmonthlyRecordBinding;
import com.zenvetia.xdpark.model.GroupBean;
import com.zenvetia.xdpark.net.bean.GetParkpotVehicleVipListResponse;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;
import com.zenvetia.xdpark.ui.activity.roadmonthly.RoadMonthlyHomeActivity;
import com.zenvetia.xdpark.ui.activity.roadmonthly.RoadMonthlyRecordActivity;
import com.zenvetia.xdpark.ui.adapter.roadmonthly.RoadMonthlyRecordAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooterNormal;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses only give the record kind; the paging state, the chosen car and area, and the renew
 * action all live here.
 */
public abstract class BaseRoadMonthlyRecordFragment extends AppLayzFragment {

    /**
     * Records per request; the server's page count decides how many pages load more can reach.
     */
    public static final int PAGE_SIZE = 10;
    public FragmentRoadmonthlyrecordPagerBinding binding;
    public RequestViewModel requestViewModel;
    public RoadMonthlyRecordAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;
    /**
     * Page the next request asks for; Refresh resets it to 1 and load more sets it to the list's
     * page.
     */
    public int pagenum = 1;
    /**
     * Both stay null until the host sets them or Refresh copies the host's values; a null car
     * means no request is made.
     */
    public VehicleInfo currentInfo;
    public GroupBean currentGroupBean;

    public VehicleInfo getCurrentInfo() {
        return currentInfo;
    }

    public void setCurrentInfo(VehicleInfo currentInfo) {
        this.currentInfo = currentInfo;
    }

    public GroupBean getCurrentGroupBean() {
        return currentGroupBean;
    }

    public void setCurrentGroupBean(GroupBean currentGroupBean) {
        this.currentGroupBean = currentGroupBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_roadmonthlyrecord_pager;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = (FragmentRoadmonthlyrecordPagerBinding) setDataBind();
        adapter = new RoadMonthlyRecordAdapter(getContext());
        // The adapter is told the same kind that the request sends.
        adapter.setType(getType());
        adapter.setRecItemClick(new RecyclerItemCallback<ParkpotVehicleVipInfo, SimpleRecBindingViewHolder<ItemRoadmonthlyRecordBinding>>() {
            @Override
            public void onItemClick(int position, ParkpotVehicleVipInfo model, int tag, SimpleRecBindingViewHolder<ItemRoadmonthlyRecordBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // A tap on the row or on its "more" control shows or hides that row's details
                // part; the renew tag opens renewal for the record.
                switch (tag) {
                    case RoadMonthlyRecordAdapter.TAG_VIEW:
                    case RoadMonthlyRecordAdapter.TAG_CLICKMORE_VIEW:
                        holder.getBinding().llGengduo.setVisibility(holder.getBinding().llGengduo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        break;
                    case RoadMonthlyRecordAdapter.TAG_XB_VIEW:
                        renew(model);
                        break;
                    default:
                        break;
                }
            }
        });
        binding.contentLayout.getRecyclerView().verticalLayoutManager(getContext());
        // The animated wrapper, not the plain adapter, is what the list shows; data still goes in
        // through adapter.
        animationAdapter = new ScaleInAnimatorAdapter<>(adapter, binding.contentLayout.getRecyclerView());
        binding.contentLayout.getRecyclerView().setAdapter(animationAdapter);
        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            // The list's own pull-to-refresh does nothing; swipeRefresh handles reloading.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int page) {
                // The page is stored before fetching, and the answer then appends because pagenum
                // is above 1.
                pagenum = page;
                getRoadsideVehicleVipList();
            }
        });
        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.x_green, R.color.x_yellow, R.color.colorPrimary);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No loading view here, since the swipe spinner already shows progress; the
                // callback stops it.
                Refresh(false);
            }
        });
        binding.contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        // The empty text depends on the kind: "1" gets the running-records message, any other kind
        // the ended one.
        StateView emptyView = getNoDataView(getType().equals("1") ? "您没有进行中的包月记录~" : "您没有已结束的包月记录~", R.drawable.monthly_empty);
        emptyView.hideChildMsg();
        binding.contentLayout.emptyView(emptyView);
        binding.contentLayout.errorView(getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error view shows the loading view again.
                Refresh(true);
            }
        }));
        // One footer object serves as both the load-more view and its UI handler.
        LoadMoreFooterNormal footer = new LoadMoreFooterNormal(getContext());
        binding.contentLayout.getRecyclerView().setLoadMoreView(footer);
        binding.contentLayout.getRecyclerView().setLoadMoreUIHandler(footer);
    }

    @Override
    public void initFragmentData() {
        // The first showing loads page 1 with the loading view.
        Refresh(true);
    }

    /**
     * Reloads page 1; with showLoading the list shows its loading view meanwhile.
     */
    public void Refresh(boolean showLoading) {
        // Before initView there are no views or adapter to reset, so the call is ignored.
        if (binding == null) {
            return;
        }
        if (getActivity() instanceof RoadMonthlyRecordActivity) {
            RoadMonthlyRecordActivity activity = (RoadMonthlyRecordActivity) getActivity();
            // Host values only fill fields that are still null, so a car or area set through the
            // setters is kept.
            if (currentInfo == null) {
                currentInfo = activity.getCurrentInfo();
            }
            if (currentGroupBean == null) {
                currentGroupBean = activity.getCurrentGroupBean();
            }
        }
        pagenum = 1;
        // Rows are cleared before the request, so the list is empty while page 1 loads and stays
        // empty if it fails.
        adapter.setData(new ArrayList<>());
        // Without a car no request is made, so the swipe spinner is stopped here because no
        // callback will do it.
        if (currentInfo == null) {
            // 没有车辆时无记录可查
            binding.swipeRefresh.setRefreshing(false);
            binding.contentLayout.showEmpty();
            return;
        }
        if (showLoading) {
            binding.contentLayout.showLoading();
        }
        getRoadsideVehicleVipList();
    }

    /**
     * 查询路内包月记录
     */
    public final void getRoadsideVehicleVipList() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("pageNum", pagenum + "");
        params.put("pageSize", PAGE_SIZE + "");
        params.put("plate_no", currentInfo.getPlate_no());
        params.put("plate_type", currentInfo.getPlate_type());
        // With no area known the request sends an empty groupid.
        params.put("groupid", currentGroupBean == null ? "" : currentGroupBean.getGroupid());
        params.put("type", getType());
        requestViewModel.getRoadsideVehicleVipListByPage(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // Stops the swipe spinner for every answer, whatever its status.
                binding.swipeRefresh.setRefreshing(false);
                if (dto.getStatusCode().equals("0")) {
                    GetParkpotVehicleVipListResponse response = (GetParkpotVehicleVipListResponse) dto.getData();
                    if (response != null && response.getList() != null && response.getList().size() > 0) {
                        // Page 1 replaces the rows; later pages append to them.
                        if (pagenum > 1) {
                            adapter.addData(response.getList());
                        } else {
                            adapter.setData(response.getList());
                        }
                        // The server's page count is the total that load more works towards.
                        binding.contentLayout.getRecyclerView().setPage(pagenum, response.getPages());
                        binding.contentLayout.showContent();
                    } else {
                        // An answer with no records marks the current page as the last; the empty
                        // view only shows when no earlier page left rows, so an empty page 3 keeps
                        // pages 1 and 2 on screen.
                        binding.contentLayout.getRecyclerView().setPage(pagenum, pagenum);
                        if (adapter.getItemCount() < 1) {
                            binding.contentLayout.showEmpty();
                        }
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    // Status "-1" shows the error view and also lets an AppActivity host handle it
                    // through CheckError.
                    binding.contentLayout.showError();
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(dto);
                    }
                } else {
                    // Any other status only shows the error view, whose tap runs Refresh(true).
                    binding.contentLayout.showError();
                }
            }
        });
    }

    /**
     * 续费：以该记录的路段和收费区打开路内包月
     */
    public final void renew(ParkpotVehicleVipInfo model) {
        // Renewal takes only the record's parking spot id and name; the area comes from the
        // fragment's current area, not from the record.
        ParkPotInfo pointInfo = new ParkPotInfo();
        pointInfo.setParkpotid(model.getParkpotid());
        pointInfo.setParkpotname(model.getParkpot_name());
        // Without a current area the spot goes out with no group set.
        if (currentGroupBean != null) {
            pointInfo.setGroupid(currentGroupBean.getGroupid());
            pointInfo.setGroupname(currentGroupBean.getGroupname());
        }
        RoadMonthlyHomeActivity.start(getAttachActivity(), pointInfo);
    }

    /**
     * "1" 进行中，"3" 已结束
     */
    public abstract String getType();

    /**
     * Toolbar taps and permission results are not handled by these tabs.
     */
    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {

    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {

    }
}
