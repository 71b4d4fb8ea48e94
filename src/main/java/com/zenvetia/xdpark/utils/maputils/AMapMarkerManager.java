package com.zenvetia.xdpark.utils.maputils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenvetia.xdpark.utils.StaticUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The markers of one AMap screen, as MarkerManager does for the Baidu screens. Items carry BD-09
 * positions, which are turned into AMap's GCJ-02; a bubble is the marker's info window with its
 * title.
 */
abstract class AMapMarkerManager<T> implements AMap.OnMarkerClickListener {

    public final AMap mMap;
    public final Context mContext;
    public final List<Marker> mMarkers = new ArrayList<>();
    public final Map<Marker, T> mMarkerItems = new HashMap<>();
    public String mRecommendId;
    public Marker mClickedMarker;
    public Marker mInfoMarker;
    /**
     * Whether an item is selected (its panel open); a redraw keeps it selected.
     */
    public boolean mClick;
    /**
     * 0 no bubble, 1 bubble of a tapped item, 2 recommendation bubble, 4 recommendation shown
     * selected.
     */
    public int mInfoWindowType;

    AMapMarkerManager(AMap map, Context context) {
        mMap = map;
        mContext = context;
    }

    public abstract String getId(T item);

    /**
     * BD-09 {latitude, longitude}, null when the item has none.
     */
    public abstract double[] getBdPosition(T item);

    public abstract BitmapDescriptor getIcon(T item, boolean selected, boolean recommended);

    public abstract void onItemClick(T item);

    public LatLng getPosition(T item) {
        double[] bd = getBdPosition(item);
        if (bd == null) {
            return null;
        }
        double[] gcj = StaticUtils.BD2GCJ(bd[0], bd[1]);
        return new LatLng(gcj[0], gcj[1]);
    }

    public void addItems(List<T> items, String recommendId) {
        String clickedId = null;
        if (mClick && mClickedMarker != null && mMarkerItems.get(mClickedMarker) != null) {
            clickedId = getId(mMarkerItems.get(mClickedMarker));
        }
        removeEveryMarker();
        mRecommendId = recommendId;
        if (items == null) {
            return;
        }
        for (T item : items) {
            LatLng position = item == null ? null : getPosition(item);
            if (position == null) {
                continue;
            }
            boolean recommended = getId(item) != null && getId(item).equals(recommendId);
            Marker marker = mMap.addMarker(new MarkerOptions().position(position)
                    .icon(getIcon(item, false, recommended)).zIndex(recommended ? 10 : 1));
            marker.setObject(getId(item));
            mMarkers.add(marker);
            mMarkerItems.put(marker, item);
        }
        if (clickedId != null) {
            updateClickedMarker(clickedId);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = mMarkerItems.get(marker);
        if (item == null) {
            return false;
        }
        selectMarker(marker);
        onItemClick(item);
        return true;
    }

    public void selectMarker(Marker marker) {
        restoreClickedMarker();
        T item = mMarkerItems.get(marker);
        if (item == null) {
            return;
        }
        marker.setIcon(getIcon(item, true, isRecommended(item)));
        marker.setZIndex(100);
        mClickedMarker = marker;
    }

    public void restoreClickedMarker() {
        if (mClickedMarker != null) {
            T item = mMarkerItems.get(mClickedMarker);
            if (item != null && !mClickedMarker.isRemoved()) {
                mClickedMarker.setIcon(getIcon(item, false, isRecommended(item)));
                mClickedMarker.setZIndex(isRecommended(item) ? 10 : 1);
            }
            mClickedMarker = null;
        }
    }

    public void updateClickedMarker(String id) {
        Marker marker = findMarker(id);
        if (marker != null) {
            selectMarker(marker);
        }
    }

    public Marker findMarker(String id) {
        for (Marker marker : mMarkers) {
            T item = mMarkerItems.get(marker);
            if (item != null && getId(item) != null && getId(item).equals(id)) {
                return marker;
            }
        }
        return null;
    }

    public boolean isRecommended(T item) {
        return mRecommendId != null && mRecommendId.equals(getId(item));
    }

    public void showInfoWindow(T item, String text, int type) {
        Marker marker = findMarker(getId(item));
        if (marker == null) {
            return;
        }
        hideInfoWindow();
        marker.setTitle(text);
        marker.showInfoWindow();
        mInfoMarker = marker;
        mInfoWindowType = type;
    }

    public void hideInfoWindow() {
        if (mInfoMarker != null && !mInfoMarker.isRemoved()) {
            mInfoMarker.hideInfoWindow();
        }
        mInfoMarker = null;
        mInfoWindowType = 0;
    }

    /**
     * Hides the bubble and the info window of the location marker.
     */
    public void hideInfoWindow(Marker locationMarker) {
        hideInfoWindow();
        if (locationMarker != null && !locationMarker.isRemoved()) {
            locationMarker.hideInfoWindow();
        }
    }

    public void removeRemarkMarker() {
        if (mRecommendId == null) {
            return;
        }
        Marker marker = findMarker(mRecommendId);
        mRecommendId = null;
        if (marker != null && !marker.isRemoved()) {
            T item = mMarkerItems.get(marker);
            marker.setIcon(getIcon(item, marker == mClickedMarker, false));
            marker.setZIndex(marker == mClickedMarker ? 100 : 1);
        }
        if (mInfoWindowType == 2 || mInfoWindowType == 4) {
            hideInfoWindow();
        }
    }

    public void removeEveryMarker() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        mMarkerItems.clear();
        mClickedMarker = null;
        mInfoMarker = null;
    }

    public void removeOverlay(TextureMapView mapView) {
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().clear();
        }
        mMarkers.clear();
        mMarkerItems.clear();
        mClickedMarker = null;
        mInfoMarker = null;
        mInfoWindowType = 0;
    }

    public void release() {
        removeEveryMarker();
        mInfoWindowType = 0;
    }
}
