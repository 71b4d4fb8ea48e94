/*
 * Tab of joint monthly cards still in progress (type "1"). A row tap toggles the row's "more" part
 * open; the renew button (续办) opens OneCardActivity on the joint-card tab (mode 2) with the
 * user's cars and region; the rejection-reason button shows the server's audit reason.
 */
package com.zenvetia.xdpark.ui.fragment.onecard;

import android.view.View;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ItemOneCardRecordBinding;
import com.zenvetia.xdpark.model.OneCardRecord;
import com.zenvetia.xdpark.ui.activity.onecard.OneCardActivity;
import com.zenvetia.xdpark.ui.adapter.onecard.OneCardRecordAdapter;

import java.util.ArrayList;

/**
 * 联合包月记录-进行中
 */
public class OneCardingFragment extends BaseOneCardRecordFragment {

    /**
     * Built on the first getAdapter call and kept afterwards.
     */
    public OneCardRecordAdapter adapter;

    /**
     * The values go straight into the base class fields; regioncode is later passed on when a card
     * is renewed.
     */
    public static OneCardingFragment newInstance(String hphm, String hpzl, ArrayList<VehicleInfo> infos, String regioncode) {
        OneCardingFragment fragment = new OneCardingFragment();
        fragment.hphm = hphm;
        fragment.hpzl = hpzl;
        fragment.vehicleInfoList = infos;
        fragment.regioncode = regioncode;
        return fragment;
    }

    @Override
    public String getType() {
        // Asks the server for in-progress records and selects the in-progress empty message.
        return "1";
    }

    @Override
    public OneCardRecordAdapter getAdapter() {
        if (adapter == null) {
            adapter = new OneCardRecordAdapter(getContext());
            // Adapter type kept equal to getType so rows are drawn for the in-progress state.
            adapter.setType("1");
            adapter.setRecItemClick(new RecyclerItemCallback<OneCardRecord, SimpleRecBindingViewHolder<ItemOneCardRecordBinding>>() {
                @Override
                public void onItemClick(int position, OneCardRecord model, int tag, SimpleRecBindingViewHolder<ItemOneCardRecordBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    // The tag tells which part of the row was tapped.
                    switch (tag) {
                        case OneCardRecordAdapter.TAG_VIEW:
                        case OneCardRecordAdapter.TAG_CLICKMORE_VIEW:
                            // 展开/收起更多
                            holder.getBinding().llGengduo.setVisibility(holder.getBinding().llGengduo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            break;
                        case OneCardRecordAdapter.TAG_XB_VIEW:
                            // 续办：联合包月
                            OneCardActivity.start(getAttachActivity(), vehicleInfoList, regioncode, 2, null);
                            break;
                        case OneCardRecordAdapter.TAG_BHYY_VIEW:
                            // Falls back to a fixed text when the record carries no audit reason,
                            // so the dialog is never empty.
                            showTipDialog(3, StringUtils.isEmpty(model.getFreeze_audit_reason()) ? "封存申请未通过" : model.getFreeze_audit_reason());
                            break;
                        // Any other tag is ignored.
                        default:
                            break;
                    }
                }
            });
        }
        return adapter;
    }
}
