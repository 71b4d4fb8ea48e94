/*
 * Sorts the markers of one BaiduMap into groups made by newCollection, each group with its own
 * click listener. A Collection adds its markers through the map and records itself in the
 * manager's shared marker-to-collection map. onMarkerClick and remove look a marker up in that map
 * to reach its group. The manager must be registered as the map's marker click listener before any
 * group listener can hear clicks.
 */
package com.zenvetia.xdpark.utils.maputils.clusterutil;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the markers of a map in named groups (collections), each with its own click listener.
 * It is the map's marker click listener and hands a click to the collection the marker belongs
 * to.
 */
public class MarkerManager implements BaiduMap.OnMarkerClickListener {

    public final BaiduMap mMap;
    public final Context mContext;
    /**
     * Shared by all collections of this manager; an entry is added and removed together with the
     * marker's place in its collection's own set.
     */
    private final Map<Marker, Collection> mAllMarkers = new HashMap<>();

    public MarkerManager(BaiduMap map, Context context) {
        this.mMap = map;
        this.mContext = context;
    }

    public Collection newCollection() {
        return new Collection();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Collection collection = mAllMarkers.get(marker);
        // Returns false, leaving the click unhandled, when no collection holds the marker or its
        // group has no listener.
        return collection != null && collection.mMarkerClickListener != null
                && collection.mMarkerClickListener.onMarkerClick(marker);
    }

    /**
     * Removes the marker from the map and from its collection.
     */
    public boolean remove(Marker marker) {
        Collection collection = mAllMarkers.get(marker);
        return collection != null && collection.remove(marker);
    }

    /**
     * One group of markers.
     */
    public class Collection {
        private final Set<Marker> mMarkers = new LinkedHashSet<>();
        private BaiduMap.OnMarkerClickListener mMarkerClickListener;

        public Marker addMarker(MarkerOptions options) {
            Marker marker = (Marker) mMap.addOverlay(options);
            mMarkers.add(marker);
            mAllMarkers.put(marker, Collection.this);
            return marker;
        }

        public boolean remove(Marker marker) {
            // A marker held by another collection is left on the map, and false is returned.
            if (mMarkers.remove(marker)) {
                mAllMarkers.remove(marker);
                marker.remove();
                return true;
            }
            return false;
        }

        public void clear() {
            // Removes entries from the shared map while walking the set, and empties the set only
            // after the loop, so the iteration is never changed under it.
            for (Marker marker : mMarkers) {
                marker.remove();
                mAllMarkers.remove(marker);
            }
            mMarkers.clear();
        }

        public java.util.Collection<Marker> getMarkers() {
            // A snapshot copy: later adds or removes do not show in it, and callers cannot change
            // it.
            return Collections.unmodifiableCollection(new LinkedHashSet<>(mMarkers));
        }

        public void setOnMarkerClickListener(BaiduMap.OnMarkerClickListener markerClickListener) {
            mMarkerClickListener = markerClickListener;
        }
    }
}
