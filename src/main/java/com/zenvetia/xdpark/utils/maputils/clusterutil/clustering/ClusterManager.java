/*
 * Turns a set of map items into clusters for the map's current zoom and hands them to the
 * renderer, which puts the markers on the map. Items are gathered by addItems, grouped by
 * getClusters into square cells of the Web Mercator pixel plane, and drawn when cluster runs. A
 * finished map move re-runs cluster only when the zoom changed, the renderer's switch is on and no
 * selected car park is being shown. Clicks arrive through the two marker collections it registers
 * with the MarkerManager. They go to the cluster listener when the marker stands for several
 * items, and to the item listener otherwise. Map status events are passed on to the screen's
 * listener before any re-clustering.
 */
package com.zenvetia.xdpark.utils.maputils.clusterutil.clustering;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MarkerManager;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups the items of a map into clusters by zoom (items within CLUSTER_SIZE_PX screen pixels of
 * each other at the current zoom share a cluster) and has the renderer draw them. It is the map's
 * status and marker click listener: a zoom change re-clusters, a click on a cluster or an item goes
 * to the cluster and item listeners, status changes go on to the screen's own listener.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    /**
     * Side of a square grid cell in world pixels; items that fall into the same cell at a given
     * zoom become one cluster.
     */
    public static final int CLUSTER_SIZE_PX = 100;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final Context mContext;
    private final BaiduMap mMap;
    private final MarkerManager mMarkerManager;
    /**
     * Holds the single-item markers, while mClusterMarkers holds the merged ones; both forward
     * their clicks to this class.
     */
    private final MarkerManager.Collection mMarkers;
    private final MarkerManager.Collection mClusterMarkers;
    private final Set<T> mItems = new LinkedHashSet<>();
    private DefaultClusterRenderer<T> mRenderer;
    /**
     * The status of the last move that re-clustered; only its zoom is compared.
     */
    private MapStatus mPreviousStatus;
    private BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener;
    private OnClusterClickListener<T> mOnClusterClickListener;
    private OnClusterItemClickListener<T> mOnClusterItemClickListener;
    private View mIncludeResultList;
    private boolean mClickParkMarker;

    public ClusterManager(Context context, BaiduMap map, MarkerManager markerManager, Activity activity) {
        // An activity, when given, is used in preference to the plain context for the info window
        // view.
        mContext = activity != null ? activity : context;
        mMap = map;
        mMarkerManager = markerManager;
        mMarkers = markerManager.newCollection();
        mClusterMarkers = markerManager.newCollection();
        // Without these two registrations MarkerManager would find no listener for either group,
        // and clicks on their markers would go unhandled.
        mMarkers.setOnMarkerClickListener(this);
        mClusterMarkers.setOnMarkerClickListener(this);
    }

    public MarkerManager.Collection getMarkerCollection() {
        return mMarkers;
    }

    public MarkerManager.Collection getClusterMarkerCollection() {
        return mClusterMarkers;
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        mRenderer = renderer;
    }

    public DefaultClusterRenderer<T> getDefaultClusterRenderer() {
        return mRenderer;
    }

    /**
     * Adds the items not held yet; cluster() draws them.
     */
    public void addItems(Collection<T> items) {
        if (items != null) {
            // A null collection is ignored rather than failing.
            mItems.addAll(items);
        }
    }

    public void clearItems() {
        mItems.clear();
        if (mRenderer != null) {
            // Drawing an empty set makes the renderer remove every item and cluster marker.
            mRenderer.onClustersChanged(Collections.<Cluster<T>>emptySet());
        }
    }

    /**
     * Groups the items for the current zoom and redraws the markers.
     */
    public void cluster() {
        // Until setRenderer is called, clustering does nothing.
        if (mRenderer == null) {
            return;
        }
        float zoom = mMap.getMapStatus().zoom;
        mRenderer.onClustersChanged(getClusters(zoom, mRenderer.isCluster()));
    }

    /**
     * The clusters at zoom: items are put into square cells of CLUSTER_SIZE_PX pixels of the Web
     * Mercator world at that zoom. Without clustering every item is its own cluster.
     */
    public Set<Cluster<T>> getClusters(float zoom, boolean clustering) {
        Set<Cluster<T>> result = new LinkedHashSet<>();
        if (!clustering) {
            for (T item : mItems) {
                StaticCluster<T> cluster = new StaticCluster<>(item.getPosition());
                cluster.add(item);
                result.add(cluster);
            }
            return result;
        }
        // Width of the whole world in pixels at this zoom: 256 at zoom 0, doubling per level, so
        // 262144 at zoom 10, which gives 2622 cells across with 100-pixel cells.
        double worldSize = 256 * Math.pow(2, zoom);
        Map<Long, StaticCluster<T>> cells = new HashMap<>();
        List<StaticCluster<T>> order = new ArrayList<>();
        for (T item : mItems) {
            LatLng p = item.getPosition();
            // Longitude -180 maps to 0 and 180 to the full width; 0 degrees lands at worldSize/2.
            double x = (p.longitude + 180) / 360 * worldSize;
            double sin = Math.sin(Math.toRadians(p.latitude));
            // Mercator y measured from the top: the equator lands at worldSize/2, and northern
            // latitudes get smaller values.
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
            // floor rather than a plain cast, so a negative fraction such as -0.005 falls in cell
            // -1, not cell 0.
            long cx = (long) Math.floor(x / CLUSTER_SIZE_PX);
            long cy = (long) Math.floor(y / CLUSTER_SIZE_PX);
            // Packs both cell numbers into one key, cx in the upper 32 bits and cy in the lower;
            // the mask stops a negative cy from overwriting cx's bits with its sign.
            long key = (cx << 32) ^ (cy & 0xffffffffL);
            StaticCluster<T> cell = cells.get(key);
            if (cell == null) {
                // The first item's position seeds the centre; center() replaces it once the cell
                // holds two or more items.
                cell = new StaticCluster<>(p);
                cells.put(key, cell);
                // HashMap order is not defined, so this list keeps the cells in the order their
                // first items were met.
                order.add(cell);
            }
            cell.add(item);
        }
        for (StaticCluster<T> cell : order) {
            cell.center();
            result.add(cell);
        }
        return result;
    }

    /**
     * Hides the map's info window (the recommendation bubble).
     */
    public void hideInfoWindow() {
        mMap.hideInfoWindow();
    }

    /**
     * Shows the recommendation bubble above the recommended car park (type 1 "推荐").
     */
    public void showRecommendParkInfoWindow(ParkPotInfo recParkPot, int type) {
        // Missing coordinates show nothing and leave any open window as it is.
        if (recParkPot == null || recParkPot.getBaidula() == null || recParkPot.getBaidulo() == null) {
            return;
        }
        LatLng position;
        try {
            position = new LatLng(Double.parseDouble(recParkPot.getBaidula()), Double.parseDouble(recParkPot.getBaidulo()));
        } catch (NumberFormatException e) {
            // Coordinates that do not parse as numbers are skipped without showing anything.
            return;
        }
        TextView textView = new TextView(mContext);
        textView.setText(type == 1 ? "推荐 " + recParkPot.getParkpotname() : recParkPot.getParkpotname());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.parseColor("#FF2D7CF6"));
        // Converts 6 dp to pixels; at density 3 the sides get 18 px and the top and bottom 9 px.
        int padding = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        // The -90 is the bubble's y offset from the point.
        mMap.showInfoWindow(new InfoWindow(textView, position, -90));
    }

    /**
     * The screen's result list; while it is hidden and a car park is selected, map moves do not
     * re-cluster (the selection stays on screen).
     */
    public void setIncludeResultList(View includeResultList) {
        mIncludeResultList = includeResultList;
    }

    public void setClickParkMarker(boolean clickParkMarker) {
        mClickParkMarker = clickParkMarker;
    }

    public void setOnMapStatusChangeListener(BaiduMap.OnMapStatusChangeListener listener) {
        mOnMapStatusChangeListener = listener;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mOnClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mOnClusterItemClickListener = listener;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
        if (mOnMapStatusChangeListener != null) {
            mOnMapStatusChangeListener.onMapStatusChangeStart(status);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
        if (mOnMapStatusChangeListener != null) {
            mOnMapStatusChangeListener.onMapStatusChangeStart(status, reason);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
        if (mOnMapStatusChangeListener != null) {
            mOnMapStatusChangeListener.onMapStatusChange(status);
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (mOnMapStatusChangeListener != null) {
            // The screen's listener hears the end of every move, including moves that do not
            // re-cluster.
            mOnMapStatusChangeListener.onMapStatusChangeFinish(status);
        }
        // True while a chosen car park is shown and the result list is gone; re-clustering then
        // would clear and redraw all the markers.
        boolean selectionShown = mClickParkMarker && mIncludeResultList != null
                && mIncludeResultList.getVisibility() == View.GONE;
        // A pan without a zoom change keeps the markers as they are; the first finished move
        // always clusters, because no status is stored yet.
        if (mRenderer != null && mRenderer.isClusterSwitch() && !selectionShown
                && (mPreviousStatus == null || mPreviousStatus.zoom != status.zoom)) {
            // Stored only when clustering runs, so a zoom change skipped while a selection was
            // shown still counts as a change on the next move.
            mPreviousStatus = status;
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mRenderer == null) {
            return false;
        }
        Cluster<T> cluster = mRenderer.getCluster(marker);
        // A merged marker goes to the cluster listener; the result is false when none is set.
        if (cluster != null && cluster.getSize() > 1) {
            return mOnClusterClickListener != null && mOnClusterClickListener.onClusterClick(cluster);
        }
        T item = mRenderer.getClusterItem(marker);
        // A one-item cluster drawn as a cluster marker is treated as a click on that item.
        if (item == null && cluster != null && cluster.getSize() == 1) {
            item = cluster.getItems().iterator().next();
        }
        return item != null && mOnClusterItemClickListener != null && mOnClusterItemClickListener.onClusterItemClick(item);
    }

    /**
     * A cluster that does not change after clustering.
     */
    public static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        /**
         * Not final, because center() replaces it after all items are added.
         */
        private LatLng mCenter;
        private final List<T> mItems = new ArrayList<>();

        public StaticCluster(LatLng center) {
            mCenter = center;
        }

        public void add(T item) {
            mItems.add(item);
        }

        /**
         * Moves the centre to the mean position of the items.
         */
        public void center() {
            // With zero or one item, the seed position is kept.
            if (mItems.size() < 2) {
                return;
            }
            double lat = 0;
            double lng = 0;
            for (T item : mItems) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            // Plain mean of the latitudes and longitudes: items at 30,120 and 31,121 give
            // 30.5,120.5.
            mCenter = new LatLng(lat / mItems.size(), lng / mItems.size());
        }

        @Override
        public LatLng getPosition() {
            return mCenter;
        }

        @Override
        public Collection<T> getItems() {
            // Returns the live list, not a copy.
            return mItems;
        }

        @Override
        public int getSize() {
            return mItems.size();
        }
    }
}
