/*
 * Builds the account tab. It shows the user's nickname or masked phone number, the balances, a
 * refund notice and a grid of feature entries, and routes taps and clicks to other screens.
 * Account data is fetched through LoginViewModel and handed to MyUserBeanManager, which calls back
 * onUserStateChanged, and bindData then repaints the header. The vehicle list comes from the local
 * database, is fetched from the server only when that table is empty, and is written back to it.
 * Feature flags read from MMKV decide which views and menu entries appear, and they are re-read on
 * every resume. View code depends on binding, which initView sets.
 */
package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.glide.ILFactory;
import com.zenvetia.lib_common.glide.ILoader;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.FragmentMyLayoutBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.MenuItem;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.activity.car.AddCarActivity;
import com.zenvetia.xdpark.ui.activity.car.CarManagerActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeRecordActivity;
import com.zenvetia.xdpark.ui.activity.coupon.ParkingTicketActivity;
import com.zenvetia.xdpark.ui.activity.creditscore.CreditScoreActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.AboutActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MyMonthlyCardActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.SettingActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.UserProfileActivity;
import com.zenvetia.xdpark.ui.activity.hbescoupon.HbEsParkingTicketActivity;
import com.zenvetia.xdpark.ui.activity.invoice.InVoiceWebViewActivity;
import com.zenvetia.xdpark.ui.activity.myequity.MyEquityActivity;
import com.zenvetia.xdpark.ui.activity.myfeedback.MyFeedBackActivity;
import com.zenvetia.xdpark.ui.activity.onecard.OneCardActivity;
import com.zenvetia.xdpark.ui.activity.payactivity.RechargeActivity;
import com.zenvetia.xdpark.ui.activity.refillcard.RefillCardActivity;
import com.zenvetia.xdpark.ui.adapter.menuadapter.MyMenuRecyclerGridAdapter;
import com.zenvetia.xdpark.ui.dialog.MonthlyAgreementDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.LoginViewModel;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.advrecyclerview.OnRecyclerItemClickListener;
import com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的
public class MyFragment extends AppLayzFragment implements MyUserBeanManager.UserStateChangeListener, OnRecyclerItemClickListener<MenuItem> {

    /**
     * Assigned from setDataBind in initView and null until then, so every view access below
     * depends on initView having run.
     */
    public FragmentMyLayoutBinding binding;

    /**
     * Bound vehicles. refreshBindCar replaces this from the database and getVehicleList replaces
     * it from the server. agreeMonthCar and goRoadMonthlyCar read it to decide whether to ask the
     * user to bind a car first.
     */
    public ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<>();
    /**
     * True only when refreshBindCar found vehicles in the database, and false while a server fetch
     * has been started instead.
     */
    public boolean getVehicle = false;

    /**
     * Created once in initView with this fragment as click listener; getMenuData pushes each
     * rebuilt list into it.
     */
    public MyMenuRecyclerGridAdapter mRvAdapter;
    /**
     * Menu entries in display order, replaced by a new list on every getMenuData call.
     */
    public List<MenuItem> mFavList = new ArrayList<>();

    public LoginViewModel loginViewModel;
    public RequestViewModel requestViewModel;

    /**
     * Last user shown, also passed to the wallet detail dialog, so it may be null before any
     * account data has arrived.
     */
    public UserBean userBean;

    /**
     * 设置用户的控制类
     */
    public MyUserBeanManager myUserBeanManager;

    /**
     * Invoice page address. It is built from phoneNumber plus a random rtrt value and rebuilt in
     * getMenuData, so each resume gets a new random part.
     */
    public String invoiceUrl;
    /**
     * Set from getUserMobile in initFragmentData, sent as mobilenum in both requests and used as
     * the token in invoiceUrl.
     */
    public String phoneNumber;


    @Override
    public void lazyLoad() {
        // Light status bar text and a white navigation bar, with statusBarView padded to the
        // status bar height, before the first data load.
        ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.white).init();
        ImmersionBar.setStatusBarView(this, binding.statusBarView);
        refreshBindCar();
    }

    @Override
    public void onActivityResume() {
        // A resume of the host activity also reloads vehicles and account info.
        super.onActivityResume();
        refreshBindCar();
    }

    @Override
    public void onFragmentResume(boolean hidden) {
        super.onFragmentResume(hidden);
        // The customer service icon is shown only when the stored chat flag is exactly "1"; a
        // missing flag defaults to "0" and hides it.
        Global.module_chat = MMKVUtils.getString("module_chat", "0");
        if (Global.module_chat.equals("1")) {
            binding.ivToolbarRightSetup.setVisibility(View.VISIBLE);
        } else {
            binding.ivToolbarRightSetup.setVisibility(View.GONE);
        }
        // Data is reloaded only when the fragment is visible, but the menu is rebuilt in both
        // cases so changed flags take effect before it is next shown.
        if (!hidden) {
            refreshBindCar();
        }
        getMenuData();
    }

    public final void refreshBindCar() {
        // Example: if the database returns an empty list, getVehicle stays false and
        // getVehicleList asks the server; if it returns two vehicles, getVehicle becomes true and
        // no request is made. Account info is requested either way.
        getVehicle = false;
        // This replaces the list reference, so a list set earlier from a server response is
        // swapped for whatever the database now holds.
        vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(getContext());
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            getVehicleList();
        } else {
            getVehicle = true;
        }
        getAccountInfo();
    }

    @Override
    public List<BaseViewModel> initViewModelList() {
        // Both view models are created here and returned for the base class, and the fields keep
        // references used by getAccountInfo and getVehicleList.
        List<BaseViewModel> viewModel = new ArrayList<>();
        loginViewModel = getViewModel(LoginViewModel.class, new LoginViewModel(getApplication()));
        requestViewModel = getViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        viewModel.add(loginViewModel);
        viewModel.add(requestViewModel);
        return viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public BaseViewModel initViewModel() {
        // Returns null; this class supplies its view models through initViewModelList instead.
        return null;
    }

    @Override
    public void onDeniedCallback(List permissions, boolean never) {

    }

    @Override
    public void onGrantedCallback(List permissions, boolean all) {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void initView() {
        binding = (FragmentMyLayoutBinding) setDataBind();
        // The coupon and month card tiles share one row, and their weights and widths are
        // rewritten below according to which of them is visible.
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) binding.rlCoupon.getLayoutParams();
        LinearLayout.LayoutParams mLayoutParams1 = (LinearLayout.LayoutParams) binding.rlMonthCard.getLayoutParams();
        Global.module_discount = MMKVUtils.getString("module_discount", "0");
        Global.Roadside_vip = MMKVUtils.getString("roadside_vip", "0");
        Global.parkpot_vip = MMKVUtils.getString("parkpot_vip", "0");
        // Worked cases: all three flags "0" hides the whole row. Discount "0" with either VIP flag
        // "1" shows only the month card. Discount "1" with either VIP flag "1" shows both tiles.
        // Discount "1" with both VIP flags "0" shows only the coupon. Any value other than "0" or
        // "1" matches no branch and leaves the layout's own visibility.
        if (Global.module_discount.equals("0") && Global.Roadside_vip.equals("0") && Global.parkpot_vip.equals("0")) {
            binding.llGrfw.setVisibility(View.GONE);
        } else {
            if (Global.module_discount.equals("0") && (Global.Roadside_vip.equals("1") || Global.parkpot_vip.equals("1"))) {
                binding.llGrfw.setVisibility(View.VISIBLE);
                binding.rlCoupon.setVisibility(View.GONE);
                binding.rlMonthCard.setVisibility(View.VISIBLE);
                // Weight 0 with WRAP_CONTENT keeps the single tile at its content size instead of
                // stretching it across the row.
                mLayoutParams1.weight = 0;
                mLayoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                binding.rlMonthCard.setLayoutParams(mLayoutParams1);
            } else if (Global.module_discount.equals("1") && (Global.Roadside_vip.equals("1") || Global.parkpot_vip.equals("1"))) {
                binding.llGrfw.setVisibility(View.VISIBLE);
                binding.rlCoupon.setVisibility(View.VISIBLE);
                binding.rlMonthCard.setVisibility(View.VISIBLE);
                // Width 0 with weight 1 on both tiles makes LinearLayout split the row equally
                // between them.
                mLayoutParams.weight = 1;
                mLayoutParams.width = 0;
                binding.rlCoupon.setLayoutParams(mLayoutParams);
                mLayoutParams1.weight = 1;
                mLayoutParams1.width = 0;
                binding.rlMonthCard.setLayoutParams(mLayoutParams1);
            } else if ((Global.module_discount.equals("1") && Global.Roadside_vip.equals("0") && Global.parkpot_vip.equals("0"))) {
                binding.llGrfw.setVisibility(View.VISIBLE);
                binding.rlCoupon.setVisibility(View.VISIBLE);
                binding.rlMonthCard.setVisibility(View.GONE);
                mLayoutParams.weight = 0;
                mLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                binding.rlCoupon.setLayoutParams(mLayoutParams);
            }
        }

        // The menu is laid out as a four-column grid.
        binding.myMenuRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        //调用适配器
        if (mRvAdapter == null) {
            mRvAdapter = new MyMenuRecyclerGridAdapter(mFavList);
            mRvAdapter.setOnRecyclerItemClickListener(this);
        }
        binding.myMenuRv.setAdapter(mRvAdapter);
        // Visibility of the share icon follows Constants.IS_SHARE.
        if (Constants.IS_SHARE) {
            binding.ivMyshare.setVisibility(View.VISIBLE);
        } else {
            binding.ivMyshare.setVisibility(View.GONE);
        }
    }

    @Override
    public void initFragmentData() {
        // Must be set before invoiceUrl is built and before any request that sends mobilenum.
        phoneNumber = getUserMobile();
        invoiceUrl = Constants.INVOICE_URL + "?token=" + phoneNumber + "&rtrt=" + StringUtils.getRandom() + "&deviceId=Android#/";
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        userBean = myUserBeanManager.getInstance();
        // Registered here and removed in onDestroy. From now on, storeUserInfoAndNotity in
        // getAccountInfo reaches onUserStateChanged.
        myUserBeanManager.addOnUserStateChangeListener(this);
        // A user already cached by the manager is shown at once, without waiting for the network.
        if (userBean != null) {
            bindData(userBean);
        }
    }

    /**
     * 绑定数据
     *
     * @param UserBean
     */
    public final void bindData(UserBean UserBean) {
        // A non-empty nickname is shown at size 20. Otherwise the mobile number is masked at size
        // 26, for example "13800001234" becomes "138****1234": the first three and last four
        // characters around four stars.
        if (UserBean.getNickname() != null && !UserBean.getNickname().isEmpty()) {
            binding.tvPhoneNumber.setTextSize(20);
            binding.tvPhoneNumber.setText(UserBean.getNickname());
        } else {
            binding.tvPhoneNumber.setTextSize(26);
            binding.tvPhoneNumber.setText(StringUtils.left(UserBean.getMobilenum(), 3)
                    + "****"
                    + StringUtils.right(UserBean.getMobilenum(), 4));
        }

        // A zero total is written as "0.00" directly; any other value is formatted by
        // StringUtils.fen2yuan.
        if (UserBean.getSum_sys_balance() == 0) {
            binding.tvBalanceValue.setText("0.00");
        } else {
            String balance = StringUtils.fen2yuan(UserBean.getSum_sys_balance());
            binding.tvBalanceValue.setText(balance);
        }

        // The two sub-balances are labelled as the normal wallet and the activity wallet, both
        // formatted with fen2yuan.
        binding.tvNormalWallet.setText("普通钱包 " + StringUtils.fen2yuan(UserBean.getSys_balance()));
        binding.tvActivityWallet.setText("活动钱包 " + StringUtils.fen2yuan(UserBean.getSys_balance_fixed()));

        // The avatar is loaded only for a non-empty path, and the same drawable fills both
        // ILoader.Options slots.
        if (!StringUtils.isEmpty(UserBean.getHead_mimg_path())) {
            ILFactory.getLoader().loadNet(binding.ivHeader, UserBean.getHead_mimg_path()
                    , new ILoader.Options(R.drawable.mine_head_g, R.drawable.mine_head_g));
        }
        // The equity icon appears only when rights_state is exactly "1"; an empty value or any
        // other value hides it.
        if (!StringUtils.isEmpty(UserBean.getRights_state())) {
            if (UserBean.getRights_state().equals("1")) {
                binding.ivMyequity.setVisibility(View.VISIBLE);
            } else {
                binding.ivMyequity.setVisibility(View.GONE);
            }
        } else {
            binding.ivMyequity.setVisibility(View.GONE);
        }

        // A frozen amount above zero shows the refund row with that amount followed by the
        // in-refund label; zero or less hides it.
        if (UserBean.getSys_balance_freeze() > 0) {
            binding.llRefund.setVisibility(View.VISIBLE);
            binding.tvRefund.setText(StringUtils.fen2yuan(UserBean.getSys_balance_freeze()) + "元退款中");
        } else {
            binding.llRefund.setVisibility(View.GONE);
        }

    }

    public final void getMenuData() {
        // Item ids here are the keys onItemClick switches on, and insertion order is display
        // order. Seven entries are always added. Recharge card (9), charging record (10) and
        // credit (13) are added only when their flags are "1", giving 7 to 10 entries.
        mFavList = new ArrayList<>();
        MenuItem mycarmanage = new MenuItem("车辆管理", "mycarmanage", 1);
        MenuItem myfpzs = new MenuItem("电子发票", "myfpzs", 2);
        MenuItem mybill = new MenuItem("账单记录", "mybill", 3);
        MenuItem myfeedback = new MenuItem("意见反馈", "myfeedback", 4);
        MenuItem mymyrefillcard = new MenuItem("充值卡", "myrefillcard", 9);
        MenuItem myhelp = new MenuItem("使用帮助", "myhelp", 6);
        MenuItem myabout = new MenuItem("关于我们", "myabout", 7);
        MenuItem myset = new MenuItem("设置", "myset", 8);
        MenuItem mycharge = new MenuItem("充电记录", "mycharge", 10);
        MenuItem mycredit = new MenuItem("信用分", "mycredit", 13);
        mFavList.add(mycarmanage);
        mFavList.add(myfpzs);
        mFavList.add(mybill);
        mFavList.add(myfeedback);
        // The recharge card entry goes after feedback and before help only when its stored flag is
        // "1".
        Global.module_recharge_ecard = MMKVUtils.getString("module_recharge_ecard", "0");
        if (Global.module_recharge_ecard.equals("1"))
            mFavList.add(mymyrefillcard);
        mFavList.add(myhelp);
        mFavList.add(myabout);
        mFavList.add(myset);
        Global.module_ev = MMKVUtils.getString("module_ev", "0");
        if(Global.module_ev.equals("1"))
            mFavList.add(mycharge);
        Global.credit_flag = MMKVUtils.getString("credit_flag", "0");
        if(Global.credit_flag.equals("1"))
            mFavList.add(mycredit);
        // Requires mRvAdapter, which is created in initView.
        mRvAdapter.updateRecyclerItems(binding.myMenuRv, mFavList);
        for (MenuItem item : mFavList) {
            // Whenever the invoice entry is present, invoiceUrl is rebuilt with a new random rtrt
            // so the next invoice tap uses a new address.
            if (item.getItemId() == 2) {//电子发票

                invoiceUrl = Constants.INVOICE_URL + "?token=" + phoneNumber + "&rtrt=" + StringUtils.getRandom() + "&deviceId=Android#/";

            }
        }
    }

    @Override
    public void onItemClick(View view, MenuItem item, int i, int position) {
        // Dispatch is by item id only; an id with no branch below does nothing.
        if (item.getItemId() == 1) {//车辆管理
            startJxActivity(CarManagerActivity.class, new Intent());
        } else if (item.getItemId() == 2) {//电子发票
            // The invoice page opens with the title "发票" and the invoiceUrl built most recently.
            Intent intent = new Intent(getContext(), InVoiceWebViewActivity.class);
            intent.putExtra("title", "发票");
            intent.putExtra("url", invoiceUrl);
            getContext().startActivity(intent);
        } else if (item.getItemId() == 3) {//账单记录
            // The bill screen is opened through the host activity only when that host is an
            // AppActivity; otherwise the tap is ignored.
            if (getAttachActivity() instanceof AppActivity) {
                ((AppActivity) getAttachActivity()).startBillActivity();
            }

        } else if (item.getItemId() == 4) {//意见反馈
            startJxActivity(MyFeedBackActivity.class, new Intent());
        } else if (item.getItemId() == 5) {//扫码兑换
            // The capture screen is started with a "from" extra of "Redeem".
            Intent intent = new Intent();
            intent.putExtra("from", "Redeem");
            startJxActivity(CaptureActivity.class, intent);
        } else if (item.getItemId() == 6) {//使用帮助
            // The help page address gets a random rtrt value each time it is opened.
            Jump2WebBase("", Constants.DEFAULT_HELP + "?&rtrt=" + StringUtils.getRandom());
        } else if (item.getItemId() == 7) {//关于
            startJxActivity(AboutActivity.class, new Intent());
        } else if (item.getItemId() == 8) {//设置
            startJxActivity(SettingActivity.class, new Intent());
        } else if (item.getItemId() == 9) {//充值卡
            RefillCardActivity.start(getAttachActivity());
        } else if (item.getItemId() == 10) {//充电记录
            ChargeRecordActivity.start(getAttachActivity());
        } else if (item.getItemId() == 13) {//信用分
            CreditScoreActivity.start(getAttachActivity());
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Pull to refresh re-requests only account info, not vehicles; the response handler stops
        // the spinner through hideRefresh.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAccountInfo();
            }
        });
        // These views are all routed to RxViewClick below.
        setRxViewClickListener(binding.tvGocz, binding.rlCoupon, binding.rlMonthCard,
                binding.ivHeader, binding.ivMyshare, binding.tvQianbao, binding.ivToolbarRightSetup, binding.ivMyequity);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.tvGocz) {//充值
            startJxActivity(RechargeActivity.class, new Intent());
        } else if (view == binding.rlCoupon) {

            // The stored shop_discount flag picks the ticket screen: "1" opens
            // HbEsParkingTicketActivity and anything else opens ParkingTicketActivity.
            Global.shop_discount = MMKVUtils.getString("shop_discount", "0");
            if (Global.shop_discount.equals("1")) {
                HbEsParkingTicketActivity.start(getAttachActivity(), "1", 0);
            } else {
                ParkingTicketActivity.start(getAttachActivity(), 0, "1", 0);
            }

        } else if (view == binding.rlMonthCard) {
            goMonthlyCar();
        } else if (view == binding.ivHeader) {//个人资料
            startJxActivity(UserProfileActivity.class, new Intent());
        } else if (view == binding.ivMyshare) {//分享
            Share(Constants.SHARE_DOWNLOAD_URL2);
        } else if (view == binding.tvQianbao) {//钱包明细
            // The wallet dialog receives the current userBean, which is still null if no account
            // data has been bound.
            if (getActivity() instanceof AppActivity) {
                ((AppActivity) getActivity()).showQbMxDialog(userBean);
            }
        } else if (view == binding.ivToolbarRightSetup) {//在线客服
            // The chat address is built by concatenating the session id from StaticUtils and
            // Global.key; the host activity's task id is passed along as well.
            Jump2AgentWebBase("", Constants.CHATAPP_ADDRESS +
                    "from=1&utoken=" + StaticUtils.getSessionid(XdParkApp.getInstance().getApplicationContext()) +
                    "&secretKey=" + Global.key, "chat", ((BaseActivity) getContext()).getTaskId());
        } else if (view == binding.ivMyequity) {//我的权益
            MyEquityActivity.start(getAttachActivity());
        }
    }


    public void Share(String sharedfrom) {
        // Title, text and link are set once. The customize callback then adjusts the parameters
        // for whichever platform the user picks.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("欢迎使用武汉停车APP");
        oks.setTitleUrl(sharedfrom);
        oks.setText("武汉停车APP是一款为广大市民提供全方位出行服务的应用软件，致力于为广大车主提供便捷、轻松的停车体验，缓解城区静态交通压力，切实破解城市“停车难、乱停车”问题，为城市管理和市民生活提供高品质的出行停车服务，让停车更智慧，出行更便捷，城市更美好。");
        oks.setUrl(sharedfrom);
        //分享所有平台
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platForm, Platform.ShareParams shareParams) {
                shareParams.setShareType(4);
                Resources res = getResources();
                // The launcher icon is decoded into a bitmap on every share and attached as the
                // image data.
                Bitmap bmp = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher, null);
                shareParams.setImageData(bmp);
            }
        });
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Result callbacks are moved onto the UI thread before touching the UI; the
                // success branch does nothing beyond that hop.
                getAttachActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                getAttachActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast shows the throwable's message after a fixed prefix.
                        getUiDelegate().toastShort("分享异常" + throwable.getMessage());
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                getAttachActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getUiDelegate().toastShort("分享取消");
                    }
                });
            }
        });

        // 启动分享GUI
        oks.show(getAttachActivity());

    }

    public final void goMonthlyCar() {
        // Month card taps always end in goRoadMonthlyCar.
        String areaCode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
        goRoadMonthlyCar();
    }

    public final void showMonthlyAgreementDialog() {
        // Agree stores BY=1 and continues to agreeMonthCar. The first text link opens the policy
        // page, while disagree and the second link do nothing.
        MonthlyAgreementDialog.Builder builder = new MonthlyAgreementDialog.Builder(getAttachActivity());
        builder.setTitle("包月网签协议");
        builder.setCancel("不同意");
        builder.setConfirm("同意");
        builder.setOnClickListener(new MonthlyAgreementDialog.Builder.onClickListener() {
            @Override
            public void Agree() {
                // Stored before agreeMonthCar runs, so the flag is kept even when that call stops
                // at the bind car prompt.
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

    public void agreeMonthCar() {
        // With no vehicles the user is sent to the bind car prompt, and no card screen opens.
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            needBindCarDialog();
            return;
        }
        // The district is reloaded from MMKV, falling back to Constants.DEFAULT_CITY, and then
        // mapped to an area code through Dictionary.
        Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
        String mAreaId = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
        Global.parkpot_vipcard = MMKVUtils.getString("parkpot_vipcard", "0");
        // OneCardActivity is started with mode 1 when parkpot_vipcard is "1" and with mode 2
        // otherwise, always with the current vehicle list.
        if (Global.parkpot_vipcard.equals("1")) {
            OneCardActivity.start(getAttachActivity(), vehicleInfoList, mAreaId, 1, null);
        } else {
            OneCardActivity.start(getAttachActivity(), vehicleInfoList, mAreaId, 2, null);
        }
    }

    public void onMonthpOLICY() {
        // Opens the monthly service agreement page, reached from the agreement dialog's first text
        // link.
        Jump2WebBase("包月服务协议", Constants.DEFAULT_JBBYPRIVACY_JB);
    }

    public final void goRoadMonthlyCar() {
        // Worked cases: no vehicles and flag "0" shows the bind prompt; no vehicles and flag "1"
        // still opens the monthly card screen; with any vehicle the flag is not checked.
        Global.sys_parkpot_canvip_unbind_vehicle = MMKVUtils.getString("sys_parkpot_canvip_unbind_vehicle", "0");
        if ((vehicleInfoList == null || vehicleInfoList.size() == 0) && Global.sys_parkpot_canvip_unbind_vehicle.equals("0")) {
            needBindCarDialog();
        } else {
            startJxActivity(MyMonthlyCardActivity.class, new Intent());
        }
    }

    public final void needBindCarDialog() {
        // Only the confirm action has a listener here; it opens AddCarActivity with argument 1.
        new TitlePermissionDialog.Builder(getAttachActivity())
                .setTitleIcon(R.drawable.public_tips)
                .setCancel("取消")
                .setConfirm("立即前往")
                .setMessageType(getString(R.string.string_bindcartip))
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        AddCarActivity.start(getAttachActivity(), 1);
                    }
                }).show();
    }

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public void onUserStateChanged(UserBean UserBean) {
        // Null notifications are dropped, so bindData never receives a null user.
        if (UserBean == null) {
            return;
        }
        bindData(UserBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is null if initFragmentData never ran. Otherwise the edit listener is
        // cleared and this fragment unregistered, so no callback reaches its views after
        // destruction.
        if (myUserBeanManager != null) {
            myUserBeanManager.setOnEditListener(null);
            myUserBeanManager.removeUserStateChangeListener(this);
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // 远程请求
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 请求余额
     */
    public final void getAccountInfo() {
        // The area id stays an empty string when no district is known; otherwise the district name
        // is mapped through Dictionary.AREA_CODES.
        String mAreaId = "";
        if (!StringUtils.isEmpty(Global.mLocDistrict))
            mAreaId = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobilenum", phoneNumber);
        parameters.put("areaid", mAreaId);
        loginViewModel.getAccountInfo(parameters).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> accountInfoDto) {
                // The spinner is stopped first, whatever the status.
                hideRefresh();
                // Status "0" stores the data through the manager, which also notifies this
                // fragment, and then rebinds from the host activity's getUserInfo. Status "-1" is
                // passed to CheckError, and status "1" has no handling.
                if (accountInfoDto.getStatusCode().equals("0")) {//成功
                    // The payload is cast directly to UserBean, so the data must be of that type
                    // on success.
                    myUserBeanManager.storeUserInfoAndNotity((UserBean) accountInfoDto.getData());
                    if (getActivity() instanceof AppActivity) {
                        userBean = ((AppActivity) getActivity()).getUserInfo();
                        if (userBean != null) {
                            bindData(userBean);
                        }
                    }
                } else if (accountInfoDto.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(accountInfoDto);
                    }
                } else if (accountInfoDto.getStatusCode().equals("1")) {//失败

                }
            }
        });
    }


    // 车辆列表
    public final void getVehicleList() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobilenum", phoneNumber);
        parameters.put("clientid", Global.clientId);
        requestViewModel.getVehicleList(parameters).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> vehicleListDto) {
                // On "0" the spinner stops and, when a response body exists, the local table is
                // cleared and refilled. On "-1" CheckError runs. On "-99" only the spinner stops,
                // and any other status leaves it as it is.
                if (vehicleListDto.getStatusCode().equals("0")) {//成功
                    hideRefresh();
                    VehicleListResponse response = (VehicleListResponse) vehicleListDto.getData();
                    if (response != null) {
                        // Clearing before inserting keeps the table a copy of the server list
                        // without duplicate rows.
                        if (XdParkDbHelper.Vechicle.getVehicleInfoCount(getContext()) > 0)
                            XdParkDbHelper.clearVechicleData(getContext());
                        // Example: with a total of 0 the table ends up empty and vehicleInfoList
                        // keeps its previous value, which is empty because this request runs only
                        // after the database returned no vehicles.
                        if (response.getTotal() > 0) {
                            vehicleInfoList = (ArrayList<VehicleInfo>) response.getList();
                            XdParkDbHelper.Vechicle.addVehicleInfoList(getContext(), response.getList());
                        }
                    }
                } else if (vehicleListDto.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(vehicleListDto);
                    }
                } else if (vehicleListDto.getStatusCode().equals("-99")) {
                    hideRefresh();
                }
            }
        });
    }


    /**
     * 停止刷新数据
     */
    public final void hideRefresh() {
        // Nothing happens unless the spinner is showing. The stop is posted to the view's queue so
        // it runs on the UI thread, also from observer callbacks.
        if (binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    binding.swipeRefresh.setRefreshing(false);
                }
            });
        }
    }
}
