/*
 * Tab for ongoing monthly records: category "1" drives the base list request. A row tap either
 * opens the record detail (tag 0) or, for tag 3, fetches the last date of the monthly pass and
 * then opens OneCardActivity with it. getFinalParkpotVipDate sends the plate and extid of the
 * tapped record, copies the returned end date into that same model, and derives a region code from
 * the stored location district. With type "1" the base class adds no load-more footer.
 */
package com.zenvetia.xdpark.ui.fragment.monthlycar;

import androidx.lifecycle.Observer;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ItemMonthlyRecordBinding;
import com.zenvetia.xdpark.net.bean.GetFinalParkpotVipDateResponse;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;
import com.zenvetia.xdpark.ui.activity.monthlycar.MonthlyCarRecordDetailActivity;
import com.zenvetia.xdpark.ui.activity.onecard.OneCardActivity;
import com.zenvetia.xdpark.ui.adapter.monthlycar.MonthlyRecordAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthlyRecordingFragment extends BaseMonthlyRecordFragment {

    public MonthlyRecordAdapter adapter;

    /**
     * Plate and region values are assigned directly to the new instance; loadData later refreshes
     * the plate values from the host activity.
     */
    public static MonthlyRecordingFragment newInstance(String hphm, String hpzl, ArrayList<VehicleInfo> infos,String regioncode) {
        MonthlyRecordingFragment fragment = new MonthlyRecordingFragment();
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

    /**
     * Type "1" makes requests send type=1 and keeps the paging footer off.
     */
    public String getType() {
        return "1";
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * Created once and reused, so the animator wrapper and the base class's setData and addData
     * act on one instance.
     */
    @Override
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MonthlyRecordAdapter(getContext());
            adapter.setType("1");
            adapter.setRecItemClick(new RecyclerItemCallback<ParkpotVehicleVipInfo, SimpleRecBindingViewHolder<ItemMonthlyRecordBinding>>() {
                @Override
                public void onItemClick(int position, ParkpotVehicleVipInfo model, int tag, SimpleRecBindingViewHolder<ItemMonthlyRecordBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    switch (tag) {
                        case 0:
                            MonthlyCarRecordDetailActivity.start(getAttachActivity(),model);
                            break;
                        // Tag 3 shows a wait dialog first and then starts the lookup; the reply
                        // decides whether OneCardActivity opens.
                        case 3:
                            showWaitDialog("正在获取最后包月时间，请稍候...");
                            getFinalParkpotVipDate(model);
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

    /**
     * Needs the user's mobile number plus the record's plate fields and extid. The observer is
     * tied to this fragment's lifecycle, so the reply is delivered only while the fragment is at
     * least started.
     */
    public final void getFinalParkpotVipDate(ParkpotVehicleVipInfo model) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("plate_no", model.getPlate_no());
        params.put("plate_type", model.getPlate_type());
        params.put("extid", model.getExtid());

        requestViewModel.getFinalParkpotVipDate(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {
                    GetFinalParkpotVipDateResponse response = ((GetFinalParkpotVipDateResponse) objectBaseDto.getData());
                    // A missing response or an empty end date ends here, and nothing is opened.
                    if (response == null || StringUtils.isEmpty(response.getVip_enddate())) {
                        return;
                    }
                    // The end date is written into the list model itself, so the object passed on
                    // carries the new value.
                    model.setVip_enddate(response.getVip_enddate());
                    // The district falls back to Constants.DEFAULT_CITY when none is stored. Its
                    // index in Dictionary's area names selects the entry in AREA_CODES, so both
                    // arrays must stay in the same order. The region code comes from this stored
                    // district, not from the regioncode field.
                    Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
                    String regionCode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
                    // Opens OneCardActivity with null as the second argument, the derived region
                    // code, the literal 3 and the updated record.
                    OneCardActivity.start(getAttachActivity(), null, regionCode, 3,model);
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(objectBaseDto);
                    }
                } else if (objectBaseDto.getStatusCode().equals("-99")) {

                }
            }
        });
    }
}
