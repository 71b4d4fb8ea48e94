/*
 * Shows a fixed home card layout on every page. bindData sets nothing, so the page content comes
 * only from home_card_view_item_other, and the VehicleInfo item is ignored.
 */
package com.zenvetia.xdpark.ui.adapter.banner;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerCardNoNetWorkAdapter extends BaseBannerAdapter<VehicleInfo> {

    @Override
    public void bindData(BaseViewHolder<VehicleInfo> holder, VehicleInfo data, int position,
                         int pageSize) {
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.home_card_view_item_other;
    }
}
