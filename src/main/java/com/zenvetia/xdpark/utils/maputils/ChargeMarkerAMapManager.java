package com.zenvetia.xdpark.utils.maputils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.StationInfo;

import java.util.List;

/**
 * The charging stations on the AMap charging map, as ChargeMarkerManager does on Baidu.
 */
public class ChargeMarkerAMapManager extends AMapMarkerManager<StationInfo> {

    public interface onWidgetClick {
        void showNaviChargDialog(StationInfo info);

        void showBottomChargView(StationInfo info);
    }

    private static ChargeMarkerAMapManager instance;

    public onWidgetClick mOnWidgetClick;

    private ChargeMarkerAMapManager(AMap map, Context context) {
        super(map, context);
    }

    public static ChargeMarkerAMapManager getInstance(AMap map, Context context) {
        if (instance == null || instance.mMap != map) {
            instance = new ChargeMarkerAMapManager(map, context);
        }
        return instance;
    }

    public void setOnWidgetClick(onWidgetClick onWidgetClick) {
        mOnWidgetClick = onWidgetClick;
    }

    public void setClickCharg(boolean click) {
        mClick = click;
        if (!click) {
            restoreClickedMarker();
        }
    }

    public void addChargMarkers(List<StationInfo> list, String recStationId, boolean isJoin) {
        addItems(list, recStationId);
        if (list == null) {
            return;
        }
        for (StationInfo info : list) {
            if (info != null && recStationId != null && recStationId.equals(info.getStationid())) {
                if (isJoin) {
                    updateClickedMarker(recStationId);
                    showInfoWindow(info, "推荐 " + info.getStation_name(), 4);
                } else {
                    showInfoWindow(info, "推荐 " + info.getStation_name(), 2);
                }
                break;
            }
        }
    }

    public int getInfoWindowType() {
        return mInfoWindowType;
    }

    public void updateSelectedChaMarker() {
        restoreClickedMarker();
        mClick = false;
    }

    @Override
    public String getId(StationInfo item) {
        return item.getStationid();
    }

    @Override
    public double[] getBdPosition(StationInfo item) {
        if (item.getBaidula() == 0 && item.getBaidulo() == 0) {
            return null;
        }
        return new double[]{item.getBaidula(), item.getBaidulo()};
    }

    @Override
    public BitmapDescriptor getIcon(StationInfo item, boolean selected, boolean recommended) {
        if (recommended) {
            return BitmapDescriptorFactory.fromResource(selected ? R.drawable.map_select_recom_pile : R.drawable.map_recom);
        }
        return BitmapDescriptorFactory.fromResource(selected ? R.drawable.map_charge_select : R.drawable.map_charge);
    }

    @Override
    public void onItemClick(StationInfo item) {
        showInfoWindow(item, item.getStation_name(), 1);
        if (mOnWidgetClick != null) {
            mOnWidgetClick.showBottomChargView(item);
        }
    }
}
