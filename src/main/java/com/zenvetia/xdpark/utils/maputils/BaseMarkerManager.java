package com.zenvetia.xdpark.utils.maputils;

import android.content.Context;

import com.zenvetia.xdpark.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the marker managers of both maps share (MarkerManager on Baidu, AMapMarkerManager on AMap):
 * one marker per item, the recommended item with its own icon, a tapped item with its selected
 * icon, and the screen's callback. M is the map's marker, L the subclass's onWidgetClick; the
 * map's own calls (adding, restyling, removing a marker, the bubble) are the hooks below.
 */
abstract class BaseMarkerManager<T, M, L> {

    public final Context mContext;
    public final List<M> mMarkers = new ArrayList<>();
    public final Map<M, T> mMarkerItems = new HashMap<>();
    public String mRecommendId;
    public M mClickedMarker;
    /**
     * Whether an item is selected (its panel open); a redraw keeps it selected.
     */
    public boolean mClick;
    /**
     * 0 no bubble, 1 bubble of a tapped item, 2 recommendation bubble, 4 recommendation shown
     * selected.
     */
    public int mInfoWindowType;
    public L mOnWidgetClick;

    BaseMarkerManager(Context context) {
        mContext = context;
    }

    public abstract String getId(T item);

    /**
     * The item's icon (drawable) when it is not the recommended one.
     */
    public abstract int getIconRes(T item, boolean selected);

    /**
     * A tapped item, after its marker was selected.
     */
    public abstract void onItemClick(T item);

    /**
     * A new marker for item with the icon and zIndex; null when the item has no position.
     */
    abstract M addMarker(T item, int iconRes, int zIndex);

    abstract void setMarkerIcon(M marker, int iconRes, int zIndex);

    abstract boolean isRemoved(M marker);

    abstract void removeMarker(M marker);

    /**
     * Shows a bubble with text above item.
     */
    public abstract void showInfoWindow(T item, String text, int type);

    public abstract void hideInfoWindow();

    /**
     * The recommended item's icon.
     */
    public int getRecommendIconRes(boolean selected) {
        return selected ? R.drawable.map_select_recom : R.drawable.map_recom;
    }

    public int getMarkerIconRes(T item, boolean selected, boolean recommended) {
        return recommended ? getRecommendIconRes(selected) : getIconRes(item, selected);
    }

    public void setOnWidgetClick(L onWidgetClick) {
        mOnWidgetClick = onWidgetClick;
    }

    /**
     * Whether an item is selected (its panel open); false gives the selected marker its normal
     * icon again.
     */
    public void setClickPark(boolean click) {
        mClick = click;
        if (!click) {
            restoreClickedMarker();
        }
    }

    public int getInfoWindowType() {
        return mInfoWindowType;
    }

    /**
     * Redraws the markers for the items; recommendId marks the recommended one.
     */
    public void addMarkers(List<T> items, String recommendId) {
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
            if (item == null) {
                continue;
            }
            boolean recommended = getId(item) != null && getId(item).equals(recommendId);
            M marker = addMarker(item, getMarkerIconRes(item, false, recommended), recommended ? 10 : 1);
            if (marker == null) {
                continue;
            }
            mMarkers.add(marker);
            mMarkerItems.put(marker, item);
        }
        if (clickedId != null) {
            updateClickedMarker(clickedId);
        }
    }

    public boolean onMarkerClick(M marker) {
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
    public void selectMarker(M marker) {
        restoreClickedMarker();
        T item = mMarkerItems.get(marker);
        if (item == null) {
            return;
        }
        setMarkerIcon(marker, getMarkerIconRes(item, true, isRecommended(item)), 100);
        mClickedMarker = marker;
    }

    /**
     * Gives the selected marker its normal icon again.
     */
    public void restoreClickedMarker() {
        if (mClickedMarker != null) {
            T item = mMarkerItems.get(mClickedMarker);
            if (item != null && !isRemoved(mClickedMarker)) {
                setMarkerIcon(mClickedMarker, getMarkerIconRes(item, false, isRecommended(item)), isRecommended(item) ? 10 : 1);
            }
            mClickedMarker = null;
        }
    }

    /**
     * Selects the marker of the item with id.
     */
    public void updateClickedMarker(String id) {
        M marker = findMarker(id);
        if (marker != null) {
            selectMarker(marker);
        }
    }

    public M findMarker(String id) {
        for (M marker : mMarkers) {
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

    /**
     * The marker of the former recommendation gets its normal icon (for removeRemarkMarker).
     */
    void unmarkRecommended(M marker) {
        T item = mMarkerItems.get(marker);
        setMarkerIcon(marker, getMarkerIconRes(item, marker == mClickedMarker, false), marker == mClickedMarker ? 100 : 1);
    }

    public void removeEveryMarker() {
        for (M marker : mMarkers) {
            removeMarker(marker);
        }
        mMarkers.clear();
        mMarkerItems.clear();
        mClickedMarker = null;
    }
}
