/*
 * Tab for ended monthly records: it supplies category "3" to the base list, along with a vertical
 * layout and a MonthlyRecordAdapter, and opens the record detail screen when a row reports tag 0.
 * Because the type is not "1" and isLoadMore returns true, the base class attaches the load-more
 * footer, so this tab pages through its results ten rows at a time.
 */
package com.zenvetia.xdpark.ui.fragment.monthlycar;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ItemMonthlyRecordBinding;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;
import com.zenvetia.xdpark.ui.activity.monthlycar.MonthlyCarRecordDetailActivity;
import com.zenvetia.xdpark.ui.adapter.monthlycar.MonthlyRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class MonthlyRecordedFragment extends BaseMonthlyRecordFragment {

    public MonthlyRecordAdapter adapter;

    /**
     * Assigns the values directly to the new instance; the plate values are later overwritten by
     * loadData from the host activity.
     */
    public static MonthlyRecordedFragment newInstance(String hphm, String hpzl, ArrayList<VehicleInfo> infos,String regioncode) {
        MonthlyRecordedFragment fragment = new MonthlyRecordedFragment();
        fragment.regioncode = regioncode;
        fragment.hphm = hphm;
        fragment.hpzl = hpzl;
        fragment.vehicleInfoList = infos;
        return fragment;
    }

    @Override
    public BaseViewModel initViewModel() {
        return super.initViewModel();
    }

    @Override
    public void refreshData() {

    }

    @Override
    public boolean isLoadMore() {
        return true;
    }

    public String getType() {
        return "3";
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * Builds the adapter once and reuses it, because the base class calls getAdapter repeatedly
     * and must reach the same instance that the animator wraps and that loadData fills. Tag 0
     * opens the detail screen for the tapped record; other tags are ignored.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MonthlyRecordAdapter(getContext());
            adapter.setType("3");
            adapter.setRecItemClick(new RecyclerItemCallback<ParkpotVehicleVipInfo, SimpleRecBindingViewHolder<ItemMonthlyRecordBinding>>() {
                @Override
                public void onItemClick(int position, ParkpotVehicleVipInfo model, int tag, SimpleRecBindingViewHolder<ItemMonthlyRecordBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    switch (tag) {
                        case 0:
                            MonthlyCarRecordDetailActivity.start(getAttachActivity(),model);
                            break;
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(getContext());
    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {

    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {

    }
}
