package com.zenvetia.xdpark.ui.fragment.gloablefragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.ScreenUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.lib_common.widget.flowlayout.FlowLayout;
import com.zenvetia.lib_common.widget.scroll.content.ContentScrollView;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollLayout;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollXRecyclerView;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.FragmentMapLayoutBinding;
import com.zenvetia.xdpark.databinding.ItemMapPlaygroundListBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.ui.adapter.map.ParkListAdapter;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.widget.ZoomControlView;

import java.util.ArrayList;

/**
 * This map screen places a draggable panel over the Baidu map. The panel shows either a list of
 * parking lots or one lot's details, and the fragment handles location updates plus map load,
 * click, touch and my-location taps.
 */
public class MapFragment extends AppLayzFragment implements MyLocationManager.LocationListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener, BaiduMap.OnMyLocationClickListener {
    public ParkListAdapter parkListAdapter;
    public TextureMapView mMapView;
    public FragmentMapLayoutBinding fragmentMapLayoutBinding;//布局
    public RelativeLayout includeResultList;
    public ContentScrollView includeResultInfo;
    public LinearLayout llKcMc, llKcCount, llMcCount;

    public TextView ivMapTitleCenterTop, tvKc, tvKcCount, tvMc, tvMcCount;
    /**
     * 地图显示级数
     */
    public float app_map_showlevel;

    public LinearLayout llLaunchNavi;
    public TextView tvLaunchNavi;
    public LinearLayout llMapRightBottom;
    public LinearLayout llParkinfoParent;
    public LinearLayout llParkInfo;
    public TextView tvGxhInfo;
    public RecyclerView rvGdMenuTop, rvFwTopMenu;
    public LinearLayout llShare, llMapPhone, llTimeRc;
    public RelativeLayout linearMapLeftReturnWithe;
    public RelativeLayout rlChargeInfo;
    public TextView tvSharepark, tvChagreType, tvChargeFreeCount, tvChargeCount, tvChargeTotalCount, tvStationInfo;
    public TextView tvChargeNum, tvMapPhone;
    public LinearLayout relativePosition;
    public ImageView ivLookMore, ivMapPhone;
    public RelativeLayout rlResultList;
    public LinearLayout linearMapSearch, llRightbtn, llMaptip;
    public ZoomControlView zoomControlView;
    public ImageView ivCurrentScan, ivMapLocation, ivMapTraffic;
    public ScrollLayout scrollLayout;
    public LinearLayout linearPlaygroundPosition;
    public RelativeLayout rlPlaygroundPosition;
    public TextView tvPlaygroundName, tvParkType, tvParkpotTag, tvPlaygroundFreecount, tvChargeFy;
    public ImageView ivParkingType, ivRoadmonthly, ivShareStatus;
    public ImageView ivPlaygroundSitStatus;
    public TextView tvPlaygroundSitStatus, tvRoadmonthly, tvAutopay, tvPlaygroundDesc, tvPlaygroundCwzt, tvTotal, tvTotalCount, tvshareParkpotCount;
    public ScrollXRecyclerView recyclerMapPlayground;
    public FlowLayout linearTag;
    public TextView tvTfsdname, tvParkSfbz;
    public RecyclerView rvTfsd, rvParkBz;
    public ScrollView scNeiBuScroll;
    public int extOffsetForDel;
    public int extOffsetForList;
    public boolean isCancelSpeak;
    public LinearLayoutManager manager;
    public String rvHphm;
    public String rvHpzl;
    public String rvSelTime;
    public ParkPotInfo selParkPot;
    public String selectParkName;
    public int step;
    public int selectType;
    public int selScrollType;
    public boolean move;
    public int mIndex;
    public ArrayList<VehicleInfo> vehicleInfoList;
    public final ScrollLayout.OnScrollChangedListener mOnScrollChangedListener;

    @Override
    public void initView() {
        fragmentMapLayoutBinding = (FragmentMapLayoutBinding) setDataBind();
        mMapView = fragmentMapLayoutBinding.includeMap.map;
        mMapView.showZoomControls(false);
        fragmentMapLayoutBinding.includeMap.ZoomControlView.setMapView(mMapView);
        llParkinfoParent = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llParkinfoParent;
        //下拉面板上下移动
        scrollLayout = fragmentMapLayoutBinding.scrollLayout;
        relativePosition = fragmentMapLayoutBinding.relativePosition.relativePosition;
        ivLookMore = fragmentMapLayoutBinding.includeMap.ivLookMore;
        includeResultList = fragmentMapLayoutBinding.includeResultList.includeResultList;
        rlResultList = fragmentMapLayoutBinding.includeResultList.rlResultList;
        ivMapTitleCenterTop = fragmentMapLayoutBinding.relativePosition.ivMapTitleCenterTop;
        linearMapLeftReturnWithe = fragmentMapLayoutBinding.linearMapLeftReturnWithe;
        //搜索框
        linearMapSearch = fragmentMapLayoutBinding.includeMap.linearMapSearch;
        llMaptip = fragmentMapLayoutBinding.includeMap.llMaptip;
        //右侧按钮
        llRightbtn = fragmentMapLayoutBinding.includeMap.includeRefresh.llRightbtn;
        ivCurrentScan = fragmentMapLayoutBinding.includeMap.ivCurrentScan;
        zoomControlView = fragmentMapLayoutBinding.includeMap.ZoomControlView;
        //停车场信息
        includeResultInfo = fragmentMapLayoutBinding.includeResultInfo.includeResultInfo;
        scNeiBuScroll = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.scNeiBuScroll;
        //定位按钮
        ivMapLocation = fragmentMapLayoutBinding.includeMap.ivMapLocation;
        ivMapTraffic = fragmentMapLayoutBinding.includeMap.ivMapTraffic;
        llMapRightBottom = fragmentMapLayoutBinding.includeMap.llMapRightbottom;
        linearTag = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.linearTag;
        ivParkingType = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.ivParkingType;
        linearPlaygroundPosition = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.linearPlaygroundPosition;
        tvPlaygroundName = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPlaygroundName;
        tvChargeNum = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvChargeNum;
        tvshareParkpotCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvShareParkpotCount;
        ivShareStatus = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.ivShareStatus;
        llShare = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llShare;
        ivRoadmonthly = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.ivRoadMonthly;
        tvParkType = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvParkType;
        tvParkpotTag = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvParkpottag;
        ivPlaygroundSitStatus = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.ivPlaygroundSitStatus;
        tvPlaygroundSitStatus = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPlaygroundSitStatus;
        tvPlaygroundFreecount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPlaygroundFreecount;
        tvRoadmonthly = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvRoadMonthly;
        tvAutopay = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvAutopay;
        tvSharepark = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvSharepark;
        tvPlaygroundDesc = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPlaygroundDesc;
        tvPlaygroundCwzt = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPlaygroundCwzt;
        tvTotal = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvTotal;
        tvTotalCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvTotalCount;
        tvLaunchNavi = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvLaunchNavi;
        llLaunchNavi = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llLaunchNavi;
        llParkInfo = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llParkInfo;
        tvGxhInfo = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvGxhInfo;
        rvParkBz = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.rvParkbz;
        rvTfsd = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.rvTfsd;
        tvTfsdname = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvTfsdname;
        tvParkSfbz = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvParkSfbz;
        llTimeRc = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llTimeRc;
        rlChargeInfo = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.rlChargeinfo;
        tvChargeFreeCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvChargeFreecount;
        tvChargeCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvChargeCount;
        tvChargeTotalCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvChargeTotalCount;
        tvStationInfo = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvStationInfo;
        tvChagreType = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvChagreType;

        rlPlaygroundPosition = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.relativePlaygroundPosition;
        tvChargeFy = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvChargeFy;
        llMapPhone = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llMapPhone;
        tvMapPhone = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvMapPhone;
        ivMapPhone = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.ivMapPhone;

        llKcMc = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llKcmc;
        llKcCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llKcCount;
        tvKc = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvKc;
        tvKcCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvKcCount;
        llMcCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llMcCount;
        tvMc = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvMc;
        tvMcCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvMcCount;

        rvGdMenuTop = fragmentMapLayoutBinding.includeMap.includeRefresh.rvGdTopMenu;
        rvFwTopMenu = fragmentMapLayoutBinding.includeMap.includeRefresh.rvFwTopMenu;

        // The show level is kept as a string, defaulting to "17.0", and parsed into a float here.
        // A stored value that is not a number makes Float.valueOf throw, and initView then stops
        // before the list and panel are set up.
        Global.app_map_showlevel = MMKVUtils.getString("app_map_showlevel", "17.0");
        app_map_showlevel = Float.valueOf(Global.app_map_showlevel);
        initPop();
        initGdMenuTopAdapter();
        initMenuTopAdapter();
        // This is the panel's default height in list mode: 156dp in pixels plus one. At density 3
        // that is 468 + 1 = 469px. It is passed to setChild_default_height below.
        extOffsetForList = ScreenUtils.dpToPxInt(getContext(), 156) + 1;
        // This is measured from the info container at this point, so its value depends on the
        // container's layout state when initView runs.
        extOffsetForDel = ViewUtil.viewHeight(llParkinfoParent);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();
        // The right-bottom buttons sit 160dp up, just above the 156dp list panel height set
        // before.
        lp.bottomMargin = ViewUtil.dp2px(getAttachActivity(), 160);
        llMapRightBottom.setLayoutParams(lp);


        recyclerMapPlayground = fragmentMapLayoutBinding.includeResultList.recyclerMapPlayground;
        //用于设置item等宽等高时，能够优化效率
        recyclerMapPlayground.setHasFixedSize(true);
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerMapPlayground.setLayoutManager(manager);
        //用于缓存屏幕外视图的增减
        recyclerMapPlayground.setItemViewCacheSize(20);
        recyclerMapPlayground.setDrawingCacheEnabled(true);
        recyclerMapPlayground.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // This stops the list from passing its scrolls to nested-scrolling parents, so dragging
        // the list does not also move the outer panel through that route.
        recyclerMapPlayground.setNestedScrollingEnabled(false);
        // Moves item mIndex to the top of the list in two phases. A plain scroll only brings the
        // item into view, so this listener finishes the job once it is on screen. The move flag is
        // cleared before the extra scroll so that scroll's own callbacks do not adjust again.
        recyclerMapPlayground.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动停止后把目标项移到顶部
                if (move && newState == RecyclerView.SCROLL_STATE_IDLE && selScrollType == 2) {
                    move = false;
                    // n is the target's index among the attached children, not its adapter
                    // position. For example, mIndex 12 with first visible 9 gives child 3. If the
                    // target is still off screen, no further adjustment happens.
                    int n = mIndex - manager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < recyclerMapPlayground.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = recyclerMapPlayground.getChildAt(n).getTop();
                        //最后的移动
                        recyclerMapPlayground.smoothScrollBy(0, top);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Type 1 corrects on the first scroll callback with an immediate jump, so no
                // smooth animation is used.
                if (move && selScrollType == 1) {
                    move = false;
                    int n = mIndex - manager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < recyclerMapPlayground.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = recyclerMapPlayground.getChildAt(n).getTop();
                        //最后的滚动
                        recyclerMapPlayground.scrollBy(0, top);
                    }
                }
            }
        });
        // The adapter and its click callback are built only once. If initView runs again, it
        // reuses them and only attaches them to the new RecyclerView.
        if (parkListAdapter == null) {
            parkListAdapter = new ParkListAdapter(getContext());
            parkListAdapter.setRecItemClick(new RecyclerItemCallback<ParkPotInfo, SimpleRecBindingViewHolder<ItemMapPlaygroundListBinding>>() {
                @Override
                public void onItemClick(int position, ParkPotInfo model, int tag, SimpleRecBindingViewHolder<ItemMapPlaygroundListBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    // The tag tells which part of the row was tapped. Tags other than 0, 1, 2, 4,
                    // 5, 6, 7 and 9 are ignored.
                    switch (tag) {
                        case 1:
                            // Navigation needs both coordinate strings. An empty one shows a tip
                            // instead. A non-numeric value makes Double.parseDouble throw.
                            if (!StringUtils.isEmpty(model.getBaidula()) && !StringUtils.isEmpty(model.getBaidulo())) {
                                // The two values are passed in this order, as a two-element array.
                                double[] baidu = new double[]{Double.parseDouble(model.getBaidula()), Double.parseDouble(model.getBaidulo())};
                                StaticUtils.showChoiceNaviWayTwo(baidu, model.getParkpotname(), getAttachActivity());
                            } else {
                                showTipDialog(3, "该停车场经纬度没有，无法导航");
                            }
                            break;
                        case 2:
                            // Tag 2 switches the panel to state 1; initView starts it in state 0.
                            scrollLayout.toggle(1);
                            break;
                        case 4:
                            showChargeMsgDialog(model.getCharge_rule());
                            break;
                        case 5:
                            // isCancelSpeak lets the two cancel events go out only once, however
                            // many plate or reservation taps follow, until something resets the
                            // flag.
                            if (!isCancelSpeak) {
                                //取消播报
                                BusFactory.getBus().post(new EventCenter<>(20013));
                                BusFactory.getBus().post(new EventCenter<>(20029));
                                isCancelSpeak = true;
                            }
                            // The tapped row's plate number and type are stored before the time
                            // list is fetched for them.
                            rvHphm = model.getPlate_no();
                            rvHpzl = model.getPlate_type();
                            getRvTimeList();
                            break;
                        case 6://预约点击事件
                            if (!isCancelSpeak) {
                                //取消播报
                                BusFactory.getBus().post(new EventCenter<>(20013));
                                BusFactory.getBus().post(new EventCenter<>(20029));
                                isCancelSpeak = true;
                            }
                            // The chosen time is saved even when no lot is selected. The
                            // reservation request is sent only while selParkPot is set, after step
                            // 9 and the wait dialog.
                            rvSelTime = model.getRevastion_time();
                            if (selParkPot != null) {
                                step = 9;
                                setStep(step);
                                showWaitDialog("正在预约，请稍候...");
                                toResevreSsharepreParkpot();
                            }
                            break;
                        case 9:
                            // A null or empty vehicle list leads to the bind-car dialog instead of
                            // the order page.
                            if (vehicleInfoList != null && vehicleInfoList.size() != 0) {
                                // The page address is read again from MMKV on each tap, with an
                                // empty string as the default.
                                Global.sys_h5_rshare_parklot_url = MMKVUtils.getString("sys_h5_rshare_parklot_url", "");
                                StaticUtils.gotoOrderPark(getAttachActivity(), "", Global.sys_h5_rshare_parklot_url);
                            } else {
                                needBindCarDialog("1");
                            }
                            break;
                        case 0:
                        case 7:
                            //来这里相当于是选中某一个停车场了
                            if (selectType == 2) {
                                selectParkName = model.getPoi_name();
                                listClick(model);
                                showScrollLayoutFromList(model);
                            } else {
                                selectParkName = model.getParkpotname();
                                listClick(model);
                                showScrollLayoutFromList(model);
                            }
                            break;
                    }
                }
            });
        }
        // The adapter is attached before the panel is configured. The panel then gets its list
        // height, starts in state 0, and receives the scroll listener and dragging last.
        recyclerMapPlayground.setAdapter(parkListAdapter);
        // The panel's default child height is the list-mode offset computed above, not the
        // info-panel height in extOffsetForDel.
        scrollLayout.setChild_default_height(extOffsetForList);
        scrollLayout.toggle(0);
        scrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        scrollLayout.setDraggable(true);
        refresBaiduSpeak();
    }

}
