// Stand-in for the Baidu Navigation SDK (not served by any registry): the routes of the latest plan.
package com.baidu.navisdk.adapter.struct;

import java.util.ArrayList;

public class BNRoutePlanInfos {
    private final ArrayList<BNRoutePlanItem> routeTabInfos;
    private final ArrayList<ArrayList<BNRouteDetail>> routeDetailLists;
    private final ArrayList<String> limitInfo;

    public BNRoutePlanInfos(ArrayList<BNRoutePlanItem> routeTabInfos,
                            ArrayList<ArrayList<BNRouteDetail>> routeDetailLists, ArrayList<String> limitInfo) {
        this.routeTabInfos = routeTabInfos;
        this.routeDetailLists = routeDetailLists;
        this.limitInfo = limitInfo;
    }

    public ArrayList<BNRoutePlanItem> getRouteTabInfos() {
        return routeTabInfos;
    }

    /** Steps of each route, in the order of getRouteTabInfos. */
    public ArrayList<ArrayList<BNRouteDetail>> getRouteDetailLists() {
        return routeDetailLists;
    }

    /** Traffic restrictions, each "routeNumber,message". */
    public ArrayList<String> getLimitInfo() {
        return limitInfo;
    }
}
