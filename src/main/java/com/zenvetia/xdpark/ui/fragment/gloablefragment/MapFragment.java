package com.zenvetia.xdpark.ui.fragment.gloablefragment;
import android.Manifest;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.tts.client.SpeechSynthesizer;
import com.hjq.shape.view.ShapeTextView;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.widget.MediumBoldTextView;
import com.zenvetia.lib_common.widget.flowlayout.FlowLayout;
import com.zenvetia.lib_common.widget.scroll.content.ContentScrollView;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollLayout;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollXRecyclerView;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.FragmentMapLayoutBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.HubInfo;
import com.zenvetia.xdpark.model.MenuItem;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.model.TfsdItem;
import com.zenvetia.xdpark.net.bean.MapPoiTypeInfo;
import com.zenvetia.xdpark.service.WakeUpSpeachService;
import com.zenvetia.xdpark.ui.adapter.map.GridParkBzAdapter;
import com.zenvetia.xdpark.ui.adapter.map.GridTfSdItemAdapter;
import com.zenvetia.xdpark.ui.adapter.map.ParkListAdapter;
import com.zenvetia.xdpark.ui.adapter.maptopmenu.MenuTopAdapter;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MarkerManager;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MyItem;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.ClusterManager;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.view.ParkClusterRenderer;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.MapPoiHeaderView;
import com.zenvetia.xdpark.widget.ZoomControlView;
import com.zenvetia.xdpark.widget.popupwindow.MapPopupBottomWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * Map screen that receives location updates plus map-loaded, click, touch and my-location-click
 * callbacks from the Baidu map.
 */
public class MapFragment extends AppLayzFragment

        implements MyLocationManager.LocationListener,
        BaiduMap.OnMapLoadedCallback,

        BaiduMap.OnMapClickListener,
        BaiduMap.OnMapTouchListener,
        BaiduMap.OnMyLocationClickListener {

    /**
     * 附近停车点查询完成后刷新列表
     */
    public static class MapHandler extends UIHandler<MapFragment> {
        public MapHandler(MapFragment fragment) {
            super(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            // The fragment is held weakly, so it may already be gone when the message arrives; a
            // null result skips all work.
            MapFragment fragment = weakReference.get();
            // Only the nearby park-point result is acted on here; any other "what" sent to this
            // handler is ignored after the base class runs.
            if (fragment != null && message.what == MSG_WHAT_NEARPARKPOT) {
                // The dialog is hidden and isRunning cleared before the list is bound, so the next
                // query is not blocked even if binding throws.
                fragment.hideWaitDialog();
                fragment.isRunning = false;
                fragment.bindParkPotInfoList();
            }
        }
    }

    /**
     * Must stay distinct from every other "what" posted to mHandler, since this value alone
     * triggers the list refresh.
     */
    public static final int MSG_WHAT_NEARPARKPOT = 7;
    /**
     * Constant default zoom of 18, one level closer than the mutable map_zoom_default and
     * MAP_ZOOM_LIST, which start at 17.
     */
    public static final float MAP_ZOOM_DEFAULT = 18;
    public static final String INTENT_KEY_FROMTYPE = "fromtype";
    /**
     * Runtime permissions that must be granted together: audio recording for speech and fine
     * location for the map.
     */
    public static final String[] AUTH_BASE_ARR = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Static, so one handler is shared by every instance of this fragment; the last one assigned
     * receives the messages.
     */
    public static MapHandler mHandler;
    /**
     * 是否是第一次定位
     */
    public boolean isFirstLoc = true;
    public boolean isReBack = false;
    public FragmentMapLayoutBinding fragmentMapLayoutBinding;
    public TextureMapView mMapView;
    public BaiduMap mMap = null;
    public String user_type;
    public ParkPotInfo usertypeParkPot;
    public String speak_keyword;//语音关键字
    public int speakCount;

    public SpeechSynthesizer mSpeechSynthesizer;
    public WakeUpSpeachService wakeUpSpeachService;
    public int ttsState;
    public String fromType = "1";

    public RequestViewModel requestViewModel;

    public boolean isCancelSpeak;
    public int fromNavType;
    public String requestChatId, session_id;
    public int CHATUNIT_REQUESTCOUNT;//对话单位请求次数
    /**
     * Boxed Long, so it stays null until the first chat request is timed; unboxing before then
     * throws.
     */
    public Long rqChatBeginTime;//请求时间戳

    public TextView tvTotal, tvStationInfo, tvGxhInfo, ivMapTitleCenterTop;
    public ImageView ivParkingType, ivShareStatus, ivCurrentScan;
    public ImageView ivRoadmonthly, ivLookMore, ivMapLocation, ivMapTraffic, ivMapPhone, ivPlaygroundSitStatus, ivChargeInfo;
    public LinearLayout llKcMc, llParkInfo, llParkinfoParent, llTimeRc, llKcCount, llMcCount;
    public RelativeLayout linearMapLeftReturnWithe;
    public TextView tvParkpotTag, tvTfsdname;
    public FlowLayout linearTag;
    public TextView tvKc, tvMc, tvRoadmonthly, tvKcCount, tvMcCount, tvTotalCount, tvParkType, tvParkSfbz, tvSharepark, tvAutopay;
    public LinearLayout llLaunchNavi, llMapRightBottom, linearMapSearch, llMapPhone, linearPlaygroundPosition, llRightbtn, llMaptip, llShare, relativePosition;
    public RelativeLayout rlResultList, rlPlaygroundPosition, rlChargeInfo, includeResultList;
    public TextView tvLaunchNavi, tvMapPhone, tvPlaygroundName, tvPlaygroundDesc;
    public ScrollXRecyclerView recyclerMapPlayground;
    public TextView tvPlaygroundCwzt, tvPlaygroundSitStatus, tvPlaygroundFreecount, tvChagreType, tvChargeCount, tvChargeNum, tvChargeFreeCount, tvChargeFy, tvChargeTotalCount, tvshareParkpotCount;
    public LinearLayout mLlLaunchNavi, llChargeInfo, mLlPoiname, mLlPoidesc, mLlNearpoint, mLlLeftContent;
    public TextView mTvLaunchNavi;
    public TextView mTvPoiname, mTvPoidesc;
    public MediumBoldTextView mTvNearpoiname;
    public ShapeTextView mTvPoitype;
    public RelativeLayout mRlParkmapItem;
    public ScrollView scNeiBuScroll;
    public ZoomControlView zoomControlView;
    public MapPoiHeaderView mapPoiHeaderView;
    public MapPopupBottomWindow mapPopupBottomWindow;


    public LinearLayoutManager manager;

    /**
     * Blank final: assigned exactly once during construction, never reassigned, though the list
     * contents can still change.
     */
    public final List<String> mVals;
    public boolean move;
    public int mIndex;


    public int oldSelecType;
    public String strNaviOrYy;//导航或预约语音转文字
    public final String[] permissions2;

    public RecyclerView rvTfsd, rvParkBz, rvGdMenuTop, rvFwTopMenu;
    public ScrollLayout scrollLayout;
    /**
     * Blank final, so the same listener instance serves the scroll layout for the fragment's
     * lifetime.
     */
    public final ScrollLayout.OnScrollChangedListener mOnScrollChangedListener;
    public ContentScrollView includeResultInfo;
    /**
     * 是否是POI搜索
     */
    public boolean isPoiSearch;
    /**
     * POI搜索关键词
     */
    public String keyword;
    /**
     * POI搜索中心点
     */
    public LatLng centerLoc;
    /**
     * Holds the earlier centre point so it can be compared with or restored from centerLoc.
     */
    public LatLng preCenterLoc;
    public String centerAddress, preCenterAddress;
    public String city;
    /**
     * 停车点类型
     */
    public int parkpotType;
    public int oldParkPotType;

    public float MAP_ZOOM_LIST = 17.0f;
    public float map_zoom_default = 17.0f;//百度地图缩放级别
    /**
     * Set to true once map_zoom_default has been changed from its initial 17.
     */
    public boolean map_zoom_default_change = false;
    public float app_map_showlevel;
    public String intent_name;
    public int distance = 2000;
    /**
     * Blank final, fixed at construction, unlike distance, which stays mutable.
     */
    public final int radius;
    public boolean isLocationFinish;

    public List<ParkPotInfo> parkPotInfos, selParkPotInfoList;

    //显示停车点集合
    public List<ParkPotInfo> displayParkPotInfoList, selTypeParkPotInfoList;
    public List<ParkPotInfo> poiKeyWordList;
    public final List<ParkPotInfo> poiParkPotList;


    public Map<String, String> judgeMap, navMap, inqutreMap, stopMap, openMap, sureMap, denyMap, customMap, payMap, nav_sureMap, nav_denyMap, pay_sureMap, pay_denyMap, choseMap;
    public String navKey;

    public ArrayList<VehicleInfo> vehicleInfoList, rzVehicleInfoList;
    public ArrayList<String> rvTimeList;
    public String rvHphm, rvHpzl;

    public ExecutorService mExecutorService;

    public String selectParkName;
    public String selMenuName;

    public List<String> skill_ids;
    public boolean isOneLocation;

    public List<ParkPotInfo> clusterParkPotInfoList;
    public List<ParkPotInfo> clusterStationInfoList;
    public List<ParkPotInfo> clusterPoiParkPotInfoList;

    public List<ParkPotInfo> hubParkPotList;
    public HubInfo hubInfo_ByEvent;

    public String rvSelTime;
    public int extOffsetForList, extOffsetForDel;

    public boolean isReLocation;

    /**
     * A CountDownLatch cannot be reset after reaching zero, so each wait needs a fresh instance.
     */
    public CountDownLatch latch;

    public ClusterManager<MyItem> mClusterManager;
    public ParkClusterRenderer<MyItem> mClusterRenderer;
    public MarkerManager mMarkerManager;
    public List<MyItem> items;
    public MyItem mPreClickItem;
    public Marker mClickedMarker;
    public MapStatus mFrontMapStatus;
    public boolean isBindCluster;
    public boolean isClickParkMarker;
    public boolean isFirstShow;
    public boolean isNavTcc;
    public boolean isOpenTraffice;
    /**
     * Cleared by MapHandler once the nearby park-point query finishes; true while that query is in
     * flight.
     */
    public boolean isRunning;
    public boolean isHandleBack;

    public ParkPotInfo clickParkPotInfo, mddParkPotInfo, recParkPot, selParkPot;
    public SearchPoiCustomInfo selPoiInfo;
    public final List<SearchPoiCustomInfo> searchPoiCustomInfoList;

    public PoiSearch poiSearch;
    /**
     * The three search listeners are blank finals, so each keeps one instance for the fragment's
     * lifetime.
     */
    public final OnGetPoiSearchResultListener getPoiSearchResultListener;
    public final OnGetPoiSearchResultListener getPoiSearchResultListener2;
    public final OnGetPoiSearchResultListener getPoiSearchSpeakResultListener;

    public MenuTopAdapter menuTopAdapter, gdMenuTopAdapter;
    public ParkListAdapter parkListAdapter;
    public final List<MapPoiTypeInfo> gdtop_list;
    public final List<MapPoiTypeInfo> top_list;
    public final List<MapPoiTypeInfo> more_list;

    public GridTfSdItemAdapter gridTfSdItemAdapter;
    public GridParkBzAdapter gridParkBzAdapter;
    public final ArrayList<TfsdItem> tfsdItems;
    public final List<MenuItem> mFwMenuList;

    public int selectType;
    public int selScrollType;
    public int selectIndex;
    public int oldSelectedIndex;
    public int step;

    public String phoneNumber;
    public int screenHeight, screenWidth;
    public int statusBarHeight;

    public boolean isClickSwitchPark;
}
