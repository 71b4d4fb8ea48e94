/*
 * Runs the app's home screen: a fragment that builds the header banner, the vehicle card carousel,
 * a server-driven service menu grid and a paged news list, then keeps them in step with network
 * results, location results and bus events. Data arrives through RequestViewModel LiveData calls
 * started by refreshData, getHomeData and the card and menu callbacks; each observer fills shared
 * lists, writes settings to Global and MMKV, and redraws an adapter. A static MainHandler, bound
 * weakly to the newest instance, carries three kinds of delayed work to the main thread: card
 * redraws after a background park-time pass, returning the floating video to normal, and the retry
 * loop for polled parking-lot fees. lazyLoad and initFragmentData use the binding, banners,
 * adapters and video helper that initView creates, so they need it to have run first. The static
 * vehicleInfoList is the single list of bound vehicles that the menu checks, fee lookups, card
 * banner and background thread all read.
 */
package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.baidu.mapapi.model.LatLng;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.glide.ILFactory;
import com.zenvetia.lib_common.glide.ILoader;
import com.zenvetia.lib_common.skinplugin.SkinManager;
import com.zenvetia.lib_common.skinplugin.utils.ResourceManager;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.MobileUtils;
import com.zenvetia.lib_common.utils.NetworkUtils;
import com.zenvetia.lib_common.utils.ScreenUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.lib_common.widget.CustomLinearLayoutManager;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.FragmentHomeLayoutBinding;
import com.zenvetia.xdpark.databinding.HomeBannerLayoutBinding;
import com.zenvetia.xdpark.databinding.HomeBindcarLayoutBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.CarouselInfo;
import com.zenvetia.xdpark.model.GetActivityResponse;
import com.zenvetia.xdpark.model.GetActivityWindowListResponse;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.model.MenuItem;
import com.zenvetia.xdpark.model.NewInfo;
import com.zenvetia.xdpark.model.ThemeItem;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.GetAccountShopCertListResponse;
import com.zenvetia.xdpark.net.bean.GetChargeStateResponse;
import com.zenvetia.xdpark.net.bean.GetFirstPageIconResponse;
import com.zenvetia.xdpark.net.bean.GetParkpotBusinessFeeResponse;
import com.zenvetia.xdpark.net.bean.GetRoadCalculateFee;
import com.zenvetia.xdpark.net.bean.GetSpecialVehicleCheckInfoResponse;
import com.zenvetia.xdpark.net.bean.IndexListResponse;
import com.zenvetia.xdpark.net.bean.LoginWayResponse;
import com.zenvetia.xdpark.net.bean.NewListInfoResponse;
import com.zenvetia.xdpark.net.bean.ParkpotMQFeeResponse;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.net.bean.WalletTips;
import com.zenvetia.xdpark.receiver.ParkFeeBroadcastReceiver;
import com.zenvetia.xdpark.runnable.ComputerRunnable;
import com.zenvetia.xdpark.ui.activity.autoregistration.AutoRegistActivity;
import com.zenvetia.xdpark.ui.activity.bookparking.BookParkingHomeActivity;
import com.zenvetia.xdpark.ui.activity.car.AddCarActivity;
import com.zenvetia.xdpark.ui.activity.car.CarManagerActivity;
import com.zenvetia.xdpark.ui.activity.car.DisabledVehicleCerActivity;
import com.zenvetia.xdpark.ui.activity.car.DisabledVehicleCerInfoActivity;
import com.zenvetia.xdpark.ui.activity.car.PayParkingActivity;
import com.zenvetia.xdpark.ui.activity.car.PayTaxActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeHomeAMapActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeHomeActivity;
import com.zenvetia.xdpark.ui.activity.coupon.ParkingTicketActivity;
import com.zenvetia.xdpark.ui.activity.coupon.VoucherCenterActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.CustomMenuEditActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.LoginManagerActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MenuEditActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.NoticeActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.SelectDistrictActivity;
import com.zenvetia.xdpark.ui.activity.hbescoupon.HbEsParkingTicketActivity;
import com.zenvetia.xdpark.ui.activity.hbescoupon.HbEsVoucherTicketActivity;
import com.zenvetia.xdpark.ui.activity.hospitalize.HospitalParkActivity;
import com.zenvetia.xdpark.ui.activity.hubpark.HubParkingActivity;
import com.zenvetia.xdpark.ui.activity.hubpark.SchoolParkingActivity;
import com.zenvetia.xdpark.ui.activity.information.InformationDetailActivity;
import com.zenvetia.xdpark.ui.activity.integration.IntegrationActivity;
import com.zenvetia.xdpark.ui.activity.invoice.InVoiceWebViewActivity;
import com.zenvetia.xdpark.ui.activity.merchant.MerchantStatusActivity;
import com.zenvetia.xdpark.ui.activity.merchant.UploadMerchantActivity;
import com.zenvetia.xdpark.ui.activity.onecard.OneCardActivity;
import com.zenvetia.xdpark.ui.activity.payactivity.AutoPayPromtESActivity;
import com.zenvetia.xdpark.ui.activity.payactivity.RechargeActivity;
import com.zenvetia.xdpark.ui.activity.roadmonthly.RoadMonthlyHomeActivity;
import com.zenvetia.xdpark.ui.activity.scenic.ScenicParkActivity;
import com.zenvetia.xdpark.ui.activity.staggershare.ShareStaggerParkHomeAMapActivity;
import com.zenvetia.xdpark.ui.activity.staggershare.ShareStaggerParkHomeActivity;
import com.zenvetia.xdpark.ui.activity.tollIntegration.TollIntegrationActivity;
import com.zenvetia.xdpark.ui.adapter.banner.BannerActivitiesAdapter;
import com.zenvetia.xdpark.ui.adapter.banner.BannerCarAddAdapter;
import com.zenvetia.xdpark.ui.adapter.banner.BannerCardNoNetWorkAdapter;
import com.zenvetia.xdpark.ui.adapter.banner.BannerVehicleAdapter;
import com.zenvetia.xdpark.ui.adapter.information.HotNewsAdapter;
import com.zenvetia.xdpark.ui.adapter.menuadapter.MenuRecyclerGridAdapter;
import com.zenvetia.xdpark.ui.dialog.ActivityCouponDialog;
import com.zenvetia.xdpark.ui.dialog.LuNeiAmountDialog;
import com.zenvetia.xdpark.ui.dialog.MonthlyAgreementDialog;
import com.zenvetia.xdpark.ui.dialog.NewPeopleActivityDialog;
import com.zenvetia.xdpark.ui.dialog.ReminderTipDialog;
import com.zenvetia.xdpark.ui.dialog.TitleContentClosePayDialog;
import com.zenvetia.xdpark.ui.dialog.TitleContentCustomeDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.ColorFilterUtils;
import com.zenvetia.xdpark.utils.CustomViewSkinUtils;
import com.zenvetia.xdpark.utils.IconUtils;
import com.zenvetia.xdpark.utils.ListPageUtil;
import com.zenvetia.xdpark.utils.ListUtils;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.utils.maputils.MapUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.advrecyclerview.MenuHelper;
import com.zenvetia.xdpark.widget.advrecyclerview.OnRecyclerItemClickListener;
import com.zenvetia.xdpark.widget.home.HomeBannerView;
import com.zenvetia.xdpark.widget.home.HomeBindCarView;
import com.zenvetia.xdpark.widget.wechatqrcode.WeChatCaptureActivity;
import com.zhpan.bannerview.BaseViewHolder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends AppLayzFragment implements MyLocationManager.LocationListener,
        OnRecyclerItemClickListener<MenuItem> {
    /**
     * Checked together with fine and coarse location only when both the device and the app's
     * targetSdkVersion are above Android P; in every other branch of requestLocationPermission it
     * is ignored.
     */
    public static final String BACK_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    /**
     * Id given to the locally built "more" cell in getMenuData when the server sends no more item;
     * onItemClick treats it, like id 100, as a request to open MenuEditActivity.
     */
    public static final int ID_ADD_ITEM = -1;
    public static final int JUMPACCOUNTSET = 99;
    /**
     * Posted by the background park-time thread in computerThread so that the card banner is
     * redrawn on the main thread, where view access is allowed.
     */
    public static final int MSG_WHAT_REFRESHVECHICLE = 8;
    /**
     * Drives the fee polling retry loop: dealWithPayFeeQuery posts it one second ahead, and
     * MainHandler keeps reposting it until two seconds have passed since the last request went
     * out.
     */
    public static final int MSG_WHAT_REQUESTMQ = 3002;//轮询
    /**
     * Sent by the scroll listener when the inline player is back in view, so an open floating
     * window is folded back into the list.
     */
    public static final int MSG_WHAT_VIDEOPLAY = 100;

    /**
     * Static so that computerThread, which runs with no fragment reference, can post to it;
     * initFragmentData replaces it for each new fragment instance, and the handler reaches that
     * instance only through a weak reference.
     */
    public static MainHandler mHandler;
    /**
     * Static list of bound vehicles shared by the card banner, the menu checks, the fee lookups
     * and the park-time thread; getVehicleList clears and refills it in place, so every holder of
     * the reference sees the new contents.
     */
    public static final ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<>();

    public HomeFragment homeFragmentInstance;

    public FragmentHomeLayoutBinding binding;

    //首页视频
    public GSYVideoHelper smallVideoHelper;
    public GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;

    public View playerview;

    /**
     * Last news page appended by onLoadMore; getHotNewsListInfo resets it to 1 whenever a
     * non-empty list arrives.
     */
    public int currentPage = 1;
    public int totalPage = 1;
    /**
     * Rows per page handed to ListPageUtil; the first page counts the blank header entry added in
     * getHotNewsListInfo as one of its 11 rows.
     */
    public final int pageSize = 11;

    public RequestViewModel requestViewModel;
    /**
     * Set to true only on the branch that also requires background location, that is when both the
     * device and targetSdkVersion are above Android P.
     */
    public boolean needCheckBackLocation = false;
    public double longitude;
    public double latitude;
    public UserBean userBean;
    public MyUserBeanManager myUserBeanManager;
    public String strTheme;
    public ThemeItem themeItem;
    public String phoneNumber;
    public GetActivityResponse suspendActivity;

    public MenuRecyclerGridAdapter mRvAdapter;
    /**
     * Server menu entry with id 100; getFirstPageIcon keeps it out of the grid lists and
     * getMenuData appends it as the last cell only when overflow entries exist.
     */
    public MenuItem moreMenuItem = null;

    /**
     * Cells shown in the menu grid; getMenuData replaces it with a new list each time and hands
     * that list to the adapter through updateRecyclerItems.
     */
    public List<MenuItem> mFavList = new ArrayList<>();

    /**
     * Full news list: one blank header entry followed by the server rows; newsPager slices it into
     * pages of pageSize.
     */
    public final List<NewInfo> hotNewInfos = new ArrayList<>();
    public HotNewsAdapter hotNewsAdapter;
    public HomeBannerLayoutBinding hBind;
    public HomeBindcarLayoutBinding hBindCarBind;
    public BannerActivitiesAdapter bannerActivitiesAdapter;
    public ListPageUtil<NewInfo> newsPager;
    public List<NewInfo> hotNewInfosPageList = new ArrayList<>();

    /**
     * Banner entries; initView seeds one placeholder so the banner can be created before getIndex
     * returns, and getIndex later replaces the whole list.
     */
    public final List<CarouselInfo> carouselInfos = new ArrayList<>();
    /**
     * Built in getMenuData when the invoice cell is in the grid, and passed as the url extra when
     * that cell is tapped.
     */
    public String invoiceUrl;

    /**
     * Listens for minute ticks and clock changes; it is registered on the application context only
     * from startServices, once cards with vehicles are shown, and alreadyregister keeps it from
     * being registered twice.
     */
    public ParkFeeBroadcastReceiver receiver;
    public IntentFilter filter;
    public EasyFloat.Builder floatBuilder; //悬浮球
    /**
     * 0 until the first successful icon load, then -1 for good; getHomeData shows the skeleton
     * only while it is not -1, so the shimmer appears on the first load of this instance only.
     */
    public int bySelect = 0;

    /**
     * Lets onLocationFail react only to the first failure after a success; LocationDescirbe clears
     * it again.
     */
    public boolean isLocationFail;

    public LocationBean currentLocationBean;
    public EasyFloat.Builder fCustomBuilder;

    public final int chargetype = 0;
    public int chargetype_sj = 0;
    /**
     * Capped at the toolbar fade distance by the scroll listener and subtracted from the pull
     * offset in onHeaderMoving, so the header only zooms while the page sits near the top.
     */
    public int mScrollY = 0; // 首页滚动的Y距离

    /**
     * Vehicle whose auto-pay switch was tapped last; settingAutoPaySwitch reads its plate type and
     * number for the request and to find the list entry to update.
     */
    public VehicleInfo selectedVechileInfo;
    public ColorStateList colorStateList;
    public int permissiontype;//1:THEME 2:NOTICE

    public String[] permissions;
    /**
     * Exit time from the latest V2 parking-lot fee response, shown by showParkPotDialog; replaced
     * by the current time when empty.
     */
    public String end_time;

    /**
     * Copy of the MMKV value under the key qftx, read in showQfTx each time the count is positive.
     */
    public int showqftx;
    /**
     * Per-instance flag, 0 until showQfTx has shown the arrears dialog in this instance.
     */
    public int qftx;

    public boolean isShowGPRS;
    public boolean isShowDialog;

    public TitlePermissionDialog.Builder builder;

    public boolean is_location = false;
    public CustomLinearLayoutManager mLinearLayoutManager;
    /**
     * Unzoomed size of the parallax header, captured on the first pull after layout; setZoom and
     * replyView scale relative to it.
     */
    public int zoomViewWidth = 0;
    public int zoomViewHeight = 0;
    /**
     * Half of the refresh header's pull offset; the scroll listener also uses it to place the
     * header image.
     */
    public int mOffset = 0;
    /**
     * Compared in setZoom with the ratio of zoomed width to base width; any step past it is
     * ignored.
     */
    public final float mScaleTimes = 2.0f;// 最大放大倍数

    public final float y = 0.0f;
    public boolean mScaling = false;// 是否正在放大

    /**
     * Set before a home reload so the next getMenuData queries the charge state once; getMenuData
     * clears it after starting that query.
     */
    public boolean from_select = false;
    /**
     * Tracks whether the time receiver is registered, so startServices registers it once and
     * stopServices marks it free again.
     */
    public boolean alreadyregister = false;

    /**
     * Time of the last onPause; lazyLoad reloads data when more than one minute has passed since
     * it.
     */
    public Long leavetime = 0L;

    public final String list_strict = "";
    public final String method = "";

    /**
     * false until the first vehicle list response in this instance, so the bind-car prompt is
     * considered for that first response only.
     */
    public boolean isBindCarTag = false;
    public boolean isInitFingerDialog = false;
    public boolean smallCloseByScroll = false;  //自动关闭小窗口
    /**
     * Send time of the latest fee polling request; MainHandler waits until two seconds have passed
     * since it before sending the next one.
     */
    public Long requestBeginTime = 0L;
    /**
     * Number of fee polling requests made for the current requestid, sent to the server as
     * request_count; dealWithPayFeeQuery gives up once it reaches 3.
     */
    public int PARKFEE_REQUESTCOUNT = 1; //计算费用次数
    /**
     * Request id returned by the V2 fee call when the fee is not ready yet; each polling request
     * sends it back.
     */
    public String requestid;

    /**
     * Copy of the MMKV refreshbanner value; 0 lets the next location result run refreshCity even
     * when the district has not changed.
     */
    public int refreshBanner;
    public boolean isFRefreshCharge;
    public boolean isFRefreshCharge_sj;

    public NewPeopleActivityDialog.Builder nbuilder;
    public int activityid;

    /**
     * Boolean carried by bus event 379; refreshChatFloatWindow shows the chat float window when
     * true and removes it when false.
     */
    public boolean isSession;
    /**
     * Marks a pull-to-refresh in progress until the next successful vehicle list response.
     */
    public boolean isPDRefresh;
    /**
     * Decides whether lazyLoad starts a first full load; getVehicleList sets it back to false on
     * success.
     */
    public boolean isrefreshdata;
    /**
     * Guards the card redraw so a second one is not started while one runs; refreshVehicleInfoList
     * clears it when it finishes.
     */
    public boolean isrefreshCar;
    /**
     * Unpaid parking-lot and roadside counts from the vehicle list; their sum is posted with event
     * 366 when vehicle cards are drawn.
     */
    public int countParkpotBusiness;
    public int countParkpointBusiness;
    public GetAccountShopCertListResponse getAccountShopCertListResponse;

    public RecyclerViewSkeletonScreen skeletonScreen;
    public BannerVehicleAdapter vehicleAdapter;
    /**
     * Holds one blank VehicleInfo that serves as the only page of the add-car or offline card
     * banner.
     */
    public final List<VehicleInfo> homeCardViews = new ArrayList<>();
    public BannerCardNoNetWorkAdapter cardNoNetWorkAdapter;  //断网页面
    public BannerCarAddAdapter carAddAdapter;
    //开启无感支付
    public ImageView ivSwitch;
    /**
     * Auto-pay state parsed from the tapped card; 0 leads to the enable dialog, any other value to
     * the disable dialog.
     */
    public int autopay;
    public VehicleInfo parkVehicleInfo;  //停车场停车缴费
    public VehicleInfo rnVehicleInfo;//路内停车缴费

    /**
     * District chosen by hand; while it is non-empty, LocationDescirbe no longer calls
     * refreshCity.
     */
    public String selectDistrict;
    public int topHeight;
    public int type;

    /**
     * All of these must be granted, on Android M or later, before initBaiduSpeak shows the voice
     * entry instead of the enable prompt.
     */
    public final String[] permissions2 = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Main-thread handler for the fragment's delayed work; it reaches the fragment through the
     * weak reference kept by UIHandler, and a message that arrives after the fragment has been
     * collected is dropped.
     */
    public static class MainHandler extends UIHandler<HomeFragment> {
        public MainHandler(HomeFragment baseFragment) {
            super(baseFragment);
        }

        /**
         * Lets onDestroy check whether the static handler still belongs to this instance before
         * clearing its queue.
         */
        private boolean isFor(HomeFragment fragment) {
            return weakReference.get() == fragment;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            HomeFragment homeFragment = weakReference.get();
            if (homeFragment != null) {

                // A redraw already running for this instance makes the message a no-op; the flag
                // is raised here so a second message cannot start another.
                if (msg.what == MSG_WHAT_REFRESHVECHICLE) {
                    if (!homeFragment.isrefreshCar) {
                        homeFragment.isrefreshCar = true;
                        homeFragment.refreshVehicleInfoList();
                    }
                } else if (msg.what == MSG_WHAT_VIDEOPLAY) {
                    // smallCloseByScroll tells onQuitSmallWidget that the floating window closed
                    // because the player came back into view, so playback is kept instead of
                    // released.
                    if (homeFragment.smallVideoHelper.isSmall()) {
                        homeFragment.smallCloseByScroll = true;
                        homeFragment.smallVideoHelper.smallVideoToNormal();
                    }
                } else if (msg.what == MSG_WHAT_REQUESTMQ) {
                    // Retries only once more than two seconds have passed since the last request;
                    // otherwise it checks again in one second. Example: a request sent at 0 ms
                    // that fails at 300 ms posts for 1300 ms, which is too early and reposts for
                    // 2300 ms, where the count rises to 2 and the next request goes out.
                    if (System.currentTimeMillis() - homeFragment.requestBeginTime > 2000) {
                        homeFragment.PARKFEE_REQUESTCOUNT = homeFragment.PARKFEE_REQUESTCOUNT + 1;
                        homeFragment.getMqParkpotBusinessFeeByRequestid();
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_WHAT_REQUESTMQ, 1000);
                    }
                }
            }
        }
    }

    /**
     * Runs each time the tab becomes visible. Offline, only the cards are redrawn, in offline
     * mode. Online, the first visit loads everything; a later visit reloads when more than one
     * minute has passed since onPause, and since getVehicleList resets isrefreshdata on success, a
     * visit after a successful vehicle load reloads again regardless of the leave time.
     */
    @Override
    public void lazyLoad() {
        // Sets light status bar text and a white navigation bar each time the tab is shown, and
        // sizes statusBarView to the status bar so the toolbar sits below it.
        ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.white).init();
        ImmersionBar.setStatusBarView(this, binding.statusBarView);

        refreshHomeVoiceView();

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            refreshVehicleInfoList();
        } else {
            if (!isrefreshdata) {
                refreshData();
                isrefreshdata = true;
            } else if (leavetime != 0) {
                // 1 * 60 * 1000 is one minute in milliseconds.
                if (System.currentTimeMillis() - leavetime > 1 * 60 * 1000) {
                    refreshData();
                }
            }
        }
    }

    /**
     * Creates the app-wide location manager on first use, registers this fragment for results and
     * starts locating. Callers reach it only once the needed location permissions are held or the
     * device is below Android M, so the permission tip is hidden here.
     */
    public void openLocation() {
        if (XdParkApp.getInstance().getLocationManager() == null) {
            XdParkApp.getInstance().initLocationManager();
        }
        XdParkApp.getInstance().getLocationManager().addLocationListener(this);
        XdParkApp.getInstance().getLocationManager().startLoction(false);
        setLocationBottomView(false);
    }

    public void setLocationBottomView(boolean isVisable) {
        if (isVisable) {
            binding.llBottomTip.setVisibility(View.VISIBLE);
        } else {
            binding.llBottomTip.setVisibility(View.GONE);
        }
    }

    public void setBaiDuVoiceBottomView(boolean isVisable) {
        if (isVisable) {
            binding.rlXyOpenSwitch.setVisibility(View.VISIBLE);
        } else {
            binding.rlXyOpenSwitch.setVisibility(View.GONE);
        }
    }

    public void setAiHomeView(boolean isVisable) {
        if (isVisable) {
            binding.tvAihomes.setVisibility(View.VISIBLE);
            binding.tvAihomescover.setVisibility(View.VISIBLE);
        } else {
            binding.tvAihomes.setVisibility(View.GONE);
            binding.tvAihomescover.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between showing the bottom location tip and starting location. A stored refusal
     * hides the tip for good. From Android M on, the tip shows while any required permission is
     * missing: coarse and fine location when Constants.IS_BAIDUMAP is set, and also background
     * location when both the device and targetSdkVersion are above P. Below M no runtime check
     * applies, so location starts at once.
     */
    public final void requestLocationPermission() {
        boolean isRefuse = MMKVUtils.getBoolean("locationPermissionRefuse", false);
        if (isRefuse) {
            setLocationBottomView(false);
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // Each branch reaches openLocation only when every permission it checks is
                // granted; a single missing one shows the tip.
                if (Constants.IS_BAIDUMAP) {
                    //开启定位
                    if (!XXPermissions.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) && !XXPermissions.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        setLocationBottomView(true);
                    } else {

                        if (!XXPermissions.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            setLocationBottomView(true);
                        } else if (!XXPermissions.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            setLocationBottomView(true);

                        } else {
                            openLocation();
                        }
                    }
                } else {

                    //开启定位
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && getAttachActivity().getApplicationContext().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.P) {
                        needCheckBackLocation = true;
                        // The tip shows when all three are missing, and the nested checks below
                        // show it again when any single one is missing, so openLocation runs only
                        // with all three granted.
                        if (!XXPermissions.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) && !XXPermissions.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) && !XXPermissions.isGranted(getContext(), BACK_LOCATION_PERMISSION)) {
                            setLocationBottomView(true);
                        } else {

                            if (!XXPermissions.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                setLocationBottomView(true);
                            } else if (!XXPermissions.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                                setLocationBottomView(true);

                            } else if (!XXPermissions.isGranted(getContext(), BACK_LOCATION_PERMISSION)) {
                                setLocationBottomView(true);
                            } else {
                                openLocation();
                            }
                        }
                    } else {
                        // At least one of coarse and fine must be granted to reach the nested
                        // checks, and both to start location; otherwise the tip shows.
                        if (XXPermissions.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) || XXPermissions.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            if (!XXPermissions.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                setLocationBottomView(true);
                            } else if (!XXPermissions.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                                setLocationBottomView(true);

                            } else {
                                openLocation();
                            }
                        } else {
                            setLocationBottomView(true);
                        }
                    }
                }
            } else {
                openLocation();//如果6.0以下，开启定位
            }
        }
    }


    @Override
    public BaseViewModel initViewModel() {
        // Keeps the view model in requestViewModel; every network call in the fragment goes
        // through it and is observed with this fragment as lifecycle owner.
        requestViewModel = (RequestViewModel) getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        // Every later step in this method, and lazyLoad and initFragmentData too, use this
        // binding, so it is taken first.
        binding = (FragmentHomeLayoutBinding) setDataBind();

        // Only builds the receiver and its filter for minute ticks and clock changes; registration
        // waits for startServices, once vehicle cards are drawn.
        receiver = new ParkFeeBroadcastReceiver();
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);

        // The charge flag and district are reset on every view creation, so the district read back
        // below is always Constants.DEFAULT_CITY until a location result or a manual selection
        // replaces it.
        MMKVUtils.putInt("is_charge", 0);
        MMKVUtils.putString("locDistrict", Constants.DEFAULT_CITY);

        Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
        binding.tvDwcity.setText(Global.mLocDistrict);
        binding.tvDwcitycover.setText(Global.mLocDistrict);
        binding.tvAihomes.setVisibility(View.VISIBLE);
        binding.tvAihomescover.setVisibility(View.VISIBLE);
        binding.ivToolbarRightCustom.setVisibility(View.GONE);
        binding.ivToolbarRightCustomcover.setVisibility(View.GONE);

        // setHomeLayout creates hBind and hBindCarBind, which setHomeBanner, skinReFresh and
        // refreshVehicleInfoList use, so it must come before them.
        setHomeLayout();

        //加载视频
        initVideo();

        phoneNumber = getUserMobile();

        // setHomeMenu creates mRvAdapter, which initSkeletn binds the skeleton to, so the skeleton
        // has to come after it.
        setHomeMenu();

        //骨架屏
        initSkeletn();

        //3.设置轮播图
        CarouselInfo carouselInfo = new CarouselInfo();
        // Placeholder image value so the banner has one entry to create; getIndex replaces the
        // list with real entries.
        carouselInfo.setImg("1");

        //清空轮播图集合
        carouselInfos.clear();

        carouselInfos.add(carouselInfo);

        //设置轮播图并启动
        setHomeBanner();

        //4.设置首页资讯列表
        setHomeInfo();
        // Applies the last stored message-push setting before the server answers, so the message
        // icon does not flicker.
        showOrNotShowAppSys(MMKVUtils.getString("sys_app_msg_push"));
        binding.refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        binding.refreshLayout.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                //放大图片
                LogUtils.e(TAG, "offset:" + offset);
                // Only half the pull distance feeds the zoom and the header translation.
                mOffset = offset / 2;
                LogUtils.e(TAG, "mOffset:" + mOffset);
                // The unzoomed size is measured once, on the first pull after layout, and reused
                // as the base for every zoom.
                if (zoomViewWidth <= 0 || zoomViewHeight <= 0) {
                    zoomViewWidth = binding.parallax.getMeasuredWidth();
                    zoomViewHeight = binding.parallax.getMeasuredHeight();
                }

                // Example: a 200 px pull with the page at the top gives mOffset 100 and scale
                // (int)(100 * 0.6) = 60; when mScrollY exceeds mOffset the scale is negative and
                // the header is left alone.
                int scale = (int) ((mOffset - mScrollY) * 0.6f);
                //放大
                if (scale < 0) return;
                mScaling = true;
                setZoom(scale);
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

                // Releasing the pull animates the header back to its base width through replyView.
                mScaling = false;
                replyView();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Before the first news response there is no pager, so the footer reports no more
                // data at once.
                if (newsPager == null) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // Example: 23 entries in pages of 11 give totalPage 3; the first load-more moves
                // to page 2 and appends it, the second appends page 3 and then reports no more
                // data.
                currentPage++;
                if (totalPage >= currentPage) {
                    hotNewsAdapter.getDataSource().addAll(newsPager.getPagedList(currentPage));
                }
                if (totalPage <= currentPage) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    binding.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // from_select makes the menu rebuild after the reload query the charge state
                // again.
                isPDRefresh = true;
                from_select = true;
                refreshData();
                // Any inline or floating video is released before the news list is rebuilt, so no
                // player stays attached to a row that is about to change.
                if (smallVideoHelper != null) {
                    smallVideoHelper.getGsyVideoPlayer().release();
                    smallVideoHelper.releaseVideoPlayer();
                    GSYVideoManager.releaseAllVideos();
                }
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // Redraws the news rows once the pull or load animation has fully ended, so
                // appended pages are drawn after the footer settles.
                if (newState == RefreshState.None) {
                    hotNewsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }
        });

        // Fades in the toolbar over the first 74 dp of scroll, moves the header image with the
        // scroll, and floats the inline video when its row leaves the visible area.
        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private final int h = SmartUtil.dp2px(74.0f);

            private int lastScrollY = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.e(TAG, "lastScrollY:" + lastScrollY);
                // Updates only while the previous position was below the fade distance; scrolling
                // past it clamps the value to h, leaving the toolbar fully opaque until the page
                // returns. Example with h = 222 px: scrolling to 111 px sets alpha 0.5.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    LogUtils.e(TAG, "mScrollY:" + mScrollY);
                    binding.llToolbar.setAlpha(1f * mScrollY / h);
                    LogUtils.e(TAG, "Alpha:" + mScrollY * 1.0f / h);
                    binding.parallax.setTranslationY(mOffset - mScrollY);
                }
                lastScrollY = scrollY;


                if (playerview != null) {
                    Rect scrollBounds = new Rect();
                    binding.scrollView.getHitRect(scrollBounds);
                    // The player counts as out of sight when none of it is visible inside the
                    // scroll view, or when its visible part ends within the status bar plus 96 dp
                    // from the top, where the toolbar covers it.
                    boolean outOfSight = !playerview.getGlobalVisibleRect(scrollBounds) || (scrollBounds.bottom <= (ScreenUtils.getStatusBarHeight(getContext()) + ViewUtil.dp2px(getContext(), 96)));
                    if (outOfSight) {
                        // Opens a 150 dp square floating window once; clearing smallCloseByScroll
                        // means a later close by the user releases the player.
                        if (!smallVideoHelper.isSmall()) {
                            smallCloseByScroll = false;
                            int size = CommonUtil.dip2px(getAttachActivity(), 150);
                            smallVideoHelper.showSmallVideo(new Point(size, size), false, true);
                        }
                    } else {
                        // Back in view: MainHandler folds an open floating window back into the
                        // list.
                        mHandler.sendEmptyMessage(MSG_WHAT_VIDEOPLAY);
                    }
                }
            }
        });
        // The toolbar starts fully transparent and is faded in by the scroll listener.
        binding.llToolbar.setAlpha(0);

        setCustomView();
        // Starts the login-way prompt chain, which may end in the new-user activity check; it is
        // skipped once isShowWarnPermDialog is stored as true.
        boolean isShow = MMKVUtils.getBoolean("isShowWarnPermDialog", false);
        if (!isShow) {
            initFingerDialog();
            isInitFingerDialog = true;
        }

        // The gray skin is a color filter over the whole root view; any other stored skin removes
        // the filter.
        if (MMKVUtils.getString("skin_name", "default").equals("grayskin")) {
            ColorFilterUtils.setGrayFilter(binding.getRoot());
        } else {
            ColorFilterUtils.removeFilter(binding.getRoot());
        }

        requestLocationPermission();
        refreshHomeVoiceView();
    }

    public final void refreshHomeVoiceView() {
        initBaiduSpeak();
    }

    /**
     * From Android M on, with every permissions2 entry granted, it hides the enable prompt, asks
     * MainActivity through event 20016 to prepare wakeup if it is not ready, and shows the voice
     * entry. Otherwise it hides the voice entry and shows the enable prompt unless
     * baiduSpeakRefuse is stored as true.
     */
    public final void initBaiduSpeak() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && XXPermissions.isGranted(getContext(), permissions2)) {
            setBaiDuVoiceBottomView(false);
            if (!((MainActivity) getAttachActivity()).isWakeupPrepare()) {
                BusFactory.getBus().post(new EventCenter<>(20016));
            }
            setAiHomeView(true);
        } else {
            if (MMKVUtils.getBoolean("baiduSpeakRefuse", false)) {
                setBaiDuVoiceBottomView(false);
            } else {
                setBaiDuVoiceBottomView(true);
            }
            setAiHomeView(false);
        }
    }

    /**
     * Adds scale pixels to the base width, grows the height in the same ratio and shifts left by
     * half the growth to stay centered. Example: base 1000 x 400 with scale 300 gives 1300 x 520
     * and a left margin of -150; any scale over 1000 would pass twice the base width and is
     * ignored.
     */
    public final void setZoom(float scale) {
        float mult = (float) ((zoomViewWidth + scale) / (zoomViewWidth * 1.0));
        if (mult > mScaleTimes) return;
        ViewGroup.LayoutParams layoutParams = binding.parallax.getLayoutParams();
        layoutParams.width = (int) (zoomViewWidth + scale);
        layoutParams.height = (int) (zoomViewHeight * ((zoomViewWidth + scale) / zoomViewWidth));
        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(-(layoutParams.width - zoomViewWidth) / 2,
                0, 0, 0);
        binding.parallax.setLayoutParams(layoutParams);
    }

    /**
     * Animates the extra width from its current value down to 0 through setZoom, at 0.4 ms per
     * pixel; example: 300 px of extra width takes 120 ms.
     */
    public final void replyView() {
        final float distance = binding.parallax.getMeasuredWidth() - zoomViewWidth;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(distance, 0.0F).setDuration((long) (distance * 0.4f));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((float) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    /**
     * Keeps the player view that the scroll listener tracks for visibility; the position argument
     * is not stored.
     */
    public void setPlayerView(View playerview, int position) {

        this.playerview = playerview;
    }

    //初始化指纹登录提示
    public void initFingerDialog() {
        // From Android M on, reads the stored login-way settings for the current mobile. With none
        // stored it goes straight to the new-user activity check; when fingerprint, face and
        // password login are all "0" it offers to enable them, and the activity check then follows
        // that dialog's cancel button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String json = MMKVUtils.getString("loginWay_" + getUserMobile(), "");
            if (json == null || json.isEmpty()) {
                getActivityNow("0");
            } else {
                LoginWayResponse loginWayResponse = JsonUtil.json2Obj(json, LoginWayResponse.class);
                if (loginWayResponse.getLogin_fingerprint().equals("0") && loginWayResponse.getLogin_brushface().equals("0") && loginWayResponse.getLogin_pwd().equals("0")) {
                    showZwDialog();
                } else {
                    getActivityNow("0");

                }
            }
        }
    }

    /**
     * The builder is kept in the field so event 365 can dismiss it. Confirm opens
     * LoginManagerActivity with "1"; cancel runs the new-user activity check.
     */
    public final void showZwDialog() {
        builder = new TitlePermissionDialog.Builder(getAttachActivity());
        ((TitlePermissionDialog.Builder) builder.setTitle("开启指纹/刷脸登录"))
                .setCancel("暂不体验")
                .setConfirm("现在开通")
                .setMessageType(getString(R.string.open_login_way))
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        LoginManagerActivity.start(getAttachActivity(), "1");
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        TitlePermissionDialog.Builder.OnListener.super.onCancel(dialog);
                        getActivityNow("0");
                    }
                }).show();
    }

    /**
     * Confirm asks the server to turn auto pay on for selectedVechileInfo; the wallet button opens
     * RechargeActivity, and cancel does nothing.
     */
    public final void showZdzfDialog() {
        //自动支付弹框
        new TitleContentCustomeDialog.Builder(getAttachActivity())
                .setTitle("是否开启无感支付功能？")
                .setCancel("否")
                .setConfirm("是")
                .setListener(new TitleContentCustomeDialog.Builder.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        //自动支付
                        showWaitDialog("正在打开...");
                        settingAutoPaySwitch(1);
                    }

                    @Override
                    public void AutoPay(BaseDialog dialog) {
                        TitleContentCustomeDialog.Builder.OnListener.super.AutoPay(dialog);
                    }

                    @Override
                    public void MyWallet(BaseDialog dialog) {
                        TitleContentCustomeDialog.Builder.OnListener.super.MyWallet(dialog);
                        startJxActivity(RechargeActivity.class, new Intent());
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }

    /**
     * Confirm sends is_auto_pay 0 for selectedVechileInfo; the result comes back in
     * settingAutoPaySwitch, which also updates the switch view.
     */
    public final void showCloseZdzfDialog() {
        //自动支付弹框
        new TitleContentClosePayDialog.Builder(getAttachActivity())
                .setTitle("确定关闭无感支付功能？")
                .setContent(getString(R.string.autopay_close_promt))
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new TitleContentClosePayDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        //自动支付
                        showWaitDialog("正在关闭...");
                        settingAutoPaySwitch(0);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
    }

    /**
     * Same choices as showZdzfDialog; the card switch opens this one when the vehicle's auto pay
     * is 0.
     */
    public final void showAutoPayDialog() {
        //自动支付弹框

        new TitleContentCustomeDialog.Builder(getAttachActivity()).setTitle("是否开启无感支付功能?").setCancel("否").setConfirm("是").setListener(new TitleContentCustomeDialog.Builder.OnListener() {

            @Override
            public void onConfirm(BaseDialog dialog) {
                //自动支付
                showWaitDialog("正在打开...");
                settingAutoPaySwitch(1);
            }

            @Override
            public void AutoPay(BaseDialog dialog) {
                TitleContentCustomeDialog.Builder.OnListener.super.AutoPay(dialog);
            }

            @Override
            public void MyWallet(BaseDialog dialog) {
                TitleContentCustomeDialog.Builder.OnListener.super.MyWallet(dialog);
                startJxActivity(RechargeActivity.class, new Intent());
            }

            @Override
            public void onCancel(BaseDialog dialog) {

            }
        }).show();
    }

    /**
     * Shows the monthly agreement until it has been accepted once, which stores BY as 1; from then
     * on it goes straight to agreeMonthCar.
     */
    public final void goMonthlyCar() {
        int BYstatue = MMKVUtils.getInt("BY", 0);
        if (BYstatue == 0) {
            showMonthlyAgreementDialog();
        } else {
            agreeMonthCar();
        }
    }

    /**
     * Needs at least one bound vehicle; without one it shows the bind-car prompt in mode "1".
     */
    public final void goCardParkVipMonthlyCar() {
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            //表示没有绑定车辆
            needBindCarDialog("1");
        } else {
            agreeCardParkVipMonthCar();
        }
    }

    /**
     * Same vehicle check as above, leading to TollIntegrationActivity instead of
     * IntegrationActivity.
     */
    public final void goCardParkVipMonthlyCarByToll() {
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            //表示没有绑定车辆
            needBindCarDialog("1");
        } else {
            agreeCardParkVipMonthCarbyToll();
        }
    }

    /**
     * The district name is looked up in Dictionary to get its index, and that index picks the area
     * code; the whole vehicle list goes to the page with mode 1.
     */
    public void agreeCardParkVipMonthCar() {
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {

            needBindCarDialog("1");
        } else {
            Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
            String areaCode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
            IntegrationActivity.start(getAttachActivity(), vehicleInfoList, areaCode, 1, null);
        }
    }

    public void agreeCardParkVipMonthCarbyToll() {
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {

            needBindCarDialog("1");
        } else {
            Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
            String areaCode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
            TollIntegrationActivity.start(getAttachActivity(), vehicleInfoList, areaCode, 1, null);
        }
    }

    /**
     * Roadside monthly needs a bound vehicle; the prompt uses mode "1".
     */
    public final void goRoadMonthlyCar() {
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            //表示没有绑定车辆
            needBindCarDialog("1");
        } else {
            startJxActivity(RoadMonthlyHomeActivity.class, new Intent());
        }
    }

    /**
     * Reservations use prompt mode "3" when no vehicle is bound.
     */
    public final void goReservationCar() {
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            //表示没有绑定车辆
            needBindCarDialog("3");
        } else {
            BookParkingHomeActivity.start(getAttachActivity(), null);
        }
    }

    /**
     * Agree stores BY as 1 so goMonthlyCar skips this dialog afterwards; the first text link opens
     * the monthly policy page, the second does nothing.
     */
    public final void showMonthlyAgreementDialog() {

        MonthlyAgreementDialog.Builder builder = new MonthlyAgreementDialog.Builder(getAttachActivity());

        builder.setTitle("包月网签协议");
        builder.setCancel("不同意");
        builder.setConfirm("同意");
        builder.setOnClickListener(new MonthlyAgreementDialog.Builder.onClickListener() {
            @Override
            public void Agree() {
                MMKVUtils.putInt("BY", 1);
                agreeMonthCar();
            }

            @Override
            public void DisAgree() {
            }
        });
        builder.setCommonTextClickListener(new MonthlyAgreementDialog.Builder.CommonTextClickListener() {
            @Override
            public void TextClick1() {
                onMonthpOLICY();
            }

            @Override
            public void TextClick2() {

            }
        });
        builder.show();
    }

    /**
     * When sys_parkpot_canvip_unbind_vehicle is "0" a bound vehicle is required; any other value
     * opens OneCardActivity even with an empty list. The mode passed is 1 when parkpot_vipcard is
     * "1" and 2 otherwise.
     */
    public void agreeMonthCar() {
        Global.sys_parkpot_canvip_unbind_vehicle = MMKVUtils.getString("sys_parkpot_canvip_unbind_vehicle", "0");

        if (Global.sys_parkpot_canvip_unbind_vehicle.equals("0")) {
            if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
                //表示没有绑定车辆
                needBindCarDialog("1");
            } else {
                Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
                String areaCode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
                Global.parkpot_vipcard = MMKVUtils.getString("parkpot_vipcard", "0");
                if (Global.parkpot_vipcard.equals("1")) {
                    OneCardActivity.start(getAttachActivity(), vehicleInfoList, areaCode, 1, null);

                } else {
                    OneCardActivity.start(getAttachActivity(), vehicleInfoList, areaCode, 2, null);
                }
            }

        } else {
            Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
            String areaCode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
            Global.parkpot_vipcard = MMKVUtils.getString("parkpot_vipcard", "0");
            if (Global.parkpot_vipcard.equals("1")) {
                OneCardActivity.start(getAttachActivity(), vehicleInfoList, areaCode, 1, null);

            } else {
                OneCardActivity.start(getAttachActivity(), vehicleInfoList, areaCode, 2, null);
            }
        }
    }

    //包月政策
    public void onMonthpOLICY() {
        Jump2WebBase("包月服务协议", Constants.DEFAULT_JBBYPRIVACY_JB);
    }

    //月度车绑定车辆
    public final void unBindCarDialog() {
        // Confirm opens AddCarActivity in mode 1; cancel only closes the dialog.
        new TitlePermissionDialog.Builder(getAttachActivity()).setTitleIcon(R.drawable.public_tips).setCancel("取消").setConfirm("立即绑定").setMessageType(getString(R.string.string_bindcar)).setListener(new TitlePermissionDialog.Builder.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                AddCarActivity.start(getAttachActivity(), 1);
            }
        }).show();
    }

    //月度车欠费提醒tip
    public final void showArrearageDialog() {
        // Confirm posts event 10010 instead of opening a page itself, leaving the navigation to
        // the event's receiver.
        new TitlePermissionDialog.Builder(getAttachActivity()).setTitleIcon(R.drawable.public_cost).setCancel("取消").setConfirm("立即支付").setMessageType(getString(R.string.string_qftip)).setListener(new TitlePermissionDialog.Builder.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                BusFactory.getBus().post(new EventCenter<>(10010));

            }
        }).show();
    }

    /**
     * Builds the one video helper and option builder that setHomeInfo later hands to the news
     * adapter, so it must run before setHomeInfo. The callbacks switch MainActivity's full-screen
     * mode and release the player when the user, not a scroll, closes the floating window.
     */
    public final void initVideo() {
        smallVideoHelper = new GSYVideoHelper(getAttachActivity());
        gsySmallVideoHelperBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        gsySmallVideoHelperBuilder
                .setHideStatusBar(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setShowFullAnimation(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setNeedOrientationUtils(false)
                .setFullHideStatusBar(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        Debuger.printfLog("Duration " + smallVideoHelper.getGsyVideoPlayer().getDuration() + " CurrentPosition " + smallVideoHelper.getGsyVideoPlayer().getCurrentPositionWhenPlaying());
                    }

                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {
                        super.onQuitSmallWidget(url, objects);
                        // A closed floating window releases the player and redraws the rows only
                        // when smallCloseByScroll is false; a close caused by scrolling back into
                        // view keeps playback going.
                        if (smallVideoHelper.getPlayPosition() >= 0) {
                            if (smallVideoHelper.getPlayPosition() >= 0)
                                if (!smallCloseByScroll) {
                                    smallVideoHelper.releaseVideoPlayer();
                                    if (hotNewsAdapter != null) {
                                        hotNewsAdapter.notifyDataSetChanged();
                                    }
                                }
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        ((MainActivity) getAttachActivity()).setFullScreen(true);
                        // In full screen the back button is moved 10 dp down; the cast expects the
                        // button's parent to be a LinearLayout.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) smallVideoHelper.getGsyVideoPlayer().getBackButton().getLayoutParams();
                        layoutParams.setMargins(0, ViewUtil.dp2px(getAttachActivity(), 10), 0, 0);
                        smallVideoHelper.getGsyVideoPlayer().getBackButton().setLayoutParams(layoutParams);

                    }


                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        ((MainActivity) getAttachActivity()).setFullScreen(false);
                    }
                });
        smallVideoHelper.setGsyVideoOptionBuilder(gsySmallVideoHelperBuilder);
        smallVideoHelper.getGsyVideoPlayer().setNeedAutoAdaptation(true);
    }

    /**
     * Starts three independent loads; each observer updates its own part of the screen, so the
     * order in which they finish does not matter.
     */
    public final void refreshData() {
        getHomeData();
        getVehicleList();
        getActivityWindowList();
    }

    /**
     * Creates the banner adapter once, with clicks going to dealBannerView. An empty carousel
     * hides the whole banner block; otherwise the banner is created with 2-second autoplay and its
     * own indicator hidden in favour of indicatorAct.
     */
    public final void setHomeBanner() {

        if (bannerActivitiesAdapter == null) {
            bannerActivitiesAdapter = new BannerActivitiesAdapter(getActivity(), 10, 1);
            bannerActivitiesAdapter.setWidgetClick(new BannerActivitiesAdapter.WidgetClick() {
                @Override
                public void onItemClick(int position, CarouselInfo object, BaseViewHolder<CarouselInfo> holder) {
                    dealBannerView(object);
                }
            });
        }

        //设置指示器
        hBind.indicatorAct.setIndicatorDrawable(R.drawable.bannerview_indicator_dot_normal, R.drawable.bannerview_indicator_dot_enable);
        hBind.indicatorAct.setIndicatorGap(10);

        if (carouselInfos == null || carouselInfos.isEmpty()) {
            hBind.getRoot().setVisibility(View.GONE);
        } else {
            hBind.bvActivities.setLifecycleRegistry(getLifecycle()).setAdapter(bannerActivitiesAdapter).setAutoPlay(true).setInterval(2000).setIndicatorVisibility(View.GONE).setIndicatorView(hBind.indicatorAct)
                    .create(carouselInfos);
            bannerActivitiesAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Marks the entry read on the server before navigating; an entry without a redirect URL is
     * only marked. Redirect type "8" with activity type "9" goes to Jump2WebBaseForJiami with the
     * activity id, name and sign_pwd; every other case goes through Jump2WebBaseForBanner.
     */
    public final void dealBannerView(CarouselInfo object) {
        updateCarousel("" + object.getCarouselid(), "1");

        if (object.getRedirect_url() != null && !object.getRedirect_url().isEmpty()) {
            if (!StringUtils.isEmpty(object.getRedirect_type())
                    && object.getRedirect_type().equals("8")) {
                if (!StringUtils.isEmpty(object.getActivity_redirect_type())
                        && object.getActivity_redirect_type().equals("9")) {
                    Jump2WebBaseForJiami(object.getRedirect_url(), object.getActivityid(), object.getActivity_name(), object.getSign_pwd());
                } else {
                    Jump2WebBaseForBanner(object);
                }
            } else {
                Jump2WebBaseForBanner(object);
            }

        }

    }

    /**
     * URLs containing defined-activityid are ignored here. The rest are tried in order: fee rules,
     * the two referral markers that add the stored mobile number, the literal codes "33", "42" and
     * "43", then redirect types "3" and "4", and finally a generic web page.
     */
    public final void Jump2WebBaseForBanner(CarouselInfo object) {
        if (!object.getRedirect_url().contains("defined-activityid")) {

            if (object.getRedirect_url().contains("feesRule")) {
                Jump2WebBase("收费明细", object.getRedirect_url());
            } else if (object.getRedirect_url().contains("defined-referral")) {
                String phone = MMKVUtils.getString("MOBILE", "");
                Jump2WebBase("推荐有礼", Constants.REFERRAL_URL + phone);
            } else if (object.getRedirect_url().contains("referralCode")) {
                String phone = MMKVUtils.getString("MOBILE", "");
                Jump2WebBase("推荐有礼", object.getRedirect_url() + "?phonenum=" + phone);
            } else if (object.getRedirect_url().equals("33")) {
                Global.shop_discount = MMKVUtils.getString("shop_discount", "0");
                if (Global.shop_discount.equals("1")) {
                    HbEsVoucherTicketActivity.start(getAttachActivity(), "3", 0);
                } else {
                    VoucherCenterActivity.start(getAttachActivity(), "3");
                }

            } else if (object.getRedirect_url().equals("42")) {
                ScenicParkActivity.start(getAttachActivity(), 1, "5");
            } else if (object.getRedirect_url().equals("43")) {
                HospitalParkActivity.start(getContext(), 1, "2");
            } else if ("3".equals(object.getRedirect_type())) {
                // Type "3" expects three key=value pairs joined by &; for example p=/index&b=1&e=0
                // gives /index, 1 and 0 as the route, br and env for the mini program launch.
                if (!StringUtils.isEmpty(object.getRedirect_url())) {
                    String[] parts = object.getRedirect_url().split("&");
                    String chargeIndexRoute = parts[0].split("=")[1];
                    String br = parts[1].split("=")[1];
                    String env = parts[2].split("=")[1];
                    if (getAttachActivity() instanceof MainActivity) {
                        ((MainActivity) getAttachActivity()).gotoWxLaunchMiniProgram(chargeIndexRoute,
                                br, env);
                    }
                }
            } else if ("4".equals(object.getRedirect_type())) {
                // Type "4" hands the whole URL to openApp.
                openApp(object.getRedirect_url());
            } else {
                Jump2WebBase("活动", object.getRedirect_url());
            }
        }
    }

    /**
     * Nested scrolling is off so the outer NestedScrollView does all the scrolling and the
     * load-more footer sees the full list height.
     */
    public final void setHomeInfo() {
        //4.设置信息列表
        mLinearLayoutManager = new CustomLinearLayoutManager(getAttachActivity(), RecyclerView.VERTICAL, false);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        binding.homeContentMain.rvBanner.setLayoutManager(mLinearLayoutManager);
        binding.homeContentMain.rvBanner.setHasFixedSize(true);
        binding.homeContentMain.rvBanner.setNestedScrollingEnabled(false);

        hotNewsAdapter = new HotNewsAdapter(getAttachActivity());
        hotNewsAdapter.setRecItemClick(new RecyclerItemCallback<NewInfo, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, NewInfo model, int tag, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                if (tag == 0) {
                    InformationDetailActivity.start(getAttachActivity(), model);

                }
            }
        });

        // The adapter shares the fragment's video helper, so inline players, the floating window
        // and the scroll listener all act on the same player.
        hotNewsAdapter.setSmallVideoHelper(smallVideoHelper);
        hotNewsAdapter.setGsySmallVideoHelperBuilder(gsySmallVideoHelperBuilder);

        binding.homeContentMain.rvBanner.setAdapter(hotNewsAdapter);


    }

    /**
     * Creates the static handler for this instance, refreshes the message icon and repeats the
     * arrears check with the last stored count. refreshbanner is reset to 0 so the next location
     * result calls refreshCity, and the stored theme is parsed for the themeid that index and icon
     * requests send.
     */
    @Override
    public void initFragmentData() {
        userBean = getUserInfo();
        phoneNumber = getUserMobile();

        mHandler = new MainHandler(HomeFragment.this);
        refreshMsgInfo();
        showQfTx(MMKVUtils.getInt("repaycountwarn", 0));
        isLocationFail = false;

        if (userBean != null) {
            // Mirrors the account's push setting under a key prefixed by the mobile number, so
            // settings are kept apart per user.
            MMKVUtils.putBoolean(phoneNumber + "open_msg", userBean.getIs_msg_push() == 1);
        }
        MMKVUtils.putInt("refreshbanner", 0);

        strTheme = MMKVUtils.getString("THEMEJSON");
        themeItem = JsonUtil.json2Obj(strTheme, ThemeItem.class);
    }

    /**
     * Both message icons, the toolbar one and its cover twin, switch to the highlighted image
     * while the local database holds messages for this session and mobile.
     */
    public final void refreshMsgInfo() {
        if (XdParkDbHelper.Message.getMessageCount(getAttachActivity(), StaticUtils.getSessionid(getAttachActivity()), phoneNumber) > 0) {
            binding.ivToolbarRightMsg.setImageResource(R.drawable.public_news_h);
            binding.ivToolbarRightMsgcover.setImageResource(R.drawable.public_news_h);

        } else {
            binding.ivToolbarRightMsg.setImageResource(R.drawable.public_news);
            binding.ivToolbarRightMsgcover.setImageResource(R.drawable.public_news);

        }
    }

    /**
     * Shows 10 shimmer cells over the menu grid; the first successful icon load hides it.
     */
    public final void initSkeletn() {
        skeletonScreen = Skeleton.bind(binding.homeContentMain.homeMenuRv).adapter(mRvAdapter).load(R.layout.item_menu_grid_hide).duration(700).angle(6).count(10).color(R.color.shimmer_color_for_image).show();
    }

    /**
     * Redraws the news rows when any are loaded and resumes video playback, then releases the
     * helper's player so no inline video stays attached to a row after returning.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!StringUtils.isEmpty(hotNewInfos) && hotNewsAdapter != null) {
            hotNewsAdapter.notifyDataSetChanged();
        }
        GSYVideoManager.onResume();
        if (smallVideoHelper != null)

            smallVideoHelper.releaseVideoPlayer();

    }

    /**
     * The leave time feeds lazyLoad's one-minute reload rule. A floating video is folded back and
     * the player fully released so nothing plays while the tab is hidden.
     */
    @Override
    public void onPause() {
        // 离开页面的时候记录时间
        super.onPause();
        leavetime = System.currentTimeMillis();
        if (smallVideoHelper != null) {
            if (smallVideoHelper.isSmall()) {
                smallVideoHelper.smallVideoToNormal();
            }
            smallVideoHelper.getGsyVideoPlayer().release();
            smallVideoHelper.releaseVideoPlayer();
        }
    }

    /**
     * Registers the clickable toolbar, tip and voice views; RxViewClick tells them apart by
     * identity.
     */
    @Override
    public void setListener() {
        super.setListener();
        setRxViewClickListener(binding.homeContentMain.llRightCkqb, binding.ivToolbarRightMsg, binding.ivToolbarRightMsgcover, binding.ivToolbarRightCustom, binding.ivToolbarRightCustomcover, binding.llDwTip, binding.ivClose, binding.tvOpengps, binding.llOpengps, binding.tvDwcity, binding.tvDwcitycover
                , binding.ivCloseOpenSwitch, binding.tvOpenXy, binding.tvAihomes, binding.tvAihomescover);
    }


    /**
     * The message icons need storage access; without it permissiontype 2 sends the request flow on
     * to NoticeActivity. Closing the location tip stores a permanent refusal and then starts the
     * login-way prompt chain. The city label opens district selection with a listener that holds
     * this fragment.
     */
    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.homeContentMain.llRightCkqb) {
            BusFactory.getBus().post(new EventCenter<>(10009));
        } else if (view == binding.ivToolbarRightMsg || view == binding.ivToolbarRightMsgcover) {

            if (XXPermissions.isGranted(getContext(), storePermissions)) {

                startJxActivity(NoticeActivity.class, new Intent());
            } else {
                permissiontype = 2;
                requestPermissionTheme();
            }

        } else if (view == binding.llDwTip || view == binding.ivClose) {
            MMKVUtils.putBoolean("locationPermissionRefuse", true);
            binding.llBottomTip.setVisibility(View.GONE);
            getUiDelegate().toastShort("您已拒绝定位权限申请!");
            initFingerDialog();
        } else if (view == binding.tvOpengps || view == binding.llOpengps) {
            if (getAttachActivity() instanceof MainActivity) {
                ((MainActivity) getAttachActivity()).LocationPermissionRequest();
            }
        } else if (view == binding.tvDwcity || view == binding.tvDwcitycover) {
            SelectDistrictActivity.start(getAttachActivity(), new SelectDistrictResultListener(this));
        } else if (view == binding.ivCloseOpenSwitch) {
            setBaiDuVoiceBottomView(false);
        } else if (view == binding.tvOpenXy) {

            startSpeak(false);

        } else if (view == binding.ivToolbarRightCustom || view == binding.ivToolbarRightCustomcover) {
            gotoCustomActivity();

        } else if (view == binding.tvAihomes || view == binding.tvAihomescover) {

            showBigViewSpeak();
        }
    }

    /**
     * Wakes the voice service when MainActivity reports it unprepared, resets is_over, and posts
     * 20012 with false followed by 30015.
     */
    public final void showBigViewSpeak() {
        if (!((MainActivity) getAttachActivity()).isWakeupPrepare()) {
            BusFactory.getBus().post(new EventCenter<>(20016));

            ((MainActivity) getAttachActivity()).resumeWakeUpService();
        }
        MMKVUtils.putBoolean("is_over", false);
        BusFactory.getBus().post(new EventCenter<>(20012, Boolean.FALSE));

        BusFactory.getBus().post(new EventCenter<>(30015));
    }

    /**
     * If MainActivity is ready, hides the prompt, resets is_over and posts 20012 with false and
     * 20019 with true; otherwise posts 20016 and resumes the wakeup service only when isInit is
     * true.
     */
    public final void startSpeak(boolean isInit) {
        if (((MainActivity) getAttachActivity()).isWakeupPrepare()) {
            setBaiDuVoiceBottomView(false);
            MMKVUtils.putBoolean("is_over", false);
            BusFactory.getBus().post(new EventCenter<>(20012, Boolean.FALSE));

            BusFactory.getBus().post(new EventCenter<>(20019, Boolean.TRUE));
        } else {
            BusFactory.getBus().post(new EventCenter<>(20016));
            if (isInit)
                ((MainActivity) getAttachActivity()).resumeWakeUpService();
        }
    }

    /**
     * Does nothing until an activity has been loaded. Redirect type "9" goes to
     * Jump2WebBaseForJiami; an empty or any other type opens the normal web page, both with the
     * third-party URL, id, name and sign_pwd.
     */
    public final void onFloatViewClicked() {
        if (suspendActivity == null)
            return;
        if (suspendActivity.getRedirect_type() != null && !suspendActivity.getRedirect_type().isEmpty()) {
            if (suspendActivity.getRedirect_type().equals("9")) {
                Jump2WebBaseForJiami(suspendActivity.getThird_url(), suspendActivity.getActivityid(), suspendActivity.getActivityname(), suspendActivity.getSign_pwd());
            } else {
                Jump2WebBaseForNormal(suspendActivity.getThird_url(), suspendActivity.getActivityid(), suspendActivity.getActivityname(), suspendActivity.getSign_pwd());
            }
        } else {
            Jump2WebBaseForNormal(suspendActivity.getThird_url(), suspendActivity.getActivityid(), suspendActivity.getActivityname(), suspendActivity.getSign_pwd());
        }
    }

    /**
     * Storage-permission flow shared by skin change and the notice page, chosen by permissiontype.
     * Once storepermissionRefuse is stored it only shows a toast. Without the permission it asks
     * in a dialog whose confirm starts the system request, answered in onGrantedCallback or
     * onDeniedCallback, and whose cancel stores the refusal. With the permission it continues at
     * once.
     */
    public void requestPermissionTheme() {
        boolean isTWrite = MMKVUtils.getBoolean("storepermissionRefuse", false);
        if (isTWrite) {
            if (permissiontype == 1) {
                getUiDelegate().toastShort("您已经拒绝存储权限，部分页面无法换肤!");
            } else {
                getUiDelegate().toastShort("您已经拒绝存储权限，消息页面无法查看数据!");

            }

        } else {
            if (!XXPermissions.isGranted(getContext(), storePermissions)) {
                String str = "";
                if (permissiontype == 1) {
                    str = "存储读写权限用于切换皮肤主题?";
                } else {
                    str = "存储读写权限用于查看消息内容?";
                }
                AlertDialog.Builder builder = DialogHelp.getConfirmDialog(getAttachActivity(), "提示", "是否允许武汉停车" + str, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermission(storePermissions);

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MMKVUtils.putBoolean("storepermissionRefuse", true);
                        getUiDelegate().toastShort("您还没有申请存储权限，部分页面无法换肤!");

                    }
                });

                // Not cancelable, so the user has to pick one of the two buttons and each of them
                // settles the flow.
                builder.setCancelable(false);
                builder.show();

            } else {
                if (permissiontype == 1) {
                    changeTheme();
                } else {
                    startJxActivity(NoticeActivity.class, new Intent());

                }

            }
        }
    }

    /**
     * Runs only inside an AppActivity, which supplies the chosen skin name. Gray adds a root color
     * filter; default loads an empty skin path; any other skin is copied in, loaded from the path
     * stored under skin_path, and pushed to the custom views by skinReFresh. Cards, index and menu
     * icons are then reloaded so themed images follow the new skin.
     */
    public void changeTheme() {
        if (getActivity() instanceof AppActivity) {
            String skinName = ((AppActivity) getActivity()).getZhutiName();

            if (skinName.equals("grayskin")) {
                ColorFilterUtils.setGrayFilter(binding.getRoot());
            } else {
                ColorFilterUtils.removeFilter(binding.getRoot());

            }
            if (skinName.equals("default")) {
                //默认皮肤
                SkinManager.getInstance().loadSkin("", false);
            } else {
                CustomViewSkinUtils.copySkinApk(getAttachActivity(), skinName);
                String path = MMKVUtils.getString("skin_path");
                SkinManager.getInstance().loadSkin(path, false);
                //动态换肤
                skinReFresh();
            }
            refreshVehicleInfoList();
            strTheme = MMKVUtils.getString("THEMEJSON");
            themeItem = JsonUtil.json2Obj(strTheme, ThemeItem.class);
            getIndex();
            getFirstPageIcon();
        }


    }

    /**
     * Tints the enabled indicator dot with the skin's primary color and sets the dot drawables on
     * both banners again. colorStateList is kept so refreshVehicleInfoList applies the same tint
     * whenever it redraws the cards.
     */
    public void skinReFresh() {
        binding.llToolbar.setBackground(IconUtils.getImageIcon(getContext(), "home_bg_topa", R.drawable.home_bg_topa));

        colorStateList = ResourceManager.getInstance().getColorStateListByName(R.color.colorPrimary, "colorPrimary");
        ((GradientDrawable) ContextCompat.getDrawable(getAttachActivity(), R.drawable.bannerview_indicator_dot_enable)).setColor(colorStateList);
        hBind.indicatorAct.setIndicatorDrawable(R.drawable.bannerview_indicator_dot_normal, R.drawable.bannerview_indicator_dot_enable);

        hBindCarBind.indicatorViewHome.setIndicatorDrawable(R.drawable.bannerview_indicator_dot_normal, R.drawable.bannerview_indicator_dot_enable);

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * A full grant clears the stored refusal and continues to the skin change or notice page; a
     * partial grant is stored as a refusal, so later requests only show a toast.
     */
    @Override
    public void onGrantedCallback(List permissions, boolean all) {
        if (all) {
            MMKVUtils.putBoolean("storepermissionRefuse", false);
            if (permissiontype == 1) {
                changeTheme();
            } else {
                startJxActivity(NoticeActivity.class, new Intent());

            }
        } else {
            MMKVUtils.putBoolean("storepermissionRefuse", true);

            if (permissiontype == 1) {
                getUiDelegate().toastShort("您还没有申请存储权限，部分页面无法换肤!");
            } else {
                getUiDelegate().toastShort("您还没有申请存储权限，消息页面无法查看数据!");

            }
        }
    }

    /**
     * Any denial stores the refusal, so requestPermissionTheme stops asking and only shows a
     * toast.
     */
    @Override
    public void onDeniedCallback(List permissions, boolean never) {
        MMKVUtils.putBoolean("storepermissionRefuse", true);

        if (permissiontype == 1) {
            getUiDelegate().toastShort("您还没有申请存储权限，部分页面无法换肤!");
        } else {
            getUiDelegate().toastShort("您还没有申请存储权限，消息页面无法查看数据!");

        }
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * With sticky = true, EventBus also delivers the most recent sticky event of this type when
     * the fragment registers; ThreadMode.MAIN runs the handlers on the main thread, so they may
     * touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    /**
     * Maps bus codes to refresh work. 358 forces the charge state query past its skip check, 266
     * reloads messages and vehicles, 316 re-times parked vehicles, 379 carries a Boolean for the
     * chat float window, 10295 changes the skin once storage is granted, 10305 carries the
     * message-push setting that getIndex posts, 364 rebuilds the menu from stored lists, 365
     * closes the login-way dialog and runs the activity check, and 10023 leaves full-screen video.
     * Other codes are ignored.
     */
    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 358:
                chargetype_sj = 1;
                getChargeState();
                break;
            case 266:
                refreshMsgInfo();
                getVehicleList();
                break;
            case 306:
                refreshMsgInfo();
                break;
            case 316:
                refreshVehicleInfo();
                break;
            case 10008:
                getHotNewsListInfo();
                break;
            case 30007:
                requestLocationPermission();
                break;
            case 379:
                isSession = (Boolean) eventCenter.getData();
                refreshChatFloatWindow();
                break;
            case 10295:
                if (XXPermissions.isGranted(getContext(), storePermissions)) {

                    changeTheme();
                } else {
                    permissiontype = 1;
                    requestPermissionTheme();
                }


                break;
            case 10305:

                showOrNotShowAppSys((String) eventCenter.getData());

                break;
            case 364:
                getMenuData();
                mRvAdapter.notifyDataSetChanged();
                break;
            case 365:
                if (builder != null) {
                    if (builder.isShowing()) {
                        builder.dismiss();
                    }
                }
                getActivityNow("0");
                break;
            case 10023:
                if (smallVideoHelper != null) {
                    if (smallVideoHelper.getGsyVideoPlayer().getCurrentPlayer().isIfCurrentIsFullscreen()) {  //全屏时退出全屏
                        smallVideoHelper.doFullBtnLogic();
                    }
                }

                break;
        }
    }

    /**
     * Starts the background park-time pass only when at least one vehicle has park_state "1";
     * every entry needs a non-null park_state for the check.
     */
    public final void refreshVehicleInfo() {
        if (vehicleInfoList != null && vehicleInfoList.size() != 0) {
            boolean isRefresh = false;
            for (VehicleInfo vehicleInfo : vehicleInfoList) {
                if (vehicleInfo.getPark_state().equals("1")) {  //为在停车状态
                    isRefresh = true;
                }
            }
            if (isRefresh) {
                computerThread();
            }
        }
    }

    /**
     * Static, so it works only through the static vehicle list and handler. ComputerRunnable calls
     * back with the list on a new thread; each parked vehicle gets a new holding time and holding
     * second count from its park time string, and one MSG_WHAT_REFRESHVECHICLE message then moves
     * the card redraw to the main thread.
     */
    public static void computerThread() {
        new Thread(new ComputerRunnable(new ComputerRunnable.MyInterface() {
            public boolean isChanged = false;

            @Override
            public void calParkTimeandPrice(ArrayList<VehicleInfo> vehicleInfoList) {
                ComputerRunnable.MyInterface.super.calParkTimeandPrice(vehicleInfoList);
                // Skips an empty list and a list whose only entry is null.
                if (vehicleInfoList != null && !vehicleInfoList.isEmpty() && (vehicleInfoList.size() != 1 || vehicleInfoList.get(0) != null)) {
                    for (VehicleInfo vehicleInfo : vehicleInfoList) {
                        if (vehicleInfo.getPark_state().equals("1")) {  //为在停车状态
                            isChanged = true;
                            //此处修改已停时间
                            int thisTime = DateUtils.getTimeForPark(vehicleInfo.getPark_time_str());
                            LogUtils.e("HomeFragment", "已停时间2:" + thisTime);
                            vehicleInfo.setHolding_time(thisTime);
                            vehicleInfo.setHolding_second(DateUtils.getSecondTimeForPark(vehicleInfo.getPark_time_str()).intValue());

                        }
                    }
                    // Reset before posting so the next callback only posts when it changes
                    // something itself.
                    if (isChanged) {
                        isChanged = false;
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_REFRESHVECHICLE));
                    }
                }
            }
        }, vehicleInfoList)).start();
    }

    /**
     * Chat float window follows the last session flag from event 379.
     */
    public void refreshChatFloatWindow() {
        if (isSession) {
            addfCustiomFloatWindow();
        } else {
            fCustomHideShow(0);
        }

    }

    /**
     * Empty input or "0" shows the message icon, "1" hides it, and any other value leaves it as it
     * is; only the toolbar icon changes, not its cover twin.
     */
    public void showOrNotShowAppSys(String result) {
        if (TextUtils.isEmpty(result)) {
            binding.ivToolbarRightMsg.setVisibility(View.VISIBLE);
            return;
        }
        if (result.equals("0")) {
            binding.ivToolbarRightMsg.setVisibility(View.VISIBLE);
        } else if (result.equals("1")) {
            binding.ivToolbarRightMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the activity float window, tag "1", from suspendActivity; an existing one is
     * dismissed first so only one is ever shown. It appears only while MainActivity's current
     * fragment is this home page, and any exception thrown while building or showing it is
     * swallowed, leaving no window.
     */
    public void initFloatWindow() {
        if (suspendActivity == null)
            return;
        try {
            if (floatBuilder != null) {
                //悬浮球还原再加载
                EasyFloat.dismiss("1");
                floatBuilder = null;
            }
            // Placed with a vertical offset of 360.
            floatBuilder = EasyFloat.with(getActivity())
                    .setLayout(R.layout.view_config, new OnInvokeView() {
                        @Override
                        public void invoke(View view) {
                            // The click reads suspendActivity when tapped, so a later change of
                            // activity is followed without rebuilding the window; the image
                            // follows the gray skin setting.
                            view.findViewById(R.id.iv_activity).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onFloatViewClicked();
                                }
                            });
                            ILFactory.getLoader().loadNet((ImageView) view.findViewById(R.id.iv_activity), suspendActivity.getActivityimg(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER));
                            if (MMKVUtils.getString("skin_name", "default").equals("grayskin")) {
                                ColorFilterUtils.setGrayFilter(view.findViewById(R.id.iv_activity));
                            } else {
                                ColorFilterUtils.removeFilter(view.findViewById(R.id.iv_activity));

                            }
                        }
                    })
                    .setTag("1")
                    .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                    .setAnimator(null)
                    .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                    .setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 360);
            if (getActivity() != null && ((MainActivity) getActivity()).getCurrentFragment() instanceof HomeFragment) {
                floatBuilder.show();
                floatBuilder.setTag("1");
            }

        } catch (Exception e) {
        }
    }

    /**
     * 0 dismisses the window but keeps the builder, so a later non-zero call can rebuild it;
     * before the first build this does nothing.
     */
    public void floatHideShow(int numbs) {
        //隐藏悬浮球或者显示
        if (floatBuilder == null)
            return;
        if (numbs == 0) {
            EasyFloat.dismiss("1");
        } else {
            initFloatWindow();
        }
    }

    /**
     * Chat float window, tag "2": built once and reused, and shown while the current fragment is
     * this page or MyFragment. Its image is a fixed resource and a tap opens the chat page.
     */
    public void addfCustiomFloatWindow() {
        try {
            if (fCustomBuilder == null) {
                // Placed 280 dp down.
                fCustomBuilder = EasyFloat.with(getActivity())
                        .setLayout(R.layout.view_config, new OnInvokeView() {
                            @Override
                            public void invoke(View view) {
                                view.findViewById(R.id.iv_activity).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        gotoCustomActivity();

                                    }
                                });
                                ILFactory.getLoader().loadResource(((ImageView) view.findViewById(R.id.iv_activity)), R.drawable.home_service_ing, ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER));
                                if (MMKVUtils.getString("skin_name", "default").equals("grayskin")) {
                                    ColorFilterUtils.setGrayFilter(view.findViewById(R.id.iv_activity));
                                } else {
                                    ColorFilterUtils.removeFilter(view.findViewById(R.id.iv_activity));

                                }
                            }
                        })
                        .setTag("2")
                        .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                        .setAnimator(null)
                        .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                        .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, ViewUtil.dp2px(getContext(), 280));


            }
            if (getActivity() != null && (((MainActivity) getActivity()).getCurrentFragment() instanceof HomeFragment || ((MainActivity) getActivity()).getCurrentFragment() instanceof MyFragment)) {
                fCustomBuilder.show();
                fCustomBuilder.setTag("2");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlike floatHideShow, hiding here also drops the builder, so the next show builds a new
     * window.
     */
    public void fCustomHideShow(int numbs) {
        //隐藏悬浮球或者显示
        if (fCustomBuilder == null)
            return;
        if (numbs == 0) {
            EasyFloat.dismiss("2");
            fCustomBuilder = null;
        } else {
            addfCustiomFloatWindow();
        }

    }

    /**
     * Opens the chat web page with from=1, the session id and Global.key appended to
     * Constants.CHATAPP_ADDRESS; the cast expects the context to be a BaseActivity, whose task id
     * is passed along.
     */
    public final void gotoCustomActivity() {
        Jump2AgentWebBase("", Constants.CHATAPP_ADDRESS + "from=1&utoken=" + StaticUtils.getSessionid(XdParkApp.getInstance().getApplicationContext()) + "&secretKey=" + Global.key, "chat", ((BaseActivity) getContext()).getTaskId());
    }

    /**
     * Registers the time receiver on the application context once; the repeated calls from each
     * card redraw are ignored through alreadyregister.
     */
    public final void startServices() {
        //监听分钟数变化
        if (!alreadyregister) {
            getActivity().getApplicationContext().registerReceiver(receiver, filter);
        }
        alreadyregister = true;
    }

    /**
     * Any exception, for example from unregistering a receiver that was never registered, is
     * swallowed, so teardown continues.
     */
    public final void stopServices() {
        try {
            if (receiver != null) {
                alreadyregister = false;
                getActivity().getApplicationContext().unregisterReceiver(receiver);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stores the last location as strings for the next launch, turns GPS off, releases all video
     * and detaches from the location manager. The handler queue is cleared only when the static
     * handler still belongs to this instance, so a newer fragment's pending messages survive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopServices();
        if (Global.mLocation != null) {
            MMKVUtils.putString("lastLatitude", String.valueOf(Global.mLocation.latitude));
            MMKVUtils.putString("lastLongitude", String.valueOf(Global.mLocation.longitude));
        }
        MyLocationManager.disableGps(getActivity());

        GSYVideoManager.releaseAllVideos();
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
        }
        if (mHandler != null && mHandler.isFor(this)) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only the first failure since the last success is handled: it shows the GPS tip and falls
     * back to the LocationBean JSON stored in MMKV; a null parse result still stops location and
     * hides the tip through LocationDescirbe.
     */
    @Override
    public void onLocationFail() {
        is_location = true;
        if (!isLocationFail) {
            isLocationFail = true;

            showGPRSTip();
            LocationBean locationBean = JsonUtil.json2Obj(MMKVUtils.getString("LocationBean", ""), LocationBean.class);
            LocationDescirbe(locationBean);
        }

    }

    @Override
    public void onLocationSuccess(LocationBean locationInfoResult) {
        LocationDescirbe(locationInfoResult);
    }

    /**
     * Takes one result and stops: the listener is removed and location torn down, so later updates
     * need openLocation again. A non-null result is saved to MMKV, Global and MapUtils.
     * refreshCity runs only when no district was picked by hand and either the resolved district
     * differs from the current one or refreshbanner is still 0; refreshbanner then becomes 1.
     */
    public void LocationDescirbe(LocationBean locationInfoResult) {
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
            XdParkApp.getInstance().getLocationManager().ondestoryLocation();
        }
        is_location = true;
        setLocationBottomView(false);
        isLocationFail = false;
        currentLocationBean = locationInfoResult;
        if (currentLocationBean != null) {
            MMKVUtils.putString("city", currentLocationBean.getCity());
            longitude = currentLocationBean.getLongitude();
            latitude = currentLocationBean.getLatitude();
            refreshBanner = MMKVUtils.getInt("refreshbanner", 0);
            String district = currentLocationBean.getDistrict();
            Global.mLocation = new LatLng(latitude, longitude);
            Global.mLocAddress = currentLocationBean.getAddress();
            MapUtils.StoreMapInfo(Global.mLocAddress, currentLocationBean.getCity(), district, latitude, longitude, currentLocationBean.getCitycode());
            if ((selectDistrict == null || selectDistrict.isEmpty()) && (!MapUtils.addressByLocation(district, latitude, longitude, selectDistrict).equals(Global.mLocDistrict) || refreshBanner == 0)) {
                MMKVUtils.putString("AreaAcess", "0");
                refreshCity(district, latitude, longitude);
                MMKVUtils.putInt("refreshbanner", 1);
            }
        }
    }

    /**
     * Updates both city labels and the stored district, then reloads the home data; from_select
     * makes that reload also query the charge state.
     */
    public final void refreshCity(String district, double latitude, double longitude) {
        Global.mLocDistrict = MapUtils.addressByLocation(district, latitude, longitude, selectDistrict);
        binding.tvDwcity.setText(Global.mLocDistrict);
        binding.tvDwcitycover.setText(Global.mLocDistrict);

        MMKVUtils.putString("locDistrict", Global.mLocDistrict);
        from_select = true;
        getHomeData();
    }

    /**
     * Handles a tapped menu cell. Unpublished cells show their tip or a default planning message.
     * menutype "2" opens a web URL, "4" another app, "5" a WeChat mini program and "7" an Alipay
     * mini program; anything else is matched by item id, most ids also needing menutype "1" and
     * many gated by module flags stored in MMKV. Ids that need a vehicle show the bind-car prompt
     * when vehicleInfoList is empty.
     */
    @Override
    public void onItemClick(View itemView, MenuItem item, int action, int fromPosition) {
        if (!StringUtils.isEmpty(item.getIs_publish()) && item.getIs_publish().equals("0")) {
            if (!StringUtils.isEmpty(item.getUnpublish_tips())) {
                showTipDialog(3, item.getUnpublish_tips());
            } else {
                showTipDialog(3, "功能规划中!");

            }
        } else {
            if (item.getMenutype() != null && item.getMenutype().equals("2") && !StringUtils.isEmpty(item.getUrl())) {  //H5页面跳转
                if (item.getItemId() == 22 || item.getItemId() == 16) {
                    // Ids 22 and 16 get the user's mobile number appended in URL-safe Base64,
                    // which is what flag 8 selects.
                    Jump2WebBase("", item.getUrl() + Base64.encodeToString(getUserMobile().getBytes(StandardCharsets.UTF_8), 8));
                } else {
                    // Id 45 requires a bound vehicle before StaticUtils.gotoOrderPark opens the
                    // page.
                    if (item.getItemId() == 45) {
                        if (vehicleInfoList != null && vehicleInfoList.size() != 0) {
                            StaticUtils.gotoOrderPark(getAttachActivity(), "", item.getUrl());
                        } else {
                            //表示没有绑定车辆
                            needBindCarDialog("1");
                        }

                    } else {
                        Jump2WebBase("", item.getUrl());
                    }
                }
            } else if (item.getMenutype() != null && item.getMenutype().equals("4")) {  //其它APP打开跳转
                if (!StringUtils.isEmpty(item.getUrl())) {
                    openApp(item.getUrl());
                }

            } else if (item.getMenutype() != null && item.getMenutype().equals("5")) {  //小程序跳转

                // Without WeChat installed the launch is not attempted and a tip is shown instead.
                if (!StaticUtils.isWXAppInstalledAndSupported(getContext())) {
                    showTipDialog(3, "您未安装微信，请先安装微信!");
                    return;
                }
                ((MainActivity) getActivity()).gotoWxLaunchMiniProgram("" + item.getUrl(), "" + item.getTarget_appid(), "");
            } else if (item.getMenutype() != null && item.getMenutype().equals("7")) {  //支付宝小程序跳转

                if (!MobileUtils.checkAliPayInstalled(getContext())) {
                    showTipDialog(3, "您未安装支付宝，请先安装支付宝");
                    return;
                }
                // The mini program id is always sent; the page path is appended only when url is
                // non-empty.
                String url = "alipays://platformapi/startapp?appId=" + item.getTarget_appid();
                if (!StringUtils.isEmpty(item.getUrl())) {   //支付宝小程序path
                    url += "&page=" + item.getUrl();
                }
                openApp(url);
            } else {
                //点击事件
                if (item.getItemId() == ID_ADD_ITEM || item.getItemId() == 100) {
                    //添加菜单
                    startJxActivity(MenuEditActivity.class, new Intent());

                } else if (item.getItemId() == 1) {

                    //充值
                    if (item.getMenutype() != null && item.getMenutype().equals("1")) {

                        startJxActivity(RechargeActivity.class, new Intent());
                    }
                } else if (item.getItemId() == 2) {
                    // Module flags are read fresh from MMKV, where storeRegionSetting keeps them;
                    // any value other than "1" shows the planning message.
                    Global.module_discount = MMKVUtils.getString("module_discount", "0");
                    if (Global.module_discount.equals("1")) {
                        if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                            Global.shop_discount = MMKVUtils.getString("shop_discount", "0");
                            if (Global.shop_discount.equals("1")) {
                                HbEsParkingTicketActivity.start(getAttachActivity(), "1", 0);
                            } else {
                                ParkingTicketActivity.start(getAttachActivity(), 0, "1", 0);
                            }
                        }
                    } else {

                        showTipDialog(3, "功能规划中!");
                    }
                } else if (item.getItemId() == 3) {
                    if (item.getMenutype() != null && item.getMenutype().equals("1")) {

                        startJxActivity(PayTaxActivity.class, new Intent());
                    }
                } else if (item.getItemId() == 4) {
                    // Monthly parking needs parkpot_vip "1" from the server settings before
                    // goMonthlyCar runs.
                    Global.parkpot_vip = MMKVUtils.getString("parkpot_vip", "0");
                    if (Global.parkpot_vip.equals("1")) {

                        if (item.getMenutype() != null && item.getMenutype().equals("1")) {

                            goMonthlyCar();

                        }
                    } else {
                        showTipDialog(3, "功能规划中!");
                    }
                } else if (item.getItemId() == 5) {

                    Global.Roadside_vip = MMKVUtils.getString("roadside_vip", "0");
                    if (Global.Roadside_vip.equals("1")) {
                        goRoadMonthlyCar();
                    } else {
                        showTipDialog(3, "功能规划中!");
                    }
                } else if (item.getItemId() == 6) {
                    if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                        BusFactory.getBus().post(new EventCenter<>(10032));
                    }

                } else if (item.getItemId() == 7) {
                    //账单明细
                    if (item.getMenutype() != null && item.getMenutype().equals("1") && getAttachActivity() instanceof AppActivity) {
                        ((AppActivity) getAttachActivity()).startBillActivity();
                    }

                } else if (item.getItemId() == 8) {
                    //开发票
                    Intent intent = new Intent(getAttachActivity(), InVoiceWebViewActivity.class);
                    // invoiceUrl is built in getMenuData when this cell was placed in the grid.
                    intent.putExtra("title", "开具发票");
                    intent.putExtra("url", invoiceUrl);
                    getAttachActivity().startActivity(intent);
                } else if (item.getItemId() == 9) {

                    if (item.getMenutype() != null && item.getMenutype().equals("1")) {

                        startJxActivity(CarManagerActivity.class, new Intent());
                    }
                } else if (item.getItemId() == 10) {

                    if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                        BusFactory.getBus().post(new EventCenter<>(10010));
                    }
                } else if (item.getItemId() == 11) {
                    //帮助
                    if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                        Jump2WebBase("", Constants.DEFAULT_HELP + "?&rtrt=" + StringUtils.getRandom());
                    }
                } else if (item.getItemId() == 12) {
                    if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                        Jump2WebBase("", Constants.DEFAULT_XXJF);
                    }
                } else if (item.getItemId() == 13) {
                    MobileUtils.callDialPhone(getAttachActivity(), "114");

                } else if (item.getItemId() == 14) {
                    //客服
                    MobileUtils.callDialPhone(getAttachActivity(), Constants.PHONENUM);
                } else if (item.getItemId() == 15) {
                    //无感支付设置
                    if (vehicleInfoList != null && vehicleInfoList.size() != 0) {
                        // Auto-pay settings need a bound vehicle; the bind prompt uses mode "2".
                        startJxActivity(AutoPayPromtESActivity.class, new Intent());
                    } else {
                        needBindCarDialog("2");
                    }
                } else if (item.getItemId() == 16) {
                    CustomMenuEditActivity.start(getAttachActivity(), "1");
                } else if (item.getItemId() == 17) {
                    CustomMenuEditActivity.start(getAttachActivity(), "2");
                } else if (item.getItemId() == 18) {
                    if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                        BusFactory.getBus().post(new EventCenter<>(10035));
                    }
                } else if (item.getItemId() == 19) {
                    if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                        BusFactory.getBus().post(new EventCenter<>(10034));
                    }
                } else if (item.getItemId() == 20) {
                    showTipDialog(3, "功能规划中!");
                } else if (item.getItemId() == 21) {
                    // The wait dialog is closed by getAccountShopCertList's observer whatever the
                    // status.
                    showWaitDialog("正在获取商户认证信息...");
                    getAccountShopCertList();
                } else if (item.getItemId() == 22) {
                    if (item.getMenutype() != null && item.getMenutype().equals("1")) {

                        // Appends the mobile number in URL-safe Base64 to a fixed page address.
                        String patchUrl = "http://fuel.service.example/petroIndex/";
                        patchUrl = patchUrl + Base64.encodeToString(getUserMobile().getBytes(StandardCharsets.UTF_8), 8);
                        Jump2WebBase("", patchUrl);
                    }
                } else if (item.getItemId() == 23) {
                    //扫码兑换
                    WeChatCaptureActivity.start(getAttachActivity(), "Redeem");
                } else if (item.getItemId() == 25) {
                    //共享错峰停车
                    if (!Constants.IS_BAIDUMAP) {
                        // Constants.IS_BAIDUMAP picks which of the two map versions of each screen
                        // opens.
                        ShareStaggerParkHomeAMapActivity.start(getAttachActivity(), null);
                    } else {
                        ShareStaggerParkHomeActivity.start(getAttachActivity(), null);
                    }
                } else if (item.getItemId() == 26) {
                    gotoCustomActivity();
                } else if (item.getItemId() == MenuRecyclerGridAdapter.ID_CHARGE) {  //充电服务

                    Global.module_ev = MMKVUtils.getString("module_ev", "0");
                    if (Global.module_ev.equals("1")) {
                        if (!Constants.IS_BAIDUMAP) {
                            ChargeHomeAMapActivity.start(getAttachActivity(), null, "");
                        } else {
                            ChargeHomeActivity.start(getAttachActivity(), null, "");
                        }
                    } else {
                        showTipDialog(3, "功能规划中!");
                    }
                } else if (item.getItemId() == 28) {
                    HubParkingActivity.start(getAttachActivity(), 1, "1");
                } else if (item.getItemId() == 29) {
                    HubParkingActivity.start(getAttachActivity(), 1, "2");
                } else if (item.getItemId() == 30) {
                    HubParkingActivity.start(getAttachActivity(), 1, "4");
                } else if (item.getItemId() == 31) {
                    //校园停车
                    startJxActivity(SchoolParkingActivity.class, new Intent());
                } else if (item.getItemId() == 32) {
                    goReservationCar();
                } else if (item.getItemId() == 35) {
                    Global.park_vipcard = MMKVUtils.getString("park_vipcard", "0");
                    if (Global.park_vipcard.equals("1")) {
                        if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                            goCardParkVipMonthlyCar();
                        }
                    } else {
                        showTipDialog(3, "功能规划中!");
                    }
                } else if (item.getItemId() == 33) {
                    //电子券领券中心
                    Global.shop_discount = MMKVUtils.getString("shop_discount", "0");
                    if (Global.shop_discount.equals("1")) {
                        HbEsVoucherTicketActivity.start(getContext(), "1", 0);
                    } else {
                        VoucherCenterActivity.start(getContext(), "1");
                    }
                } else if (item.getItemId() == 38) {
                    AutoRegistActivity.start(getContext());
                } else if (item.getItemId() == 39) {
                    //残疾人认证
                    Global.extra_module_disable_czapp = MMKVUtils.getString("extra_module_disable_czapp", "0");
                    if (Global.extra_module_disable_czapp.equals("1")) {
                        if (vehicleInfoList != null && vehicleInfoList.size() != 0) {
                            // Id 39 needs the module flag and a bound vehicle; the observer in
                            // getSpecialVehicleCheckInfo decides which certification page opens.
                            showWaitDialog("正在获取残疾车辆认证信息...");
                            getSpecialVehicleCheckInfo();
                        } else {
                            needBindCarDialog("4");
                        }
                    } else {
                        showTipDialog(3, "功能规划中!");
                    }
                } else if (item.getItemId() == 42) {
                    ScenicParkActivity.start(getContext(), 1, "5");
                } else if (item.getItemId() == 43) {
                    HospitalParkActivity.start(getContext(), 1, "2");
                } else if (item.getItemId() == 44) {

                } else if (item.getItemId() == 41) {
                    Global.extra_roadside_group_vip = MMKVUtils.getString("extra_roadside_group_vip", "0");
                    if (Global.extra_roadside_group_vip.equals("1")) {
                        if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                            goCardParkVipMonthlyCarByToll();
                        }
                    } else {
                        showTipDialog(3, "功能规划中!");
                    }
                } else {
                    showTipDialog(3, "功能规划中!");
                }
            }
        }
    }

    /**
     * Confirm opens the car management page; cancel only closes the dialog.
     */
    public final void showUnRzTipDialog() {
        //显示未认证弹框
        new TitlePermissionDialog.Builder(getAttachActivity()).setCancel("取消").setConfirm("前往认证").setMessageTypeByCenter("您还未进行车辆认证，抢先前往认证成功后，进行共享预约。").setListener(new TitlePermissionDialog.Builder.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                startJxActivity(CarManagerActivity.class, new Intent());
            }
        }).show();
    }


    /**
     * Places the banner and the vehicle card block in one of two arrangements chosen by
     * Constants.HOMETYPE, with banner height taken from the screen width minus 32 dp. Example: a
     * 1080 px screen at 3x density gives w = 984, so HOMETYPE 1 makes the banner 984 * 150 / 345 =
     * 427 px tall and the other layout 984 * 90 / 345 = 256 px.
     */
    public final void setHomeLayout() {
        HomeBannerView homeBannerView = new HomeBannerView(getAttachActivity());
        hBind = homeBannerView.getBinding();

        HomeBindCarView homeBinCardView = new HomeBindCarView(getAttachActivity());
        hBindCarBind = homeBinCardView.getBinding();
        int w = ScreenUtils.getScreenWidth(getAttachActivity()) - ViewUtil.dp2px(getAttachActivity(), 32);
        LinearLayout.LayoutParams layoutHomeParams = (LinearLayout.LayoutParams) binding.homeSpace.getLayoutParams();

        if (Constants.HOMETYPE == 1) {
            ((RelativeLayout.LayoutParams) hBind.bvActivities.getLayoutParams()).height = w * 150 / 345;
            // The block added inside the content area overlaps the item above it through a -15 dp
            // top margin.
            binding.panelLyt.addView(homeBannerView, 2);
            binding.homeContentMain.llHomeContentMain.addView(homeBinCardView, 1);
            ((LinearLayout.LayoutParams) homeBinCardView.getLayoutParams()).topMargin = ViewUtil.dp2px(getAttachActivity(), -15);
            layoutHomeParams.height = ScreenUtils.auto2pxHeight(getAttachActivity(), 15);
            binding.homeSpace.setLayoutParams(layoutHomeParams);
            binding.homeSpace.requestLayout();
        } else {
            ((RelativeLayout.LayoutParams) hBind.bvActivities.getLayoutParams()).height = w * 90 / 345;
            binding.panelLyt.addView(homeBinCardView, 2);
            binding.homeContentMain.llHomeContentMain.addView(homeBannerView, 1);
            ((LinearLayout.LayoutParams) homeBannerView.getLayoutParams()).topMargin = ViewUtil.dp2px(getAttachActivity(), -15);
            layoutHomeParams.height = ScreenUtils.auto2pxHeight(getAttachActivity(), 15);
            binding.homeSpace.setLayoutParams(layoutHomeParams);
            binding.homeSpace.requestLayout();
        }

    }

    //获取首页数据
    public final void getHomeData() {
        // Reloads menu, news, index and ads for the stored district; the skeleton is shown only
        // until the first successful icon load.
        if (bySelect != -1) {
            skeletonScreen.show();
        }
        setHomeMenu();
        getHotNewsListInfo();
        Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
        is_location = false;
        getIndex();
        getAppAdList();

    }


    //获取首页接口数据信息
    public final void getIndex() {

        // Requests banner entries and region settings for the current district's area code, adding
        // themeid only for a stored theme with a non-zero id. On status "0" the settings are saved
        // and the message-push value is posted with event 10305; a non-empty list replaces the
        // banner entries and an empty one hides the banner. Status "-1" goes to the activity's
        // CheckError.
        String areaCode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
        phoneNumber = getUserMobile();

        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("carousel_mmodule", "app");
        map.put("area_code", areaCode);
        if (themeItem != null && themeItem.getThemeid() != 0) {
            map.put("themeid", themeItem.getThemeid());
        }
        requestViewModel.getIndex(map).observe(this, indexListResponse -> {
            // Ends a pull-to-refresh whatever the outcome.
            hideRefresh();

            if (indexListResponse.getStatusCode().equals("0")) {
                IndexListResponse response = (IndexListResponse) indexListResponse.getData();
                if (response != null) {
                    //设置各项配置信息
                    storeRegionSetting(response);

                    BusFactory.getBus().post(new EventCenter<>(10305, response.getSys_app_msg_push()));
                    if (response.getList() != null && !response.getList().isEmpty()) {
                        hBind.getRoot().setVisibility(View.VISIBLE);
                        carouselInfos.clear();
                        carouselInfos.addAll(response.getList());
                        // carouselInfos is refilled first so it matches the list the banner is
                        // created with.
                        hBind.bvActivities.create(response.getList());
                        bannerActivitiesAdapter.notifyDataSetChanged();
                        BusFactory.getBus().post(new EventCenter<>(10025, response.getHotAcNum()));
                        BusFactory.getBus().post(new EventCenter<>(10026, response.getHotInfoNum()));

                    } else {
                        hBind.getRoot().setVisibility(View.GONE);
                    }

                }
            } else {
                if (indexListResponse.getStatusCode().equals("-1") && getActivity() instanceof AppActivity) {

                    ((AppActivity) getActivity()).CheckError(indexListResponse);
                }
            }
        });

    }

    public final void getAppAdList() {
        // Stores the ad response under ad_ after checking that it parses as a JSON object; a parse
        // failure is only logged and the previous value stays.
        String AdCode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
        Map<String, Object> map = new HashMap<>();
        map.put("ad_mmodule", "app");
        map.put("area_code", AdCode);
        requestViewModel.getAppAdList(map).observe(this, indexListResponse -> {
            if (indexListResponse.getStatusCode().equals("0")) {
                String response = (String) indexListResponse.getData();
                try {
                    JSONObject jb = new JSONObject(response);
                    MMKVUtils.putString("ad_", jb.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (indexListResponse.getStatusCode().equals("-1")) {
                if (getActivity() instanceof AppActivity) {
                    ((AppActivity) getActivity()).CheckError(indexListResponse);
                }
            } else if (indexListResponse.getStatusCode().equals("-99")) {
            }
        });

    }


    public final void showReminderDialog(String content) {
        ReminderTipDialog.Builder reminderTipDialog = new ReminderTipDialog.Builder(getAttachActivity());
        reminderTipDialog.setMessageType(content)
                .setSignalOk("知道了")
                .setListener(new ReminderTipDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }
                });
    }

    /**
     * Copies the region's settings into Global for this run and into MMKV under matching key
     * names, from which onItemClick and other screens read them later. Plate prefix, local plate
     * flag and vehicle certification are overwritten only when the server sends a non-empty value;
     * the other fields are always replaced, and sys_free_period_after_pay goes to Global only.
     */
    public void storeRegionSetting(IndexListResponse response) {

        Global.Is_Charge = response.getIs_charge();


        if (!StringUtils.isEmpty(response.getLocal_palte_no())) {
            Constants.START_CARNUM = response.getLocal_palte_no();
        }
        if (!StringUtils.isEmpty(response.getIs_local_palte_no())) {
            MMKVUtils.putString("is_local_palte_no", response.getIs_local_palte_no());
        }
        if (!StringUtils.isEmpty(response.getVehicle_certification())) {
            MMKVUtils.putString("vehicle_certification", response.getVehicle_certification());
        }

        MMKVUtils.putInt("is_charge", Global.Is_Charge);
        Global.Optunitid = response.getOptunitid();
        MMKVUtils.putInt("optunitid", Global.Optunitid);

        Global.Optunit_name = response.getOptunit_name();
        MMKVUtils.putString("optunit_name", Global.Optunit_name);
        Global.Roadside_vip = response.getRoadside_vip();
        MMKVUtils.putString("roadside_vip", Global.Roadside_vip);
        Global.parkpot_vip = response.getParkpot_vip();
        MMKVUtils.putString("parkpot_vip", Global.parkpot_vip);

        Global.module_discount = response.getModule_discount();
        MMKVUtils.putString("module_discount", Global.module_discount);
        Global.module_ev = response.getModule_ev();
        MMKVUtils.putString("module_ev", Global.module_ev);
        Global.module_roadside = response.getModule_roadside();
        MMKVUtils.putString("module_roadside", Global.module_roadside);
        Global.pay_wxzff = response.getPay_wxzff();
        MMKVUtils.putString("pay_wxzff", Global.pay_wxzff);
        Global.pay_zfbmm = response.getPay_zfbmm();
        MMKVUtils.putString("pay_zfbmm", Global.pay_zfbmm);
        Global.pay_creditleave = response.getPay_creditleave();
        MMKVUtils.putString("pay_creditleave", Global.pay_creditleave);
        Global.pay_ebank = response.getPay_ebank();
        MMKVUtils.putString("pay_ebank", Global.pay_ebank);
        Global.shop_discount = response.getShop_discount();
        MMKVUtils.putString("shop_discount", Global.shop_discount);
        Global.app_evaluate = response.getApp_evaluate();
        MMKVUtils.putString("app_evaluate", Global.app_evaluate);


        Global.parkpot_vipcard_offline = response.getParkpot_vipcard_offline();
        MMKVUtils.putString("parkpot_vipcard_offline", Global.parkpot_vipcard_offline);
        Global.parkpot_vipcard = response.getParkpot_vipcard();
        MMKVUtils.putString("parkpot_vipcard", Global.parkpot_vipcard);
        Global.module_chat = response.getModule_chat();
        MMKVUtils.putString("module_chat", Global.module_chat);
        Global.balance_refund = response.getBalance_refund();
        MMKVUtils.putString("balance_refund", Global.balance_refund);

        Global.czrz_state = response.getCzrz_state();
        MMKVUtils.putString("czrz_state", Global.czrz_state);
        Global.czrz_msg_state = response.getCzrz_msg_state();
        MMKVUtils.putString("czrz_msg_state", Global.czrz_msg_state);

        Global.mobilenum_encryption_app = response.getMobilenum_encryption_app();
        MMKVUtils.putString("mobilenum_encryption_app", Global.mobilenum_encryption_app);

        Global.module_recharge_ecard = response.getModule_recharge_ecard();
        MMKVUtils.putString("module_recharge_ecard", Global.module_recharge_ecard);

        Global.app_map_showlevel = response.getApp_map_showlevel();
        MMKVUtils.putString("app_map_showlevel", Global.app_map_showlevel);

        Global.module_his = response.getModule_his();
        MMKVUtils.putString("module_his", Global.module_his);
        Global.pay_ccbmm = response.getPay_ccbmm();
        MMKVUtils.putString("pay_ccbmm", Global.pay_ccbmm);
        Global.pay_wxdk = response.getPay_wxdk();
        MMKVUtils.putString("pay_wxdk", Global.pay_wxdk);
        Global.pay_zfbdk = response.getPay_zfbdk();
        MMKVUtils.putString("pay_zfbdk", Global.pay_zfbdk);
        Global.credit_flag = response.getCredit_flag();
        MMKVUtils.putString("credit_flag", Global.credit_flag);
        Global.credit_level = response.getCredit_level();
        MMKVUtils.putString("credit_level", Global.credit_level);
        Global.credit_need_auth = response.getCredit_need_auth();
        MMKVUtils.putString("credit_need_auth", Global.credit_need_auth);

        Global.roadside_prepay = response.getRoadside_prepay();
        MMKVUtils.putString("roadside_prepay", Global.roadside_prepay);

        Global.offline_refund = response.getOffline_refund();
        MMKVUtils.putString("offline_refund", Global.offline_refund);
        Global.park_vipcard = response.getPark_vipcard();
        MMKVUtils.putString("park_vipcard", Global.park_vipcard);

        Global.vehicle_bind_is_czrz = response.getVehicle_bind_is_czrz();
        MMKVUtils.putString("vehicle_bind_is_czrz", Global.vehicle_bind_is_czrz);

        Global.extra_assistant_recommend_park_around_destination = response.getExtra_assistant_recommend_park_around_destination();
        MMKVUtils.putString("extra_assistant_recommend_park_around_destination", Global.extra_assistant_recommend_park_around_destination);

        Global.sys_assistant_recommend_distance_to_destination = response.getSys_assistant_recommend_distance_to_destination();
        MMKVUtils.putString("sys_assistant_recommend_distance_to_destination", Global.sys_assistant_recommend_distance_to_destination);

        Global.sys_assistant_recommend_park_distance_to_destination = response.getSys_assistant_recommend_park_distance_to_destination();
        MMKVUtils.putString("sys_assistant_recommend_park_distance_to_destination", Global.sys_assistant_recommend_park_distance_to_destination);

        Global.sys_assistant_recommend_tigger_distance = response.getSys_assistant_recommend_tigger_distance();
        MMKVUtils.putString("sys_assistant_recommend_tigger_distance", Global.sys_assistant_recommend_tigger_distance);
        Global.extra_pay_ysfzf = response.getExtra_pay_ysfzf();
        MMKVUtils.putString("extra_pay_ysfzf", Global.extra_pay_ysfzf);
        Global.sys_business_duration_display_mode = response.getSys_business_duration_display_mode();
        MMKVUtils.putString("sys_business_duration_display_mode", Global.sys_business_duration_display_mode);

        Global.sys_unpay_display_count_per_page = response.getSys_unpay_display_count_per_page();
        MMKVUtils.putString("sys_unpay_display_count_per_page", Global.sys_unpay_display_count_per_page);

        Global.extra_zfbxcx_lanunch_zfbtczs_plugin = response.getExtra_zfbxcx_lanunch_zfbtczs_plugin();
        MMKVUtils.putString("extra_zfbxcx_lanunch_zfbtczs_plugin", Global.extra_zfbxcx_lanunch_zfbtczs_plugin);

        // Stored under pay_ysfmm, while the value comes from the extra_pay_ysfmm getter.
        Global.pay_ysfmm = response.getExtra_pay_ysfmm();
        MMKVUtils.putString("pay_ysfmm", Global.pay_ysfmm);

        Global.sys_hide_parking_business_limit_time = response.getSys_hide_parking_business_limit_time();
        MMKVUtils.putString("sys_hide_parking_business_limit_time", Global.sys_hide_parking_business_limit_time);

        Global.sys_app_pay_text_json = response.getSys_app_pay_text_json();
        MMKVUtils.putString("sys_app_pay_text_json", Global.sys_app_pay_text_json);
        Global.extra_module_disable_czapp = response.getExtra_module_disable_czapp();
        MMKVUtils.putString("extra_module_disable_czapp", Global.extra_module_disable_czapp);

        Global.extra_roadside_group_vip = response.getExtra_roadside_group_vip();
        MMKVUtils.putString("extra_roadside_group_vip", Global.extra_roadside_group_vip);

        Global.sys_parkpot_canvip_unbind_vehicle = response.getSys_parkpot_canvip_unbind_vehicle();
        MMKVUtils.putString("sys_parkpot_canvip_unbind_vehicle", Global.sys_parkpot_canvip_unbind_vehicle);

        Global.extra_czapp_plate_type_26 = response.getExtra_czapp_plate_type_26();
        MMKVUtils.putString("extra_czapp_plate_type_26", Global.extra_czapp_plate_type_26);

        Global.sys_h5_rshare_parklot_url = response.getSys_h5_rshare_parklot_url();
        MMKVUtils.putString("sys_h5_rshare_parklot_url", Global.sys_h5_rshare_parklot_url);

        Global.sys_app_msg_push = response.getSys_app_msg_push();
        MMKVUtils.putString("sys_app_msg_push", Global.sys_app_msg_push);
        Global.sys_free_period_after_pay = response.getSys_free_period_after_pay();
        String banlance_tips_config = response.getSys_app_banlance_tips_config();
        // Wallet tips are parsed only when the config is non-empty, so an empty config keeps the
        // previous tips.
        if (!TextUtils.isEmpty(banlance_tips_config)) {
            Gson gson = new Gson();
            Global.sWalletTips = gson.fromJson(banlance_tips_config, WalletTips.class);
        }

        setCustomView();


    }

    /**
     * Finishes the pull animation only while one is running, so every observer can call it
     * unconditionally.
     */
    public final void hideRefresh() {
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh();
        }

    }

    public final void setHomeMenu() {


        // Sets a 5-column grid, creates the adapter once with this fragment as click listener, and
        // asks for the icons; the grid shows the skeleton until they arrive.
        binding.homeContentMain.homeMenuRv.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        if (mRvAdapter == null) {
            mRvAdapter = new MenuRecyclerGridAdapter(mFavList);
            mRvAdapter.setOnRecyclerItemClickListener(this);
        }
        binding.homeContentMain.homeMenuRv.setAdapter(mRvAdapter);
        getFirstPageIcon();
    }

    public final void getHotNewsListInfo() {
        // Fetches the app news. A non-empty list is rebuilt with a blank header entry of show_type
        // 6 in front, paged by 11, and page 1 is shown; an empty list keeps the previous entries.
        // totalPage is then recomputed by rounding up: 23 entries give 23 / 11 = 2 with remainder
        // 1, so 3 pages; 22 give 2; 11 or fewer give 1.
        Map<String, Object> map = new HashMap<>();
        map.put("mmodule", "app");
        map.put("is_encrypt", "1");
        requestViewModel.getHotNewsListInfo(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                hideRefresh();
                if (baseDto.getStatusCode().equals("0")) {
                    NewListInfoResponse newListInfoResponse = (NewListInfoResponse) baseDto.getData();
                    if (newListInfoResponse != null) {
                        if (newListInfoResponse.getList() != null && newListInfoResponse.getList().size() > 0) {
                            hotNewInfos.clear();

                            NewInfo title = new NewInfo();
                            title.setTitle("");
                            title.setShow_type(6);
                            hotNewInfos.add(0, title);

                            hotNewInfos.addAll(newListInfoResponse.getList());

                            newsPager = new ListPageUtil<>(hotNewInfos, pageSize);
                            //分页数量
                            totalPage = newsPager.getPageCount();
                            currentPage = 1;
                            hotNewInfosPageList = newsPager.getPagedList(1);
                        }
                        if (hotNewInfos.size() <= pageSize) {
                            totalPage = 1;
                        } else if (hotNewInfos.size() % pageSize == 0) {
                            totalPage = hotNewInfos.size() / pageSize;
                        } else {
                            totalPage = hotNewInfos.size() / pageSize + 1;
                        }

                    }
                    hotNewsAdapter.setData(hotNewInfosPageList);
                    // Re-enables load-more after an earlier no-more-data state.
                    binding.refreshLayout.setNoMoreData(false);
                } else if (baseDto.getStatusCode().equals("-1")) {
                    hideRefresh();
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(baseDto);
                    }
                } else if (baseDto.getStatusCode().equals("-99")) {
                    hideRefresh();
                }
            }
        });
    }

    public final void getFirstPageIcon() {
        // Loads the menu icons for the current theme, splits them into favorite and overflow lists
        // kept by MenuHelper, then rebuilds the grid through getMenuData. The server item with id
        // 100 is held as moreMenuItem instead of a normal cell, and the url of item 14 is stored
        // under kefuUrl.
        Map<String, Object> map = new HashMap<>();
        if (themeItem != null && themeItem.getThemeid() != 0) {
            map.put("themeid", themeItem.getThemeid());
        }
        requestViewModel.getFirstPageIcon(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    // The skeleton is hidden on the first success only; bySelect then stays -1.
                    if (bySelect != -1) {
                        skeletonScreen.hide();
                        bySelect = -1;
                    }
                    GetFirstPageIconResponse response = (GetFirstPageIconResponse) baseDto.getData();
                    if (response != null && response.getList() != null && response.getList().size() > 0) {
                        List<MenuItem> menuItems = ListUtils.getMenuItems(response.getList());

                        List<MenuItem> preferFavoriteList = new ArrayList<>();
                        List<MenuItem> preferColdWeaponList = new ArrayList<>();

                        List<MenuItem> menuItemResultList = new ArrayList<>();
                        for (MenuItem menuItem : menuItems) {
                            if (menuItem.getItemId() == 100) {
                                moreMenuItem = menuItem;
                            } else if (menuItem.getItemId() == 14) {
                                //客服存储进行打电话
                                MMKVUtils.putString("kefuUrl", menuItem.getUrl());
                                menuItemResultList.add(menuItem);
                            } else {
                                menuItemResultList.add(menuItem);
                            }
                        }
                        if (!StringUtils.isEmpty(menuItemResultList)) {
                            // With more than 10 entries and a server more item, 9 go to the grid
                            // and the rest overflow, leaving room for the more cell: 14 entries
                            // give 9 plus 5 overflow, 10 cells shown. Up to 10 all fit. More than
                            // 10 without a more item keeps the first 10 and an empty overflow
                            // list. An empty result stores null for both.
                            if (menuItemResultList.size() > 10 && moreMenuItem != null) {
                                preferFavoriteList = menuItemResultList.subList(0, 9);
                                preferColdWeaponList = menuItemResultList.subList(9, menuItemResultList.size());
                            } else if (menuItemResultList.size() <= 10) {
                                preferFavoriteList = menuItemResultList.subList(0, menuItemResultList.size());
                            } else {
                                preferFavoriteList = menuItemResultList.subList(0, 10);
                            }
                        } else {
                            preferFavoriteList = null;
                            preferColdWeaponList = null;
                        }

                        MenuHelper.savePreferFavoriteList(preferFavoriteList);
                        MenuHelper.savePreferColdWeaponList(preferColdWeaponList);

                        getMenuData();

                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(baseDto);
                    }
                } else if (baseDto.getStatusCode().equals("-99")) {

                }
            }
        });
    }

    public final void getMenuData() {
        // Rebuilds the grid from the lists last saved by MenuHelper, so event 364 can redraw the
        // menu without a network call.
        mFavList = new ArrayList<>();
        mFavList.addAll(MenuHelper.getPreferFavoriteList());
        // A "more" cell is added only when entries were moved to the cold list. Without a server
        // "more" item, a local one with ID_ADD_ITEM is created, and onItemClick opens the
        // menu editor for it.
        if (!StringUtils.isEmpty(MenuHelper.getPreferColdWeaponList())) {
            if (moreMenuItem != null) {
                mFavList.add(moreMenuItem);
            } else {
                MenuItem addMenuItem = new MenuItem("更多服务", "add", ID_ADD_ITEM);
                mFavList.add(addMenuItem);
            }
        }

        mRvAdapter.updateRecyclerItems(binding.homeContentMain.homeMenuRv, mFavList);

        // Side effects per cell: the invoice cell builds invoiceUrl from the mobile number and a
        // random value, and the charge cell queries the charge state once per from_select when
        // module_ev is "1".
        for (MenuItem item : mFavList) {
            if (item.getItemId() == 6) {
            } else if (item.getItemId() == 8) {  //开发票
                invoiceUrl = Constants.INVOICE_URL + "?token=" + phoneNumber + "&rtrt=" + StringUtils.getRandom() + "&deviceId=Android#/";
            } else if (item.getItemId() == MenuRecyclerGridAdapter.ID_CHARGE) {  //充电服务
                Global.module_ev = MMKVUtils.getString("module_ev", "0");
                if (Global.module_ev.equals("1")) {
                    if (from_select) {
                        getChargeState();
                        from_select = false;
                    }
                }
            }
        }
    }


    public void getAccountShopCertList() {
        // A certificate list with entries opens the merchant status page and an empty one opens
        // the upload page; a non-null response needs a non-null list for this check.
        Map map = new HashMap<>();
        map.put("mobilenum", "" + getUserMobile());
        requestViewModel.getAccountShopCertList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                hideWaitDialog();
                if (response.getStatusCode().equals("0")) {
                    getAccountShopCertListResponse = (GetAccountShopCertListResponse) response.getData();
                    if (getAccountShopCertListResponse != null && getAccountShopCertListResponse.getList().size() > 0) {
                        startJxActivity(MerchantStatusActivity.class, new Intent());
                    } else {
                        startJxActivity(UploadMerchantActivity.class, new Intent());
                    }
                } else if (response.getStatusCode().equals("-1")) {
                    getAccountShopCertListResponse = null;
                } else if (response.getStatusCode().equals("1")) {
                }
            }
        });
    }

    public final void getVehicleList() {
        // On status "0" replaces the local vehicle table and the static list with the server's
        // list, keeps the unpaid counts, redraws the cards unless a redraw is running, updates the
        // arrears prompt with repaycount_warn and clears isrefreshdata. The first response in this
        // instance may also show the bind-car prompt.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("clientid", Global.clientId);
        requestViewModel.getVehicleList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    hideRefresh();
                    VehicleListResponse vehicleListResponse = (VehicleListResponse) baseDto.getData();

                    if (vehicleListResponse != null) {
                        countParkpotBusiness = vehicleListResponse.getUnpay_num_parkpot();
                        countParkpointBusiness = vehicleListResponse.getUnpay_num_roadside();
                        // Table and list are cleared before the new rows go in, so vehicles
                        // removed on the server disappear from both.
                        if (XdParkDbHelper.Vechicle.getVehicleInfoCount(getAttachActivity()) > 0) {
                            XdParkDbHelper.clearVechicleData(getAttachActivity());
                        }
                        if (vehicleInfoList != null) {
                            vehicleInfoList.clear();
                        }
                        if (!isBindCarTag) {
                            // The bind prompt needs an empty list and stored login-way settings
                            // with at least one method other than "0".
                            if (vehicleListResponse.getList() != null && vehicleListResponse.getList().size() <= 0) {
                                String json = MMKVUtils.getString("loginWay_" + phoneNumber, "");
                                LoginWayResponse loginWayResponse = JsonUtil.json2Obj(json, LoginWayResponse.class);
                                if (loginWayResponse != null && (!loginWayResponse.getLogin_fingerprint().equals("0") || !loginWayResponse.getLogin_brushface().equals("0") || !loginWayResponse.getLogin_pwd().equals("0"))) {
                                    unBindCarDialog();
                                }
                            }
                        }
                        isBindCarTag = true;
                        // getTotal decides whether the list is read; a total of 0 leaves both the
                        // list and the table empty.
                        if (vehicleListResponse.getTotal() > 0) {
                            vehicleInfoList.addAll(vehicleListResponse.getList());
                            XdParkDbHelper.Vechicle.addVehicleInfoList(getAttachActivity(), vehicleListResponse.getList());
                        }
                        if (!isrefreshCar) {
                            isrefreshCar = true;
                            refreshVehicleInfoList();
                        }
                        // 未缴费的用于提示用户
                        showQfTx(vehicleListResponse.getRepaycount_warn());
                        isrefreshdata = false;

                    }
                    // Posted on every success, including when the response body is null. The copy
                    // keeps the records page, which refills the list it gets, off the cards' list.
                    BusFactory.getBus().post(new EventCenter<>(381, new ArrayList<>(vehicleInfoList)));

                    if (isPDRefresh) {
                        is_location = false;
                        isPDRefresh = false;
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(baseDto);
                    }
                } else if (baseDto.getStatusCode().equals("-99")) {
                    hideRefresh();
                }
            }
        });
    }

    public final void refreshVehicleInfoList() {
        // Draws the vehicle card banner in one of three modes. Online with vehicles: the vehicle
        // adapter shows every vehicle, the unpaid total is posted with event 366 and the time
        // receiver is registered. Online without vehicles: one blank page with the add-car
        // adapter. Offline: one blank page with the no-network adapter. Adapters of the other
        // modes are dropped and rebuilt when their mode returns.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(getAttachActivity())) {

            if (vehicleInfoList != null && vehicleInfoList.size() > 0) {
                hBindCarBind.indicatorViewHome.setVisibility(View.VISIBLE);
                int percent = countParkpotBusiness + countParkpointBusiness;
                BusFactory.getBus().post(new EventCenter<>(366, Integer.valueOf(percent)));
                carAddAdapter = null;
                cardNoNetWorkAdapter = null;
                if (vehicleAdapter == null) {
                    vehicleAdapter = new BannerVehicleAdapter(getAttachActivity());

                    vehicleAdapter.setWidgetClick(new BannerVehicleAdapter.WidgetClick() {
                        // Keeps the tapped vehicle and switch view for settingAutoPaySwitch;
                        // is_auto_pay must hold an integer string, 0 leading to the enable dialog
                        // and anything else to the disable dialog.
                        @Override
                        public void switchClick(VehicleInfo object, ImageView sw) {
                            ivSwitch = sw;
                            autopay = Integer.parseInt(object.getIs_auto_pay());
                            selectedVechileInfo = object;
                            if (autopay == 0) {
                                //开启无感支付
                                showAutoPayDialog();

                            } else {
                                //关闭无感支付
                                showCloseZdzfDialog();

                            }
                        }

                        @Override
                        public void refreshCar(VehicleInfo object, int position) {
                            // A card refresh reloads the whole vehicle list, which redraws every
                            // card.
                            showWaitDialog("正在刷新停车费用，请稍候...");
                            getVehicleList();
                        }

                        @Override
                        public void gotoPayForPark(VehicleInfo object) {
                            // Payment and parking-lot arrears both go through the V2 fee lookup,
                            // which may switch to polling.
                            parkVehicleInfo = object;
                            getParkpotBusinessFeeV2(object);
                        }

                        @Override
                        public void complainClick(VehicleInfo object, int position) {
                            //投诉
                        }

                        @Override
                        public void QueryCurrentAmount(VehicleInfo object) {
                            // Roadside arrears use their own fee call and remember the vehicle
                            // separately from parking-lot lookups.
                            rnVehicleInfo = object;
                            //路内欠费
                            getRoadCalculateFee(object);
                        }

                        @Override
                        public void QueryParkCurrentAmount(VehicleInfo object) {
                            parkVehicleInfo = object;
                            //停车场欠费
                            getParkpotBusinessFeeV2(object);
                        }

                        @Override
                        public void ReverseSearch(VehicleInfo object) {
                            //逆向寻车
                        }
                    });
                }

                if (colorStateList != null) {
                    ((GradientDrawable) ContextCompat.getDrawable(getAttachActivity(), R.drawable.bannerview_indicator_dot_enable)).setColor(colorStateList);
                }

                hBindCarBind.indicatorViewHome.setIndicatorDrawable(R.drawable.bannerview_indicator_dot_normal, R.drawable.bannerview_indicator_dot_enable);
                hBindCarBind.indicatorViewHome.setIndicatorGap(10);


                hBindCarBind.bannerView.setLifecycleRegistry(getLifecycle()).setAdapter(vehicleAdapter).setAutoPlay(false).setInterval(2000).setPageMargin(5).setRevealWidth(5).setIndicatorVisibility(View.GONE).setIndicatorView(hBindCarBind.indicatorViewHome)
                        .setPageStyle(8);
                // The current page is restored after create when still in range. Example: viewing
                // the third of three cars, then dropping to two, makes index 2 out of range, so
                // the banner stays on its first page.
                int currentPos = hBindCarBind.bannerView.getCurrentItem();
                vehicleAdapter.setData(vehicleInfoList);
                hBindCarBind.bannerView.create(vehicleInfoList);
                if (currentPos != 0 && currentPos <= vehicleInfoList.size() - 1) {
                    hBindCarBind.bannerView.setCurrentItem(currentPos, false);
                }
                // Registered only in this mode, where cards show running park times.
                startServices();
            } else {
                homeCardViews.clear();
                VehicleInfo vehicleInfo = new VehicleInfo();

                homeCardViews.add(vehicleInfo);
                vehicleAdapter = null;
                cardNoNetWorkAdapter = null;
                if (carAddAdapter == null) {
                    carAddAdapter = new BannerCarAddAdapter(getAttachActivity());
                    carAddAdapter.setWidgetClick(new BannerCarAddAdapter.WidgetClick() {
                        @Override
                        public void bindCarClick() {
                            //绑定车辆
                            AddCarActivity.start(getAttachActivity(), 1);
                        }
                    });
                }
                hBindCarBind.indicatorViewHome.setVisibility(View.INVISIBLE);
                hBindCarBind.bannerView.setLifecycleRegistry(getLifecycle())
                        .setAdapter(carAddAdapter)
                        .setAutoPlay(false)
                        .setPageMargin(5)
                        .setRevealWidth(5)
                        .setIndicatorVisibility(View.GONE)
                        .setPageStyle(8);
                hBindCarBind.bannerView.create(homeCardViews);
            }
        } else {
            homeCardViews.clear();
            VehicleInfo vehicleInfo = new VehicleInfo();

            homeCardViews.add(vehicleInfo);
            vehicleAdapter = null;
            carAddAdapter = null;
            if (cardNoNetWorkAdapter == null)
                cardNoNetWorkAdapter = new BannerCardNoNetWorkAdapter();
            hBindCarBind.indicatorViewHome.setVisibility(View.INVISIBLE);
            hBindCarBind.bannerView.setLifecycleRegistry(getLifecycle())
                    .setAdapter(cardNoNetWorkAdapter)
                    .setAutoPlay(false)
                    .setPageMargin(5)
                    .setRevealWidth(5)
                    .setIndicatorVisibility(View.GONE)
                    .setPageStyle(8);
            hBindCarBind.bannerView.create(homeCardViews);

        }
        // Released here so MainHandler and getVehicleList can start the next redraw.
        isrefreshCar = false;
    }

    /**
     * For a positive count the arrears dialog shows when this instance has not shown it yet, when
     * MMKV qftx is still 0, or when the count is above the last stored one; example: stored 2, new
     * 3 shows it again. The count is stored every time, including 0, which lowers the next
     * comparison.
     */
    public final void showQfTx(int numbs) {
        //获取上一次提示的
        int qfNumbs = MMKVUtils.getInt("repaycountwarn", 0);
        if (numbs > 0) {
            showqftx = MMKVUtils.getInt("qftx", 0);//0初始化1显示过,
            if ((qftx == 0 || showqftx == 0 || numbs > qfNumbs) && (!getActivity().isFinishing() && !getActivity().isDestroyed())) {
                showArrearageDialog();
                qftx = 1;
                MMKVUtils.putInt("qftx", 1);

            }
        }
        MMKVUtils.putInt("repaycountwarn", numbs);
    }

    /**
     * With roadside_prepay "1" the amount due is payment_total minus paid and discount: 1000 -
     * (300 + 200) = 500 opens PayParkingActivity for 500, while 0 or less shows a no-fee tip.
     * ischanged tells the pay page that the server total differs from the card's. Without prepay
     * the total and end time are shown in the amount dialog.
     */
    public final void getRoadCalculateFee(VehicleInfo rnVehicleInfo) {
        showWaitDialog("正在获取路内停车费用...");
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("uuid", rnVehicleInfo.getUuid());
        requestViewModel.getRoadCalculateFee(map).observe(this, getRoadCalculateFeeResponse -> {
                    if (getRoadCalculateFeeResponse.getStatusCode().equals("0")) {

                        GetRoadCalculateFee getRoadCalculateFee = (GetRoadCalculateFee) getRoadCalculateFeeResponse.getData();
                        if (getRoadCalculateFee != null) {
                            if (!StringUtils.isEmpty(Global.roadside_prepay) && "1".equals(Global.roadside_prepay)) {
                                rnVehicleInfo.setPayment(getRoadCalculateFee.getPayment());
                                rnVehicleInfo.setPay_preferential(getRoadCalculateFee.getPay_preferential());
                                boolean ischanged = false;
                                if (rnVehicleInfo.getPayment_total() != getRoadCalculateFee.getPaymenttotal()) {
                                    rnVehicleInfo.setPayment_total(getRoadCalculateFee.getPaymenttotal());
                                    ischanged = true;
                                }
                                int dealPay = rnVehicleInfo.getPayment_total() - (rnVehicleInfo.getPayment() + rnVehicleInfo.getPay_preferential());
                                if (dealPay <= 0) {
                                    showTipDialog(3, "没有产生停车费用!");
                                    return;
                                }
                                PayParkingActivity.start(getAttachActivity(), rnVehicleInfo.getPlate_no(), rnVehicleInfo.getPlate_type(), 1,
                                        dealPay, null, DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"), rnVehicleInfo, ischanged
                                        , 1, false, getRoadCalculateFee.getActivityid());
                            } else {
                                //弹框支付
                                showLuNeiDialog(getRoadCalculateFee);
                            }
                        } else {
                            showTipDialog(3, "没有可用的费率!");
                        }

                    } else if (getRoadCalculateFeeResponse.getStatusCode().equals("-1")) {
                        if (getActivity() instanceof AppActivity) {
                            ((AppActivity) getActivity()).CheckError(getRoadCalculateFeeResponse);
                        }
                    } else if (getRoadCalculateFeeResponse.getStatusCode().equals("-99")) {


                    }
                }
        );
    }

    /**
     * Same figures as the V2 lookup but without polling: service type "2" pays the
     * out_trade_totalfee returned directly, any other type pays total minus paid and discount, and
     * the pay page always opens in mode 2.
     */
    public final void getParkpotBusinessFee(VehicleInfo rnVehicleInfo) {
        showWaitDialog("正在获取停车场停车费用...");
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("uuid", rnVehicleInfo.getUuid());
        requestViewModel.getParkpotBusinessFee(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> getParkpotBusinessFeeResponse) {
                if (getParkpotBusinessFeeResponse.getStatusCode().equals("0")) {

                    GetParkpotBusinessFeeResponse getParkpotBusinessFee = (GetParkpotBusinessFeeResponse) getParkpotBusinessFeeResponse.getData();
                    if (getParkpotBusinessFee != null) {
                        if (rnVehicleInfo != null) {
                            rnVehicleInfo.setPayment(getParkpotBusinessFee.getPayment());
                            rnVehicleInfo.setPay_preferential(getParkpotBusinessFee.getPay_preferential());
                            boolean ischanged = false;
                            if (rnVehicleInfo.getPayment_total() != getParkpotBusinessFee.getPayment_total()) {
                                rnVehicleInfo.setPayment_total(getParkpotBusinessFee.getPayment_total());
                                ischanged = true;
                            }
                            rnVehicleInfo.setService_type(getParkpotBusinessFee.getService_type() != null && getParkpotBusinessFee.getService_type().equals("2") ? "2" : "1");
                            int totalFee;
                            if (getParkpotBusinessFee.getService_type() != null && getParkpotBusinessFee.getService_type().equals("2")) {
                                rnVehicleInfo.setOut_trade_no(getParkpotBusinessFee.getOut_trade_no());
                                rnVehicleInfo.setOut_trade_time(getParkpotBusinessFee.getOut_trade_time());
                                rnVehicleInfo.setOut_trade_totalfee(getParkpotBusinessFee.getOut_trade_totalfee());
                                totalFee = getParkpotBusinessFee.getOut_trade_totalfee();
                            } else {
                                totalFee = (rnVehicleInfo.getPayment_total() - (rnVehicleInfo.getPayment() + rnVehicleInfo.getPay_preferential()));
                            }
                            if (totalFee <= 0) {
                                showTipDialog(3, "没有产生停车费!");
                                return;
                            }

                            PayParkingActivity.start(getAttachActivity(), rnVehicleInfo.getPlate_no(), rnVehicleInfo.getPlate_type(), 1,
                                    totalFee, null, DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"), rnVehicleInfo, ischanged
                                    , 2, false, 0);
                        } else {
                            showTipDialog(3, "没有可用的费率!");
                        }
                    } else {
                        showTipDialog(3, "没有可用的费率!");
                    }

                } else if (getParkpotBusinessFeeResponse.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(getParkpotBusinessFeeResponse);
                    }
                } else if (getParkpotBusinessFeeResponse.getStatusCode().equals("-99")) {

                }
            }
        });
    }

    /**
     * Updates the vehicle in place with the server's payment figures and keeps the end time.
     * Service type "2" means the fee is not ready yet: the request id is kept, the count reset to
     * 1 and polling begins. Other types compute total minus paid and discount and go to toPay.
     */
    public final void getParkpotBusinessFeeV2(VehicleInfo rnVehicleInfo) {
        showWaitDialog("正在获取停车场停车费用...");
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("uuid", rnVehicleInfo.getUuid());
        requestViewModel.getParkpotBusinessFeeV2(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> getParkpotBusinessFeeResponse) {
                if (getParkpotBusinessFeeResponse.getStatusCode().equals("0")) {

                    GetParkpotBusinessFeeResponse getParkpotBusinessFee = (GetParkpotBusinessFeeResponse) getParkpotBusinessFeeResponse.getData();
                    if (getParkpotBusinessFee != null) {
                        end_time = getParkpotBusinessFee.getEnd_time();
                        if (rnVehicleInfo != null) {
                            rnVehicleInfo.setPayment(getParkpotBusinessFee.getPayment());
                            rnVehicleInfo.setPay_preferential(getParkpotBusinessFee.getPay_preferential());
                            boolean ischanged = false;
                            if (rnVehicleInfo.getPayment_total() != getParkpotBusinessFee.getPayment_total()) {
                                rnVehicleInfo.setPayment_total(getParkpotBusinessFee.getPayment_total());
                                ischanged = true;
                            }
                            rnVehicleInfo.setService_type(getParkpotBusinessFee.getService_type() != null && getParkpotBusinessFee.getService_type().equals("2") ? "2" : "1");
                            if (getParkpotBusinessFee.getService_type() != null && getParkpotBusinessFee.getService_type().equals("2")) {
                                // Resetting the count here makes each new lookup start with its
                                // own three-request limit.
                                PARKFEE_REQUESTCOUNT = 1;
                                requestid = getParkpotBusinessFee.getRequestid();
                                showWaitDialog("费用请求中。。。");
                                getMqParkpotBusinessFeeByRequestid();
                            } else {
                                int totalFee = (rnVehicleInfo.getPayment_total() - (rnVehicleInfo.getPayment() + rnVehicleInfo.getPay_preferential()));
                                toPay(totalFee, ischanged, rnVehicleInfo);
                            }
                        } else {
                            showTipDialog(3, "没有可用的费率!");
                        }
                    } else {
                        showTipDialog(3, "没有可用的费率!");
                    }

                } else if (getParkpotBusinessFeeResponse.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(getParkpotBusinessFeeResponse);
                    }
                } else if (getParkpotBusinessFeeResponse.getStatusCode().equals("-99")) {

                }
            }
        });
    }

    /**
     * Non-positive amounts stop with a tip. A vehicle with is_parkpot_prepay "1" opens the pay
     * page in mode 2; otherwise only the amount and end time are shown.
     */
    public final void toPay(int totalFee, boolean ischanged, VehicleInfo rnVehicleInfo) {
        if (totalFee <= 0) {
            showTipDialog(3, "没有产生停车费!");
            return;
        }
        if (!StringUtils.isEmpty(rnVehicleInfo.getIs_parkpot_prepay()) && "1".equals(rnVehicleInfo.getIs_parkpot_prepay())) {
            PayParkingActivity.start(getAttachActivity(), rnVehicleInfo.getPlate_no(), rnVehicleInfo.getPlate_type(), 1,
                    totalFee, null, DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"), rnVehicleInfo, ischanged
                    , 2, false, 0);
        } else {
            showParkPotDialog(totalFee);
        }
    }

    public final void showParkPotDialog(int totalFee) {
        // Falls back to the current time when the fee response had no end time.
        if (StringUtils.isEmpty(end_time)) {
            end_time = DateUtils.currentTime("yyyy-MM-dd HH:mm:ss");
        }
        new LuNeiAmountDialog.Builder(getAttachActivity()).setValue(StringUtils.fen2yuan(totalFee), end_time).show();
    }

    //处理长轮询
    public final void getMqParkpotBusinessFeeByRequestid() {
        // Records the send time that MainHandler checks, then sends the request id with the
        // attempt count. Result code "0" fills parkVehicleInfo with the trade number, time and fee
        // and pays out_trade_totalfee through toPay; any other result, an error status or an
        // unknown status goes to dealWithPayFeeQuery. parkVehicleInfo is set by gotoPayForPark or
        // QueryParkCurrentAmount, the only callers of the V2 lookup.
        requestBeginTime = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("requestid", requestid);
        map.put("request_count", PARKFEE_REQUESTCOUNT);
        requestViewModel.getMqParkpotBusinessFeeByRequestid(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> getMqParkpotBusinessFeeResponse) {
                if (getMqParkpotBusinessFeeResponse.getStatusCode().equals("0")) {

                    ParkpotMQFeeResponse parkpotMQFeeResponse = (ParkpotMQFeeResponse) getMqParkpotBusinessFeeResponse.getData();
                    if ("0".equals(parkpotMQFeeResponse.getResult_code())) {  //为0代表请求成功
                        hideWaitDialog();
                        boolean ischanged = false;

                        if (parkVehicleInfo.getPayment_total() != parkpotMQFeeResponse.getPayment_total()) {
                            parkVehicleInfo.setPayment_total(parkpotMQFeeResponse.getPayment_total());
                            ischanged = true;
                        }

                        parkVehicleInfo.setOut_trade_no(parkpotMQFeeResponse.getOut_trade_no());
                        parkVehicleInfo.setOut_trade_time(parkpotMQFeeResponse.getOut_trade_time());
                        parkVehicleInfo.setOut_trade_totalfee(parkpotMQFeeResponse.getOut_trade_totalfee());
                        int totalFee = parkpotMQFeeResponse.getOut_trade_totalfee();
                        toPay(totalFee, ischanged, parkVehicleInfo);
                    } else {
                        //出现失败重试
                        dealWithPayFeeQuery();
                    }

                } else if (getMqParkpotBusinessFeeResponse.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckErrorSecond(getMqParkpotBusinessFeeResponse, new AppActivity.ErrorCallBack() {
                            @Override
                            public void onError() {
                                dealWithPayFeeQuery();
                            }
                        });
                    }
                } else if (getMqParkpotBusinessFeeResponse.getStatusCode().equals("-99")) {
                    dealWithPayFeeQuery();
                } else {
                    //超时或各种情况走轮询
                    dealWithPayFeeQuery();
                }
            }
        });
    }

    /**
     * Stops with a timeout tip once the third request has failed; otherwise schedules
     * MSG_WHAT_REQUESTMQ one second ahead, and MainHandler raises the count before sending again,
     * so requests go out with counts 1, 2 and 3 at most.
     */
    public final void dealWithPayFeeQuery() {
        showWaitDialog("费用请求中。。。");
        if (PARKFEE_REQUESTCOUNT >= 3) {
            hideWaitDialog();
            showTipDialog(3, "请求超时,请稍后再试！");
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_REQUESTMQ, 1000);
        }


    }

    public final void showLuNeiDialog(GetRoadCalculateFee getRoadCalculateFee) {
        // Shows the roadside total with its end time when prepay is off.
        LuNeiAmountDialog.Builder builder = new LuNeiAmountDialog.Builder(getActivity());
        builder.setValue(StringUtils.fen2yuan(getRoadCalculateFee.getPaymenttotal()), getRoadCalculateFee.getEndtime()).show();
    }

    /**
     * Sends the new is_auto_pay for selectedVechileInfo. On success the first vehicle with the
     * same plate number is updated, the whole list is written back to the local table, and the
     * switch view kept by switchClick shows the new state; switchClick must have set
     * selectedVechileInfo and ivSwitch first.
     */
    public final void settingAutoPaySwitch(int type) {
        Map map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("plate_type", selectedVechileInfo.getPlate_type());
        map.put("plate_no", selectedVechileInfo.getPlate_no());
        map.put("is_auto_pay", "" + type);
        requestViewModel.settingAutoPaySwitch(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                if (response.getStatusCode().equals("0")) {

                    hideWaitDialog();
                    showTipDialog(1, "设置成功!");
                    int current = -1;
                    for (int i = 0; i < vehicleInfoList.size(); i++) {
                        if (vehicleInfoList.get(i).getPlate_no().equals(selectedVechileInfo.getPlate_no())) {
                            current = i;
                            break;
                        }
                    }
                    if (current != -1) {
                        vehicleInfoList.get(current).setIs_auto_pay("" + type);
                    }

                    if (XdParkDbHelper.Vechicle.getVehicleInfoCount(getActivity()) > 0) {
                        XdParkDbHelper.clearVechicleData(getActivity());
                    }
                    XdParkDbHelper.Vechicle.addVehicleInfoList(getActivity(), vehicleInfoList);
                    if (type == 0) {
                        ivSwitch.setSelected(false);
                    } else {
                        ivSwitch.setSelected(true);
                    }


                } else if (response.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(response);
                    }
                } else if (response.getStatusCode().equals("-99")) {

                }
            }
        });
    }

    public final void refreshFloatingView() {
        //加载悬浮球
        initFloatWindow();
    }


    /**
     * The first list entry becomes the float window's activity and is shown only when its id is
     * non-zero; an empty or missing list clears suspendActivity but leaves a window that is
     * already shown.
     */
    public final void getActivityWindowList() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        requestViewModel.getActivityWindowList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> getActivityResponse) {
                if (getActivityResponse.getStatusCode().equals("0")) {
                    GetActivityWindowListResponse getActivityWindowListResponse = (GetActivityWindowListResponse) getActivityResponse.getData();
                    if (getActivityWindowListResponse == null || StringUtils.isEmpty(getActivityWindowListResponse.getList())) {
                        //清除悬浮框
                        suspendActivity = null;
                    } else {
                        suspendActivity = (GetActivityResponse) getActivityWindowListResponse.getList().get(0);
                        if (suspendActivity.getActivityid() != 0) {
                            refreshFloatingView();
                        }
                    }
                } else if (getActivityResponse.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(getActivityResponse);
                    }
                } else if (getActivityResponse.getStatusCode().equals("-99")) {

                }
            }
        });
    }

    /**
     * Asks for the current activity of the given type in the district's area, with an empty area
     * when no district is set. Type "0" opens the new-user coupon dialog when is_join is "1"; type
     * "3" feeds the float window and clears it for id 0. Type "0" expects a non-null response
     * body.
     */
    public final void getActivityNow(String type) {
        String acode = "";
        if (!StringUtils.isEmpty(Global.mLocDistrict)) {
            acode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
        }

        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("activity_type", type);
        map.put("areaid", acode);
        requestViewModel.getActivityNow(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> getActivityResponse) {
                if (getActivityResponse.getStatusCode().equals("0")) {
                    GetActivityResponse getActivityResp = (GetActivityResponse) getActivityResponse.getData();

                    if (type.equals("0") && !StringUtils.isEmpty(getActivityResp.getIs_join()) && getActivityResp.getIs_join().equals("1")) {//新人活动
                        activityid = getActivityResp.getActivityid();
                        showNewPeoleActivityDialog();
                    } else if (type.equals("3")) {
                        if (getActivityResp.getActivityid() != 0) {
                            suspendActivity = getActivityResp;
                            refreshFloatingView();
                        } else {
                            suspendActivity = null;
                        }
                    }

                } else if (getActivityResponse.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(getActivityResponse);
                    }
                } else if (getActivityResponse.getStatusCode().equals("-99")) {

                }
            }
        });
    }


    public final void showNewPeoleActivityDialog() {
        // Returns early when the activity is finishing or destroyed, since a dialog cannot be
        // attached then.
        if (getAttachActivity().isDestroyed() || getAttachActivity().isFinishing())
            return;
        // One builder is reused for this instance and shown only when not already showing;
        // gotoCoupon(true) is applied before each show, and lyActivity calls gotoCoupon(false)
        // after a successful claim.
        if (nbuilder == null) {
            nbuilder = new NewPeopleActivityDialog.Builder(getAttachActivity());
            nbuilder.setLqCouponListener(new NewPeopleActivityDialog.Builder.LQCouponListener() {
                @Override
                public void LQ() {
                    //领券
                    lyActivity();
                }

                @Override
                public void GoTo() {
                    Global.shop_discount = MMKVUtils.getString("shop_discount", "0");
                    if (Global.shop_discount.equals("1")) {
                        HbEsParkingTicketActivity.start(getAttachActivity(), "1", 0);
                    } else {
                        ParkingTicketActivity.start(getAttachActivity(), 0, "1", 0);
                    }
                }
            });
        }
        if (!nbuilder.isShowing()) {
            nbuilder.gotoCoupon(true);
            nbuilder.show();
        }
    }

    public final void lyActivity() {
        // Claims the coupon for the activity id saved by getActivityNow; the wait dialog closes
        // whatever the status.
        showWaitDialog("正在领取优惠券,请稍候...");
        Map map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("activityid", "" + activityid);
        requestViewModel.toExchangeActivityDiscount(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                hideWaitDialog();
                if (response.getStatusCode().equals("0")) {
                    showTipDialog(1, "领取成功!");
                    nbuilder.gotoCoupon(false);
                } else if (response.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(response);
                    }
                } else if (response.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    public final void updateCarousel(String carouselid, String is_read) {
        // Reports the banner entry as read; the observer also closes any wait dialog and pull
        // animation.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("carouselid", carouselid);
        map.put("is_read", is_read);
        requestViewModel.updateCarousel(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                hideWaitDialog();
                hideRefresh();
                if (response.getStatusCode().equals("0")) {

                } else if (response.getStatusCode().equals("-1")) {
                    ((AppActivity) getActivity()).CheckError(response);
                } else if (response.getStatusCode().equals("-99")) {

                }
            }
        });
    }

    public final void showCouponDialog() {
        // Claim opens the voucher center in mode "3", with shop_discount choosing which page; GoTo
        // does nothing.
        ActivityCouponDialog.Builder builder = new ActivityCouponDialog.Builder(getAttachActivity());
        builder.setLqCouponListener(new ActivityCouponDialog.Builder.LQCouponListener() {
            @Override
            public void LQ() {
                //领券
                Global.shop_discount = MMKVUtils.getString("shop_discount", "0");
                if (Global.shop_discount.equals("1")) {
                    HbEsVoucherTicketActivity.start(getAttachActivity(), "3", 0);
                } else {
                    VoucherCenterActivity.start(getAttachActivity(), "3");
                }
            }

            @Override
            public void GoTo() {

            }
        });
        builder.show();
    }


    public final void getChargeState() {
        // When isFRefreshCharge_sj is true the query is skipped unless event 358 set chargetype_sj
        // to 1 or isHasYw_sj is stored as true; chargetype_sj is reset before sending so a forced
        // query happens once.
        if (isFRefreshCharge_sj) {
            boolean isHasYw_sj = MMKVUtils.getBoolean("isHasYw_sj", false);
            if (chargetype_sj == 0 && !isHasYw_sj) {
                return;
            }
        }
        chargetype_sj = 0;
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);

        requestViewModel.getChargeState(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                hideWaitDialog();
                if (response.getStatusCode().equals("0")) {
                    GetChargeStateResponse getChargeStateResponse = (GetChargeStateResponse) response.getData();
                    if (getChargeStateResponse != null) {
                        bindBottomView(getChargeStateResponse, false);
                    }
                } else if (response.getStatusCode().equals("-1")) {
                    ((AppActivity) getActivity()).CheckError(response);
                } else if (response.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    public final void bindBottomView(GetChargeStateResponse getChargeStateResponse, boolean isYw) {
        // States 1 and 2 store true and 0 stores false, under isHasYw_sj or isHasYw depending on
        // isYw; other states leave the flag. The menu adapter then redraws with the response
        // either way.
        if (getChargeStateResponse == null) {
            return;
        }
        if (getChargeStateResponse.getState() == 0) {
            MMKVUtils.putBoolean(isYw == false ? "isHasYw_sj" : "isHasYw", false);

        } else if (getChargeStateResponse.getState() == 1) {
            MMKVUtils.putBoolean(isYw == false ? "isHasYw_sj" : "isHasYw", true);

        } else if (getChargeStateResponse.getState() == 2) {
            MMKVUtils.putBoolean(isYw == false ? "isHasYw_sj" : "isHasYw", true);

        }
        mRvAdapter.setGetChargeStateResponse(getChargeStateResponse);
        mRvAdapter.notifyDataSetChanged();


    }

    public final void getSpecialVehicleCheckInfo() {
        // apply_state 0 opens the certification form in mode 1; any other state opens the details
        // page with the response.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        requestViewModel.getSpecialVehicleCheckInfo(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                hideWaitDialog();
                if (response.getStatusCode().equals("0")) {
                    GetSpecialVehicleCheckInfoResponse getSpecialVehicleCheckInfoResponse = (GetSpecialVehicleCheckInfoResponse) response.getData();
                    if (getSpecialVehicleCheckInfoResponse != null) {
                        if (getSpecialVehicleCheckInfoResponse.getApply_state() == 0) {
                            //还未认证
                            DisabledVehicleCerActivity.start(getAttachActivity(), 1);

                        } else {
                            //已经认证
                            DisabledVehicleCerInfoActivity.start(getAttachActivity(), getSpecialVehicleCheckInfoResponse);
                        }
                    }

                } else if (response.getStatusCode().equals("-1")) {
                    ((AppActivity) getActivity()).CheckError(response);
                } else if (response.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    public final void setCustomView() {


    }

}
