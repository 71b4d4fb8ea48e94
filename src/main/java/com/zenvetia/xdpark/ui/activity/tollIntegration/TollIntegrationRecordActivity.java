/*
 * Records of the toll-area integrated monthly passes (MyMonthlyCard mode 5): IntegrationRecordActivity
 * with vip_type "6" in getCardParkVehicleVipListByPage and the title "收费区综合包月记录". A row opens
 * TollIntegrationDetailActivity instead of unfolding it; renewing an ongoing pass reopens
 * TollIntegrationActivity in renewal mode. The layout is the integrated pass's one
 * (activity_toll_integration_record holds the same views).
 */
package com.zenvetia.xdpark.ui.activity.tollIntegration;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ItemIntegrationRecordBinding;
import com.zenvetia.xdpark.net.bean.CardParkVehicleVip;
import com.zenvetia.xdpark.ui.activity.integration.IntegrationRecordActivity;
import com.zenvetia.xdpark.ui.adapter.integration.IntegrationRecordAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 收费区综合包月记录
 */
public class TollIntegrationRecordActivity extends IntegrationRecordActivity {

    public static void start(BaseActivity activity, String hphm, String hpzl, ArrayList<VehicleInfo> vehicleInfoList, String regioncode) {
        start(activity, TollIntegrationRecordActivity.class, hphm, hpzl, vehicleInfoList, regioncode);
    }

    /**
     * 收费区综合包月 vip_type 为 6
     */
    @Override
    protected void putVipType(Map<String, Object> params) {
        params.put("vip_type", "6");
    }

    @Override
    protected String getRecordTitle() {
        return "收费区综合包月记录";
    }

    @Override
    protected void onRecordClick(CardParkVehicleVip model, int tag, SimpleRecBindingViewHolder<ItemIntegrationRecordBinding> holder) {
        switch (tag) {
            case IntegrationRecordAdapter.TAG_VIEW:
                TollIntegrationDetailActivity.start(this, String.valueOf(model.getVip_cardid()), model.getRuleid(), model.getPlate_no(), model.getPlate_type());
                break;
            case IntegrationRecordAdapter.TAG_XB_VIEW:
                TollIntegrationActivity.start(this, vehicleInfoList, regioncode, 2, renewInfo(model));
                break;
            default:
                super.onRecordClick(model, tag, holder);
                break;
        }
    }
}
