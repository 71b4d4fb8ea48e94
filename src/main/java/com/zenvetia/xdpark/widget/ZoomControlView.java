/*
 * The zoom-in / zoom-out buttons of the Baidu map screens. setMapView binds them to the map;
 * each tap zooms one level and the buttons are enabled only while the map can still zoom that
 * way.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.zenvetia.xdpark.R;

public class ZoomControlView extends LinearLayout implements View.OnClickListener {

    /**
     * Null until setMapView. onClick checks it, but refreshZoomControlView reads it without a
     * check, so that method must only be called after setMapView.
     */
    public BaiduMap baiduMap;
    public View zoomIn;
    public View zoomOut;

    public ZoomControlView(Context context) {
        this(context, null);
    }

    public ZoomControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.zoom_controls_layout, this);
        zoomIn = findViewById(R.id.zoom_control_plus);
        zoomOut = findViewById(R.id.zoom_control_reduce);
        zoomIn.setOnClickListener(this);
        zoomOut.setOnClickListener(this);
    }

    public void setMapView(TextureMapView mapView) {
        baiduMap = mapView.getMap();
        refreshZoomControlView();
    }

    @Override
    public void onClick(View v) {
        if (baiduMap == null) {
            return;
        }
        // Both buttons share this listener and are told apart by view id. A click from any other
        // view only refreshes the buttons.
        if (v.getId() == R.id.zoom_control_plus) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        } else if (v.getId() == R.id.zoom_control_reduce) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
        refreshZoomControlView();
    }

    public final void refreshZoomControlView() {
        float level = baiduMap.getMapStatus().zoom;
        // With a maximum of 21, level 20 keeps zoom-in enabled and level 21 disables it. Zoom-out
        // is limited the same way at the minimum level.
        zoomIn.setEnabled(level < baiduMap.getMaxZoomLevel());
        zoomOut.setEnabled(level > baiduMap.getMinZoomLevel());
    }
}
