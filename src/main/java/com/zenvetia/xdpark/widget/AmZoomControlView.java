/*
 * A zoom-in/zoom-out button pair for an AMap TextureMapView. The constructors inflate the two
 * buttons and make this view their click listener. setMapView must then be called so the map, its
 * camera position and its zoom limits are cached. Each click animates the camera one zoom step,
 * re-reads the camera position and re-enables or disables the buttons against the cached limits.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.zenvetia.xdpark.R;

public class AmZoomControlView extends LinearLayout implements View.OnClickListener{
    /**
     * Stays null until setMapView runs, so a click before that call dereferences null in onClick.
     */
    public TextureMapView mapView;
    public AMap aMap;
    public ImageView zoomIn, zoomOut;
    /**
     * Zoom limits read once in setMapView and never re-read afterwards.
     */
    public float MaxLevel, MinLevel;
    /**
     * Snapshot of the camera that refreshZoomControlView compares against the limits; it is
     * refreshed after every click.
     */
    public CameraPosition cameraPosition;

    public AmZoomControlView(Context context) {
        super(context);
        initZoomControlView(context);
    }

    public AmZoomControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initZoomControlView(context);
    }

    /**
     * Inflates the layout into this LinearLayout itself, so both buttons are children of this
     * view.
     */
    public final void initZoomControlView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.zoom_controls_layout, this);

        zoomIn = v.findViewById(R.id.zoom_control_plus);
        zoomOut = v.findViewById(R.id.zoom_control_reduce);

        zoomIn.setOnClickListener(this);
        zoomOut.setOnClickListener(this);
    }

    public void setMapView(TextureMapView mapView) {
        if (mapView == null) {
            // A null map is rejected at once rather than stored, which would only fail later on
            // the first click.
            throw new NullPointerException("you should call setMapView(MapView mapView) at first");
        } else {
            this.mapView = mapView;
            aMap = mapView.getMap();
            cameraPosition = aMap.getCameraPosition();
            MaxLevel = aMap.getMaxZoomLevel();
            MinLevel = aMap.getMinZoomLevel();
        }
    }

    @Override
    public void onClick(View v) {
        AMap.CancelableCallback refresh = new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                cameraPosition = mapView.getMap().getCameraPosition();
                refreshZoomControlView();
            }

            @Override
            public void onCancel() {
                onFinish();
            }
        };
        // The view id picks the direction; any other id moves nothing but still re-reads the
        // camera and refreshes the buttons.
        switch (v.getId()) {
            case R.id.zoom_control_plus:
                changeCamera(CameraUpdateFactory.zoomIn(), refresh, true);
                break;
            case R.id.zoom_control_reduce:
                changeCamera(CameraUpdateFactory.zoomOut(), refresh, true);
                break;
            default:
                break;
        }
        cameraPosition = mapView.getMap().getCameraPosition();
        refreshZoomControlView();
    }

    /**
     * change map angle
     */
    public final void changeCamera(CameraUpdate update, AMap.CancelableCallback callback, boolean isAnimated) {
        if (isAnimated) {
            // Animates over 1000 ms with the caller's callback; onClick passes one that re-reads
            // the camera when the animation ends.
            aMap.animateCamera(update, 1000L, callback);
        } else {
            aMap.moveCamera(update);
        }
    }


    /**
     * refresh MapZoomControl View
     */
    public final void refreshZoomControlView() {
        // Three cases: strictly between the limits enables both buttons; exactly MinLevel disables
        // only zoom-out; every other level, including MaxLevel, disables zoom-in.
        float level = cameraPosition.zoom;
        if ((level > MinLevel) && (level < MaxLevel)) {
            if (!zoomIn.isEnabled()) {
                zoomIn.setEnabled(true);
            }
            if (!zoomOut.isEnabled()) {
                zoomOut.setEnabled(true);
            }
        } else if (level == MinLevel) {
            zoomOut.setEnabled(false);
            zoomIn.setEnabled(true);
        } else {
            zoomIn.setEnabled(false);
            zoomOut.setEnabled(true);
        }
    }
}
