/*
 * The list under the map. What a row shows depends on the list's mode (setTag):
 *  3 - the user's verified cars to book a space for (plate and type; a tap reports tag 5),
 *  4 - the entry times offered for the booking (a tap reports tag 6, book with that time),
 *  6 / 7 / 8 - places to eat, stay or shop (name, kind, address, navigation; a tap reports 7),
 *  1 - the map's kinds of place that are not car parks: as below, without the space counts,
 *  any other - car parks and charging stations: name, kind, free / total spaces, charging
 *  connectors, shared spaces, address and distance; a tap reports tag 0, "导航" tag 1, "详情"
 *  tag 2, the fee standard tag 4, the shared spaces (book one) tag 9.
 * With setShowHeadView(true) the first row carries "查看更多". On the school map (setFromSchool)
 * the road monthly and auto pay marks are left out.
 */
package com.zenvetia.xdpark.ui.adapter.map;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ItemMapPlaygroundListBinding;

import java.util.Locale;

public class ParkListAdapter extends SimpleRecAdapter<ParkPotInfo, SimpleRecBindingViewHolder<ItemMapPlaygroundListBinding>> {

    /**
     * These are the two modes named by constants. The POI modes and mode 1 are compared as bare
     * numbers elsewhere in the class.
     */
    public static final int MODE_VEHICLE = 3;
    public static final int MODE_TIME = 4;

    /**
     * The default -1 matches none of the special modes, so rows bind as car parks until setTag is
     * called.
     */
    public int tag = -1;
    public boolean showHeadView;
    public boolean fromSchool;

    public ParkListAdapter(Context context) {
        super(context);
    }

    /**
     * 列表的模式
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setShowHeadView(boolean showHeadView) {
        this.showHeadView = showHeadView;
    }

    public void setFromSchool(boolean fromSchool) {
        this.fromSchool = fromSchool;
    }

    /**
     * Tags 6, 7 and 8 all bind the same way. The listener can use the adapter's tag to tell
     * eating, staying and shopping apart.
     */
    public boolean isPoiMode() {
        return tag == 6 || tag == 7 || tag == 8;
    }

    /**
     * This is the same rule as HubParkListAdapter.distanceText, e.g. 999 gives "999m" and 1500
     * gives "1.5km".
     */
    public static String distanceText(int meters) {
        return meters < 1000 ? meters + "m" : String.format(Locale.CHINA, "%.1fkm", meters / 1000f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_map_playground_list;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemMapPlaygroundListBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemMapPlaygroundListBinding> holder, int position) {
        ParkPotInfo model = data.get(position);
        ItemMapPlaygroundListBinding binding = holder.getBinding();
        boolean vehicleMode = tag == MODE_VEHICLE;
        boolean timeMode = tag == MODE_TIME;
        boolean poiMode = isPoiMode();
        // Exactly one of the four flags is true. Park mode covers tag 1, the default -1 and every
        // value not named above.
        boolean parkMode = !vehicleMode && !timeMode && !poiMode;

        // "查看更多" shows only on the first row, and only when the head view is switched on.
        binding.tvLookMore.setVisibility(showHeadView && position == 0 ? View.VISIBLE : View.GONE);
        // Every section's visibility is set on every bind, so a recycled row never keeps the
        // layout of a previous mode after setTag changes.
        binding.llSwitchPark.setVisibility(View.GONE);
        binding.llBindcar.setVisibility(vehicleMode ? View.VISIBLE : View.GONE);
        binding.llSelecttime.setVisibility(timeMode ? View.VISIBLE : View.GONE);
        binding.llPoiInfo.setVisibility(poiMode ? View.VISIBLE : View.GONE);
        binding.llPoiname.setVisibility(poiMode ? View.VISIBLE : View.GONE);
        binding.llPoidesc.setVisibility(poiMode ? View.VISIBLE : View.GONE);
        binding.llPoilaunchNavi.setVisibility(poiMode ? View.VISIBLE : View.GONE);
        binding.llLeftContent.setVisibility(parkMode ? View.VISIBLE : View.GONE);
        binding.llPlaygroundDesc.setVisibility(parkMode ? View.VISIBLE : View.GONE);
        // The fee standard line needs both park mode and a non-empty charge_rule.
        binding.llPlaygroundSfbz.setVisibility(parkMode && !StringUtils.isEmpty(model.getCharge_rule()) ? View.VISIBLE : View.GONE);
        binding.llLaunchNavi.setVisibility(parkMode ? View.VISIBLE : View.GONE);
        binding.tvPlaygroundDetail.setVisibility(parkMode ? View.VISIBLE : View.GONE);

        if (vehicleMode) {
            binding.tvHphm.setText(StringUtils.getStrByEmpty(model.getPlate_no()));
            binding.tvHpzl.setText(StringUtils.getStrByEmpty(model.getPlate_type()));
            // Each special mode returns early, so none of the park-mode listeners below are set.
            // The views those listeners would sit on are gone in these modes anyway.
            click(binding.getRoot(), holder, position, model, 5);
            return;
        }
        if (timeMode) {
            binding.tvReservatime.setText(StringUtils.getStrByEmpty(model.getRevastion_time()));
            click(binding.getRoot(), holder, position, model, 6);
            return;
        }
        if (poiMode) {
            binding.tvPoiname.setText(StringUtils.getStrByEmpty(model.getPoi_name()));
            binding.tvPoitype.setText(StringUtils.getStrByEmpty(model.getPoiType()));
            // The address and distance share one line, joined by two spaces, e.g. "Some Rd
            // 1.2km".
            binding.tvPoidesc.setText(StringUtils.getStrByEmpty(model.getAddress()) + "  " + distanceText(model.getDistance()));
            click(binding.getRoot(), holder, position, model, 7);
            // Navigation in POI mode reports tag 1, the same tag as car park navigation.
            click(binding.llPoilaunchNavi, holder, position, model, 1);
            return;
        }

        binding.tvPlaygroundName.setText(StringUtils.getStrByEmpty(model.getParkpotname()));
        binding.tvParkType.setText(StringUtils.getStrByEmpty(model.getParkpotclassifyname()));
        // The kind label is hidden when empty, so a blank kind leaves no gap.
        binding.tvParkType.setVisibility(StringUtils.isEmpty(model.getParkpotclassifyname()) ? View.GONE : View.VISIBLE);
        binding.tvRoadMonthly.setVisibility(View.GONE);
        // The auto pay mark needs is_agreement "1" and a list not on the school map.
        binding.tvAutopay.setVisibility(!fromSchool && "1".equals(model.getIs_agreement()) ? View.VISIBLE : View.GONE);
        // The shared-space mark is keyed on is_share "2". A value of "1" or null hides it.
        binding.tvSharepark.setVisibility("2".equals(model.getIs_share()) ? View.VISIBLE : View.GONE);
        // Mode 1 hides this line, which holds the space counts.
        binding.linearPlaygroundPosition.setVisibility(tag == 1 ? View.GONE : View.VISIBLE);
        binding.tvPlaygroundFreecount.setText(String.valueOf(model.getFreecount()));
        // The free and total counts are separate views, e.g. 12 and 50 show as "12" and "/50".
        binding.tvTotalCount.setText("/" + model.getTotalparklotcount());
        // The charging block shows only for is_charge "1". Its counts are still written when it is
        // hidden.
        boolean charge = "1".equals(model.getIs_charge());
        binding.rlChargeinfo.setVisibility(charge ? View.VISIBLE : View.GONE);
        binding.tvChargeFreecount.setText(StringUtils.getStrByEmpty(model.getCharge_freecount()));
        binding.tvChargeTotalCount.setText("/" + StringUtils.getStrByEmpty(model.getCharge_totalcount()));
        // Shared spaces show only when totalShareNum is present and not "0". For example,
        // totalShareNum "3" with freeShareNum "1" reads "1/3".
        boolean share = !StringUtils.isEmpty(model.getTotalShareNum()) && !"0".equals(model.getTotalShareNum());
        binding.llShareParkPot.setVisibility(share ? View.VISIBLE : View.GONE);
        binding.tvShareParkpotCount.setText(StringUtils.getStrByEmpty(model.getFreeShareNum()) + "/" + StringUtils.getStrByEmpty(model.getTotalShareNum()));
        binding.tvPlaygroundDesc.setText(StringUtils.getStrByEmpty(model.getAddress()));
        binding.tvPlaygroundType.setText(distanceText(model.getDistance()));
        binding.tvPlaygroundSfbz.setText("收费标准");

        // The child listeners are set on their own views, so a tap on navigation, details, fees or
        // shared spaces reports that view's tag rather than the row's tag 0.
        click(binding.getRoot(), holder, position, model, 0);
        click(binding.llLaunchNavi, holder, position, model, 1);
        click(binding.tvPlaygroundDetail, holder, position, model, 2);
        click(binding.llPlaygroundSfbz, holder, position, model, 4);
        click(binding.llShareParkPot, holder, position, model, 9);
    }

    /**
     * The tag parameter shadows the adapter's mode field, so the lambda reports the action tag
     * passed in, not the list mode.
     */
    private void click(View view, SimpleRecBindingViewHolder<ItemMapPlaygroundListBinding> holder, int position, ParkPotInfo model, int tag) {
        view.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, tag, holder);
            }
        });
    }
}
