// Stand-in for the Baidu Map SDK (not served by any registry).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Geocoding over the stand-in place list (PlaceBook), answered on the main looper.
 */
public class GeoCoder {
    /** A point farther than this from every known place has no address. */
    private static final double MAX_ADDRESS_DISTANCE = 50000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Locates the first known place in option.city that the address names. */
    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null || option.address == null || option.city == null) {
            return false;
        }
        PlaceBook.Place hit = null;
        for (PlaceBook.Place p : PlaceBook.all()) {
            if (p.inCity(option.city) && p.matches(option.address)) {
                hit = p;
                break;
            }
        }
        final GeoCodeResult result = hit == null ? new GeoCodeResult(null, option.address)
                : new GeoCodeResult(hit.location, option.address);
        if (hit == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        final OnGetGeoCoderResultListener target = listener;
        main.post(() -> {
            if (!destroyed && target != null) {
                target.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    /**
     * Describes option.location by the nearest known place: its district and street, and the known
     * places within option.radius metres, nearest first.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        PlaceBook.Place near = PlaceBook.nearest(option.location);
        final ReverseGeoCodeResult result;
        // Here a point more than 50 km from every listed place gets RESULT_NOT_FOUND, whereas the
        // real online service can describe any point it covers.
        if (near == null || near.distanceTo(option.location) > MAX_ADDRESS_DISTANCE) {
            result = new ReverseGeoCodeResult(option.location, null, null, 0, null, null, null);
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = near.province;
            detail.city = near.city;
            detail.district = near.district;
            detail.street = near.address;
            detail.adcode = Integer.parseInt(near.adcode);
            List<PlaceBook.Place> around = new ArrayList<>();
            for (PlaceBook.Place p : PlaceBook.all()) {
                if (p.distanceTo(option.location) <= option.radius) {
                    around.add(p);
                }
            }
            around.sort(Comparator.comparingDouble(p -> p.distanceTo(option.location)));
            List<PoiInfo> pois = new ArrayList<>();
            int from = option.pageNum * option.pageSize;
            for (int i = from; i < around.size() && i < from + option.pageSize; i++) {
                pois.add(new PoiInfo(around.get(i), option.location));
            }
            String semantic = near.name + "附近" + Math.round(near.distanceTo(option.location)) + "米";
            result = new ReverseGeoCodeResult(option.location, near.fullAddress(), semantic,
                    Integer.parseInt(near.cityCode), near.adcode, detail, pois);
        }
        final OnGetGeoCoderResultListener target = listener;
        main.post(() -> {
            if (!destroyed && target != null) {
                target.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
