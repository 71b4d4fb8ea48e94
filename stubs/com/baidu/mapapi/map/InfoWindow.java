// Stand-in for the Baidu Map SDK (not served by any registry): a pop-up shown above a point of the map.
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;
    final LatLng position;
    final int yOffset;
    final OnInfoWindowClickListener listener;

    /** A pop-up showing view, placed yOffset pixels (negative = up) from position. */
    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = null;
    }

    /** A pop-up showing an icon; a tap on it reaches listener. */
    public InfoWindow(BitmapDescriptor icon, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        ImageView image = new ImageView(BitmapDescriptorFactory.appContext());
        image.setImageBitmap(icon.getBitmap());
        this.view = image;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
        if (listener != null) {
            image.setOnClickListener(v -> listener.onInfoWindowClick());
        }
    }

    public View getView() {
        return view;
    }

    public LatLng getPosition() {
        return position;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
