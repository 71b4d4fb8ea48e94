package com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.view;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.Cluster;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.ClusterItem;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Draws the clusters of a ClusterManager: a cluster of at least MIN_CLUSTER_SIZE items as one
 * marker (getClusterDescriptor), otherwise each item with its own icon. It remembers which marker
 * shows which item or cluster, and tells the MarkerFinishListener after every drawing pass.
 */
public class DefaultClusterRenderer<T extends ClusterItem> {

    public static final int MIN_CLUSTER_SIZE = 2;

    /**
     * Told when a drawing pass has put its markers on the map.
     */
    public interface MarkerFinishListener {
        void finishCallback();
    }

    public final Context mContext;
    public final BaiduMap mMap;
    public final ClusterManager<T> mClusterManager;
    private final Map<Marker, T> mMarkerToItem = new HashMap<>();
    private final Map<T, Marker> mItemToMarker = new HashMap<>();
    private final Map<Marker, Cluster<T>> mMarkerToCluster = new HashMap<>();
    private MarkerFinishListener mMarkerFinishListener;

    public DefaultClusterRenderer(Context context, BaiduMap map, ClusterManager<T> clusterManager) {
        mContext = context;
        mMap = map;
        mClusterManager = clusterManager;
    }

    /**
     * Whether clusters are drawn as one marker.
     */
    public boolean isCluster() {
        return true;
    }

    /**
     * Whether a zoom change re-clusters.
     */
    public boolean isClusterSwitch() {
        return true;
    }

    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        mClusterManager.getMarkerCollection().clear();
        mClusterManager.getClusterMarkerCollection().clear();
        mMarkerToItem.clear();
        mItemToMarker.clear();
        mMarkerToCluster.clear();
        for (Cluster<T> cluster : clusters) {
            if (isCluster() && cluster.getSize() >= MIN_CLUSTER_SIZE) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition())
                        .icon(getClusterDescriptor(cluster)).zIndex(1);
                Marker marker = mClusterManager.getClusterMarkerCollection().addMarker(options);
                mMarkerToCluster.put(marker, cluster);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition())
                            .icon(item.getBitmapDescriptor()).zIndex(1);
                    Marker marker = mClusterManager.getMarkerCollection().addMarker(options);
                    mMarkerToItem.put(marker, item);
                    mItemToMarker.put(item, marker);
                }
            }
        }
        if (mMarkerFinishListener != null) {
            mMarkerFinishListener.finishCallback();
        }
    }

    /**
     * The icon of a cluster marker.
     */
    public BitmapDescriptor getClusterDescriptor(Cluster<T> cluster) {
        return cluster.getItems().iterator().next().getBitmapDescriptor();
    }

    /**
     * The marker that shows item, null while it is drawn inside a cluster.
     */
    public Marker getMarker(T item) {
        return mItemToMarker.get(item);
    }

    public T getClusterItem(Marker marker) {
        return mMarkerToItem.get(marker);
    }

    public Cluster<T> getCluster(Marker marker) {
        return mMarkerToCluster.get(marker);
    }

    public void setMarkerFinishListener(MarkerFinishListener markerFinishListener) {
        mMarkerFinishListener = markerFinishListener;
    }
}
