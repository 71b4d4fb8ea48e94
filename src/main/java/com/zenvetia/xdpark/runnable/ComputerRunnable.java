package com.zenvetia.xdpark.runnable;

import com.zenvetia.xdpark.database.model.VehicleInfo;

import java.util.ArrayList;

/**
 * Recomputes parking time (and so the fee shown) off the main thread: run hands the vehicle list,
 * or the single vehicle, to the callback, which updates the vehicles and asks the screen to
 * redraw.
 */
public class ComputerRunnable implements Runnable {

    public interface MyInterface {
        default void calParkTimeandPrice(ArrayList<VehicleInfo> vehicleInfoList) {
        }

        default void calParkTimeandPrice(VehicleInfo vehicleInfo) {
        }
    }

    public final MyInterface myInterface;
    public final ArrayList<VehicleInfo> vehicleInfoList;
    public final VehicleInfo vehicleInfo;

    public ComputerRunnable(MyInterface myInterface, ArrayList<VehicleInfo> vehicleInfoList) {
        this.myInterface = myInterface;
        this.vehicleInfoList = vehicleInfoList;
        this.vehicleInfo = null;
    }

    public ComputerRunnable(MyInterface myInterface, VehicleInfo vehicleInfo) {
        this.myInterface = myInterface;
        this.vehicleInfoList = null;
        this.vehicleInfo = vehicleInfo;
    }

    @Override
    public void run() {
        if (myInterface == null) {
            return;
        }
        if (vehicleInfo != null) {
            myInterface.calParkTimeandPrice(vehicleInfo);
        } else {
            myInterface.calParkTimeandPrice(vehicleInfoList);
        }
    }
}
