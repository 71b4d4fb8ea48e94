/*
 * Base of the two screens that book a parking space for one of the user's bound cars
 * (BookParkSpaceDetailActivity, HospitalOrderParkActivity). It holds the bound cars from the local
 * database with the first one preselected, the picker for another one, and the answer to the
 * booking request: success is confirmed and the screen's booking list opens. Subclasses give the
 * view showing the plate (getHphmView) and the booking list (startOrderList).
 */
package com.zenvetia.xdpark.ui.activity.bookparking;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.MethodUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBookParkActivity extends AppActivity {

    public RequestViewModel requestViewModel;
    public List<VehicleInfo> vehicleInfoList = new ArrayList<>();
    public VehicleInfo selVehicle;

    /**
     * The view that shows the chosen plate.
     */
    public abstract TextView getHphmView();

    /**
     * Opens the screen's booking list after a booking was made.
     */
    public abstract void startOrderList();

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        List<VehicleInfo> list = XdParkDbHelper.Vechicle.getVehicleInfoList(this);
        if (list != null) {
            vehicleInfoList = list;
        }
    }

    /**
     * Preselects the first bound car.
     */
    public final void showFirstVehicle() {
        if (vehicleInfoList.size() > 0) {
            selVehicle = vehicleInfoList.get(0);
            getHphmView().setText(selVehicle.getPlate_no());
        } else {
            getHphmView().setText("请先绑定车辆");
        }
    }

    public final void chooseHphm() {
        if (vehicleInfoList.isEmpty()) {
            showTipDialog(3, "请先绑定车辆!");
            return;
        }
        ArrayList<String> plates = new ArrayList<>();
        for (VehicleInfo info : vehicleInfoList) {
            plates.add(info.getPlate_no());
        }
        MethodUtils.showDialogBy(plates, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String str, int position) {
                selVehicle = vehicleInfoList.get(position);
                getHphmView().setText(selVehicle.getPlate_no());
            }
        });
    }

    /**
     * The answer to the booking request.
     */
    public final void observeBooking(LiveData<BaseDto<Object>> booking) {
        booking.observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                hideWaitDialog();
                if (dto.getStatusCode().equals("0")) {
                    showTipDialog(1, "预约成功!");
                    startOrderList();
                    finish();
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                }
            }
        });
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }
}
