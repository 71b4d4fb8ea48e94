/*
 * Wraps one Baidu LocationClient that is created lazily and shared by every registered listener.
 * Each fix from the client goes through toLocationBean and then dispatch. A failed fix becomes
 * null, which dispatch turns into onLocationFail. startLoction rebuilds the options on every call,
 * so a later call can switch between a single fix and repeated fixes. ondestoryLocation only stops
 * the client and keeps it, so the next startLoction reuses it. The static helpers check the
 * device's location switch, open its settings, and stop the app-wide manager.
 */
package com.zenvetia.xdpark.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Location through the Baidu location client: BD-09 coordinates with the address. Screens register
 * a LocationListener, call startLoction and get one answer per fix on the main thread; a fix the
 * client reports as failed (or no client at all) answers onLocationFail.
 */
public class MyLocationManager {

    public static final String TAG = "MyLocationManager";

    public interface LocationListener {
        void onLocationSuccess(LocationBean bean);

        void onLocationFail();
    }

    /**
     * The application context, so the long-lived client never holds on to an activity.
     */
    public final Context context;
    public final List<LocationListener> listeners = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public LocationClient locationClient;

    /**
     * Converts the fix on the client's thread and then posts only the finished bean to the main
     * thread.
     */
    public final BDAbstractLocationListener bdLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            final LocationBean bean = toLocationBean(location);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(bean);
                }
            });
        }
    };

    public MyLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addLocationListener(LocationListener listener) {
        // Null and repeated registrations are ignored, so each listener gets exactly one call per
        // fix.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLocationListener(LocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts locating: one fix, or a fix every 5 s when continuous until ondestoryLocation.
     */
    public void startLoction(boolean continuous) {
        if (locationClient == null) {
            // If construction throws, the client stays null. The failure is then reported through
            // dispatch(null) instead of escaping to the caller.
            try {
                locationClient = new LocationClient(context);
            } catch (Exception e) {
                LogUtils.e(TAG, "定位初始化失败:" + e.getMessage());
                locationClient = null;
            }
            if (locationClient == null) {
                // Posted even on the main thread, so listeners hear the failure after startLoction
                // returns, just as they would for a real fix.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(null);
                    }
                });
                return;
            }
            // The listener is registered only when the client is created, so calling startLoction
            // again never registers it twice.
            locationClient.registerLocationListener(bdLocationListener);
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for a single fix. 5000 repeats a fix every 5000 ms, which is 5 s.
        option.setScanSpan(continuous ? 5000 : 0);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        // On a running client the new options apply and a fresh fix is requested, rather than
        // starting the client a second time.
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
        }
    }

    /**
     * Stops locating; startLoction starts again.
     */
    public void ondestoryLocation() {
        // Does nothing if no client was ever created.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    public final void dispatch(LocationBean bean) {
        // Iterates over a copy, so a listener can remove itself inside its callback without
        // breaking the loop.
        for (LocationListener listener : new ArrayList<>(listeners)) {
            if (bean == null) {
                listener.onLocationFail();
            } else {
                listener.onLocationSuccess(bean);
            }
        }
    }

    /**
     * The fix as a LocationBean; null when the client reports no fix.
     */
    public static LocationBean toLocationBean(BDLocation location) {
        if (location == null) {
            return null;
        }
        int type = location.getLocType();
        // Only GPS, network and offline fixes count as success; any other type, including error
        // codes, yields null.
        if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                && type != BDLocation.TypeOffLineLocation) {
            return null;
        }
        LocationBean bean = new LocationBean(location.getAddrStr(), location.getCity(), location.getDistrict(),
                location.getLatitude(), location.getLongitude(), location.getCityCode());
        // The constructor has no direction argument, so the heading is copied separately.
        bean.setDirection(location.getDirection());
        return bean;
    }

    /**
     * Whether a location provider (GPS or network) is switched on.
     */
    public static boolean isOPenGPS(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without the system service this reports location as off.
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Opens the system location settings, where the user switches location on.
     */
    public static void openGPS(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // If the location settings screen cannot be opened, the general settings screen opens
            // instead.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * Stops the app's location client when a map screen closes.
     */
    public static void disableGps(Context context) {
        XdParkApp app = XdParkApp.getInstance();
        // Does nothing when the app instance or its manager is not available.
        if (app != null && app.getLocationManager() != null) {
            app.getLocationManager().ondestoryLocation();
        }
    }
}
