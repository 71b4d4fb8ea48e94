package com.zenvetia.xdpark.utils.maputils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The markers of one Baidu map screen (reservable parks, shared parking, charging stations): one
 * marker per item, the recommended item with its own icon and bubble, a tapped item with its
 * selected icon. Each kind keeps one instance (getInstance); onDestory releases the one created
 * last, the subclasses' onDestory their own.
 */
public abstract class MarkerManager<T> implements BaiduMap.OnMarkerClickListener {

    private static MarkerManager<?> sCurrent;

    public final BaiduMap mMap;
    public final Context mContext;
    public final List<Marker> mMarkers = new ArrayList<>();
    public final Map<Marker, T> mMarkerItems = new HashMap<>();
    public String mRecommendId;
    public Marker mClickedMarker;
    /**
     * Whether an item is selected (its panel open); a redraw keeps it selected.
     */
    public boolean mClick;
    /**
     * 0 no bubble, 1 bubble of a tapped item, 2 recommendation bubble, 4 recommendation shown
     * selected.
     */
    public int mInfoWindowType;

    public MarkerManager(BaiduMap map, Context context) {
        mMap = map;
        mContext = context;
        sCurrent = this;
    }

    public abstract String getId(T item);

    /**
     * BD-09 position, null when the item has none.
     */
    public abstract LatLng getPosition(T item);

    public abstract BitmapDescriptor getIcon(T item, boolean selected, boolean recommended);

    /**
     * A tapped item, after its marker was selected.
     */
    public abstract void onItemClick(T item);

    /**
     * Redraws the markers for the items; recommendId marks the recommended one.
     */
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
            MarkerOptions options = new MarkerOptions().position(position)
                    .icon(getIcon(item, false, recommended)).zIndex(recommended ? 10 : 1);
            Marker marker = (Marker) mMap.addOverlay(options);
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

    /**
     * Shows marker's item as selected, the previous selection as normal again.
     */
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

    /**
     * Gives the selected marker its normal icon again.
     */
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

    /**
     * Selects the marker of the item with id.
     */
    public void updateClickedMarker(String id) {
        for (Marker marker : mMarkers) {
            T item = mMarkerItems.get(marker);
            if (item != null && getId(item) != null && getId(item).equals(id)) {
                selectMarker(marker);
                return;
            }
        }
    }

    public boolean isRecommended(T item) {
        return mRecommendId != null && mRecommendId.equals(getId(item));
    }

    /**
     * Shows a bubble with text above item.
     */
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
                marker.setIcon(getIcon(item, marker == mClickedMarker, false));
                marker.setZIndex(marker == mClickedMarker ? 100 : 1);
            }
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
