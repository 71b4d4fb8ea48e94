// Stand-in for the Baidu Location SDK (not served by any registry).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceBook;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The device position is the system property stub.location, "lat,lng[,city]" in BD-09 (the
 * coordinates of places.tsv), e.g. -Dstub.location=30.5620,114.3475,武汉市. Without it there is no
 * fix: listeners get a result of type TypeCriteriaException. Results reach the listeners on the
 * main looper, in the option's coordinate type.
 */
public class LocationClient {
    public static final String POSITION_PROPERTY = "stub.location";
    /** A fix farther than this from every known place gets no address. */
    private static final double MAX_ADDRESS_DISTANCE = 50000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation lastLocation;
    private final Runnable locate = this::deliver;

    /**
     * The context is ignored; the SDK's client uses it to bind the location service that the app
     * declares in its manifest.
     */
    public LocationClient(Context context) {
    }

    /** The stand-in sends nothing anywhere, so consent changes nothing it does. */
    public static void setAgreePrivacy(boolean agree) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        main.post(locate);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(locate);
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more result; 0 when asked, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        main.post(this::deliverOnce);
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }

    private void deliver() {
        if (!started) {
            return;
        }
        deliverOnce();
        if (option.scanSpan >= 1000) {
            main.postDelayed(locate, option.scanSpan);
        }
    }

    private void deliverOnce() {
        BDLocation location = locate(System.getProperty(POSITION_PROPERTY), option);
        if (location.locType == BDLocation.TypeGpsLocation) {
            lastLocation = location;
        }
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(location);
        }
    }

    static BDLocation locate(String setting, LocationClientOption option) {
        BDLocation result = new BDLocation();
        result.coorType = option.coorType;
        result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        if (setting == null || setting.trim().isEmpty()) {
            return result;
        }
        String[] parts = setting.split(",");
        LatLng bd09;
        try {
            bd09 = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            throw new IllegalArgumentException(POSITION_PROPERTY + " must be lat,lng[,city]: " + setting, e);
        }
        double[] out = CoordinateConversion.fromBd09(bd09.latitude, bd09.longitude, option.coorType);
        // Every fix taken from the property is reported as a GPS fix; the SDK also reports
        // network, cache and offline fixes with their own types.
        result.locType = BDLocation.TypeGpsLocation;
        result.latitude = out[0];
        result.longitude = out[1];
        // The radius is always 10 here, while the SDK reports each fix's own accuracy radius in
        // metres.
        result.radius = 10;
        if (option.needAddress || option.needLocationDescribe) {
            PlaceBook.Place near = PlaceBook.nearest(bd09);
            boolean known = near != null && near.distanceTo(bd09) <= MAX_ADDRESS_DISTANCE;
            String city = parts.length > 2 ? parts[2].trim() : known ? near.city : null;
            if (option.needAddress) {
                // The country is always 中国 in this stub, whatever the coordinates; the SDK reports
                // the country the fix lies in.
                result.country = "中国";
                result.city = city;
                if (known && near.inCity(city)) {
                    result.province = near.province;
                    result.cityCode = near.cityCode;
                    result.district = near.district;
                    result.street = near.address;
                    result.adCode = near.adcode;
                    result.addrStr = "中国" + near.fullAddress();
                }
            }
            if (option.needLocationDescribe && known) {
                result.locationDescribe = "在" + near.name + "附近";
            }
        }
        return result;
    }
}
