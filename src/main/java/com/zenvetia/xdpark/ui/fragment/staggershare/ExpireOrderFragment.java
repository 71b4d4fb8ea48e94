/*
 * Lists the user's expired signed orders (vip_state "2") on top of the shared base list, using a
 * vertical layout and a cached order adapter. Taps on list items are dispatched by tag. Tag 0
 * shows the order detail and tag 1 opens the navigation choice for the lot's coordinates.
 */
package com.zenvetia.xdpark.ui.fragment.staggershare;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.databinding.ItemSstaggerParkOrderBinding;
import com.zenvetia.xdpark.model.SstaggerParkOrder;
import com.zenvetia.xdpark.ui.activity.staggershare.SstaggerParkOrderDetailActivity;
import com.zenvetia.xdpark.ui.adapter.staggershare.SstaggerParkOrderAdapter;
import com.zenvetia.xdpark.utils.StaticUtils;

/**
 * 城市版块车位出租
 * 过期订单
 */
public class ExpireOrderFragment extends BaseSStaggerParkFragment {

    public static ExpireOrderFragment newInstance(){
        return new ExpireOrderFragment();
    }

    public SstaggerParkOrderAdapter sstaggerParkOrderAdapter;

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(getContext());
    }

    @Override
    public SimpleRecAdapter getAdapter() {
        // Built on the first call and reused afterwards, so the adapter wrapped by the base for
        // animation is the same one that later receives each page of data.
        if(sstaggerParkOrderAdapter == null){
            sstaggerParkOrderAdapter = new SstaggerParkOrderAdapter(getContext());
            sstaggerParkOrderAdapter.setRecItemClick(new RecyclerItemCallback<SstaggerParkOrder, SimpleRecBindingViewHolder<ItemSstaggerParkOrderBinding>>(){
                @Override //列表项按钮事件
                public void onItemClick(int position, SstaggerParkOrder model, int tag, SimpleRecBindingViewHolder<ItemSstaggerParkOrderBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only tags 0 and 1 trigger an action; any other tag falls through to default
                    // and does nothing.
                    switch (tag) {
                        case 0://查看详情
                            SstaggerParkOrderDetailActivity.start(getAttachActivity(),model);
                            break;

                        case 1: //开始导航
                            // Latitude comes first in the array, then longitude, both as Baidu
                            // coordinates, with the lot name as the destination label.
                            StaticUtils.showChoiceNaviWay(new double[]{model.getBaidu_la(), model.getBaidu_lo()}, model.getParkpot_name(), getAttachActivity());
                            break;
                        default:
                            break;

                    }
                }
            });
        }
        return sstaggerParkOrderAdapter;
    }

    @Override
    public void refreshData() {

    }

    @Override
    public boolean isLoadMore() {
        return false;
    }

    @Override
    public String getType() {
        // Differs from the valid-orders list only in this value: the server filters by it as
        // vip_state, and the base shows the expired-orders empty message for it.
        return "2";
    }
}
