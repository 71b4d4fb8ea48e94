// Stand-in for the Baidu Navigation SDK (not served by any registry): the summary of one planned route.
package com.baidu.navisdk.adapter.struct;

public class BNRoutePlanItem {
    private final String pusLabelName;
    private final double length;
    private final double passTime;
    private final int lights;

    public BNRoutePlanItem(String pusLabelName, double length, double passTime, int lights) {
        this.pusLabelName = pusLabelName;
        this.length = length;
        this.passTime = passTime;
        this.lights = lights;
    }

    /** The route's label, e.g. 推荐. */
    public String getPusLabelName() {
        return pusLabelName;
    }

    /** Metres. */
    public double getLength() {
        return length;
    }

    /** Seconds. */
    public double getPassTime() {
        return passTime;
    }

    public int getLights() {
        return lights;
    }
}
