/*
 * Tab of joint monthly cards that have ended (type "3"). Rows only open or close their "more"
 * part; an ended card offers no renewal here.
 */
package com.zenvetia.xdpark.ui.fragment.onecard;

import android.view.View;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ItemOneCardRecordBinding;
import com.zenvetia.xdpark.model.OneCardRecord;
import com.zenvetia.xdpark.ui.adapter.onecard.OneCardRecordAdapter;

import java.util.ArrayList;

/**
 * 联合包月记录-已结束
 */
public class OneCardedFragment extends BaseOneCardRecordFragment {

    /**
     * Built on the first getAdapter call and kept afterwards.
     */
    public OneCardRecordAdapter adapter;

    /**
     * The values go straight into the base class fields; a null or empty infos list makes
     * initFragmentData fall back to the locally stored cars.
     */
    public static OneCardedFragment newInstance(String hphm, String hpzl, ArrayList<VehicleInfo> infos, String regioncode) {
        OneCardedFragment fragment = new OneCardedFragment();
        fragment.hphm = hphm;
        fragment.hpzl = hpzl;
        fragment.vehicleInfoList = infos;
        fragment.regioncode = regioncode;
        return fragment;
    }

    @Override
    public String getType() {
        // Asks the server for ended records and selects the ended-records empty message.
        return "3";
    }

    @Override
    public OneCardRecordAdapter getAdapter() {
        // Lazy creation lets the base class's initView and every later load share one adapter
        // instance.
        if (adapter == null) {
            adapter = new OneCardRecordAdapter(getContext());
            // Adapter type kept equal to getType so rows are drawn for the ended state.
            adapter.setType("3");
            adapter.setRecItemClick(new RecyclerItemCallback<OneCardRecord, SimpleRecBindingViewHolder<ItemOneCardRecordBinding>>() {
                @Override
                public void onItemClick(int position, OneCardRecord model, int tag, SimpleRecBindingViewHolder<ItemOneCardRecordBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Row and "more" taps both toggle the extra section; every other tag, such as
                    // renewal or rejection reason, does nothing on this tab.
                    if (tag == OneCardRecordAdapter.TAG_VIEW || tag == OneCardRecordAdapter.TAG_CLICKMORE_VIEW) {
                        holder.getBinding().llGengduo.setVisibility(holder.getBinding().llGengduo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                }
            });
        }
        return adapter;
    }
}
