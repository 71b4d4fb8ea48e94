/*
 * The user's bound cars: plate and type, owner verification (an unverified car shows
 * "去认证", onRzClick), and three switches: auto pay (switchClick with the state asked for, 1 on /
 * 0 off), privacy protection (onYSClick, is_hide_business) and parking messages (onParkMsgClick,
 * is_msg_push); "解绑" reports onDeleteVechicleClick.
 */
package com.zenvetia.xdpark.ui.adapter.car;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ItemCarmangerVehicleBinding;

public class CarManagerAdapter extends SimpleRecAdapter<VehicleInfo, SimpleRecBindingViewHolder<ItemCarmangerVehicleBinding>> {

    /**
     * One listener serves every row; while it is null, all taps on the buttons do nothing.
     */
    public WidgetClick widgetClick;

    public CarManagerAdapter(Context context) {
        super(context);
    }

    public void setWidgetClick(WidgetClick widgetClick) {
        this.widgetClick = widgetClick;
    }

    public interface WidgetClick {

        void onDeleteVechicleClick(VehicleInfo vehicleInfo, int position);

        void onRzClick(VehicleInfo vehicleInfo, int position);

        /**
         * isHideOn is the current privacy state, not the one asked for, so the listener decides
         * what to switch to.
         */
        void onYSClick(VehicleInfo vehicleInfo, int position, boolean isHideOn, TextView tvText);

        /**
         * isPushOn is the current push state, which the listener must flip itself, unlike
         * switchClick, which gets the target state.
         */
        void onParkMsgClick(VehicleInfo vehicleInfo, int position, boolean isPushOn, TextView tvText);

        /**
         * @param checkedState 要设置的状态: 1 开启, 0 关闭
         */
        void switchClick(VehicleInfo vehicleInfo, int position, TextView tvBinding, int checkedState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_carmanger_vehicle;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemCarmangerVehicleBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemCarmangerVehicleBinding> holder, int position) {
        VehicleInfo model = data.get(position);
        ItemCarmangerVehicleBinding binding = holder.getBinding();
        binding.tvCarPlate.setText(StringUtils.getStrByEmpty(model.getPlate_no()));
        // Looks up the plate type's display name; an unknown code shows the raw plate_type
        // instead.
        String typeName = Constants.CarType.get(model.getPlate_type());
        binding.tvCarType.setText(typeName == null ? StringUtils.getStrByEmpty(model.getPlate_type()) : typeName);
        // A car counts as verified only when its state is "1"; any other value, including null,
        // shows "去认证".
        boolean verified = "1".equals(model.getAuthenticated_state());
        binding.tvCarRz.setText(verified ? "已认证" : "去认证");
        // Each switch counts as on only for "1"; null or any other value shows it as off.
        boolean autoPay = "1".equals(model.getIs_auto_pay());
        binding.tvCarAutopay.setText(autoPay ? "无感支付：已开启" : "无感支付：未开启");
        boolean hideOn = "1".equals(model.getIs_hide_business());
        binding.tvCarYs.setText(hideOn ? "隐私保护：已开启" : "隐私保护：未开启");
        boolean pushOn = "1".equals(model.getIs_msg_push());
        binding.tvCarParkmsg.setText(pushOn ? "停车消息：已开启" : "停车消息：未开启");
        binding.tvCarRz.setOnClickListener(v -> {
            // Tapping the label of a car that is already verified does nothing.
            if (!verified && widgetClick != null) {
                widgetClick.onRzClick(model, position);
            }
        });
        binding.tvCarAutopay.setOnClickListener(v -> {
            if (widgetClick != null) {
                // Asks for the opposite of the state read at bind time: on sends 0, off sends 1.
                // The label view is passed along so the caller can update it, and the row has to
                // be bound again before a later tap will ask for the other state.
                widgetClick.switchClick(model, position, binding.tvCarAutopay, autoPay ? 0 : 1);
            }
        });
        binding.tvCarYs.setOnClickListener(v -> {
            if (widgetClick != null) {
                // The label view is passed along so the listener can rewrite it once the change
                // succeeds.
                widgetClick.onYSClick(model, position, hideOn, binding.tvCarYs);
            }
        });
        binding.tvCarParkmsg.setOnClickListener(v -> {
            if (widgetClick != null) {
                widgetClick.onParkMsgClick(model, position, pushOn, binding.tvCarParkmsg);
            }
        });
        binding.tvCarDelete.setOnClickListener(v -> {
            if (widgetClick != null) {
                // Reports the unbind request together with the row position, so the listener can
                // remove that row.
                widgetClick.onDeleteVechicleClick(model, position);
            }
        });
    }
}
