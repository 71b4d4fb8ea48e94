/*
 * Embeds the Baidu navigation SDK's route-guide view as a fragment of a DemoDrivingActivity and
 * forwards every fragment lifecycle event to the SDK's route-guide manager. Listeners registered
 * before the view is built copy location updates into Global.mLocation. On each remaining-distance
 * update they reload assistant settings from MMKV into Global fields and may fire a one-time
 * parking recommendation through the host activity. The app-wide recommdByNav flag latches that
 * recommendation, and stopGuide clears it when guidance ends, then pops this fragment off the back
 * stack. Flags on the host activity (isGuideFragment, isShowNaviVoice, isClickFinish, isGuidEnd,
 * isBackFromByGuide) carry shared state between the two.
 */
package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.IBNaviViewListener;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.ui.activity.bdnavi.DemoDrivingActivity;
import com.zenvetia.xdpark.utils.LogUtils;

import java.util.List;

public class DemoGuideFragment extends Fragment {
    /**
     * Set from the app-wide selected park pot only when a recommendation fires in dealRecommdNear.
     */
    public ParkPotInfo selParkPot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Paired with onDestroy, which resets isGuideFragment to false, so the flag is true for
        // the fragment's lifetime; the cast requires the host to be a DemoDrivingActivity.
        super.onCreate(savedInstanceState);
        ((DemoDrivingActivity)getActivity()).isGuideFragment = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Guide options handed to the SDK through BNGuideConfig params; the fragment inflates no
        // layout of its own.
        Bundle bundle = new Bundle();
        bundle.putBoolean("add_map", false);
        bundle.putBoolean("is_support_full_screen", true);
        BNGuideConfig config = new BNGuideConfig.Builder()
                .params(bundle)
                .build();
        // Listeners are registered before the SDK creates the guide view below.
        initListener();
        // The returned view is the SDK-built guide view for the hosting activity.
        return BaiduNaviManagerFactory.getRouteGuideManager().onCreate(getActivity(), config);
    }

    /*
     * 设置诱导界面事件监听
     * */
    public final void initListener() {
        // Each view-listener override calls the SDK default and then only logs.
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviViewListener(new IBNaviViewListener() {
            @Override
            public void onNaviBackClick() {
                super.onNaviBackClick();
                LogUtils.e("onNaviBackClick", "点击返回");
            }

            @Override
            public void onBottomBarClick(Action action) {
                super.onBottomBarClick(action);
                LogUtils.e("onBottomBarClick", "点击返回");
            }

            @Override
            public void onFloatViewClicked() {
                super.onFloatViewClicked();
                LogUtils.e("onFloatViewClick", "点击返回");
            }
        });

        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(new IBNaviListener() {
            @Override
            public void onYawingSuccess() {
                LogUtils.e("onStartYawing", "偏航成功");
                // The stored flag defaults to false, so the route-switch announcement is spoken
                // unless the flag has been set to true.
                if (!MMKVUtils.getBoolean("swtichnavi", false)) {
                    ((DemoDrivingActivity)getActivity()).speakByBaidu("已切换路线");
                }
            }

            @Override
            public void onLocationChange(BNaviLocation naviLocation) {
                // A null location is ignored; note LatLng takes latitude first.
                if (naviLocation != null) {
                    double longitude = naviLocation.getLongitude();
                    double latitude = naviLocation.getLatitude();
                    Global.mLocation = new LatLng(latitude, longitude);
                }
            }

            @Override
            public void onArriveDestination() {


                // Arrival is only logged; leaving guidance is handled in onNaviGuideEnd.
                LogUtils.e("Arrive","到达目的地");
            }

            @Override
            public void onViaListRemainInfoUpdate(int[] times, int[] distances) {
            }


            @Override
            public void onGuideInfoUpdate(BNaviInfo naviInfo) {
            }

            @Override
            public void onStartYawing(String type) {
                LogUtils.e("onStartYawing", "开始偏航");
            }

            @Override
            public void onArrivedWayPoint(int index) {
            }

            @Override
            public void onMapStateChange(MapStateMode mapStateMode) {
            }

            @Override
            public void onPreferChanged(int index) {
            }

            @Override
            public void onRoadConditionInfoUpdate(double currentLength, List<BNRoadCondition> conditionList) {
            }

            @Override
            public void onRoadNameUpdate(String newRoadName) {
            }

            @Override
            public void onEnlargeMapUpdate(Action action, View view, String newRoadName, int dist,
                                           String dir, Bitmap bitmap) {
            }

            @Override
            public void onFastExitWayInfoUpdate(Action action, String icon, int dist, String name) {
            }

            @Override
            public void onHighWayInfoUpdate(Action action, BNHighwayInfo highwayInfo) {
            }

            @Override
            public void onVoiceModeChanged(int voiceMode) {
                LogUtils.e("语音播报修改", voiceMode + "");
            }

            @Override
            public void onDayNightChanged(DayNightMode dayNightMode) {
            }

            @Override
            public void onNaviGuideEnd() {
                // While the host is playing a navigation voice prompt the end event is ignored and
                // the fragment stays; otherwise isGuidEnd is set and guidance stops. A host of
                // another type goes straight to stopGuide.
                if (getActivity() instanceof DemoDrivingActivity) {
                    if (((DemoDrivingActivity) getActivity()).isShowNaviVoice) {
                        return;
                    } else {
                        ((DemoDrivingActivity) getActivity()).isGuidEnd = true;
                    }
                }
                stopGuide();
            }

            @Override
            public void onSpeedUpdate(int speed, int limitSpeed) {
            }

            @Override
            public void onOverSpeed(int nowSpeed, int limitedSpeed) {
            }

            @Override
            public void onNotificationShow(String notifContent) {
            }

            @Override
            public void onHeavyTraffic() {
            }

            @Override
            public void onMainSideBridgeUpdate(int type) {
            }

            @Override
            public void onRemainInfoUpdate(int remainDistance, int remainTime) {
                // The remaining time is stored app-wide on every update, before any recommendation
                // check.
                XdParkApp.getInstance().setRemainTime(remainTime);
                // Settings are re-read from MMKV on each update, so changes apply mid-route; a
                // missing key reads as "0", which disables the check below.
                Global.extra_assistant_recommend_park_around_destination =
                        MMKVUtils.getString("extra_assistant_recommend_park_around_destination", "0");
                Global.sys_assistant_recommend_distance_to_destination =
                        MMKVUtils.getString("sys_assistant_recommend_distance_to_destination", "0");
                Global.sys_assistant_recommend_park_distance_to_destination =
                        MMKVUtils.getString("sys_assistant_recommend_park_distance_to_destination", "0");
                Global.sys_assistant_recommend_tigger_distance =
                        MMKVUtils.getString("sys_assistant_recommend_tigger_distance", "0");
                // Recommendation runs only when the switch is "1" and none of the three distance
                // settings is "0".
                if (Global.extra_assistant_recommend_park_around_destination.equals("1") &&
                        !Global.sys_assistant_recommend_distance_to_destination.equals("0") &&
                        !Global.sys_assistant_recommend_park_distance_to_destination.equals("0") &&
                        !Global.sys_assistant_recommend_tigger_distance.equals("0")) {
                    dealRecommdNear(remainDistance, remainTime);
                }
            }

            @Override
            public void onYawingArriveViaPoint(int index) {
            }
        });
    }

    /**
     * 处理诱导之后的推荐停车场
     */
    public final void dealRecommdNear(int remainDistance, int remainTime) {
        // Skips short routes, comparing whole kilometres after integer division: trigger "5000"
        // gives 5, a 4800 m route gives 4, so it returns; a 5999 m route gives 5 and proceeds. A
        // non-numeric stored value makes parseInt throw.
        if (getActivity() instanceof DemoDrivingActivity) {
            if (((DemoDrivingActivity) getActivity()).getSelRoutePlanItem() != null) {
                BNRoutePlanItem routePlanItem = ((DemoDrivingActivity) getActivity()).getSelRoutePlanItem();
                int meter = Integer.parseInt(Global.sys_assistant_recommend_tigger_distance);
                int routeKm = (int) routePlanItem.getLength() / 1000;
                int triggerKm = meter / 1000;
                if (routeKm < triggerKm) {
                    return;
                }
            }
            // No recommendation while the host is playing a voice prompt; a later update retries.
            if (((DemoDrivingActivity) getActivity()).isShowNaviVoice){
                return;
            }
        }
        LogUtils.e("remain:", remainTime + "分");
        LogUtils.e("remain:", remainDistance + "米");
        LogUtils.e("remain:", "" + XdParkApp.getInstance().isRecommdByNav());
        // Fires once per guidance: with a threshold of "2000", remainDistance 1800 passes, and
        // after the flag is set every later update is skipped until stopGuide clears it.
        if (remainDistance <= Integer.parseInt(Global.sys_assistant_recommend_distance_to_destination) &&
                !XdParkApp.getInstance().isRecommdByNav() &&
                getActivity() instanceof DemoDrivingActivity) {
            // The explicitly selected park pot wins over the user-type park pot; the flag is set
            // before the host call so repeated updates cannot trigger it twice.
            if (XdParkApp.getInstance().getSelParkPot() != null) {
                XdParkApp.getInstance().setRecommdByNav(true);
                selParkPot = XdParkApp.getInstance().getSelParkPot();
                // Classify "01" maps to type "1", any other value to "2"; a null classify would
                // throw.
                String type = selParkPot.getParkpotclassify().equals("01") ? "1" : "2";
                ((DemoDrivingActivity) getActivity()).getParklotCountByParkpotid(type, selParkPot);
            } else if (XdParkApp.getInstance().getUsertypeParkPot() != null) {
                XdParkApp.getInstance().setRecommdByNav(true);
                ((DemoDrivingActivity) getActivity()).recommentParknear();
            } else {
                // With neither selection present the flag stays false, so the next update tries
                // again.
                LogUtils.e("remain:", "选中的数据为空");
            }
        }
    }


    public void stopGuide() {
        // Clears the recommendation latch so the next guidance session can recommend again.
        XdParkApp.getInstance().setRecommdByNav(false);
        if (getActivity() instanceof DemoDrivingActivity) {
            ((DemoDrivingActivity) getActivity()).isBackFromByGuide = true;
            // Unless the user finished via the host's finish action, both park-pot selections are
            // cleared so a later session starts without them.
            if (!((DemoDrivingActivity) getActivity()).isClickFinish) {
                XdParkApp.getInstance().setSelParkPot(null);
                XdParkApp.getInstance().setUsertypeParkPot(null);
            }
        }
        // Removes this fragment, which leads to onDestroy and the SDK teardown there.
        getActivity().getSupportFragmentManager().popBackStack();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The SDK guide view is told about configuration changes, since it sits inside this
        // fragment.
        BaiduNaviManagerFactory.getRouteGuideManager().onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from the guide view are passed on to the SDK.
        BaiduNaviManagerFactory.getRouteGuideManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle callback forwards to the route-guide manager after the framework call.
        BaiduNaviManagerFactory.getRouteGuideManager().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaiduNaviManagerFactory.getRouteGuideManager().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        BaiduNaviManagerFactory.getRouteGuideManager().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        BaiduNaviManagerFactory.getRouteGuideManager().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((DemoDrivingActivity)getActivity()).isGuideFragment = false;
        // Clears the host flag set in onCreate before the SDK guide is destroyed.
        BaiduNaviManagerFactory.getRouteGuideManager().onDestroy(false);
    }


}
