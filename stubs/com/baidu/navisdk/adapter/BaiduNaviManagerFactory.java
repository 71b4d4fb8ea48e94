// Stand-in for the Baidu Navigation SDK (not served by any registry).
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNRouteDetail;
import com.baidu.navisdk.adapter.struct.BNRoutePlanInfos;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.baidu.navisdk.adapter.struct.BNaviLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Plans routes without road data: up to three routes between the first and last node, their
 * lengths and times derived from the straight-line distance, answered through the caller's handler
 * as the real SDK does (start, then success or failure). Guidance shows a plain page, speaks its
 * start and end through the app's TTS callback and ends when back is pressed; it simulates no
 * driving. The settings managers keep nothing, as there is no guidance map to apply them to.
 */
public class BaiduNaviManagerFactory {
    private static final String[] ROUTE_LABELS = {"推荐", "时间少", "距离短"};
    /** Road length over straight-line distance for each route. */
    private static final double[] ROUTE_DETOURS = {1.35, 1.5, 1.25};
    /** Average speed in metres per second for each route. */
    private static final double[] ROUTE_SPEEDS = {8.3, 10.0, 7.5};
    /** Metres of road per traffic light. */
    private static final double METRES_PER_LIGHT = 800;
    /** Start and end closer than this cannot be planned. */
    private static final double MIN_ROUTE_DISTANCE = 10;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context context;
    private static boolean inited;
    private static IBNTTSManager.IBNOuterTTSPlayerCallback ttsCallback;
    private static BNRoutePlanNode startNode, endNode;
    private static BNRoutePlanInfos planInfos = new BNRoutePlanInfos(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    private static int selectedRoute;
    private static IBNaviListener naviListener;
    private static IBNaviViewListener naviViewListener;
    private static boolean guiding;
    private static TextureMapView naviMap;

    private static final IBaiduNaviManager NAVI_MANAGER = new IBaiduNaviManager() {
        // Init always reports auth status 0 and success on the main looper, checking no key and
        // loading nothing, whereas the real SDK authorizes the app and can fail.
        @Override
        public void init(Context ctx, BNaviInitConfig config) {
            context = ctx.getApplicationContext();
            final INaviInitListener listener = config == null ? null : config.getNaviInitListener();
            MAIN.post(() -> {
                if (listener != null) {
                    listener.initStart();
                    listener.onAuthResult(0, "");
                }
                inited = true;
                if (listener != null) {
                    listener.initSuccess();
                }
            });
        }

        @Override
        public boolean isInited() {
            return inited;
        }

        // Ignored here; the real SDK turns its log output on or off.
        @Override
        public void enableOutLog(boolean enable) {
        }

        @Override
        public String getCUID() {
            if (context == null) {
                return "";
            }
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        }
    };

    private static final IBNRoutePlanManager ROUTE_PLAN_MANAGER = new IBNRoutePlanManager() {
        // Only the first and last nodes count; vias, preference and params are ignored, and every
        // message is sent from within this call, while the real SDK routes over road data. For a
        // 2000 m straight line, route 0 gets length 2700 m, time round(2700 / 8.3) = 325 s and 3
        // lights.
        @Override
        public void routePlan(List<BNRoutePlanNode> nodes, int preference, Bundle params, Handler handler) {
            handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_START);
            BNRoutePlanNode start = nodes == null || nodes.isEmpty() ? null : nodes.get(0);
            BNRoutePlanNode end = nodes == null || nodes.size() < 2 ? null : nodes.get(nodes.size() - 1);
            if (start == null || end == null) {
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_FAILED);
                return;
            }
            double straight = DistanceUtil.getDistance(position(start), position(end));
            if (straight < MIN_ROUTE_DISTANCE) {
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_FAILED);
                return;
            }
            startNode = start;
            endNode = end;
            selectedRoute = 0;
            planInfos = plan(start, end, straight);
            showRouteOnMap();
            handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_SUCCESS);
        }

        @Override
        public BNRoutePlanInfos getRoutePlanInfo() {
            return planInfos;
        }
    };

    private static final IBNRouteResultManager ROUTE_RESULT_MANAGER = new IBNRouteResultManager() {
        @Override
        public void onCreate(Activity activity) {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void selectRoute(int index) {
            selectedRoute = index;
        }

        @Override
        public void fullView() {
            showRouteOnMap();
        }

        @Override
        public void startNavi() {
            guiding = true;
        }

        @Override
        public void showTruckLimitIcon(boolean show) {
        }

        /** The stand-in plans no restrictions, so there are no tips to add. */
        @Override
        public void addYellowTipsToContainer(ViewGroup container) {
        }

        @Override
        public void setCalcRouteByViaListener(ICalcRouteByViaListener listener) {
        }

        @Override
        public void setRouteClickedListener(IRouteClickedListener listener) {
        }
    };

    private static final IBNRouteGuideManager ROUTE_GUIDE_MANAGER = new IBNRouteGuideManager() {
        // Returns a page of text instead of a guidance map, and the listener gets one location at
        // the start node and one remaining-info update, never more, whereas the real SDK keeps
        // reporting as the drive goes on.
        @Override
        public View onCreate(Activity activity, BNGuideConfig config) {
            guiding = true;
            LinearLayout page = new LinearLayout(activity);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);
            BNRoutePlanItem route = selectedItem();
            addText(page, "正在导航");
            addText(page, "前往 " + nodeName(endNode, "终点"));
            if (route != null) {
                addText(page, "全程" + formatDistance(route.getLength()) + "，约" + Math.round(route.getPassTime() / 60) + "分钟");
            }
            final IBNaviListener listener = naviListener;
            MAIN.post(() -> {
                if (ttsCallback != null && route != null) {
                    ttsCallback.playTTSText("开始导航，全程" + formatDistance(route.getLength()), 0, "start");
                }
                if (listener != null && startNode != null) {
                    listener.onLocationChange(new BNaviLocation(startNode.getLatitude(), startNode.getLongitude()));
                    if (route != null) {
                        listener.onRemainInfoUpdate((int) route.getLength(), (int) route.getPassTime());
                    }
                }
            });
            return page;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy(boolean isNaviEnd) {
            guiding = false;
        }

        /** Ends guidance: the TTS callback hears 导航结束 and the listener onNaviGuideEnd. */
        @Override
        public boolean onBackPressed(boolean isLandscape) {
            if (!guiding) {
                return false;
            }
            guiding = false;
            final IBNaviListener listener = naviListener;
            MAIN.post(() -> {
                if (ttsCallback != null) {
                    ttsCallback.playTTSText("导航结束", 0, "end");
                }
                if (listener != null) {
                    listener.onNaviGuideEnd();
                }
            });
            return true;
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void setNaviListener(IBNaviListener listener) {
            naviListener = listener;
        }

        @Override
        public void setNaviViewListener(IBNaviViewListener listener) {
            naviViewListener = listener;
        }

        @Override
        public void selectRoute(int index) {
            selectedRoute = index;
        }

        // Only the stored end node changes; nothing is replanned, unlike the real SDK, which
        // routes to the new end.
        @Override
        public boolean resetEndNodeInNavi(BNRoutePlanNode node) {
            if (node == null) {
                return false;
            }
            endNode = node;
            return true;
        }

        // Pausing and resuming do nothing here, as no guidance runs; the real SDK halts and
        // restarts guidance.
        @Override
        public void pauseRouteGuide() {
        }

        @Override
        public void resumeRouteGuide() {
        }
    };

    /**
     * The stored callback is what onCreate and onBackPressed speak through; with none set, nothing
     * is spoken.
     */
    private static final IBNTTSManager TTS_MANAGER = callback -> ttsCallback = callback;

    private static final IBNCruiserManager CRUISER_MANAGER = new IBNCruiserManager() {
        /** The stand-in has no cruise mode, so it never runs. */
        @Override
        public boolean isCruiserStarted() {
            return false;
        }

        @Override
        public void stopCruise() {
        }
    };

    private static final IBNMapManager MAP_MANAGER = new IBNMapManager() {
        /** Puts a map view in the container; it shows the span of the latest plan. */
        @Override
        public void attach(ViewGroup container) {
            if (naviMap != null && naviMap.getParent() instanceof ViewGroup) {
                ((ViewGroup) naviMap.getParent()).removeView(naviMap);
            }
            naviMap = new TextureMapView(container.getContext());
            container.addView(naviMap, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            showRouteOnMap();
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }
    };

    private static final IBNCommonSettingManager COMMON_SETTING_MANAGER = new IBNCommonSettingManager() {
        @Override
        public void setMultiRouteEnable(boolean enable) {
        }

        @Override
        public void clearDIYImage(int type) {
        }

        @Override
        public void setDIYImageStatus(boolean show, int type) {
        }

        @Override
        public void setCarNum(String carNum) {
        }
    };

    /**
     * The margins are ignored; the real SDK uses them to frame the route result view.
     */
    private static final IBNRouteResultSettingManager ROUTE_RESULT_SETTING_MANAGER = (left, top, right, bottom) -> {
    };

    private static final IBNProfessionalNaviSettingManager PROFESSIONAL_SETTING_MANAGER = new IBNProfessionalNaviSettingManager() {
        @Override public void setGuideViewMode(int mode, int scene) { }
        @Override public void setDayNightMode(int mode, int scene) { }
        @Override public void setFullViewMode(int mode, int scene) { }
        @Override public void setAutoScale(boolean enable, int scene) { }
        @Override public void setRoadNameEnable(boolean enable) { }
        @Override public void setLaneLineEnable(boolean enable) { }
        @Override public void setMeasurementEnable(boolean enable) { }
        @Override public void setHighwayEnable(boolean enable) { }
        @Override public void setShowMainAuxiliaryOrBridge(boolean enable) { }
        @Override public void enableBottomBarOpen(boolean enable) { }
        @Override public void setRoadConditionButtonVisible(boolean visible) { }
        @Override public void setVoiceButtonVisible(boolean visible) { }
        @Override public void setRefreshButtonVisible(boolean visible) { }
        @Override public void setZoomButtonVisible(boolean visible) { }
        @Override public void setShowCarLogoToEndRedLine(boolean show, int scene) { }
        @Override public void setShowRoadEnlargeView(boolean show, int scene) { }
        @Override public void setIsAutoQuitWhenArrived(boolean autoQuit) { }
        @Override public void setCarIconOffsetForNavi(int x, int y) { }
        @Override public void enableRouteSort(boolean enable) { }
        @Override public void enableRouteSearch(boolean enable) { }
        @Override public void enableMoreSettings(boolean enable) { }
        @Override public void setStartByFullView(boolean enable) { }
    };

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI_MANAGER;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return ROUTE_PLAN_MANAGER;
    }

    public static IBNRouteResultManager getRouteResultManager() {
        return ROUTE_RESULT_MANAGER;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return ROUTE_GUIDE_MANAGER;
    }

    public static IBNTTSManager getTTSManager() {
        return TTS_MANAGER;
    }

    public static IBNCruiserManager getCruiserManager() {
        return CRUISER_MANAGER;
    }

    public static IBNMapManager getMapManager() {
        return MAP_MANAGER;
    }

    public static IBNCommonSettingManager getCommonSettingManager() {
        return COMMON_SETTING_MANAGER;
    }

    public static IBNRouteResultSettingManager getRouteResultSettingManager() {
        return ROUTE_RESULT_SETTING_MANAGER;
    }

    public static IBNProfessionalNaviSettingManager getProfessionalNaviSettingManager() {
        return PROFESSIONAL_SETTING_MANAGER;
    }

    // ---- planning ----

    private static LatLng position(BNRoutePlanNode node) {
        return new LatLng(node.getLatitude(), node.getLongitude());
    }

    private static BNRoutePlanInfos plan(BNRoutePlanNode start, BNRoutePlanNode end, double straight) {
        ArrayList<BNRoutePlanItem> items = new ArrayList<>();
        ArrayList<ArrayList<BNRouteDetail>> details = new ArrayList<>();
        String heading = heading(position(start), position(end));
        for (int i = 0; i < ROUTE_LABELS.length; i++) {
            double length = Math.round(straight * ROUTE_DETOURS[i]);
            double time = Math.round(length / ROUTE_SPEEDS[i]);
            items.add(new BNRoutePlanItem(ROUTE_LABELS[i], length, time, (int) (length / METRES_PER_LIGHT)));
            ArrayList<BNRouteDetail> steps = new ArrayList<>();
            steps.add(new BNRouteDetail(android.R.drawable.ic_menu_mylocation, "从" + nodeName(start, "起点") + "出发"));
            steps.add(new BNRouteDetail(android.R.drawable.ic_menu_directions, "向" + heading + "行驶" + formatDistance(length)));
            steps.add(new BNRouteDetail(android.R.drawable.ic_menu_myplaces, "到达" + nodeName(end, "终点")));
            details.add(steps);
        }
        return new BNRoutePlanInfos(items, details, new ArrayList<>());
    }

    private static BNRoutePlanItem selectedItem() {
        ArrayList<BNRoutePlanItem> items = planInfos.getRouteTabInfos();
        if (items.isEmpty()) {
            return null;
        }
        return items.get(Math.max(0, Math.min(selectedRoute, items.size() - 1)));
    }

    private static void showRouteOnMap() {
        if (naviMap == null || startNode == null || endNode == null) {
            return;
        }
        LatLngBounds bounds = new LatLngBounds.Builder().include(position(startNode)).include(position(endNode)).build();
        naviMap.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
    }

    private static String heading(LatLng from, LatLng to) {
        double dy = to.latitude - from.latitude;
        double dx = (to.longitude - from.longitude) * Math.cos(Math.toRadians(from.latitude));
        double angle = (Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360;
        String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
        return names[(int) Math.round(angle / 45) % 8];
    }

    private static String nodeName(BNRoutePlanNode node, String fallback) {
        return node == null || node.getName() == null || node.getName().isEmpty() ? fallback : node.getName();
    }

    private static String formatDistance(double metres) {
        return metres < 1000 ? Math.round(metres) + "米" : String.format(Locale.CHINA, "%.1f公里", metres / 1000);
    }

    private static void addText(LinearLayout page, String text) {
        TextView view = new TextView(page.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        page.addView(view);
    }
}
