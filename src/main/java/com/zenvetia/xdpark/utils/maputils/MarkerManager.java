package com.zenvetia.xdpark.utils.maputils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

/**
 * The markers of one Baidu map screen (reservable parks, shared parking, charging stations): one
 * marker per item, the recommended item with its own icon and bubble, a tapped item with its
 * selected icon (BaseMarkerManager, on Baidu's markers). Each kind keeps one instance
 * (getInstance); onDestory releases the one created last, the subclasses' onDestory their own.
 */
public abstract class MarkerManager<T, L> extends BaseMarkerManager<T, Marker, L> implements BaiduMap.OnMarkerClickListener {

    private static MarkerManager<?, ?> sCurrent;

    public final BaiduMap mMap;

    public MarkerManager(BaiduMap map, Context context) {
        super(context);
        mMap = map;
        sCurrent = this;
    }

    /**
     * BD-09 position, null when the item has none.
     */
    public abstract LatLng getPosition(T item);

    @Override
    Marker addMarker(T item, int iconRes, int zIndex) {
        LatLng position = getPosition(item);
        if (position == null) {
            return null;
        }
        MarkerOptions options = new MarkerOptions().position(position)
                .icon(BitmapDescriptorFactory.fromResource(iconRes)).zIndex(zIndex);
        return (Marker) mMap.addOverlay(options);
    }

    @Override
    void setMarkerIcon(Marker marker, int iconRes, int zIndex) {
        marker.setIcon(BitmapDescriptorFactory.fromResource(iconRes));
        marker.setZIndex(zIndex);
    }

    @Override
    boolean isRemoved(Marker marker) {
        return marker.isRemoved();
    }

    @Override
    void removeMarker(Marker marker) {
        marker.remove();
    }

    @Override
    public void showInfoWindow(T item, String text, int type) {
        LatLng position = getPosition(item);
        if (position == null) {
            return;
        }
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.parseColor("#FF2D7CF6"));
        int padding = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        mMap.showInfoWindow(new InfoWindow(textView, position, -90));
        mInfoWindowType = type;
    }

    @Override
    public void hideInfoWindow() {
        mMap.hideInfoWindow();
        mInfoWindowType = 0;
    }

    /**
     * Takes the recommendation back: its marker gets the normal icon and its bubble goes.
     */
    public void removeRemarkMarker() {
        if (mRecommendId == null) {
            return;
        }
        String id = mRecommendId;
        mRecommendId = null;
        for (Marker marker : mMarkers) {
            T item = mMarkerItems.get(marker);
            if (item != null && id.equals(getId(item)) && !marker.isRemoved()) {
                unmarkRecommended(marker);
            }
        }
        if (mInfoWindowType == 2 || mInfoWindowType == 4) {
            hideInfoWindow();
        }
    }

    /**
     * Clears every overlay of the map view (markers, bubble).
     */
    public void removeOverlay(TextureMapView mapView) {
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().clear();
        }
        mMarkers.clear();
        mMarkerItems.clear();
        mClickedMarker = null;
        mInfoWindowType = 0;
    }

    /**
     * Removes this manager's markers and bubble.
     */
    public void release() {
        removeEveryMarker();
        hideInfoWindow();
        if (sCurrent == this) {
            sCurrent = null;
        }
    }

    /**
     * Releases the marker manager created last.
     */
    public static void onDestory() {
        if (sCurrent != null) {
            sCurrent.release();
        }
    }
}
