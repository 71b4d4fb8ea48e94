/*
 * Detail of one toll-area integrated monthly-pass product: IntegrationProductDetailActivity with
 * vip_type "6" in getCardParkListByRuleid, and the covered roadside parking points listed after the
 * car parks under the heading "适用停车场及路段". The layout is the integrated pass's one
 * (activity_toll_integration_product_detail holds the same views).
 */
package com.zenvetia.xdpark.ui.activity.tollIntegration;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.xdpark.net.bean.CardParkVipProduct;
import com.zenvetia.xdpark.net.bean.GetCardParkListByRuleidResponse;
import com.zenvetia.xdpark.net.bean.ParkpointList;
import com.zenvetia.xdpark.net.bean.ParkpotList;
import com.zenvetia.xdpark.ui.activity.integration.IntegrationProductDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收费区综合包月产品详情
 */
public class TollIntegrationProductDetailActivity extends IntegrationProductDetailActivity {

    /**
     * parkpotList may be null; the covered car parks are then fetched. canvipDays 0 falls back to
     * the product's own bookable days.
     */
    public static void start(BaseActivity activity, CardParkVipProduct product, ArrayList<ParkpotList> parkpotList, int canvipDays, int type, OnResultListener listener) {
        start(activity, TollIntegrationProductDetailActivity.class, product, parkpotList, canvipDays, type, listener);
    }

    @Override
    public void initView() {
        super.initView();
        binding.tvParkpotListTitle.setText("适用停车场及路段");
    }

    /**
     * 收费区综合包月 vip_type 为 6
     */
    @Override
    protected void putVipType(Map<String, Object> map) {
        map.put("vip_type", "6");
    }

    /**
     * 收费区综合包月列出停车场及路内停车点
     */
    @Override
    protected List<ParkpotList> getParkList(GetCardParkListByRuleidResponse response) {
        List<ParkpotList> list = new ArrayList<>();
        if (response.getParkpot_list() != null) {
            list.addAll(response.getParkpot_list());
        }
        if (response.getParkpoint_list() != null) {
            for (ParkpointList point : response.getParkpoint_list()) {
                ParkpotList item = new ParkpotList();
                item.setParkpotid(point.getParkpointid());
                item.setParkpot_name(point.getParkpoint_name());
                item.setAddress(point.getAddress());
                list.add(item);
            }
        }
        return list;
    }
}
