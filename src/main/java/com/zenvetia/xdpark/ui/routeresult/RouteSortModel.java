/*
 * Holds one route preference option, a display name plus an integer preference value, and maps
 * that value to a selected or normal icon drawable.
 */
package com.zenvetia.xdpark.ui.routeresult;

import com.zenvetia.xdpark.R;

public class RouteSortModel {
    public RouteSortModel(String itemName, int preferValue) {
        mItemName = itemName;
        mPreferValue = preferValue;
    }

    /**
     * 获取列表项的图标id
     *
     * @param isSelected 该列表项是否处于选中状态
     * @return 图标资源id
     */
    public int getPreferIconId(boolean isSelected) {
        int iconId;
        // Each listed value picks one icon pair, and isSelected picks within it. For example, 256
        // with isSelected false gives the time-first normal icon. 8 and 1024 share the no-toll
        // pair, and any unlisted value, 0 included, falls to the default pair.
        switch (mPreferValue) {
            case 16:
                iconId = isSelected ? R.drawable.nsdk_drawable_route_sort_avoid_traffic_jam_selected
                        : R.drawable.nsdk_drawable_route_sort_avoid_traffic_jam_normal;
                break;
            case 128:
                iconId = isSelected ? R.drawable.nsdk_drawable_route_sort_distance_first_selected
                        : R.drawable.nsdk_drawable_route_sort_distance_first_normal;
                break;
            case 256:
                iconId = isSelected ? R.drawable.nsdk_drawable_route_sort_time_first_selected
                        : R.drawable.nsdk_drawable_route_sort_time_first_normal;
                break;
            case 512:
                iconId = isSelected ? R.drawable.nsdk_drawable_route_sort_road_first_selected
                        : R.drawable.nsdk_drawable_route_sort_road_first_normal;
                break;
            case 4:
                iconId = isSelected ? R.drawable.nsdk_drawable_route_sort_nohighway_selected
                        : R.drawable.nsdk_drawable_route_sort_nohighway_normal;
                break;
            case 8:
            case 1024:
                iconId = isSelected ? R.drawable.nsdk_drawable_route_sort_notoll_selected
                        : R.drawable.nsdk_drawable_route_sort_notoll_normal;
                break;
            default:
                iconId = isSelected ? R.drawable.nsdk_drawable_route_sort_default_selected
                        : R.drawable.nsdk_drawable_route_sort_default_normal;
        }
        return iconId;
    }

    // 路线偏好值
    public int mPreferValue;

    /**
     * Both fields are public and set by the constructor, so later changes to mPreferValue change
     * the icon returned.
     */
    public String mItemName;
}
