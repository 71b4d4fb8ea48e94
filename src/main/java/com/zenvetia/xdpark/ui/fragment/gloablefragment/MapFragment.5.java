package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.scroll.content.ContentScrollView;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollLayout;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.database.model.BaseParkPotInfo;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.FragmentMapLayoutBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MarkerManager;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MyItem;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.ClusterManager;
import com.zenvetia.xdpark.widget.ZoomControlView;
import java.util.Iterator;
import java.util.List;

public class MapFragment extends AppLayzFragment implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener ,
        BaiduMap.OnMapTouchListener,BaiduMap.OnMyLocationClickListener, MyLocationManager.LocationListener {

    public BaiduMap mMap;
    public ClusterManager<MyItem> mClusterManager;
    public MarkerManager mMarkerManager;
    public List<MyItem> items;

    public boolean isHandleBack;

    public LatLng centerLoc;
    public String centerAddress;
    public LatLng preCenterLoc;
    public String preCenterAddress;
    public ZoomControlView zoomControlView;
    public LinearLayout linearMapSearch;
    public LinearLayout llMaptip;
    public LinearLayout llRightbtn;
    public LinearLayout llMapRightBottom;
    public RelativeLayout linearMapLeftReturnWithe;
    public ImageView ivCurrentScan;
    public LinearLayout relativePosition;

    public FragmentMapLayoutBinding fragmentMapLayoutBinding;

    public ScrollLayout scrollLayout;
    public ContentScrollView includeResultInfo;
    public RelativeLayout includeResultList;

    /**
     * Finds the map item whose park id matches the list entry and opens it as if its icon was
     * clicked.
     */
    public final void listClick(BaseParkPotInfo result) {
        if (null != mMap && mMarkerManager != null) {
            mClusterManager.hideInfoWindow();
            MyItem targetItem = null;
            Iterator<MyItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                MyItem item = iterator.next();
                // Items whose park info or id is null are skipped. A null id in the result never
                // matches, and the first matching item wins.
                if(item.getmParkPotInfo() != null
                        && item.getmParkPotInfo().getParkpotid() != null
                        && item.getmParkPotInfo().getParkpotid().equals(result.getParkpotid())){
                    targetItem = item;
                    break;
                }
            }
            // When no item matches, the info window stays hidden and nothing is opened.
            if (targetItem != null) {
                IconClick(targetItem, true);
            }
        }
    }

    /**
     * Switches the map screen from list mode to the single-park detail panel, centered on that
     * park.
     */
    public final void showScrollLayoutFromList(BaseParkPotInfo parkPotInfo) {
        linearMapSearch.setVisibility(View.GONE);
        llMaptip.setVisibility(View.GONE);
        llRightbtn.setVisibility(View.GONE);
        fragmentMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.GONE);
        linearMapLeftReturnWithe.setVisibility(View.VISIBLE);
        isHandleBack = true;
        ivCurrentScan.setAlpha(0.0F);
        relativePosition.setVisibility(View.GONE);
        zoomControlView.setVisibility(View.GONE);
        includeResultInfo.setVisibility(View.VISIBLE);
        includeResultList.setVisibility(View.GONE);
        // The current center and address are copied into the pre* fields before centerLoc is
        // replaced below, so this has to run before that assignment.
        preCenterLoc = centerLoc;
        preCenterAddress = centerAddress;
        // If either coordinate string is empty, the center falls back to (0,0). Non-numeric text
        // makes parseDouble throw NumberFormatException.
        LatLng latLng = new LatLng(0.0,0.0);
        if (!StringUtils.isEmpty(parkPotInfo.getBaidula()) && !StringUtils.isEmpty(parkPotInfo.getBaidulo())) {
            latLng = new LatLng(Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo()));
        }
        centerLoc = latLng;

        llMapRightBottom.setVisibility(View.GONE);
        scrollLayout.toggle(0);
        scrollLayout.setDraggable(true);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.rlParkinfo.setVisibility(View.VISIBLE);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llBz.setVisibility(View.VISIBLE);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.rlSearchDetail.setVisibility(View.GONE);
        // The argument must be a ParkPotInfo at runtime; any other BaseParkPotInfo subtype makes
        // this cast throw ClassCastException.
        ParkPotInfo bizParkPotInfo = (ParkPotInfo) parkPotInfo;
        bindParkPotInfo(bizParkPotInfo);
        changeMapZoom(18.0F);
    }
}
