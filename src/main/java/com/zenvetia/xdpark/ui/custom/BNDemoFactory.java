/*
 * Keeps the start and end of a navigation route. The screens give them as "longitude,latitude"
 * (BD09LL) strings; they are stored (BNDemoUtils) so the route survives the screen, and handed to
 * the navigation SDK as BNRoutePlanNodes. getCurrentNode is the user's position (Global.mLocation)
 * or, before the first fix, the stored start.
 */
package com.zenvetia.xdpark.ui.custom;

import android.content.Context;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.zenvetia.xdpark.common.Global;

public final class BNDemoFactory {

    public static final String KEY_START_NODE = "start_node";
    public static final String KEY_END_NODE = "end_node";

    private static final BNDemoFactory INSTANCE = new BNDemoFactory();

    private BNDemoFactory() {
    }

    public static BNDemoFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @param location "经度,纬度"
     */
    public void setStartNode(Context context, String location) {
        BNDemoUtils.setString(context, KEY_START_NODE, location);
    }

    /**
     * @param location "经度,纬度"
     */
    public void setEndNode(Context context, String location) {
        BNDemoUtils.setString(context, KEY_END_NODE, location);
    }

    public BNRoutePlanNode getEndNode(Context context) {
        return node(BNDemoUtils.getString(context, KEY_END_NODE, ""), "终点");
    }

    /**
     * @param direction 行驶方向 (度), 节点不使用
     */
    public BNRoutePlanNode getCurrentNode(Context context, float direction) {
        if (Global.mLocation != null) {
            return new BNRoutePlanNode.Builder()
                    .longitude(Global.mLocation.longitude)
                    .latitude(Global.mLocation.latitude)
                    .name("我的位置")
                    .description("我的位置")
                    .coordinateType(BNRoutePlanNode.CoordinateType.BD09LL)
                    .build();
        }
        return node(BNDemoUtils.getString(context, KEY_START_NODE, ""), "我的位置");
    }

    private static BNRoutePlanNode node(String location, String name) {
        double longitude = 0;
        double latitude = 0;
        String[] parts = location.split(",");
        if (parts.length == 2) {
            longitude = Double.parseDouble(parts[0]);
            latitude = Double.parseDouble(parts[1]);
        }
        return new BNRoutePlanNode.Builder()
                .longitude(longitude)
                .latitude(latitude)
                .name(name)
                .description(name)
                .coordinateType(BNRoutePlanNode.CoordinateType.BD09LL)
                .build();
    }
}
