/*
 * Route result page of DemoDrivingActivity (tag "RouteResult"). It is the route page of
 * DemoRouteResultFragment2 (plan, up to three alternatives, step list, start guidance) and also
 * lets the voice assistant read the planned routes, pick one and start guidance, exactly as the
 * route tabs and the start button do.
 */
package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;

import java.util.ArrayList;

/**
 * 算路结果页（支持语音选择路线）
 */
public class DemoRouteResultFragment extends DemoRouteResultFragment2 {

    /**
     * The routes of the last successful plan; null before one.
     */
    public ArrayList<BNRoutePlanItem> getmRoutePlanItems() {
        return mRoutePlanItems;
    }

    /**
     * Selects route 0, 1 or 2 as its tab would.
     */
    public void selectRoutePlan(int id) {
        if (viewBinding == null) {
            return;
        }
        switch (id) {
            case 0:
                RxViewClick(viewBinding.route0.llRoute);
                break;
            case 1:
                RxViewClick(viewBinding.route1.llRoute);
                break;
            case 2:
                RxViewClick(viewBinding.route2.llRoute);
                break;
            default:
                break;
        }
    }

    /**
     * Starts guidance on the selected route, as the start button would.
     */
    public void gotoStartNavi() {
        if (viewBinding != null) {
            RxViewClick(viewBinding.btnStartNavi);
        }
    }
}
