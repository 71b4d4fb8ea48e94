// Stand-in for the Baidu Map SDK (not served by any registry): a marker scale animation along one axis.
package com.baidu.mapapi.animation;

public class SingleScaleAnimation extends Animation {
    public enum ScaleType {
        SCALE_X, SCALE_Y
    }

    private final ScaleType type;
    private final float[] scales;

    public SingleScaleAnimation(ScaleType type, float... scales) {
        this.type = type;
        this.scales = scales;
    }
}
