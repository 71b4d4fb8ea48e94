package com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.Cluster;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.ClusterItem;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.ClusterManager;

/**
 * The car park map's renderer: a cluster shows its number of items on the merge icon of the
 * current map type (charging stations for type 3, car parks otherwise). setCluster switches
 * grouping on or off, setClusterSwitch whether zooming re-clusters.
 */
public class ParkClusterRenderer<T extends ClusterItem> extends DefaultClusterRenderer<T> {

    private boolean mCluster = true;
    private boolean mClusterSwitch = true;
    private int mSelectType = 1;

    public ParkClusterRenderer(Context context, BaiduMap map, ClusterManager<T> clusterManager) {
        super(context, map, clusterManager);
    }

    public void setCluster(boolean cluster) {
        mCluster = cluster;
    }

    public void setClusterSwitch(boolean clusterSwitch) {
        mClusterSwitch = clusterSwitch;
    }

    /**
     * The map's type: 1 car parks, 2 places, 3 charging stations, 4 destination search.
     */
    public void setSelectType(int selectType) {
        mSelectType = selectType;
    }

    @Override
    public boolean isCluster() {
        return mCluster;
    }

    @Override
    public boolean isClusterSwitch() {
        return mClusterSwitch;
    }

    @Override
    public BitmapDescriptor getClusterDescriptor(Cluster<T> cluster) {
        TextView textView = new TextView(mContext);
        textView.setText(String.valueOf(cluster.getSize()));
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(mSelectType == 3 ? R.drawable.map_merge_pile : R.drawable.map_merge_park);
        return BitmapDescriptorFactory.fromView(textView);
    }
}
