// Stand-in for the Baidu Navigation SDK (not served by any registry): one step of a planned route.
package com.baidu.navisdk.adapter.struct;

public class BNRouteDetail {
    private final int iconId;
    private final String description;

    public BNRouteDetail(int iconId, String description) {
        this.iconId = iconId;
        this.description = description;
    }

    /** A drawable resource id for the step's turn icon. */
    public int getIconId() {
        return iconId;
    }

    public String getDescription() {
        return description;
    }
}
