/*
 * Shows the routes planned from the current node to the end node: up to three tabs with time,
 * distance and light counts, a detail list for the selected route, a preference popup and a button
 * that starts guidance. initView applies navigation settings, builds the popup, registers
 * listeners and calls routePlan, whose messages reach mHandler; on success getData reads the plan
 * info, fills the tabs and hands mRouteList to the adapter. Tab taps, map route taps and via-point
 * replans keep the highlighted tab, the SDK's selected route and mRouteList in step by index.
 * Picking a preference stores it in currentPrefer and plans again.
 */
package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteResultManager;
import com.baidu.navisdk.adapter.struct.BNRouteDetail;
import com.baidu.navisdk.adapter.struct.BNRoutePlanInfos;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppFragment;
import com.zenvetia.xdpark.databinding.FragmentDemoRouteResultBinding;
import com.zenvetia.xdpark.databinding.ItemPreferItemsBinding;
import com.zenvetia.xdpark.ui.adapter.PreferItemsAdapter;
import com.zenvetia.xdpark.ui.adapter.RouteResultAdapter;
import com.zenvetia.xdpark.ui.custom.BNDemoFactory;
import com.zenvetia.xdpark.ui.custom.BNDemoUtils;
import com.zenvetia.xdpark.ui.custom.BNScrollLayout;
import com.zenvetia.xdpark.ui.routeresult.RouteSortModel;

import java.util.ArrayList;
import java.util.List;

public class DemoRouteResultFragment2 extends AppFragment {
    /**
     * Assigned in initView from setDataBind; the view methods below read views through it, so they
     * must not run before initView.
     */
    public FragmentDemoRouteResultBinding viewBinding;
    /**
     * The one list instance given to the adapter; route switches clear and refill it from
     * mRouteDetails instead of replacing it.
     */
    public final ArrayList<BNRouteDetail> mRouteList = new ArrayList<>();
    /**
     * Created anew in each getData call, so it is null until getData first runs.
     */
    public RouteResultAdapter mResultAdapter;
    /**
     * One detail list per route, indexed like the tabs and the SDK's route indexes; getData
     * replaces it with the SDK's lists.
     */
    public ArrayList<ArrayList<BNRouteDetail>> mRouteDetails = new ArrayList<>();
    /**
     * Tab summaries from the last plan; null until getData runs, and its size decides how many
     * tabs are shown.
     */
    public ArrayList<BNRoutePlanItem> mRoutePlanItems;

    //算路偏好弹窗
    public PopupWindow mPopWindow;
    /**
     * Grid inside the popup, taken from nsdk_route_sort_gv in dialog_pop_prefer.
     */
    public RecyclerView mPreferRecyclerView;
    /**
     * Built once in initPreferView; its item click callback stores the preference and replans.
     */
    public PreferItemsAdapter mItemsAdapter;
    /**
     * Rebuilt by initRouteSortList on each initPreferView call, with six entries.
     */
    public ArrayList<RouteSortModel> mRouteSortList;

    /**
     * 调整底部布局偏移前的延时（毫秒）
     */
    public static final int DELAY_MILLIS = 1_000;
    /**
     * 当前选择的算路偏好，默认为智能推荐
     */
    public int currentPrefer = 1;

    /**
     * Reads the plan info the route plan manager currently holds, so it belongs after a successful
     * plan (handler code 1002 or the via-point listener). It fills the tabs, resets the selection
     * to tab 0 and rebuilds the detail list from route 0.
     */
    public final void getData() {
        BNRoutePlanInfos infos = BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo();
        ArrayList<String> restrictList = infos.getLimitInfo();
        // Null limit info skips the loop.
        if (restrictList != null) {
            for (int i = 0; i < restrictList.size(); i++) {
                // Both msgStr[0] and msgStr[1] are read, so each entry needs at least one comma.
                String[] msgStr = restrictList.get(i).split(",");
                String restrictMsg = "第" + msgStr[0] + "条路线限行消息：" + msgStr[1];
            }
        }
        // Tab 0 is filled when present but never hidden; tabs 1 and 2 are filled and shown only
        // when the list has that many non-null items, and are set GONE otherwise. For example, two
        // items show tabs 0 and 1 and hide tab 2.
        mRoutePlanItems = infos.getRouteTabInfos();
        if (null != mRoutePlanItems) {
            if (mRoutePlanItems.size() > 0 && null != mRoutePlanItems.get(0)) {
                initTabView(viewBinding.route0.llRoute, mRoutePlanItems.get(0));
            }
            if (mRoutePlanItems.size() > 1 && null != mRoutePlanItems.get(1)) {
                initTabView(viewBinding.route1.llRoute, mRoutePlanItems.get(1));
                viewBinding.route1.llRoute.setVisibility(View.VISIBLE);
            } else {
                viewBinding.route1.llRoute.setVisibility(View.GONE);
            }
            if (mRoutePlanItems.size() > 2 && null != mRoutePlanItems.get(2)) {
                initTabView(viewBinding.route2.llRoute, mRoutePlanItems.get(2));
                viewBinding.route2.llRoute.setVisibility(View.VISIBLE);
            } else {
                viewBinding.route2.llRoute.setVisibility(View.GONE);
            }
        }
        // Selection always returns to tab 0 because the detail list below is rebuilt from route 0.
        viewBinding.route0.llRoute.setSelected(true);
        viewBinding.route1.llRoute.setSelected(false);
        viewBinding.route2.llRoute.setSelected(false);

        mRouteDetails = infos.getRouteDetailLists();
        mRouteList.clear();
        // Expects at least one route; an empty detail list makes get(0) throw
        // IndexOutOfBoundsException.
        mRouteList.addAll(mRouteDetails.get(0));

        // A fresh layout manager and adapter are set on every call, so the previous adapter is
        // replaced.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        viewBinding.rv.setLayoutManager(layoutManager);
        mResultAdapter = new RouteResultAdapter(getContext());
        viewBinding.rv.setAdapter(mResultAdapter);
        mResultAdapter.setData(mRouteList);

    }

    /**
     * Fills one tab layout with an item's label, duration, length and light count. Each cast binds
     * before its division, so the value is truncated to an int and then integer-divided: a pass
     * time of 1530 gives "25分钟" and a length of 12800 gives "12公里", with the remainders dropped.
     */
    @SuppressLint("SetTextI18n")
    public final void initTabView(LinearLayout tabView, BNRoutePlanItem item) {
        TextView prefer = tabView.findViewById(R.id.prefer);
        TextView time = tabView.findViewById(R.id.time);
        TextView distance = tabView.findViewById(R.id.distance);
        TextView trafficLight = tabView.findViewById(R.id.traffic_light);

        prefer.setText(item.getPusLabelName());
        int min = (int)item.getPassTime() / 60;
        time.setText(min + "分钟");
        int km = (int)item.getLength() / 1000;
        distance.setText(km + "公里");
        trafficLight.setText(String.valueOf(item.getLights()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_demo_route_result;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the route result manager's lifecycle with the host activity; onFragmentResume,
        // onPause and onDestroy forward the later stages.
        BaiduNaviManagerFactory.getRouteResultManager().onCreate(getActivity());
    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public void initView() {
        // Must come first, since every step after it reads views through viewBinding.
        viewBinding = (FragmentDemoRouteResultBinding) setDataBind();
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        //初始化百度导航设置
        initBDNaviSetting();
        // 设置算路结果页路线的边距（像素值）
        BaiduNaviManagerFactory.getRouteResultSettingManager().setRouteMargin(100, 100, 100, 500);
        // 初始化算路偏好弹窗，算路综合偏好使用
        initPreferPopWindow();
        // Runs before routePlan, so the via-point and route-click listeners are in place by the
        // time the first plan can post results.
        initListener();
        // First plan uses the default currentPrefer; its messages arrive on mHandler.
        routePlan();
        // 展示车辆限行图标
        BaiduNaviManagerFactory.getRouteResultManager().showTruckLimitIcon(true);
    }

    /**
     * 初始化百度导航设置
     */
    public final void initBDNaviSetting() {
        //设置导航面板模式
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setGuideViewMode(1, 1);
        //设置日夜模式
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setDayNightMode(1, 1);
        //设置全览模式
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setFullViewMode(1, 1);
        //设置自动缩放
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setAutoScale(true, 1);
        //开启多路线
        BaiduNaviManagerFactory.getCommonSettingManager().setMultiRouteEnable(true);
        //开启路名显示
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setRoadNameEnable(true);
        //开启车道线显示
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setLaneLineEnable(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setMeasurementEnable(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setHighwayEnable(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setShowMainAuxiliaryOrBridge(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().enableBottomBarOpen(true);
        //设置诱导页路况按钮可见性
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setRoadConditionButtonVisible(true);
        //设置诱导页语音开关可见性
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setVoiceButtonVisible(true);
        //设置诱导页刷新按钮可见性
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setRefreshButtonVisible(true);
        //设置诱导页缩放按钮可见性
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setZoomButtonVisible(true);
        //关闭悬浮窗
        BNDemoUtils.setBoolean(getContext(), "float_window", false);
        //不使用自定义车标，清除已设置的车标图片
        BNDemoUtils.setBoolean(getContext(), "gb_iconset", false);
        BaiduNaviManagerFactory.getCommonSettingManager().clearDIYImage(0);
        // Where a setting has a stored flag, the same value is written through
        // BNDemoUtils.setBoolean and applied to the SDK, so the two agree; the local booleans
        // carry one value to both calls.
        boolean isShowIconStatus = true;
        BNDemoUtils.setBoolean(getContext(), "gb_iconshow", isShowIconStatus);
        BaiduNaviManagerFactory.getCommonSettingManager().setDIYImageStatus(isShowIconStatus, 0);

        //不设置车牌
        BNDemoUtils.setBoolean(getContext(), "gb_carnum", false);
        BaiduNaviManagerFactory.getCommonSettingManager().setCarNum("");
        //设置自车到终点红线是否显示车的logo
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setShowCarLogoToEndRedLine(true, 1);
        //设置路口放大图显示
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setShowRoadEnlargeView(true, 1);

        //设置到达后自动退出导航
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setIsAutoQuitWhenArrived(true);

        //不使用车标位置偏移
        BNDemoUtils.setBoolean(getContext(), "gb_cariconoffset", false);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setCarIconOffsetForNavi(0, 0);
        //不使用自定义边距
        BNDemoUtils.setBoolean(getContext(), "gb_margin", false);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setCarIconOffsetForNavi(0, 0);
        //设置路线排序按钮可见性
        boolean hasRouteSortBtn = true;
        BNDemoUtils.setBoolean(getContext(), "gb_routeSort", hasRouteSortBtn);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().enableRouteSort(hasRouteSortBtn);
        //设置沿途搜索可见性
        boolean hasRouteSearch = true;
        BNDemoUtils.setBoolean(getContext(), "gb_routeSearch", hasRouteSearch);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().enableRouteSearch(hasRouteSearch);
        //设置更多按钮可见性
        boolean hasMoreSettings = false;
        BNDemoUtils.setBoolean(getContext(), "gb_moreSettings", hasMoreSettings);
        // More settings is the only button here that is turned off.
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().enableMoreSettings(hasMoreSettings);
        //是否默认进入路径全览
        boolean isSeeAll = false;
        BNDemoUtils.setBoolean(getContext(), "gb_seeall", isSeeAll);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setStartByFullView(isSeeAll);
    }

    @Override
    public void onFragmentResume(boolean isSupportHidden) {
        super.onFragmentResume(isSupportHidden);
        // The delayed layout runs only while the retry layer is hidden; after failure code 1003
        // shows that layer, resuming skips the layout.
        if(viewBinding.flRetry.getVisibility() == View.GONE){
            initNaviView();
        }
        BaiduNaviManagerFactory.getRouteResultManager().onResume();
        FrameLayout yb_container = viewBinding.ybContainer;
        // Called on every resume with the same container.
        BaiduNaviManagerFactory.getRouteResultManager().addYellowTipsToContainer(yb_container);
    }

    /**
     * Opens the bottom scroll layout at offset 0, then after DELAY_MILLIS sets its max offset and
     * the button bar's bottom padding from the tab strip height and opens it again. The delay
     * gives layout time to measure layoutTab, because getMeasuredHeight returns 0 before the first
     * measure pass.
     */
    public final void initNaviView() {
        viewBinding.contentScroll.setVerticalScrollBarEnabled(false);
        LinearLayout layoutTab = viewBinding.layout3tab;
        BNScrollLayout scrollLayout = viewBinding.layoutScroll;
        scrollLayout.setMaxOffset(0);
        scrollLayout.setToOpen();
        viewBinding.rlButton.setVisibility(View.VISIBLE);
        // A Handler built with no looper uses the calling thread's looper; called from
        // onFragmentResume this is the main thread, so the runnable touches views there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewBinding.rlButton.getLayoutParams();
                boolean hasNavigationBar = BNDemoUtils.checkDeviceHasNavigationBar(getActivity());
                if (hasNavigationBar) {
                    // Offset is the measured tab height plus dip2px(10f) plus the navigation bar
                    // height; for example a 300 px tab, 30 from dip2px and a 144 px bar give 474.
                    // The same value pads rlButton's bottom so its content sits above the tabs.
                    int naviOffset = layoutTab.getMeasuredHeight() + BNDemoUtils.dip2px(getActivity(), 10f) + BNDemoUtils.getNavigationBarHeight(getActivity());
                    scrollLayout.setMaxOffset(naviOffset);
                    viewBinding.rlButton.setPadding(0, 0, 0, naviOffset);
                } else {
                    // Same sum without the navigation bar: 300 + 30 = 330 in the example above.
                    int naviOffset = layoutTab.getMeasuredHeight() + BNDemoUtils.dip2px(getActivity(), 10f);
                    scrollLayout.setMaxOffset(naviOffset);
                    viewBinding.rlButton.setPadding(0, 0, 0, naviOffset);
                }
                // Opened again so the scroll layout uses the new max offset.
                scrollLayout.setToOpen();
                viewBinding.rlButton.invalidate();
            }
        }, DELAY_MILLIS);
    }

    public final void initListener() {
        // A recalculation through via points reports here; on success it hides the retry layer,
        // shows the button bar, refreshes the preference label and reloads tabs and details as
        // handler code 1002 does, without a toast. Start and failure leave the screen unchanged.
        BaiduNaviManagerFactory.getRouteResultManager().setCalcRouteByViaListener(new IBNRouteResultManager.ICalcRouteByViaListener() {

            @Override
            public void onSuccess() {
                viewBinding.flRetry.setVisibility(View.GONE);
                viewBinding.rlButton.setVisibility(View.VISIBLE);
            	updateBtnText( currentPrefer);
            	getData();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(int i) {

            }
        });
        //设置路线的点击监听器，点击后切换选中的路线
        BaiduNaviManagerFactory.getRouteResultManager().setRouteClickedListener(new IBNRouteResultManager.IRouteClickedListener() {
            @Override
            public void routeClicked(int i) {
                // A route tapped on the map is selected in the SDK first, then the matching tab is
                // highlighted; an index outside 0..2 changes no tab but still indexes
                // mRouteDetails.
                BaiduNaviManagerFactory.getRouteResultManager().selectRoute(i);
                switch (i) {
                    case 0:
                        viewBinding.route0.llRoute.setSelected(true);
                        viewBinding.route1.llRoute.setSelected(false);
                        viewBinding.route2.llRoute.setSelected(false);
                        break;
                    case 1:
                        viewBinding.route0.llRoute.setSelected(false);
                        viewBinding.route1.llRoute.setSelected(true);
                        viewBinding.route2.llRoute.setSelected(false);
                        break;
                    case 2:
                        viewBinding.route0.llRoute.setSelected(false);
                        viewBinding.route1.llRoute.setSelected(false);
                        viewBinding.route2.llRoute.setSelected(true);
                        break;
                }
                // Refilled in place and handed back to the adapter, so the adapter keeps the same
                // list object.
                mRouteList.clear();
                mRouteList.addAll(mRouteDetails.get(i));
                mResultAdapter.setData(mRouteList);
            }
        });
    }

    /**
     * Maps a preference value to the button label using the same pairs as initRouteSortList, for
     * example 256 gives "时间优先"; any other value leaves the text as it was.
     */
    public final void updateBtnText( int prefer) {
        switch (prefer) {
            case 1:
                viewBinding.btnPrefer.setText("智能推荐");
                break;
            case 256:
                viewBinding.btnPrefer.setText("时间优先");
                break;
            case 8:
                viewBinding.btnPrefer.setText("少收费");
                break;
            case 16:
                viewBinding.btnPrefer.setText("躲避拥堵");
                break;
            case 4:
                viewBinding.btnPrefer.setText("不走高速");
                break;
            case 512:
                viewBinding.btnPrefer.setText("高速优先");
                break;
        }
    }

    /**
     * Inflates the popup content and builds its grid before the PopupWindow is created at full
     * width and content height; outside touches dismiss it. RxViewClick shows it below btnPrefer.
     */
    public final void initPreferPopWindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pop_prefer, null, false);
        mPreferRecyclerView = contentView.findViewById(R.id.nsdk_route_sort_gv);
        initPreferView();
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
    }

    /**
     * Rebuilds the preference list on each call but creates the adapter and its click callback
     * only once, so later calls reuse that callback with fresh data.
     */
    public final void initPreferView() {
        initRouteSortList();
        // Three columns lay the six preferences out in two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mPreferRecyclerView.setLayoutManager(layoutManager);
        mPreferRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (mItemsAdapter == null) {
            mItemsAdapter = new PreferItemsAdapter(getContext());
            mItemsAdapter.setRecItemClick(
                    new RecyclerItemCallback<RouteSortModel, SimpleRecBindingViewHolder<ItemPreferItemsBinding>>() {
                        @Override
                        public void onItemClick(int position, RouteSortModel model, int tag, SimpleRecBindingViewHolder<ItemPreferItemsBinding> holder) {
                            super.onItemClick(position, model, tag, holder);
                            // A pick stores the value, highlights it, closes the popup and hides
                            // the button bar until the new plan succeeds; routePlan then reads
                            // currentPrefer. For example choosing the 16 entry replans with
                            // preference 16, and code 1002 then calls updateBtnText(16) to show
                            // "躲避拥堵".
                            currentPrefer = model.mPreferValue;
                            mItemsAdapter.updatePrefer(model.mPreferValue);
                            mItemsAdapter.notifyDataSetChanged();
                            mPopWindow.dismiss();
                            viewBinding.rlButton.setVisibility(View.GONE);
                            routePlan();
                        }
                    });
        }
        mItemsAdapter.setData(mRouteSortList);
        mPreferRecyclerView.setAdapter(mItemsAdapter);
    }

    /**
     * 初始化偏好的列表
     */
    public final void initRouteSortList() {
        // The values are passed to routePlan as the preference and match the cases in
        // updateBtnText, so both lists must change together.
        mRouteSortList = new ArrayList<>();
        mRouteSortList.add(new RouteSortModel("智能推荐", 1));
        mRouteSortList.add(new RouteSortModel("时间优先", 256));
        mRouteSortList.add(new RouteSortModel("少收费", 8));
        mRouteSortList.add(new RouteSortModel("躲避拥堵", 16));
        mRouteSortList.add(new RouteSortModel("不走高速", 4));
        mRouteSortList.add(new RouteSortModel("高速优先", 512));
    }


    @Override
    public void lazyLoad() {

    }

    /**
     * 接收百度导航算路结果
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Bound to the main looper, so route plan messages update views on the UI thread. Only
            // codes 1000, 1002 and 1003 are handled; any other code is ignored.
            switch (msg.what) {
                case 1000:
                    getUiDelegate().toastShort("算路开始");
                    viewBinding.flRetry.setVisibility(View.GONE);
                    // All three tabs are cleared while planning; getData selects tab 0 again on
                    // success.
                    viewBinding.route0.llRoute.setSelected(false);
                    viewBinding.route1.llRoute.setSelected(false);
                    viewBinding.route2.llRoute.setSelected(false);
                    break;
                case 1002:
                    // Tabs and details are reloaded from the new plan, then the retry layer is
                    // hidden, the button bar shown and its label set from currentPrefer.
                    getData();
                    getUiDelegate().toastShort("算路成功");
                    viewBinding.flRetry.setVisibility(View.GONE);
                    viewBinding.rlButton.setVisibility(View.VISIBLE);
                    updateBtnText(currentPrefer);
                    break;
                case 1003:
                    getUiDelegate().toastShort("算路失败");
                    // The visible retry layer also makes onFragmentResume skip initNaviView.
                    viewBinding.flRetry.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Plans from the current node to the end node with currentPrefer, stopping any running cruise
     * first; progress and results come back as messages to mHandler.
     */
    public final void routePlan() {
        //设置算路起终点
        List<BNRoutePlanNode> list = new ArrayList<>();
        // The start node is added first and the end node second.
        list.add(BNDemoFactory.getInstance().getCurrentNode(getActivity(), 0));
        list.add(BNDemoFactory.getInstance().getEndNode(getActivity()));
        //算路之前退出巡航
        if (BaiduNaviManagerFactory.getCruiserManager().isCruiserStarted())
            BaiduNaviManagerFactory.getCruiserManager().stopCruise();
        //算路车辆类型设置
        Bundle params = new Bundle();
        params.putInt("calc_route_vehicle_type", 1);
        BaiduNaviManagerFactory.getRoutePlanManager().routePlan(list, currentPrefer, params, mHandler);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Registers the three tabs, the start button and the preference button; each click arrives
        // in RxViewClick.
        setRxViewClickListener(new View[]{viewBinding.route0.llRoute, viewBinding.route1.llRoute, viewBinding.route2.llRoute, viewBinding.btnStartNavi, viewBinding.btnPrefer});
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        // A tab tap highlights it, selects that route in the SDK, shows the whole route with
        // fullView and refills the detail list from the same index.
        if (v == viewBinding.route0.llRoute) {
            viewBinding.route0.llRoute.setSelected(true);
            viewBinding.route1.llRoute.setSelected(false);
            viewBinding.route2.llRoute.setSelected(false);
            BaiduNaviManagerFactory.getRouteResultManager().selectRoute(0);

            BaiduNaviManagerFactory.getRouteResultManager().fullView();
            mRouteList.clear();
            mRouteList.addAll(mRouteDetails.get(0));
            mResultAdapter.setData(mRouteList);
        } else if (v == viewBinding.route1.llRoute) {
            viewBinding.route0.llRoute.setSelected(false);
            viewBinding.route1.llRoute.setSelected(true);
            viewBinding.route2.llRoute.setSelected(false);

            BaiduNaviManagerFactory.getRouteResultManager().selectRoute(1);
            BaiduNaviManagerFactory.getRouteResultManager().fullView();
            mRouteList.clear();
            mRouteList.addAll(mRouteDetails.get(1));
            mResultAdapter.setData(mRouteList);
        } else if (v == viewBinding.route2.llRoute) {
            // Tab 2 ignores taps while fewer than three route items exist, which keeps
            // mRouteDetails.get(2) in range.
            if (mRoutePlanItems.size() < 3)
                return;
            viewBinding.route0.llRoute.setSelected(false);
            viewBinding.route1.llRoute.setSelected(false);
            viewBinding.route2.llRoute.setSelected(true);
            BaiduNaviManagerFactory.getRouteResultManager().selectRoute(2);
            BaiduNaviManagerFactory.getRouteResultManager().fullView();
            mRouteList.clear();
            mRouteList.addAll(mRouteDetails.get(2));
            mResultAdapter.setData(mRouteList);
        } else if (v == viewBinding.btnPrefer) {
            mPopWindow.showAsDropDown(viewBinding.btnPrefer);
        } else if (v == viewBinding.btnStartNavi) {
            // Guidance starts, then this fragment is replaced by DemoGuideFragment in
            // fragment_content; adding the transaction to the back stack lets back navigation
            // return to this result page.
            BaiduNaviManagerFactory.getRouteResultManager().startNavi();
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_content, new DemoGuideFragment(), "DemoGuide");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onGrantedCallback(List<String> permissionName, boolean isAll) {

    }

    @Override
    public void onDeniedCallback(List<String> permissionName, boolean isNeverAskAgain) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and destroy are forwarded to the route result manager, pairing with onCreate in
        // initData and onResume in onFragmentResume.
        BaiduNaviManagerFactory.getRouteResultManager().onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaiduNaviManagerFactory.getRouteResultManager().onDestroy();
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }
}
