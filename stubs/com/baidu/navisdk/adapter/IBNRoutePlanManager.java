// Stand-in for the Baidu Navigation SDK (not served by any registry): route planning.
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.navisdk.adapter.struct.BNRoutePlanInfos;

import java.util.List;

public interface IBNRoutePlanManager {
    int MSG_NAVI_ROUTE_PLAN_START = 1000;
    int MSG_NAVI_ROUTE_PLAN_SUCCESS = 1002;
    int MSG_NAVI_ROUTE_PLAN_FAILED = 1003;

    /** Plans from the first node to the last; the handler gets START, then SUCCESS or FAILED. */
    void routePlan(List<BNRoutePlanNode> nodes, int preference, Bundle params, Handler handler);

    BNRoutePlanInfos getRoutePlanInfo();
}
