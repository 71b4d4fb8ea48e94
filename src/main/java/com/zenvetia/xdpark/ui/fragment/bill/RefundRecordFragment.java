/*
 * Supplies the refund-record variant of the shared list: type "2", a vertical layout, and a lazily
 * built RefundRecordAdapter whose item taps open RefundRecordDetailActivity with the tapped
 * AccountRefundOfflineInfo.
 */
package com.zenvetia.xdpark.ui.fragment.bill;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.databinding.ItemRefundrecordLayoutBinding;
import com.zenvetia.xdpark.net.bean.AccountRefundOfflineInfo;
import com.zenvetia.xdpark.ui.activity.bill.RefundRecordDetailActivity;
import com.zenvetia.xdpark.ui.adapter.bill.RefundRecordAdapter;

import java.util.List;

public class RefundRecordFragment extends BaseBillFragment {

    public static RefundRecordFragment newInstance() {
        // No arguments Bundle is set here, so getArguments() returns null for this fragment.
        return new RefundRecordFragment();
    }

    public RefundRecordAdapter adapter;

    @Override
    public boolean isLoadMore() {
        return true;
    }

    @Override
    public SimpleRecAdapter getAdapter() {
        // Cached on first use so that setup, the animator wrapper and each response callback all
        // work on the same adapter and its rows.
        if (adapter == null) {
            adapter = new RefundRecordAdapter(getContext());
            adapter.setRecItemClick(new RecyclerItemCallback<AccountRefundOfflineInfo,
                    SimpleRecBindingViewHolder<ItemRefundrecordLayoutBinding>>() {
                @Override
                public void onItemClick(int position, AccountRefundOfflineInfo model, int tag, SimpleRecBindingViewHolder<ItemRefundrecordLayoutBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only tag 0 opens the detail screen. Other tags fall through after the
                    // superclass callback.
                    if (tag == 0) {
                        RefundRecordDetailActivity.start(getAttachActivity(), model);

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
        // "2" makes loadData call getAccountRefundOfflineListByPage and switches the empty view to
        // the refund message.
        return "2";//1.账单记录  2.退款记录
    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {

    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {

    }
}
