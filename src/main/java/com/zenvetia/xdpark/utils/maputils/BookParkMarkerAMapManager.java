package com.zenvetia.xdpark.utils.maputils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.model.StationInfo;

import java.util.List;

/**
 * The reservable car parks on the AMap reservation map, as BookParkMarkerManager does on Baidu.
 */
public class BookParkMarkerAMapManager extends AMapMarkerManager<ParkPotInfo> {

    public interface onWidgetClick {
        void showBottomView(ParkPotInfo info);

        void showBottomChargView(StationInfo info);

        void showNaviDialog(ParkPotInfo info);

        void showNaviChargDialog(StationInfo info);
    }

    private static BookParkMarkerAMapManager instance;

    public onWidgetClick mOnWidgetClick;

    private BookParkMarkerAMapManager(AMap map, Context context) {
        super(map, context);
    }

    public static BookParkMarkerAMapManager getInstance(AMap map, Context context) {
        if (instance == null || instance.mMap != map) {
            instance = new BookParkMarkerAMapManager(map, context);
        }
        return instance;
    }

    public void setOnWidgetClick(onWidgetClick onWidgetClick) {
        mOnWidgetClick = onWidgetClick;
    }

    public void setClickPark(boolean click) {
        mClick = click;
        if (!click) {
            restoreClickedMarker();
        }
    }

    public void addMarkers(List<ParkPotInfo> list, String recommendId) {
        addItems(list, recommendId);
    }

    @Override
    public String getId(ParkPotInfo item) {
        return item.getParkpotid();
    }

    @Override
    public double[] getBdPosition(ParkPotInfo item) {
        try {
            return new double[]{Double.parseDouble(item.getBaidula()), Double.parseDouble(item.getBaidulo())};
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public BitmapDescriptor getIcon(ParkPotInfo item, boolean selected, boolean recommended) {
        if (recommended) {
            return BitmapDescriptorFactory.fromResource(selected ? R.drawable.map_select_recom : R.drawable.map_recom);
        }
        return BitmapDescriptorFactory.fromResource(BookParkMarkerManager.parkIcon(item, selected));
    }

    @Override
    public void onItemClick(ParkPotInfo item) {
        if (mOnWidgetClick != null) {
            mOnWidgetClick.showBottomView(item);
        }
    }
}
