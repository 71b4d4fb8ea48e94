// Stand-in for the Baidu Map SDK (not served by any registry): a marker move through a list of points.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.model.LatLng;

public class Transformation extends Animation {
    private final LatLng[] points;

    public Transformation(LatLng... points) {
        this.points = points;
    }

    /** Where the marker stands when the move ends. */
    public LatLng getEndPoint() {
        return points == null || points.length == 0 ? null : points[points.length - 1];
    }
}
