/*
 * Chooses the product of a toll-area integrated monthly pass: IntegrationSearchActivity with
 * vip_type "6" in getCardParkList and getCardParkVipProductListByPage, "收费区综合包月" in the
 * empty-list texts, and TollIntegrationProductDetailActivity for a product's detail. The layout is
 * the integrated pass's one (activity_toll_integration_search holds the same views).
 */
package com.zenvetia.xdpark.ui.activity.tollIntegration;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.xdpark.net.bean.CardParkVipProduct;
import com.zenvetia.xdpark.ui.activity.integration.IntegrationProductDetailActivity;
import com.zenvetia.xdpark.ui.activity.integration.IntegrationSearchActivity;

import java.util.Map;

/**
 * 选择收费区综合包月停车场及包月产品
 */
public class TollIntegrationSearchActivity extends IntegrationSearchActivity {

    public static void start(BaseActivity activity, OnResultListener listener) {
        start(activity, TollIntegrationSearchActivity.class, listener);
    }

    /**
     * 收费区综合包月 vip_type 为 6
     */
    @Override
    protected void putVipType(Map<String, Object> map) {
        map.put("vip_type", "6");
    }

    @Override
    protected String getPassName() {
        return "收费区综合包月";
    }

    @Override
    protected void startProductDetail(CardParkVipProduct model, IntegrationProductDetailActivity.OnResultListener listener) {
        TollIntegrationProductDetailActivity.start(this, model, null, vipcard_canvip_days, 1, listener);
    }
}
