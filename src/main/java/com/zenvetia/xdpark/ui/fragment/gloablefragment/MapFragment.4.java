package com.zenvetia.xdpark.ui.fragment.gloablefragment;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeTextView;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.lib_common.widget.MediumBoldTextView;
import com.zenvetia.lib_common.widget.scroll.content.ContentScrollView;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollLayout;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollXRecyclerView;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.FragmentMapLayoutBinding;
import com.zenvetia.xdpark.databinding.ItemMenuTopBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.net.bean.MapPoiTypeInfo;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.adapter.maptopmenu.MenuTopAdapter;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.utils.maputils.MapUtils;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MarkerManager;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MyItem;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.ClusterManager;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.view.ParkClusterRenderer;
import com.zenvetia.xdpark.widget.MapPoiHeaderView;
import com.zenvetia.xdpark.widget.SpaceItemDecoration;
import com.zenvetia.xdpark.widget.ZoomControlView;
import java.util.List;

public class MapFragment extends AppLayzFragment implements
        MyLocationManager.LocationListener,
        BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapClickListener,
        BaiduMap.OnMapTouchListener,
        BaiduMap.OnMyLocationClickListener {

    public FragmentMapLayoutBinding fragmentMapLayoutBinding;

    public String centerAddress;
    public LatLng centerLoc;

    public String preCenterAddress;
    public LatLng preCenterLoc;

    public TextureMapView mMapView;
    public BaiduMap mMap;

    public ScrollXRecyclerView recyclerMapPlayground;
    public ScrollLayout scrollLayout;

    public RecyclerView rvGdMenuTop;
    public MenuTopAdapter gdMenuTopAdapter;

    public RecyclerView rvFwTopMenu;
    public MenuTopAdapter menuTopAdapter;

    public ZoomControlView zoomControlView;

    public LinearLayout relativePosition;
    public LinearLayout llRightbtn;
    public LinearLayout llMapRightBottom;

    public LinearLayout llMaptip;

    public MapPoiHeaderView mapPoiHeaderView;
    public RelativeLayout mRlParkmapItem;
    public LinearLayout mLlLeftContent;
    public LinearLayout mLlPoiname;
    public TextView mTvPoiname;
    public ShapeTextView mTvPoitype;

    public LinearLayout mLlPoidesc;
    public TextView mTvPoidesc;

    public LinearLayout mLlLaunchNavi;
    public TextView mTvLaunchNavi;

    public LinearLayout mLlNearpoint;
    public MediumBoldTextView mTvNearpoiname;

    public ImageView ivLookMore;
    public LinearLayout llTimeRc;

    public LinearLayout linearMapSearch;
    public RelativeLayout linearMapLeftReturnWithe;

    public RelativeLayout includeResultList;
    public ContentScrollView includeResultInfo;
    public ImageView ivCurrentScan;

    /**
     * Zoom level used in list mode. changeMapZoom compares against it exactly to choose the scale
     * control offset.
     */
    public float MAP_ZOOM_LIST = 17;
    public float map_zoom_default = MAP_ZOOM_LIST;

    /**
     * Bottom sheet heights in pixels for list mode and detail mode. They also set the vertical
     * position of the map scale control.
     */
    public int extOffsetForList;
    public int extOffsetForDel;

    public boolean isPoiSearch;

    //终点信息
    public ParkPotInfo mddParkPotInfo;
    //地图点击选中地标
    public ParkPotInfo clickParkPotInfo;
    public SearchPoiCustomInfo selPoiInfo;
    public int parkpotType;

    //查询周边类型：1 停车场 3 充电桩
    public int selectType;
    public List<ParkPotInfo> selTypeParkPotInfoList;
    public List<ParkPotInfo> poiKeyWordList;
    //地图点数据
    public List<MyItem> items;
    //地图点聚合管理
    public ClusterManager<MyItem> mClusterManager;
    public MarkerManager mMarkerManager;

    public ParkClusterRenderer<MyItem> mClusterRenderer;

    public int screenWidth;
    public int screenHeight;
    public String speak_keyword;
    /**
     * True while the destination detail is showing, so that back leaves the detail instead of the
     * screen.
     */
    public boolean isHandleBack;
    public boolean isFirstShow;
    public final String[] permissions2;

    /**
     * The header view is created only once and then reused. Its child views are looked up again on
     * every call, and mddParkPotInfo is replaced each time. When selPoiInfo is null the header
     * keeps its earlier texts, the distance stays empty and no navigation listener is set.
     */
    public final void addMapPoiHeaderView(List<ParkPotInfo> list) {
        if (mapPoiHeaderView == null) {
            mapPoiHeaderView = new MapPoiHeaderView(getAttachActivity());
        }
        mRlParkmapItem = (RelativeLayout) mapPoiHeaderView.findViewById(R.id.rl_parkmap_item);
        mLlLeftContent = (LinearLayout) mapPoiHeaderView.findViewById(R.id.ll_left_content);
        mLlPoiname = (LinearLayout) mapPoiHeaderView.findViewById(R.id.ll_poiname);
        mTvPoiname = (TextView) mapPoiHeaderView.findViewById(R.id.tv_poiname);
        mTvPoitype = (ShapeTextView) mapPoiHeaderView.findViewById(R.id.tv_poitype);
        mLlPoidesc = (LinearLayout) mapPoiHeaderView.findViewById(R.id.ll_poidesc);
        mTvPoidesc = (TextView) mapPoiHeaderView.findViewById(R.id.tv_poidesc);
        mLlLaunchNavi = (LinearLayout) mapPoiHeaderView.findViewById(R.id.ll_launch_navi);
        mTvLaunchNavi = (TextView) mapPoiHeaderView.findViewById(R.id.tv_launch_navi);
        mLlNearpoint = (LinearLayout) mapPoiHeaderView.findViewById(R.id.ll_nearpoint);
        mTvNearpoiname = (MediumBoldTextView) mapPoiHeaderView.findViewById(R.id.tv_nearpoiname);
        mddParkPotInfo = new ParkPotInfo();
        String strDisk = "";
        if (selPoiInfo != null) {
            mTvPoiname.setText(selPoiInfo.getName());
            mTvPoidesc.setText(selPoiInfo.getAddress());
            if (StringUtils.isEmpty(selPoiInfo.getPoitype())) {
                mTvPoitype.setVisibility(View.GONE);
            } else {
                mTvPoitype.setVisibility(View.VISIBLE);
                mTvPoitype.setText(selPoiInfo.getPoitype());
            }
            strDisk = getMddDistance();
            mTvLaunchNavi.setText("距我" + strDisk);
            mddParkPotInfo.setParkpotid(selPoiInfo.getParkpotid());
            mddParkPotInfo.setParkpotname(selPoiInfo.getName());
            mddParkPotInfo.setParkpottype("4");
            mddParkPotInfo.setBaidula(String.valueOf(selPoiInfo.getLatLng().latitude));
            mddParkPotInfo.setBaidulo(String.valueOf(selPoiInfo.getLatLng().longitude));
            mddParkPotInfo.setAddress(selPoiInfo.getAddress());
            mddParkPotInfo.setPoiType(selPoiInfo.getPoitype());
            mddParkPotInfo.setParkpottype("" + parkpotType);
            mddParkPotInfo.setParkpotclassify("15");
            // The destination point is added to the map point list so it is drawn with the other
            // markers.
            items.add(new MyItem(selPoiInfo.getLatLng(), mddParkPotInfo, getAttachActivity()));
            mLlLaunchNavi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Coordinates are kept as strings. Navigation only starts when both are
                    // non-empty, otherwise a tip dialog is shown. Parsing fails on non-numeric
                    // text.
                    if (!StringUtils.isEmpty(mddParkPotInfo.getBaidula()) && !StringUtils.isEmpty(mddParkPotInfo.getBaidulo())) {
                        StaticUtils.showChoiceNaviWayTwo(new double[]{Double.parseDouble(mddParkPotInfo.getBaidula()),
                                        Double.parseDouble(mddParkPotInfo.getBaidulo())},
                                mddParkPotInfo.getParkpotname(), getAttachActivity());
                    } else {
                        showTipDialog(3, "由于经纬度没有，无法导航");
                    }
                }
            });
        }
        // An empty list hides the nearby-points section entirely.
        if (StringUtils.isEmpty(list)) {
            mLlNearpoint.setVisibility(View.GONE);
        } else {
            mLlNearpoint.setVisibility(View.VISIBLE);
            if (selectType == 1) {
                mTvNearpoiname.setText("附近停车场");
            } else if (selectType == 2) {
                // For selectType 2, a parkpotType other than 9, 10, 8 or 6 leaves the label text
                // as it was.
                if (parkpotType == 9) {
                    mTvNearpoiname.setText("附近环卫公厕");
                } else if (parkpotType == 10) {
                    mTvNearpoiname.setText("附近核酸采样");
                } else if (parkpotType == 8) {
                    mTvNearpoiname.setText("附近汽修");
                } else if (parkpotType == 6) {
                    mTvNearpoiname.setText("附近加油站");
                }
            } else if (selectType == 3) {
                mTvNearpoiname.setText("附近充电桩");
            } else {
                mTvNearpoiname.setText("附近");
            }
        }
        recyclerMapPlayground.addHeaderView(mapPoiHeaderView);
        // The distance text is copied into a local so the anonymous listener can capture it. A
        // header click therefore shows the distance as it was when the header was built, not a
        // fresh one.
        String finalStrDisk = strDisk;
        mapPoiHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mddHeaderClick(finalStrDisk);
            }
        });
    }

    /**
     * Converts the straight-line distance from the current fix to the selected POI for display.
     * The value is rounded to a whole number first, e.g. 1234.6 becomes 1235, and
     * StringUtils.getDistance formats that. Global.mLocation and selPoiInfo must both be non-null
     * here.
     */
    public String getMddDistance() {
        return StringUtils.getDistance(Integer.parseInt(""
                + Math.round(DistanceUtil.getDistance(Global.mLocation, selPoiInfo.getLatLng()))));
    }

    /**
     * Switches the bottom panel from the result list to the detail of the searched destination.
     * Search bar, tips, right-hand buttons, zoom and locate controls are hidden. isHandleBack is
     * set so that back can return to the list through showScrollLayoutForList.
     */
    public void mddHeaderClick(String strDisk) {
        listClick(mddParkPotInfo);
        changeMapZoom(18f);
        includeResultInfo.setVisibility(View.VISIBLE);
        includeResultList.setVisibility(View.GONE);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.rlParkinfo.setVisibility(View.GONE);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llBz.setVisibility(View.GONE);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llTimeRc.setVisibility(View.GONE);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.rlSearchDetail.setVisibility(View.VISIBLE);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPoiname.setText(selPoiInfo.getName());
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPoidesc.setText(selPoiInfo.getAddress());
        if (StringUtils.isEmpty(selPoiInfo.getPoitype())) {
            fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPoitype.setVisibility(View.GONE);
        } else {
            fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPoitype.setVisibility(View.VISIBLE);
            fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPoitype.setText(selPoiInfo.getPoitype());
        }
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvMddNavi.setText("距我" + strDisk);
        linearMapSearch.setVisibility(View.GONE);
        // Alpha 0 hides the scan icon but keeps it in the layout, and it still receives touches.
        ivCurrentScan.setAlpha(0f);
        llMaptip.setVisibility(View.GONE);
        llMapRightBottom.setVisibility(View.GONE);
        llRightbtn.setVisibility(View.GONE);
        fragmentMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.GONE);
        linearMapLeftReturnWithe.setVisibility(View.VISIBLE);
        isHandleBack = true;
        relativePosition.setVisibility(View.GONE);
        zoomControlView.setVisibility(View.GONE);
        ivLookMore.setVisibility(View.GONE);
        // In detail mode the sheet's collapsed height is 108 dp, converted to pixels for this
        // screen.
        extOffsetForDel = ViewUtil.dp2px(getContext(), 108f);
        scrollLayout.setChild_default_height(extOffsetForDel);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llMddNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(mddParkPotInfo.getBaidula()) && !StringUtils.isEmpty(mddParkPotInfo.getBaidulo())) {
                    StaticUtils.showChoiceNaviWayTwo(new double[]{Double.parseDouble(mddParkPotInfo.getBaidula()),
                                    Double.parseDouble(mddParkPotInfo.getBaidulo())},
                            mddParkPotInfo.getParkpotname(), getAttachActivity());
                } else {
                    showTipDialog(3, "由于经纬度没有，无法导航");
                }
            }
        });
    }

    public final void initGdMenuTopAdapter() {
        // -2 is WRAP_CONTENT. The params type must match the parent layout: FrameLayout here,
        // LinearLayout for rvFwTopMenu.
        rvGdMenuTop.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Each call adds another decoration, so this should run only once per RecyclerView
        // instance.
        rvGdMenuTop.addItemDecoration(new SpaceItemDecoration(0, ViewUtil.dp2px(getContext(), 0f)));
        rvGdMenuTop.setLayoutManager(llm);
        rvGdMenuTop.setNestedScrollingEnabled(false);
        // The adapter is created once and reused when the view is rebuilt. The click callback is
        // attached only at creation.
        if (null == gdMenuTopAdapter) {
            gdMenuTopAdapter = new MenuTopAdapter(getContext());
            gdMenuTopAdapter.setRecItemClick(new RecyclerItemCallback<MapPoiTypeInfo, SimpleRecBindingViewHolder<ItemMenuTopBinding>>() {
                @Override
                public void onItemClick(int position, MapPoiTypeInfo model, int tag, SimpleRecBindingViewHolder<ItemMenuTopBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    dealClickMenu(model);
                }
            });
        }
        rvGdMenuTop.setAdapter(gdMenuTopAdapter);
        // This runs after the adapter is attached, so that setGdMenuTopView works on the bound
        // adapter.
        setGdMenuTopView();
    }

    public final void initMenuTopAdapter() {
        rvFwTopMenu.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvFwTopMenu.addItemDecoration(new SpaceItemDecoration(0, ViewUtil.dp2px(getContext(), 8f)));
        rvFwTopMenu.setLayoutManager(llm);
        rvFwTopMenu.setNestedScrollingEnabled(false);
        if (null == menuTopAdapter) {
            menuTopAdapter = new MenuTopAdapter(getContext(),2);
            menuTopAdapter.setRecItemClick(new RecyclerItemCallback<MapPoiTypeInfo, SimpleRecBindingViewHolder<ItemMenuTopBinding>>() {
                @Override
                public void onItemClick(int position, MapPoiTypeInfo model, int tag, SimpleRecBindingViewHolder<ItemMenuTopBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    dealClickMenu(model);
                }
            });
        }
        rvFwTopMenu.setAdapter(menuTopAdapter);
    }

    //列表或者详情显示转换是退出
    public final void showListForExit(){
        relativePosition.setVisibility(View.GONE);
    }

    public final void showDetailForExit() {
        changeMapZoom(18f);
        relativePosition.setVisibility(View.GONE);
        // The back button is restored only when the detail panel is showing and the button is
        // hidden.
        if(includeResultInfo.getVisibility()==View.VISIBLE&&linearMapLeftReturnWithe.getVisibility()==View.GONE){
            linearMapLeftReturnWithe.setVisibility(View.VISIBLE);
        }
    }

    public final void showScrollLayoutForList() {
        clickParkPotInfo = null;
        linearMapSearch.setVisibility(View.VISIBLE);
        llMaptip.setVisibility(View.VISIBLE);
        showRigthBtnView();
        fragmentMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.VISIBLE);
        linearMapLeftReturnWithe.setVisibility(View.GONE);
        isHandleBack = false;
        includeResultInfo.setVisibility(View.GONE);
        includeResultList.setVisibility(View.VISIBLE);
        scrollLayout.setChild_default_height(extOffsetForList);
        scrollLayout.toggle(0);
        scrollLayout.setDraggable(true);
        recyclerMapPlayground.smoothScrollToPosition(0);
        // isPoiSearch is consumed once. When it is set, the flag is only cleared and the map keeps
        // its current centre and markers. Otherwise the centre saved before the detail view is
        // restored and the markers are redrawn.
        if (isPoiSearch) {
            isPoiSearch = false;
        } else {
            centerLoc = preCenterLoc;
            centerAddress = preCenterAddress;
            changeMapZoom(MAP_ZOOM_LIST);

            if (null != mMap && null != mMarkerManager) {
                mClusterManager.hideInfoWindow();
                clearStatus();
                // The searched destination is appended again so it is drawn together with the
                // recommended markers.
                if (isSearchTag()) {
                    items.add(new MyItem(selPoiInfo.getLatLng(), mddParkPotInfo, getAttachActivity()));
                }
                // Types 1 and 4 read selTypeParkPotInfoList and type 3 reads poiKeyWordList. Any
                // other selectType gets no recommended markers.
                if (selectType == 1) {
                    showRecommedInfoWindow(selTypeParkPotInfoList);
                } else if (selectType == 4) {
                    showRecommedInfoWindow(selTypeParkPotInfoList);
                } else if (selectType == 3) {
                    showRecommedInfoWindow(poiKeyWordList);
                }
                IconClick(null, false);
            }
        }
    }

    public final void showRigthBtnView() {
        // The right-hand controls appear only when there is no voice keyword and "initAlready" is
        // false; a missing key counts as false. Clustering is on only for selectType 1 or 3, and
        // always off while the controls are hidden.
        if (StringUtils.isEmpty(speak_keyword) && !MMKVUtils.getBoolean("initAlready", false)) {
            llRightbtn.setVisibility(View.VISIBLE);
            llMapRightBottom.setVisibility(View.VISIBLE);
            zoomControlView.setVisibility(View.VISIBLE);
            ivLookMore.setVisibility(View.VISIBLE);
            if (mClusterRenderer != null) {
                if(selectType == 1 || selectType == 3){
                    mClusterRenderer.setCluster(true);
                }else{
                    mClusterRenderer.setCluster(false);
                }
            }
        }else{
            llRightbtn.setVisibility(View.GONE);
            llMapRightBottom.setVisibility(View.GONE);
            zoomControlView.setVisibility(View.GONE);
            ivLookMore.setVisibility(View.GONE);
            if (mClusterRenderer != null) {
                mClusterRenderer.setCluster(false);
            }
        }

    }

    /**
     * The parameter shadows the field, so the assignment goes through this. The map is centred on
     * centerLoc at the middle of the screen. The scale control sits 180 px from the left and above
     * the bottom sheet. For example, with screenHeight 2000 and extOffsetForList 600 it lands at y
     * 1400.
     */
    public final void changeMapZoom(float map_zoom_default) {
        this.map_zoom_default = map_zoom_default;
        MapUtils.setUserMapCenter(mMap, centerLoc, new Point(screenWidth / 2, screenHeight / 2), map_zoom_default);
        // This is an exact float comparison: only a zoom of exactly MAP_ZOOM_LIST uses the
        // list-mode offset. Every other zoom, including 18 for details, uses extOffsetForDel.
        if (map_zoom_default == MAP_ZOOM_LIST) {
            mMapView.setScaleControlPosition(new Point(180, screenHeight - extOffsetForList));
        } else {
            mMapView.setScaleControlPosition(new Point(180, screenHeight - extOffsetForDel));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // refreshBindCar runs on the first visible pass only. The voice entry is re-evaluated
        // every time the fragment becomes visible, provided it is attached to an activity.
        if (isVisibleToUser) {
            if (isFirstShow) {
                refreshBindCar();
                isFirstShow = false;
            }
            //加载百度语音
            if (getActivity() != null)
                refresBaiduSpeak();
        }
    }

    public final void setDefaultLocation() {
        // Reads the cached location JSON. An empty or unparsable string yields null and nothing is
        // updated.
        String defaultLocationStr = MMKVUtils.getString("LocationBean", "");
        LocationBean locationBean = JsonUtil.json2Obj(defaultLocationStr, LocationBean.class);
        if (locationBean != null)
            LocationDescirbe(locationBean);
    }

    public final void refresBaiduSpeak() {
        initBaiduSpeak();
    }

    public final void initBaiduSpeak() {
        // The voice entry needs API 23 or higher and every permission in permissions2. The host
        // activity must be MainActivity for the cast to succeed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && XXPermissions.isGranted(getActivity(), permissions2)) {
            if (!((MainActivity) getAttachActivity()).isWakeupPrepare()) {
                // While wake-up is not prepared, only an event is posted and the voice views are
                // left as they are.
                BusFactory.getBus().post(new EventCenter<>(20016));
            } else {
                setBaiDuVoiceBottomView(false);
                fragmentMapLayoutBinding.includeMap.flTouchSpeak.setVisibility(View.VISIBLE);
            }
        } else {
            setBaiDuVoiceBottomView(true);
            fragmentMapLayoutBinding.includeMap.flTouchSpeak.setVisibility(View.GONE);
        }
    }

    public void setBaiDuVoiceBottomView(boolean isEnable) {
        if (isEnable) {
            fragmentMapLayoutBinding.includeMap.rlXyOpenSwitch.setVisibility(View.GONE);
        } else {
            fragmentMapLayoutBinding.includeMap.rlXyOpenSwitch.setVisibility(View.GONE);
        }
    }


    public final void showChargeMsgDialog(String msg) {
        // Touching outside does not close this dialog. Confirming runs no extra action, so the
        // dialog only informs.
        TitlePermissionDialog.Builder builder = new TitlePermissionDialog.Builder(getAttachActivity())
                .setTitleIcon(R.drawable.public_tips)
                .setCanceledOnTouchOutside(false)
                .setSignalOk("我知道了")
                .setMessageType(msg)
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }
                });
        builder.show();
    }

}
