// Stand-in for the Baidu Navigation SDK (not served by any registry): the route-guidance page.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;

public interface IBNRouteGuideManager {
    View onCreate(Activity activity, BNGuideConfig config);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy(boolean isNaviEnd);

    boolean onBackPressed(boolean isLandscape);

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setNaviListener(IBNaviListener listener);

    void setNaviViewListener(IBNaviViewListener listener);

    void selectRoute(int index);

    boolean resetEndNodeInNavi(BNRoutePlanNode endNode);

    void pauseRouteGuide();

    void resumeRouteGuide();
}
