/*
 * Tab for monthly applications that were not approved: category "4" makes the base request send
 * audit_state 0 instead of a type, and sets the matching empty message. Rows open no detail
 * screen; tag 1 from the adapter shows a tips dialog through needBindCarDialog. Paging uses the
 * base load-more footer, since the type is not "1" and isLoadMore returns true.
 */
package com.zenvetia.xdpark.ui.fragment.monthlycar;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ItemMonthlyRecordBinding;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;
import com.zenvetia.xdpark.ui.adapter.monthlycar.MonthlyRecordAdapter;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;

import java.util.ArrayList;
import java.util.List;

public class MonthlyUnCheckedFragment extends BaseMonthlyRecordFragment {

    public MonthlyRecordAdapter adapter;

    /**
     * Assigns the values directly to the new instance; loadData later replaces the plate values
     * with those of the host activity.
     */
    public static MonthlyUnCheckedFragment newInstance(String hphm, String hpzl, ArrayList<VehicleInfo> infos,String regioncode) {
        MonthlyUnCheckedFragment fragment = new MonthlyUnCheckedFragment();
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
        return "4";
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * Built once and reused so the base class fills the same instance the animator wraps. Only tag
     * 1 is handled; any other tag, including 0, does nothing.
     */
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MonthlyRecordAdapter(getContext());
            adapter.setType("4");
            adapter.setRecItemClick(new RecyclerItemCallback<ParkpotVehicleVipInfo, SimpleRecBindingViewHolder<ItemMonthlyRecordBinding>>() {
                @Override
                public void onItemClick(int position, ParkpotVehicleVipInfo model, int tag, SimpleRecBindingViewHolder<ItemMonthlyRecordBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    switch (tag) {
                        case 1:
                            needBindCarDialog("");
                            break;
                    }
                }
            });
        }
        return adapter;
    }

    /**
     * Shows a TitlePermissionDialog with the tips icon and a confirm button, passing type through
     * as the message type; the row click handler passes an empty string. The confirm callback does
     * no work of its own.
     */
    @Override
    public void needBindCarDialog(String type) {
        new TitlePermissionDialog.Builder(getContext()).setTitleIcon(R.drawable.public_tips).setConfirm("确定").setMessageType(type).setListener(new TitlePermissionDialog.Builder.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {

            }
        }).show();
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
