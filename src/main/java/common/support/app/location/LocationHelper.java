/*
 * Wraps an AMap location client. start builds the client on the application context, sets
 * high-accuracy mode with a fix every 10 seconds and begins locating, passing only error-free
 * fixes to the listener. onDestroy stops and frees the client.
 */
package common.support.app.location;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.elsavel.whtc.application.BaseApplication;

/**
 * Continuous AMap location for the application; each successful fix goes to the listener.
 */
public class LocationHelper {

    public interface LocationListener {
        void onLocationChanged(AMapLocation result);
    }

    private final LocationListener listener;
    private AMapLocationClient client;

    public LocationHelper(LocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        // If the client cannot be built, start logs and returns with client still null, so no
        // fixes arrive and onDestroy does nothing.
        try {
            client = new AMapLocationClient(BaseApplication.getInstance());
        } catch (Exception e) {
            Log.w("LocationHelper", "location client unavailable", e);
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(10000);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            // An error code of 0 marks a good fix; null or failed fixes are dropped without
            // notice.
            if (location != null && location.getErrorCode() == 0) {
                listener.onLocationChanged(location);
            }
        });
        client.startLocation();
    }

    public void onDestroy() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            // Cleared so that a second onDestroy does nothing.
            client = null;
        }
    }
}
