/*
 * Lets the user choose which service menu items appear on the home screen, and opens the service
 * behind any item that is tapped. The header grid holds the "favorite" items from MenuHelper's
 * preferred-favorite store. The list below holds one "home_hd" group with the remaining items.
 * Adding an item moves it from the group into the favorites, both in MenuHelper storage and in the
 * two adapters. Deleting does the reverse, and every change re-checks whether the header still
 * holds at least four home items. When editing is finished, the ordered ids of favorites and
 * remaining items go to the server through setAppMenuSortByCz. The vehicle list is loaded into
 * vehicleInfoList and the local database, and many menu actions need it before they open a screen.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.MobileUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityEditMenuBinding;
import com.zenvetia.xdpark.model.EditItem;
import com.zenvetia.xdpark.model.MenuItem;
import com.zenvetia.xdpark.model.ThemeItem;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.GetAccountShopCertListResponse;
import com.zenvetia.xdpark.net.bean.GetSpecialVehicleCheckInfoResponse;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.activity.autoregistration.AutoRegistActivity;
import com.zenvetia.xdpark.ui.activity.bookparking.BookParkingHomeAMapActivity;
import com.zenvetia.xdpark.ui.activity.bookparking.BookParkingHomeActivity;
import com.zenvetia.xdpark.ui.activity.car.AddCarActivity;
import com.zenvetia.xdpark.ui.activity.car.CarManagerActivity;
import com.zenvetia.xdpark.ui.activity.car.DisabledVehicleCerActivity;
import com.zenvetia.xdpark.ui.activity.car.DisabledVehicleCerInfoActivity;
import com.zenvetia.xdpark.ui.activity.car.PayTaxActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeHomeAMapActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeHomeActivity;
import com.zenvetia.xdpark.ui.activity.coupon.ParkingTicketActivity;
import com.zenvetia.xdpark.ui.activity.coupon.VoucherCenterActivity;
import com.zenvetia.xdpark.ui.activity.hbescoupon.HbEsParkingTicketActivity;
import com.zenvetia.xdpark.ui.activity.hbescoupon.HbEsVoucherTicketActivity;
import com.zenvetia.xdpark.ui.activity.hospitalize.HospitalParkActivity;
import com.zenvetia.xdpark.ui.activity.hubpark.HubParkingActivity;
import com.zenvetia.xdpark.ui.activity.hubpark.SchoolParkingActivity;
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
import com.zenvetia.xdpark.ui.adapter.menuadapter.MenuHeaderRecyclerGridAdapter;
import com.zenvetia.xdpark.ui.adapter.menuadapter.MenuRecyclerListAdapter;
import com.zenvetia.xdpark.ui.adapter.menuadapter.MenuRecyclerListHeaderWrapper;
import com.zenvetia.xdpark.ui.adapter.menuadapter.holder.MenuEditRecyclerListHolder;
import com.zenvetia.xdpark.ui.dialog.MonthlyAgreementDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.advrecyclerview.MenuHelper;
import com.zenvetia.xdpark.widget.advrecyclerview.OnRecyclerItemClickListener;
import com.zenvetia.xdpark.widget.wechatqrcode.WeChatCaptureActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuEditActivity extends AppActivity implements MenuHeaderRecyclerGridAdapter.OnDeleteClickListener {
    public ActivityEditMenuBinding binding;
    public MenuRecyclerListAdapter mListAdapter;
    public MenuRecyclerListHeaderWrapper mListHeaderWrapper;
    //收藏
    public List<MenuItem> mFavList;
    //首页
    public List<MenuItem> mHomeHdList;

    /**
     * True once the header holds enough home items: at start when exactly 9 favorites are stored,
     * later when at least 4 header items belong to "home_hd". While false, leaving the screen is
     * blocked.
     */
    public boolean hasHomeMenu;

    public String strTheme;
    public ThemeItem themeItem;

    /**
     * Holds the single "home_hd" group shown below the header; the list adapter reads it directly.
     */
    public List<EditItem> mEditList;
    /**
     * Rebuilt on every successful finish as favorites followed by the remaining items; its order
     * becomes the order of ids sent to the server.
     */
    public final List<MenuItem> mAllMenuList = new ArrayList<>();


    /**
     * hasChangedListData is set by any add or remove; isEditMenu is true while the header is in
     * edit mode; isClickFinish becomes true on the first tap of finish and is never reset.
     */
    public boolean hasChangedListData, isEditMenu, isClickFinish;

    public RequestViewModel requestViewModel;
    public String phoneNumber;
    public UserBean userBean;
    /**
     * menuids collects ids each followed by a comma while looping; app_menuids is the same text
     * without the last comma and is what gets submitted.
     */
    public String menuids = "";

    public final String method = "";
    /**
     * Built once in initView, so the token and random value stay fixed for the life of this
     * screen.
     */
    public String invoiceUrl;
    public String app_menuids = "";
    /**
     * Filled only by getVehicleList; when it is empty, vehicle-based features show a bind-car
     * dialog instead of opening.
     */
    public final ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<>();

    /**
     * Latest merchant-certificate response; set on success and cleared on a "-1" status.
     */
    public GetAccountShopCertListResponse getAccountShopCertListResponse;

    /**
     * Creates the RequestViewModel through the base class and keeps a reference, because every
     * network call here goes through it.
     */
    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    /**
     * Builds the toolbar, the two adapters and their listeners, then starts loading vehicles.
     */
    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbarJb, "全部功能菜单");
        binding.toolbarJb.ivShareDetail.setVisibility(View.GONE);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
        ImmersionBar.setTitleBar(this, binding.toolbarJb.toolbar);
        // The user's mobile number is passed as token and a fresh value from StringUtils.getRandom
        // goes in rtrt; menu item 8 opens this URL.
        invoiceUrl = Constants.INVOICE_URL + "?token=" + getUserMobile() + "&rtrt=" + StringUtils.getRandom() + "&deviceId=Android#/";

        mFavList = MenuHelper.getPreferFavoriteList();
        mHomeHdList = MenuHelper.getPreferColdWeaponList();
        // Only exactly 9 stored favorites start with hasHomeMenu true; any other count, or no
        // list, starts false until an edit check runs.
        hasHomeMenu = mFavList != null && mFavList.size() == 9;

        mEditList = new ArrayList<>();

        mEditList.add(new EditItem("home_hd", "全部服务", mHomeHdList));

        // Theme JSON cached in MMKV; if it is missing or fails to parse, themeItem ends up null
        // and the no-theme branch below applies.
        strTheme = MMKVUtils.getString("THEMEJSON");
        themeItem = JsonUtil.json2Obj(strTheme, ThemeItem.class);
        //List
        mListAdapter = new MenuRecyclerListAdapter(mEditList);
        mListAdapter.setChildItemClickListener(new ListChildItemClickListener());
        // The plus button on a list item only works while that item's group is in add mode; items
        // marked isshow "0" get a toast instead.
        mListAdapter.setmOnRvAddClickListener(new MenuRecyclerListAdapter.OnRvAddClickListener() {
            @Override
            public void onRvAddClick(View view, MenuItem item, int position) {
                if (mListAdapter != null && mListAdapter.getShowEdit(item.getGroup())) {
                    if (item.getIsshow().equals("0")) {
                        getUiDelegate().toastShort("此功能不支持在该区域内使用！");
                    } else {
                        dealAddMenu(item);
                    }
                }
            }
        });
        mListHeaderWrapper = new MenuRecyclerListHeaderWrapper(mListAdapter);
        // A theme with fix_seq "1" locks the header order so it cannot be dragged; any other
        // value, or no theme, keeps it editable.
        if (themeItem != null && !StringUtils.isEmpty(themeItem.getFix_seq())) {//有主题
            if (themeItem.getFix_seq().equals("1")) {//首页服务菜单是否可以排序
                mListHeaderWrapper.setEditable(false);
            } else {
                mListHeaderWrapper.setEditable(true);
            }
        } else {//没有主题
            mListHeaderWrapper.setEditable(true);
        }
        mListHeaderWrapper.setOnChildItemClickListener(new HeaderChildItemClickListener());
        mListHeaderWrapper.setOnDeleteClickListener(this);
        // The header grid shows the stored favorites and is attached after the list adapter, so it
        // sits above the "home_hd" group.
        mListHeaderWrapper.addHeader(new EditItem("favorite", "首页显示", mFavList));
        mListHeaderWrapper.setmOnEditClickListener(new MenuRecyclerListHeaderWrapper.OnEditClickListener() {
            @Override
            public void onEditClick(MenuEditRecyclerListHolder holder, MenuHeaderRecyclerGridAdapter adapter, int isedit) {
                // isedit 1 means the edit button was pressed to start editing; any other value is
                // treated as pressing finish.
                if (isedit == 1) {//点开始编辑
                    binding.toolbarJb.title.setText("编辑首页菜单");
                    dealEditView(adapter);
                    isEditMenu = true;
                } else {//点完成
                    // isClickFinish is set before onFinishView, so back navigation is allowed from
                    // then on even if the finish check fails and editing goes on.
                    isClickFinish = true;
                    isEditMenu = false;
                    onFinishView(holder, adapter);
                }
            }
        });

        binding.rvEdit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rvEdit.setAdapter(mListHeaderWrapper);

        // Loads vehicles right away so the vehicle checks in onMenuItemClick have data; it posts
        // the phoneNumber field that initData fills.
        getVehicleList();
    }


    /**
     * 处理编辑逻辑
     */
    public final void dealEditView(MenuHeaderRecyclerGridAdapter adapter) {
        // Counts only header items whose group is "home_hd". Fewer than 4 turns on add mode for
        // that group and clears hasHomeMenu. For example, 3 such items keep add mode on, and 4
        // turn it off and set hasHomeMenu. A null adapter changes nothing.
        List<MenuItem> homeData = new ArrayList<>();
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                for (MenuItem item : adapter.getRecyclerItems()) {
                    if (item.getGroup().equals("home_hd")) {
                        homeData.add(item);
                    }
                }
                if (homeData.size() < 4) {//首页显示的菜单个数小于4个
                    mListAdapter.notifyShowEditChanged("home_hd", true);
                    hasHomeMenu = false;
                } else {
                    mListAdapter.notifyShowEditChanged("home_hd", false);
                    hasHomeMenu = true;
                }

            } else {//首页显示没有菜单
                mListAdapter.notifyShowEditChanged("home_hd", true);
                hasHomeMenu = false;
            }
        }
    }


    /**
     * 处理添加菜单
     */
    public final void dealAddMenu(MenuItem item) {
        // Checked again here because list taps in add mode call this method directly, without
        // passing through the plus-button check.
        if (item.getIsshow().equals("0")) {//此功能不支持在该区域内使用
            getUiDelegate().toastShort("此功能不支持在该区域内使用！");
            return;
        }
        // Storage is updated before the adapters: the item is saved as a favorite and then removed
        // from its group store. Afterwards the views are moved and the home-item count is checked
        // again.
        MenuHelper.addPreferFavoriteItem(item);
        MenuHelper.deleteItem(item.getGroup(), item);
        notifyFavDataAdded(item);
        dealEditView(mListHeaderWrapper.getAdapter());
    }

    /**
     * Runs the same home-item count as dealEditView but also shows a toast, and only a passing
     * count closes the header's edit view through setFinishView. If the count fails, it returns
     * early, editing stays open and nothing is submitted.
     */
    public final void onFinishView(MenuEditRecyclerListHolder holder, MenuHeaderRecyclerGridAdapter adapter) {
        List<MenuItem> homeData = new ArrayList<>();
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                for (MenuItem item : adapter.getRecyclerItems()) {
                    if (item.getGroup().equals("home_hd")) {
                        homeData.add(item);
                    }
                }
                if (homeData.size() < 4) {//首页显示的菜单个数小于4个

                    mListAdapter.notifyShowEditChanged("home_hd", true);
                    getUiDelegate().toastShort("首页需显示9个菜单!");
                    hasHomeMenu = false;

                } else {

                    mListAdapter.notifyShowEditChanged("home_hd", false);
                    mListHeaderWrapper.setFinishView(holder);
                    hasHomeMenu = true;
                }
            } else {//首页显示没有菜单
                mListAdapter.notifyShowEditChanged("home_hd", true);
                getUiDelegate().toastShort("首页需显示9个菜单!");
                hasHomeMenu = false;
            }
        }
        if (!hasHomeMenu) return;
        menuids = "";
        app_menuids = "";
        // Order matters: favorites first, then the remaining items, so the server receives the
        // header order followed by the list order.
        mAllMenuList.clear();
        mAllMenuList.addAll(MenuHelper.getPreferFavoriteList());
        mAllMenuList.addAll(MenuHelper.getPreferColdWeaponList());
        // Example: ids 3, 7, 12 give menuids "3,7,12," and app_menuids "3,7,12". With no items the
        // loop never runs and app_menuids stays empty.
        for (MenuItem menuItem : mAllMenuList) {
            menuids += menuItem.getItemId() + ",";
            app_menuids = menuids.substring(0, menuids.length() - 1);
        }

        //设置首页菜单排序
        if (mListHeaderWrapper != null && mListHeaderWrapper.isHasDragChanged()) {
            showWaitDialog("正在提交，请稍候...");
            setAppMenuSortByCz();
        } else {
            if (hasChangedListData) {
                showWaitDialog("正在提交，请稍候...");
                setAppMenuSortByCz();
            }
        }
    }

    /**
     * Moves the item from the list group into the header view. Setting hasChangedListData makes
     * finish submit the new order and blocks back navigation until finish is pressed.
     */
    public final void notifyFavDataAdded(MenuItem item) {
        mListHeaderWrapper.notifyChildDataAdded(item);
        mListAdapter.notifyChildDataRemoved(item.getGroup(), item);
        hasChangedListData = true;
    }

    /**
     * Reverse of notifyFavDataAdded: the item leaves the header and goes back into its group in
     * the list.
     */
    public final void notifyFavDataRemoved(MenuItem item) {
        mListHeaderWrapper.notifyChildDataRemoved(item);
        mListAdapter.notifyChildDataAdded(item.getGroup(), item);
        hasChangedListData = true;
    }


    /**
     * Runs through the checks in a fixed order: publish state, then regional availability, then
     * menutype routes (2 web, 4 external app, 5 WeChat mini program, 7 Alipay), then dispatch by
     * item id. An earlier match returns before the id dispatch.
     */
    public final void onMenuItemClick(MenuItem item) {
        //是否发布
        if (!StringUtils.isEmpty(item.getIs_publish())) {
            if (item.getIs_publish().equals("0")) {
                if (!StringUtils.isEmpty(item.getUnpublish_tips())) {
                    showTipDialog(3, item.getUnpublish_tips());
                } else {
                    showTipDialog(3, "功能规划中!");
                }
                return;
            }
        }

        //是否支持在该区域内使用
        if (item.getIsshow().equals("0")) {//此功能不支持在该区域内使用
            getUiDelegate().toastShort("此功能不支持在该区域内使用！");
            return;
        }

        // Web items 22 and 16 get the user's mobile number appended as URL-safe Base64, and item
        // 45 goes to StaticUtils.gotoOrderPark. Because this branch returns, those ids never reach
        // the id dispatch below when they have menutype "2" and a URL.
        if (item.getMenutype() != null && item.getMenutype().equals("2") && !StringUtils.isEmpty(item.getUrl())) {//Url
            if (item.getItemId() == 22 || item.getItemId() == 16) {
                Jump2WebBase("", item.getUrl() + Base64.encodeToString(getUserMobile().getBytes(StandardCharsets.UTF_8), android.util.Base64.URL_SAFE));
            } else if (item.getItemId() == 45) {
                StaticUtils.gotoOrderPark(this, "", item.getUrl());
            } else {
                Jump2WebBase("", item.getUrl());
            }
            return;
        }

        // menutype "4" opens the item's URL as an app link; with no URL the tap does nothing.
        if (item.getMenutype() != null && item.getMenutype().equals("4")) {
            if (!StringUtils.isEmpty(item.getUrl())) {
                openApp(item.getUrl());
            }
            return;
        }

        if (item.getMenutype() != null && item.getMenutype().equals("5")) {
            // WeChat must be installed and supported before the mini program opens; its path comes
            // from url and its id from target_appid.
            if (!StaticUtils.isWXAppInstalledAndSupported(getContext())) {
                showTipDialog(3, "您未安装微信，请先安装微信!");
                return;
            }
            gotoWxLaunchMiniProgram("" + item.getUrl(), "" + item.getTarget_appid(), "");
            return;
        }

        if (item.getMenutype() != null && item.getMenutype().equals("7")) {
            if (!MobileUtils.checkAliPayInstalled(getContext())) {
                showTipDialog(3, "您未安装支付宝，请先安装支付宝");
            } else {
                String urlEnd = "";
                // Builds an Alipay scheme link from target_appid; a page parameter is added only
                // when url is set. For example, appId A and url "p/x" end with "appId=A&page=p/x".
                String url = "alipays://platformapi/startapp?appId=" + item.getTarget_appid();
                if (!StringUtils.isEmpty(item.getUrl())) {
                    urlEnd = "&page=" + item.getUrl();
                    url += urlEnd;
                }
                openApp(url);
            }
            return;
        }

        // Id dispatch. Many features read a flag string from MMKV with default "0", copy it into
        // Global, and open only when it is "1"; otherwise they show the "planned" tip. The flag is
        // read again on each tap, so a change made elsewhere shows up at once.
        if (item.getItemId() == 1) {//充值
            if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                startJxActivity(RechargeActivity.class, new Intent());
            }
        } else if (item.getItemId() == 2) {//停车券
            Global.module_discount = MMKVUtils.getString("module_discount", "0");
            if (Global.module_discount.equals("1")) {
                if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                    Global.shop_discount = MMKVUtils.getString("shop_discount", "0");
                    // shop_discount "1" picks the HbEs parking-ticket screen; any other value uses
                    // the standard ParkingTicketActivity.
                    if (Global.shop_discount.equals("1")) {
                        HbEsParkingTicketActivity.start(this, "1", 0);
                    } else {
                        ParkingTicketActivity.start(this, 0, "1", 0);
                    }
                }
            } else {
                showTipDialog(3, "功能规划中!");
            }
        } else if (item.getItemId() == 3) {//停车缴费
            if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                startJxActivity(PayTaxActivity.class, new Intent());
            }
        } else if (item.getItemId() == 4) {//包月服务-停车场
            Global.parkpot_vip = MMKVUtils.getString("parkpot_vip", "0");
            if (Global.parkpot_vip.equals("1")) {
                if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                    goMonthlyCar();
                }
            } else {
                showTipDialog(3, "功能规划中!");
            }
        } else if (item.getItemId() == 5) {//包月服务-路边
            Global.Roadside_vip = MMKVUtils.getString("roadside_vip", "0");
            if (Global.Roadside_vip.equals("1")) {
                goRoadMonthlyCar();
            } else {
                showTipDialog(3, "功能规划中!");
            }
        } else if (item.getItemId() == 6) {
            // Ids 6, 10, 18 and 19 post an event code on the bus for another screen to handle,
            // then close this one even when menutype is not "1". The finish override may also post
            // event 364.
            if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                BusFactory.getBus().post(new EventCenter<>(10032));
            }
            finish();
        } else if (item.getItemId() == 7) {
            if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                startBillActivity();
            }
        } else if (item.getItemId() == 8) {//在线开票
            // Opens the invoice web view with the URL built in initView.
            Intent intent = new Intent(this, InVoiceWebViewActivity.class);
            intent.putExtra("title", "开具发票");
            intent.putExtra("url", invoiceUrl);
            startActivity(intent);
        } else if (item.getItemId() == 9) {//车辆管理
            if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                startJxActivity(CarManagerActivity.class, new Intent());
            }
        } else if (item.getItemId() == 10) {
            if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                BusFactory.getBus().post(new EventCenter<>(10010));
            }
            finish();
        } else if (item.getItemId() == 11) {//使用帮助
            if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                Jump2WebBase("", Constants.DEFAULT_HELP + "?&rtrt=" + StringUtils.getRandom());
            }
        } else if (item.getItemId() == 12) {
            if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                Jump2WebBase("", Constants.DEFAULT_XXJF);
            }
        } else if (item.getItemId() == 13) {//114
            MobileUtils.callDialPhone(this, "114");
        } else if (item.getItemId() == 14) {//客服电话
            MobileUtils.callDialPhone(this, Constants.PHONENUM);
        } else if (item.getItemId() == 15) {
            // Id 15 needs at least one vehicle; otherwise the bind-car dialog opens with the
            // auto-pay wording.
            if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
                needBindCarDialog("2");
            } else {
                startJxActivity(AutoPayPromtESActivity.class, new Intent());
            }
        } else if (item.getItemId() == 16) {
            // Ids 16 and 17 open CustomMenuEditActivity in mode "1" or "2".
            CustomMenuEditActivity.start(this, "1");
        } else if (item.getItemId() == 17) {
            CustomMenuEditActivity.start(this, "2");
        } else if (item.getItemId() == 18) {
            if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                BusFactory.getBus().post(new EventCenter<>(10035));
            }
            finish();
        }else if (item.getItemId() == 19) {
            if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                BusFactory.getBus().post(new EventCenter<>(10034));
            }
            finish();
        }else if (item.getItemId() == 20) {
            showTipDialog(3, "功能规划中!");
        } else if (item.getItemId() == 21) {//商户认证
            // The wait dialog is hidden inside the getAccountShopCertList callback, for every
            // response status.
            showWaitDialog("获取商户认证信息...");
            getAccountShopCertList();
        } else if (item.getItemId() == 22) {
            if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                // Builds the fuel page URL from the URL-safe Base64 of the user's mobile number.
                String newUrl = "https://fuel.host.example/petroIndex/" + Base64.encodeToString(getUserMobile().getBytes(StandardCharsets.UTF_8), android.util.Base64.URL_SAFE);
                Jump2WebBase("", newUrl);
            }
        } else if (item.getItemId() == 23) {//卡券核销
            WeChatCaptureActivity.start(this, "Redeem");
        } else if (item.getItemId() == 25) {//共享交错停车
            // When IS_BAIDUMAP is false the AMap version of the screen is used, otherwise the
            // Baidu one; charging (id 27) and reservation choose the same way.
            if (!Constants.IS_BAIDUMAP) {
                ShareStaggerParkHomeAMapActivity.start(this, null);
            } else {
                ShareStaggerParkHomeActivity.start(this, null);
            }
        } else if (item.getItemId() == 26) {//聊天
            // The chat page gets the session id from StaticUtils and Global.key as query values,
            // plus this activity's task id.
            Jump2AgentWebBase("", Constants.CHATAPP_ADDRESS + "from=1" + "&utoken=" + StaticUtils.getSessionid(XdParkApp.getInstance().getApplicationContext()) + "&secretKey=" + Global.key, "chat", ((BaseActivity) getContext()).getTaskId());
        } else if (item.getItemId() == 27) {//电动车充电
            Global.module_ev = MMKVUtils.getString("module_ev", "0");
            if (Global.module_ev.equals("1")) {
                if (!Constants.IS_BAIDUMAP) {
                    ChargeHomeAMapActivity.start(this, null, "");
                } else {
                    ChargeHomeActivity.start(this, null, "");
                }
            } else {
                showTipDialog(3, "功能规划中!");
            }
        } else if (item.getItemId() == 28) {
            // Ids 28, 29 and 30 open the same hub-parking screen with category "1", "2" or "4".
            HubParkingActivity.start(this, 2, "1");
        } else if (item.getItemId() == 29) {
            HubParkingActivity.start(this, 2, "2");
        } else if (item.getItemId() == 30) {
            HubParkingActivity.start(this, 2, "4");
        } else if (item.getItemId() == 31) {//学校
            startJxActivity(SchoolParkingActivity.class, new Intent());
        } else if (item.getItemId() == 32) {//预约停车
            goReservationCar();
        } else if (item.getItemId() == 35) {//会员卡包月
            Global.park_vipcard = MMKVUtils.getString("park_vipcard", "0");
            if (Global.park_vipcard.equals("1")) {
                if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                    goCardParkVipMonthlyCar();
                }
            } else {
                showTipDialog(3, "功能规划中!");
            }
        } else if (item.getItemId() == 33) {//优惠券
            Global.shop_discount = MMKVUtils.getString("shop_discount", "0");
            if (Global.shop_discount.equals("1")) {
                HbEsVoucherTicketActivity.start(getContext(), "1", 0);
            } else {
                VoucherCenterActivity.start(getContext(), "1");
            }
        } else if (item.getItemId() == 38) {//自动登记车辆
            AutoRegistActivity.start(this);
        } else if (item.getItemId() == 39) {//残疾车辆自助认证
            Global.extra_module_disable_czapp = MMKVUtils.getString("extra_module_disable_czapp", "0");
            if (Global.extra_module_disable_czapp.equals("1")) {
                goSpecialVehicle();
            } else {
                showTipDialog(3, "功能规划中!");
            }
        } else if (item.getItemId() == 42) {//景区
            ScenicParkActivity.start(this, 1, "5");
        } else if (item.getItemId() == 43) {//医院
            HospitalParkActivity.start(this, 1, "2");
        } else if (item.getItemId() == 44) {
            // 不做处理
        }else if (item.getItemId() == 41) {
            Global.extra_roadside_group_vip = MMKVUtils.getString("extra_roadside_group_vip", "0");
            if (Global.extra_roadside_group_vip.equals("1")) {
                if (item.getMenutype() != null && item.getMenutype().equals("1")) {
                    goCardParkVipMonthlyCarByToll();
                }
            } else {
                showTipDialog(3, "功能规划中!");
            }
        }else {
            showTipDialog(3, "功能规划中!");
        }

    }



    /**
     * Reservation needs a bound vehicle; with none, the dialog uses the share wording ("3").
     */
    public final void goReservationCar() {
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            needBindCarDialog("3");
        } else {
            if (!Constants.IS_BAIDUMAP) {
                BookParkingHomeAMapActivity.start(this, null);
            } else {
                BookParkingHomeActivity.start(this, null);
            }

        }
    }



    /**
     * Tells the user that car-owner verification is needed; confirming opens the car manager.
     */
    public final void showUnRzTipDialog() {
        new TitlePermissionDialog.Builder(this)
                .setCancel("取消")
                .setConfirm("前往认证")
                .setMessageTypeByCenter("您还未进行车主认证，抢先前往认证成功后，进行共享预约。")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        startJxActivity(CarManagerActivity.class, new Intent());
                    }
                }).show();
    }

    /**
     * Roadside monthly needs a bound vehicle; otherwise it shows the general bind-car tip.
     */
    public final void goRoadMonthlyCar() {
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            needBindCarDialog("1");
        } else {
            startJxActivity(RoadMonthlyHomeActivity.class, new Intent());
        }
    }

    /**
     * MMKV "BY" records whether the monthly agreement was accepted: 0 shows the agreement dialog,
     * and any other value goes straight on.
     */
    public final void goMonthlyCar() {
        int BY = MMKVUtils.getInt("BY", 0);
        if (BY == 0) {
            showMonthlyAgreementDialog();
        } else {
            agreeMonthCar();
        }
    }

    /**
     * Both card-VIP routes check for vehicles here, and the agree methods check again before
     * opening.
     */
    public final void goCardParkVipMonthlyCar() {
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            needBindCarDialog("1");
        } else {
            agreeCardParkVipMonthCar();
        }
    }

    public final void goCardParkVipMonthlyCarByToll() {
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            needBindCarDialog("1");
        } else {
            agreeCardParkVipMonthCarbyToll();
        }
    }

    /**
     * Turns the stored district (default Constants.DEFAULT_CITY) into an index in Dictionary, then
     * reads the area code at that index. The code and the vehicle list go to IntegrationActivity.
     */
    public void agreeCardParkVipMonthCar() {
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            needBindCarDialog("1");
        } else {
            Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
            int cityId = Dictionary.getAreaNameIndex(Global.mLocDistrict);
            String cityCode = Dictionary.AREA_CODES[cityId];
            IntegrationActivity.start(this, vehicleInfoList, cityCode, 1, null);
        }
    }

    /**
     * Same district-to-area-code lookup as agreeCardParkVipMonthCar, but opens
     * TollIntegrationActivity.
     */
    public void agreeCardParkVipMonthCarbyToll() {
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            needBindCarDialog("1");
        } else {
            Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
            int cityId = Dictionary.getAreaNameIndex(Global.mLocDistrict);
            String cityCode = Dictionary.AREA_CODES[cityId];
            TollIntegrationActivity.start(this, vehicleInfoList, cityCode, 1, null);
        }
    }

    /**
     * Agreeing stores BY = 1 so this dialog is not shown again, then continues to agreeMonthCar.
     * Disagreeing does nothing. The first text link opens the monthly service policy page.
     */
    public final void showMonthlyAgreementDialog() {
        MonthlyAgreementDialog.Builder builder = new MonthlyAgreementDialog.Builder(this);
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
     * When sys_parkpot_canvip_unbind_vehicle is "0", a bound vehicle is needed; any other value
     * lets the user go on with an empty vehicle list. parkpot_vipcard "1" opens OneCardActivity in
     * mode 1, otherwise mode 2.
     */
    public void agreeMonthCar() {
        Global.sys_parkpot_canvip_unbind_vehicle = MMKVUtils.getString("sys_parkpot_canvip_unbind_vehicle", "0");
        if (Global.sys_parkpot_canvip_unbind_vehicle.equals("0")) {
            if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
                needBindCarDialog("1");
                return;
            }
        }
        Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
        int cityId = Dictionary.getAreaNameIndex(Global.mLocDistrict);
        String cityCode = Dictionary.AREA_CODES[cityId];
        Global.parkpot_vipcard = MMKVUtils.getString("parkpot_vipcard", "0");
        if (Global.parkpot_vipcard.equals("1")) {
            OneCardActivity.start(this, vehicleInfoList, cityCode, 1, null);
        } else {
            OneCardActivity.start(this, vehicleInfoList, cityCode, 2, null);
        }

    }

    public void onMonthpOLICY() {
        Jump2WebBase("包月服务协议", Constants.DEFAULT_JBBYPRIVACY_JB);
    }

    /**
     * Disabled-vehicle certification needs a vehicle. The wait dialog shown here is hidden in the
     * getSpecialVehicleCheckInfo callback.
     */
    public final void goSpecialVehicle() {
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            needBindCarDialog("4");
        } else {
            showWaitDialog("正在获取残疾车辆认证信息...");
            getSpecialVehicleCheckInfo();
        }
    }

    /**
     * Picks the tip by caller code: "2" auto-pay, "3" share, and "1" or any other code (such as
     * "4") the general bind-car text. Confirming opens AddCarActivity with 1.
     */
    public final void needBindCarDialog(String item) {
        String tip1 = "";
        if (item.equals("1")) {
            tip1 = getString(R.string.string_bindcartip);
        } else if (item.equals("2")) {
            tip1 = getString(R.string.string_autopaytip);
        } else if (item.equals("3")) {
            tip1 = getString(R.string.string_sharepaytip);
        } else {
            tip1 = getString(R.string.string_bindcartip);
        }
        new TitlePermissionDialog.Builder(this)
                .setTitleIcon(R.drawable.public_tips)
                .setCancel("取消")
                .setConfirm("立即前往")
                .setMessageType(tip1)
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        AddCarActivity.start(MenuEditActivity.this, 1);
                    }
                })
                .show();
    }

    /**
     * Caches the mobile number and user info; getVehicleList and getSpecialVehicleCheckInfo post
     * phoneNumber.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
        userBean = getUserInfo();

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initFragmentData() {

    }

    /**
     * Releases the header's drag manager after the base finish. Event 364 is posted when the
     * header was dragged, the list changed, or hasHomeMenu is true, so it also fires when the
     * header simply held enough home items at the last check.
     */
    @Override
    public void finish() {
        super.finish();
        mListHeaderWrapper.releaseDragManager();
        if (mListHeaderWrapper.isHasDragChanged() || hasChangedListData || hasHomeMenu) {
            BusFactory.getBus().post(new EventCenter<>(364));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Same guard as onBackPressed. The screen closes only when hasHomeMenu is true, and, if
     * anything was added, removed or dragged, only after finish has been pressed once.
     */
    @Override
    public void tbLeftOnClick() {
        if (!hasHomeMenu) {
            getUiDelegate().toastShort("首页的菜单少于7个，请您继续编辑!");
            return;
        } else {
            if (hasChangedListData && !isClickFinish) {
                getUiDelegate().toastShort("您的菜单已经编辑，请点击完成后再返回!");
                return;
            }

            if (mListHeaderWrapper != null && mListHeaderWrapper.isHasDragChanged() && !isClickFinish) {
                getUiDelegate().toastShort("您的菜单已经拖曳过，请点击完成后再返回!");
                return;
            }
        }


        finish();
    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * Swipe-back and finish-back are turned off so the user must leave through the guarded toolbar
     * or back handlers.
     */
    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public boolean setFinishBackEnable() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_menu;
    }

    /**
     * Header delete button: removes the item from stored favorites, returns it to its group store,
     * moves it in both views, then checks the home-item count again.
     */
    @Override
    public void onDeleteClick(View view, MenuItem item, int position) {
        MenuHelper.deletePreferFavoriteItem(item);
        MenuHelper.addItem(item.getGroup(), item);
        notifyFavDataRemoved(item);
        dealEditView(mListHeaderWrapper.getAdapter());
    }

    /**
     * List tap: if the item's group is in add mode, the item is added to the header; otherwise the
     * feature opens, but only while the header is not being edited.
     */
    public class ListChildItemClickListener implements OnRecyclerItemClickListener<MenuItem> {

        private ListChildItemClickListener() {
        }

        @Override
        public void onItemClick(View view, MenuItem data, int groupPosition, int childPosition) {
            if (mListAdapter != null) {
                if (mListAdapter.getShowEdit(data.getGroup())) {//判断是不是编辑状态
                    dealAddMenu(data);
                } else {
                    if (!isEditMenu) {
                        onMenuItemClick(data);
                    }

                }
            }
        }
    }

    /**
     * Header tap: outside edit mode it opens the feature. In edit mode, only "home_hd" items are
     * removed from the header, the same as the delete button; items from other groups are ignored.
     */
    public class HeaderChildItemClickListener implements OnRecyclerItemClickListener<MenuItem> {

        private HeaderChildItemClickListener() {
        }

        @Override
        public void onItemClick(View view, MenuItem data, int groupPosition, int childPosition) {

            if (!isEditMenu) {
                onMenuItemClick(data);
            } else {
                if (data.getGroup().equals("home_hd")) {
                    MenuHelper.deletePreferFavoriteItem(data);
                    MenuHelper.addItem(data.getGroup(), data);
                    notifyFavDataRemoved(data);
                    dealEditView(mListHeaderWrapper.getAdapter());
                }

            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Handles this screen's own codes for non-null events before passing every event on to the
     * base class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventCenter baseEvent) {
        if (baseEvent != null) {
            this.onEventComming(baseEvent);
        }
        super.onEventMainThread(baseEvent);
    }

    /**
     * Only code 266 is handled: it reloads the vehicle list. Other codes are ignored here.
     */
    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 266:
                getVehicleList();
                break;
        }
    }

    /**
     * On status "0" with a body, the server list replaces both the in-memory list and the local
     * vehicle table. The table is cleared only if it has rows, and a total of 0 leaves both empty.
     * A null body changes nothing, "-1" goes to CheckError, and "-99" is ignored.
     */
    public final void getVehicleList() {
        Map<String, Object> pam = new HashMap<>();
        pam.put("mobilenum", phoneNumber);
        pam.put("clientid", Global.clientId);
        requestViewModel.getVehicleList(pam).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> data) {
                if (data.getStatusCode().equals("0")) {//成功
                    VehicleListResponse rsp = (VehicleListResponse) data.getData();
                    if (rsp != null) {
                        int count = XdParkDbHelper.Vechicle.getVehicleInfoCount(MenuEditActivity.this);
                        if (count > 0) {
                            XdParkDbHelper.clearVechicleData(MenuEditActivity.this);
                        }
                        if (vehicleInfoList != null)
                            vehicleInfoList.clear();
                        if (rsp.getTotal() > 0) {
                            vehicleInfoList.addAll(rsp.getList());
                            XdParkDbHelper.Vechicle.addVehicleInfoList(MenuEditActivity.this, rsp.getList());
                        }

                    }
                } else if (data.getStatusCode().equals("-1")) {
                    CheckError(data);
                } else if (data.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * Sends app_menuids as built by onFinishView, so that must run first. On success the toolbar
     * title goes back from the edit title and a success tip is shown.
     */
    public final void setAppMenuSortByCz() {
        Map<String, Object> pam = new HashMap<>();
        pam.put("app_menuids", app_menuids);
        requestViewModel.setAppMenuSortByCz(pam).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> data) {
                if (data.getStatusCode().equals("0")) {//成功
                    binding.toolbarJb.title.setText("全部功能菜单");
                    showTipDialog(1, "设置成功!");
                } else if (data.getStatusCode().equals("-1")) {
                    CheckError(data);
                } else if (data.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * A non-empty certificate list opens the merchant status screen; a missing or empty one opens
     * the upload screen.
     */
    public void getAccountShopCertList() {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("mobilenum", getUserMobile() + "");
        requestViewModel.getAccountShopCertList(queryMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> data) {
                hideWaitDialog();
                if (data.getStatusCode().equals("0")) {//成功
                    getAccountShopCertListResponse = (GetAccountShopCertListResponse) data.getData();
                    if (getAccountShopCertListResponse != null && getAccountShopCertListResponse.getList().size() > 0) {
                        startJxActivity(MerchantStatusActivity.class, new Intent());
                    } else {
                        startJxActivity(UploadMerchantActivity.class, new Intent());
                    }
                } else if (data.getStatusCode().equals("-1")) {
                    getAccountShopCertListResponse = null;
                    CheckError(data);
                } else if (data.getStatusCode().equals("1")) {
                }
            }
        });
    }

    /**
     * apply_state 0 starts a new disabled-vehicle application; any other state opens the info
     * screen with the response. A null body opens nothing.
     */
    public final void getSpecialVehicleCheckInfo() {
        Map<String, Object> pam = new HashMap<>();
        pam.put("mobilenum", phoneNumber);
        requestViewModel.getSpecialVehicleCheckInfo(pam).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> data) {
                hideWaitDialog();
                if (data.getStatusCode().equals("0")) {//成功
                    GetSpecialVehicleCheckInfoResponse rsp = (GetSpecialVehicleCheckInfoResponse) data.getData();
                    if (rsp != null) {
                        if (rsp.getApply_state() == 0) {
                            DisabledVehicleCerActivity.start(MenuEditActivity.this, 1);
                        } else {
                            DisabledVehicleCerInfoActivity.start(MenuEditActivity.this, rsp);
                        }
                    }
                } else if (data.getStatusCode().equals("-1")) {
                    ((AppActivity) getActivity()).CheckError(data);
                } else if (data.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * The same leave guard as tbLeftOnClick, applied to the system back button before the default
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (!hasHomeMenu) {
            getUiDelegate().toastShort("首页的菜单少于7个，请您继续编辑!");
            return;
        } else {
            if (hasChangedListData && !isClickFinish) {
                getUiDelegate().toastShort("您的菜单已经编辑，请点击完成后再返回!");
                return;
            }

            if (mListHeaderWrapper != null && mListHeaderWrapper.isHasDragChanged() && !isClickFinish) {
                getUiDelegate().toastShort("您的菜单已经拖曳过，请点击完成后再返回!");
                return;
            }
        }
        super.onBackPressed();
    }
}
