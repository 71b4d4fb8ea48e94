/*
 * Picks the plate for a monthly-card screen when cards may also be bought for cars that are not
 * bound (MMKV sys_parkpot_canvip_unbind_vehicle "1"). The user either taps one of the bound cars
 * passed in, or types any plate and chooses its type. Both ways finish with RESULT_OK and the
 * plate number and type as extras, which start() hands to OnResultListener.onSucceed.
 */
package com.zenvetia.xdpark.ui.activity.onecard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityOneCardSelectCarBinding;
import com.zenvetia.xdpark.databinding.ItemOneCardSelectCarBinding;
import com.zenvetia.xdpark.ui.adapter.onecard.OneCardSelectCarAdapter;

import java.util.ArrayList;

/**
 * 选择包月车辆（已绑定车辆或输入车牌）
 */
public class OneCardSelectCarActivity extends AppActivity {

    /**
     * The list is put as an ArrayList extra, which Android stores as a Serializable, and initData
     * reads it back with getSerializable under this same key.
     */
    public static final String INTENT_KEY_IN_VEHICLEINFO = "vehicleinfo";   // 已绑定车辆列表
    /**
     * The callback in start() reads this key and INTENT_KEY_OUT_PLATE_TYPE, and finishWithCar
     * writes both of them, so a renamed key must change in both places.
     */
    public static final String INTENT_KEY_OUT_PLATE_NO = "plate_no";        // 选中的车牌号
    public static final String INTENT_KEY_OUT_PLATE_TYPE = "plate_type";    // 选中的车牌类型

    public ActivityOneCardSelectCarBinding binding;
    public OneCardSelectCarAdapter adapter;
    /**
     * Starts empty so that initView can bind the adapter and test isEmpty when no list was passed;
     * initData replaces it only with a non-null list.
     */
    public ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<>();

    /**
     * Opens the picker over the given bound cars. RESULT_OK reaches onSucceed with plate and type;
     * any other result reaches onCancel.
     */
    public static void start(BaseActivity activity, ArrayList<VehicleInfo> vehicleInfoList, OnResultListener listener) {
        Intent intent = new Intent(activity, OneCardSelectCarActivity.class);
        intent.putExtra(INTENT_KEY_IN_VEHICLEINFO, vehicleInfoList);
        // Runs when this screen finishes. With a null listener the result is dropped.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            // A back press, or a finish without setResult, gives RESULT_CANCELED and reaches
            // onCancel. start() never calls onError.
            if (resultCode == RESULT_OK && data != null) {
                listener.onSucceed(data.getStringExtra(INTENT_KEY_OUT_PLATE_NO), data.getStringExtra(INTENT_KEY_OUT_PLATE_TYPE));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_card_select_car;
    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The cast is unchecked. A missing extra leaves the empty default list, so the screen
        // shows only the plate input.
        ArrayList<VehicleInfo> list = (ArrayList<VehicleInfo>) getSerializable(INTENT_KEY_IN_VEHICLEINFO);
        if (list != null) {
            vehicleInfoList = list;
        }
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "选择车辆");
        adapter = new OneCardSelectCarAdapter(this);
        adapter.setVehicleInfoArrayList(vehicleInfoList);
        adapter.setRecItemClick(new RecyclerItemCallback<VehicleInfo, SimpleRecBindingViewHolder<ItemOneCardSelectCarBinding>>() {
            @Override
            public void onItemClick(int position, VehicleInfo model, int tag, SimpleRecBindingViewHolder<ItemOneCardSelectCarBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Only taps the adapter reports with TAG_VIEW pick a car. A bound car's plate and
                // type are returned as stored, without the length and format checks that a typed
                // plate goes through.
                if (tag == OneCardSelectCarAdapter.TAG_VIEW) {
                    finishWithCar(model.getPlate_no(), model.getPlate_type());
                }
            }
        });
        binding.rvCarList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCarList.setAdapter(adapter);
        adapter.setData(vehicleInfoList);
        // 没有绑定车辆时只保留输入车牌
        binding.tvBindCarTitle.setVisibility(vehicleInfoList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.btnConfirm);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.btnConfirm) {
            // The plate is trimmed and upper-cased before any check, so " 京a12345 " becomes
            // "京A12345" (7 characters).
            String plateNo = binding.etPlateNo.getText().toString().trim().toUpperCase();
            String plateType = getCheckedPlateType();
            // 新能源车牌8位，其余7位
            if (plateType.equals("52") && plateNo.length() < 8) {
                getUiDelegate().toastShort("新能源车号牌号码不正确!");
                return;
            }
            if (!plateType.equals("52") && plateNo.length() < 7) {
                getUiDelegate().toastShort("车辆号牌号码不正确!");
                return;
            }
            // The full format check comes last. Its failure shows a dialog rather than a toast.
            if (!StringUtils.isCarNo(plateNo)) {
                showTipDialog(3, "您的车牌输入有误,请检查后重新输入!");
                return;
            }
            // The keyboard is hidden before finishWithCar closes the screen.
            hideSoftInput(binding.etPlateNo);
            finishWithCar(plateNo, plateType);
        }
    }

    /**
     * 01 大型车，02 小型车，52 小型新能源车
     */
    public final String getCheckedPlateType() {
        // Any other id falls through to "02", including -1 when no button is checked.
        int checkedId = binding.rgPlateType.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_large_car) {
            return "01";
        } else if (checkedId == R.id.rb_new_energy_car) {
            return "52";
        }
        return "02";
    }

    /**
     * Shared by list taps and typed plates. It sets RESULT_OK with both extras and closes the
     * screen, which start() turns into onSucceed.
     */
    public final void finishWithCar(String plateNo, String plateType) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY_OUT_PLATE_NO, plateNo);
        intent.putExtra(INTENT_KEY_OUT_PLATE_TYPE, plateType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * 结果回调监听接口类
     */
    public interface OnResultListener {
        // 成功的回调
        void onSucceed(String plate_no, String plate_type);

        // 出错的回调
        void onError(String error);

        // 取消的回调
        default void onCancel() {
        }
    }
}
