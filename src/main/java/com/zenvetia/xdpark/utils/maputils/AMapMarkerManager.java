/*
 * Binds BaseMarkerManager's marker bookkeeping to AMap markers. Subclasses give each item a BD-09
 * position, getPosition converts it with StaticUtils.BD2GCJ, and addMarker places an icon marker
 * tagged with the item's id. Only one bubble is tracked, in mInfoMarker with mInfoWindowType:
 * showInfoWindow closes the previous one before opening another, and the removal methods drop the
 * reference.
 */
package com.zenvetia.xdpark.utils.maputils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenvetia.xdpark.utils.StaticUtils;

/**
 * The markers of one AMap screen, as MarkerManager does for the Baidu screens (BaseMarkerManager,
 * on AMap's markers). Items carry BD-09 positions, which are turned into AMap's GCJ-02; a bubble
 * is the marker's info window with its title.
 */
abstract class AMapMarkerManager<T, L> extends BaseMarkerManager<T, Marker, L> implements AMap.OnMarkerClickListener {

    public final AMap mMap;
    public Marker mInfoMarker;

    AMapMarkerManager(AMap map, Context context) {
        super(context);
        mMap = map;
    }

    /**
     * BD-09 {latitude, longitude}, null when the item has none.
     */
    public abstract double[] getBdPosition(T item);

    /**
     * A null from getBdPosition passes through, so items without coordinates get no marker.
     */
    public LatLng getPosition(T item) {
        double[] bd = getBdPosition(item);
        if (bd == null) {
            return null;
        }
        double[] gcj = StaticUtils.BD2GCJ(bd[0], bd[1]);
        return new LatLng(gcj[0], gcj[1]);
    }

    @Override
    Marker addMarker(T item, int iconRes, int zIndex) {
        LatLng position = getPosition(item);
        if (position == null) {
            return null;
        }
        Marker marker = mMap.addMarker(new MarkerOptions().position(position)
                .icon(BitmapDescriptorFactory.fromResource(iconRes)).zIndex(zIndex));
        // The marker carries its item's id as its object.
        marker.setObject(getId(item));
        return marker;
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

    @Override
    public void hideInfoWindow() {
        // A removed marker is not touched, but the tracked bubble is reset either way.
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
        // The recommended id is cleared before unmarking, so the state resets even when the marker
        // is already gone; an open bubble of type 2 or 4 is hidden as well.
        mRecommendId = null;
        if (marker != null && !marker.isRemoved()) {
            unmarkRecommended(marker);
        }
        if (mInfoWindowType == 2 || mInfoWindowType == 4) {
            hideInfoWindow();
        }
    }

    @Override
    public void removeEveryMarker() {
        super.removeEveryMarker();
        mInfoMarker = null;
    }

    public void removeOverlay(TextureMapView mapView) {
        if (mapView != null && mapView.getMap() != null) {
            // clear removes all overlays from the map at once, so the bookkeeping collections are
            // emptied directly instead of removing markers one by one.
            mapView.getMap().clear();
        }
        mMarkers.clear();
        mMarkerItems.clear();
        mClickedMarker = null;
        mInfoMarker = null;
        mInfoWindowType = 0;
    }

    public void release() {
        // Removes the markers through removeEveryMarker, whose override here clears mInfoMarker
        // but not the bubble type, so the type is reset afterwards.
        removeEveryMarker();
        mInfoWindowType = 0;
    }
}
