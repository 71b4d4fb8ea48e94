/*
 * Runs turn-by-turn guidance for one trip read from the intent extras. onCreate either plans the
 * route at once, when the navigation engine is already initialized, or initializes it first and
 * plans from initSuccess. routePlan builds the start and end nodes and hands routeHandler to the
 * planner, whose success message calls startGuide to put the guidance view in the container. The
 * guiding flag records that this view exists, and the back, resume and pause handlers forward to
 * the guide manager only while it is set. An init failure, a missing extra or a failed plan shows
 * a toast and finishes the screen.
 */
package com.cysatix.whtc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.cysatix.whtc.R;
import com.cysatix.whtc.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开始导航
 * Turn-by-turn guidance from the start (extras "lat", "lng") to the parking section (extras
 * "endlat", "endlng"), all GCJ-02 decimal strings. Starts the navigation engine if needed, plans
 * the route, then shows the guidance page; back ends the guidance and closes the screen.
 */
public class GPSNaviActivity extends BaseActivity {

    private ImageView back;
    private TextView title;
    private FrameLayout naviContainer;
    /**
     * True from startGuide until the first back press; lifecycle calls go to the route guide
     * manager only while it is set.
     */
    private boolean guiding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gpsnaviactivity);
        back = (ImageView) findViewById(R.id.back_img);
        title = (TextView) findViewById(R.id.title);
        naviContainer = (FrameLayout) findViewById(R.id.naviContainer);
        title.setText("导航");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the header arrow also ends guidance before the
                // screen closes.
                onBackPressed();
            }
        });
        // An engine that is already running is reused, so only the first visit waits for init;
        // until initSuccess no route can be planned.
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            routePlan();
        } else {
            BaiduNaviManagerFactory.getBaiduNaviManager().init(getApplicationContext(),
                    new BNaviInitConfig.Builder().naviInitListener(new IBaiduNaviManager.INaviInitListener() {
                        @Override
                        public void onAuthResult(int status, String msg) {
                        }

                        @Override
                        public void initStart() {
                        }

                        @Override
                        public void initSuccess() {
                            routePlan();
                        }

                        @Override
                        public void initFailed(int errCode) {
                            // Without an engine no route can be planned, so the screen closes.
                            ToastUtils.show(mContext, "导航初始化失败");
                            finish();
                        }
                    }).build());
        }
    }

    private void routePlan() {
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("lng");
        String endlat = getIntent().getStringExtra("endlat");
        String endlng = getIntent().getStringExtra("endlng");
        // All four extras are required, and a missing one closes the screen before any parsing;
        // present values must be decimal strings such as "30.59", because parseDouble is applied
        // to them below.
        if (lat == null || lng == null || endlat == null || endlng == null) {
            ToastUtils.show(mContext, "缺少起点或终点");
            finish();
            return;
        }
        List<BNRoutePlanNode> nodes = new ArrayList<>();
        // The start node goes first and the end node second, and both are marked GCJ02 so the
        // planner reads the coordinates in that datum.
        nodes.add(new BNRoutePlanNode.Builder().latitude(Double.parseDouble(lat)).longitude(Double.parseDouble(lng))
                .name("我的位置").coordinateType(BNRoutePlanNode.CoordinateType.GCJ02).build());
        nodes.add(new BNRoutePlanNode.Builder().latitude(Double.parseDouble(endlat))
                .longitude(Double.parseDouble(endlng)).name("停车路段")
                .coordinateType(BNRoutePlanNode.CoordinateType.GCJ02).build());
        // The dialog stays up until routeHandler receives success or failure.
        showProgressDialog("路线规划中...", mContext, null, true);
        // The result comes back as messages to routeHandler; the empty Bundle passes no extra
        // options.
        BaiduNaviManagerFactory.getRoutePlanManager().routePlan(nodes, 1, new Bundle(), routeHandler);
    }

    /**
     * Built during construction on the main thread, so its messages are handled there and may
     * touch views; message codes other than the two below are ignored.
     */
    private final Handler routeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_SUCCESS:
                    closeProgressDialog();
                    startGuide();
                    break;
                case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_FAILED:
                    closeProgressDialog();
                    ToastUtils.show(mContext, "路线规划失败");
                    finish();
                    break;
            }
        }
    };

    /** Starts guidance on the first planned route and puts its page in the container. */
    private void startGuide() {
        // The planning result can arrive after the user has left; no guide view is built for a
        // finishing screen.
        if (isFinishing()) {
            return;
        }
        // Index 0 picks the first route the planner returned.
        BaiduNaviManagerFactory.getRouteResultManager().selectRoute(0);
        BaiduNaviManagerFactory.getRouteResultManager().startNavi();
        // The guide manager builds the guidance page for this activity, and it replaces whatever
        // the container held.
        View guideView = BaiduNaviManagerFactory.getRouteGuideManager().onCreate(this, null);
        naviContainer.removeAllViews();
        naviContainer.addView(guideView);
        // Set only after the view is in place, so the resume and pause forwards start once
        // guidance is running.
        guiding = true;
    }

    @Override
    public void onBackPressed() {
        if (guiding) {
            // Guidance is ended in the SDK first; clearing the flag keeps later onPause and
            // onResume calls from reaching the guide manager.
            BaiduNaviManagerFactory.getRouteGuideManager().onBackPressed(false);
            guiding = false;
        }
        // The screen then closes as usual, whether or not guidance had started.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (guiding) {
            BaiduNaviManagerFactory.getRouteGuideManager().onResume();
        }
    }

    @Override
    protected void onPause() {
        if (guiding) {
            BaiduNaviManagerFactory.getRouteGuideManager().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Called whether or not guidance started.
        BaiduNaviManagerFactory.getRouteGuideManager().onDestroy(false);
        super.onDestroy();
    }
}
