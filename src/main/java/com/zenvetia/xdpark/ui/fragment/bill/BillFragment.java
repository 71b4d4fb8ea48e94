/*
 * Supplies the bill-record variant of the shared list: type "1", a vertical layout, and a lazily
 * built BillListAdapter whose item taps open BillDetailActivity.
 */
package com.zenvetia.xdpark.ui.fragment.bill;

import android.os.Bundle;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.databinding.ItemBillLayoutBinding;
import com.zenvetia.xdpark.model.BillInfoItem;
import com.zenvetia.xdpark.ui.activity.bill.BillDetailActivity;
import com.zenvetia.xdpark.ui.adapter.bill.BillListAdapter;

import java.util.List;

/**
 * @desc 账单信息
 */
public class BillFragment extends BaseBillFragment {

    public static BillFragment newInstance() {
        // An empty Bundle is attached, so getArguments() is non-null even though no values are
        // passed.
        Bundle args = new Bundle();
        BillFragment fragment = new BillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public BillListAdapter adapter;

    @Override
    public boolean isLoadMore() {
        return true;
    }

    @Override
    public SimpleRecAdapter getAdapter() {
        // Built once and cached, because the base class calls getAdapter during setup and on every
        // response. A new instance would lose the rows and would not be the adapter wrapped by the
        // animator.
        if (adapter == null) {
            adapter = new BillListAdapter(getContext());
            adapter.setRecItemClick(new RecyclerItemCallback<BillInfoItem,
                    SimpleRecBindingViewHolder<ItemBillLayoutBinding>>() {
                @Override
                public void onItemClick(int position, BillInfoItem model, int tag, SimpleRecBindingViewHolder<ItemBillLayoutBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only tag 0 opens the detail screen. Other tags run just the superclass
                    // callback.
                    if (tag == 0) {
                        BillDetailActivity.start(getAttachActivity(), model);

                    }
                }
            });


        }
        return adapter;
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(getContext());
    }


    @Override
    public String getType() {
        // "1" makes loadData call getTransList and keeps the bill empty-view message.
        return "1";//1.账单记录  2.退款记录
    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {

    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {

    }
}
