/*
 * Lists the user's valid signed orders (vip_state "1") by giving the base fragment a vertical list
 * and a lazily created order adapter. Taps on list items are dispatched by tag. Tag 0 opens the
 * order's detail screen and tag 1 offers navigation to the parking lot.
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
 * 有效订单
 */
public class EffectiveOrderFragment extends BaseSStaggerParkFragment {

    public static EffectiveOrderFragment newInstance(){
        return new EffectiveOrderFragment();
    }

    public SstaggerParkOrderAdapter sstaggerParkOrderAdapter;

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(getContext());
    }

    @Override
    public SimpleRecAdapter getAdapter() {
        // Created once and cached, because the base calls getAdapter() repeatedly; a new adapter
        // on each call would split the animated wrapper from the adapter that receives data.
        if(sstaggerParkOrderAdapter == null){
            sstaggerParkOrderAdapter = new SstaggerParkOrderAdapter(getContext());
            sstaggerParkOrderAdapter.setRecItemClick(new RecyclerItemCallback<SstaggerParkOrder, SimpleRecBindingViewHolder<ItemSstaggerParkOrderBinding>>(){
                @Override
                public void onItemClick(int position, SstaggerParkOrder model, int tag, SimpleRecBindingViewHolder<ItemSstaggerParkOrderBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    // The tag tells which part of the item was tapped; unknown tags are ignored.
                    switch (tag) {
                        case 0://查看详情
                            SstaggerParkOrderDetailActivity.start(getAttachActivity(),model);
                            break;
                        case 1: //开始导航
                            // Passes a two-element array of Baidu latitude then longitude, along
                            // with the lot name, to the navigation chooser.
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
        // Sent to the server as vip_state and selects the "no valid orders" empty message in the
        // base fragment.
        return "1";
    }
}
