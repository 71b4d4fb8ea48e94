// Stand-in for the Baidu Navigation SDK (not served by any registry): the route-result page.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.ViewGroup;

public interface IBNRouteResultManager {
    interface ICalcRouteByViaListener {
        void onStart();

        void onSuccess();

        void onFailed(int errorCode);
    }

    interface IRouteClickedListener {
        void routeClicked(int index);
    }

    void onCreate(Activity activity);

    void onResume();

    void onPause();

    void onDestroy();

    void selectRoute(int index);

    void fullView();

    void startNavi();

    void showTruckLimitIcon(boolean show);

    void addYellowTipsToContainer(ViewGroup container);

    void setCalcRouteByViaListener(ICalcRouteByViaListener listener);

    void setRouteClickedListener(IRouteClickedListener listener);
}
