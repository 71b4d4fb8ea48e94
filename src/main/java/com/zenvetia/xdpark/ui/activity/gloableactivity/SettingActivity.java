/*
 * Settings screen where the signed-in user switches message push and SMS reminders, checks for an
 * app update, opens the privacy and service pages, manages logins and logs out. A switch tap flips
 * one flag and sends both flags through requestViewModel. On success it refetches the account
 * through loginViewModel and stores it through myUserBeanManager, with which this activity
 * registers itself as a user-state listener in initData and unregisters in onDestroy. Update state
 * comes from versionCheck at start-up and from event code 268; both fill the inherited version
 * fields and then call refreshUpdate to show or hide the update marker.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.hjq.permissions.XXPermissions;
import com.igexin.sdk.PushManager;
import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.net.response.BaseResponse;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivitySettingBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.GetThemeResponse;
import com.zenvetia.xdpark.net.bean.VersionInfoResponse;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.viewmodel.LoginViewModel;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***************************************************************************************************************        
 *   系统设置页面:
 *        消息推送、短信提醒开关;
 *        版本检测;
 *        隐私条例、服务协议;
 *        账号注销;
 *        退出当前账号等操作;
 ***************************************************************************************************************/
public class SettingActivity extends AppActivity implements MyUserBeanManager.UserStateChangeListener {
    // <editor-fold defaultstate="collapsed" desc="变量">

    public ActivitySettingBinding binding;
    /**
     * Sent as "mobilenum" in every request here, and used as the prefix of the per-account MMKV
     * keys read in initData.
     */
    public String phoneNumber;
    public UserBean userBean = null;
    public MyUserBeanManager myUserBeanManager;
    public LoginViewModel loginViewModel;
    public RequestViewModel requestViewModel;
    //消息推送 0关闭；1打开
    public int messagepush = 1;
    //短信提醒 0关闭；1打开
    public int sms = 1;
    /**
     * Mirror the server flags (is_msg_push / is_sms_push equal to 1) as last loaded by
     * initAccountSwitch; a switch tap requests the opposite of these values.
     */
    public boolean isOpenMsg;
    public boolean isOpenSms;
    /**
     * Set before each switch request and read back in the settingSwitch response; values 1 and 2
     * both lead to the same account resync.
     */
    public int setType; //1:消息推送开关，2:短信提醒开关
    //优惠缴费开关
    public final String preferentialpay = "1";
    //是否选择实名认证,支付宝代扣，微信代扣开关
    public boolean isSelectAccount, isSelectZfb, isSelectWx;

    // </editor-fold>

    @Override
    public BaseViewModel initViewModel() {
        // Returns null because the two view models this screen needs are built in
        // initViewModelList instead.
        return null;
    }

    @Override
    public List<BaseViewModel> initViewModelList() {
        List<BaseViewModel> list = new ArrayList<>();
        // Both view models are kept in fields because the request methods below call them
        // directly, not only through the returned list.
        loginViewModel = getBaseViewModel(LoginViewModel.class, new LoginViewModel(getApplication()));
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        list.add(loginViewModel);
        list.add(requestViewModel);
        return list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "系统设置");
        // Global.version is both the shown version and the local side of the comparison in
        // isUpdateVersion.
        binding.settingTvVersion.setText(Global.version);
        // The variant-type row is hidden here, although it still has a click listener registered
        // in setListener.
        binding.settingChangeVariantType.setVisibility(View.GONE);
        initAccountSwitch();
        // The update marker stays in its layout state until the versionCheck response arrives and
        // refreshUpdate runs.
        versionCheck();
    }

    @Override
    public void initData(Bundle bundle) {
        phoneNumber = getUserMobile();
        userBean = getUserInfo();
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        //  添加用户状态监听
        myUserBeanManager.addOnUserStateChangeListener(this);
        //  选择状态
        isSelectAccount = MMKVUtils.getBoolean(phoneNumber + "select_account", true);
        // Keys are the phone number plus a fixed suffix, so each account keeps its own choices;
        // the account selection defaults to true and the Alipay and WeChat ones to false when
        // nothing is stored yet.
        isSelectZfb = MMKVUtils.getBoolean(phoneNumber + "select_zfb", false);
        isSelectWx = MMKVUtils.getBoolean(phoneNumber + "select_wx", false);
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setListener() {
        // Clicks on these views arrive in RxViewClick, which matches v against each binding view
        // by identity.
        setRxViewClickListener(binding.ivSms, binding.ivMsg1, binding.settingRlCheckup, binding.settingRlAccountcancellation, binding.settingRlPivacypolicy,
                binding.settingFuwuxieyi, binding.settingRlPayway, binding.settingRlLoginmanager, binding.settingChangeVariantType, binding.settingLlLogout);
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        // SMS is toggled to the opposite of isOpenSms, while messagepush keeps the value
        // initAccountSwitch set, so only one flag changes per request; e.g. with both on, tapping
        // SMS sends is_msg_push "1" and is_sms_push "0".
        if (v == binding.ivSms) {
            setType = 2;
            if (isOpenSms) {
                sms = 0;
            } else {
                sms = 1;
            }
            showWaitDialog("正在设置...");
            settingSwitch();
        } else if (v == binding.ivMsg1) {
            setType = 1;
            // Turning push off is sent straight away; turning it on first goes through
            // checkGtPermission so the push SDK is started before messagepush = 1 is sent.
            if (isOpenMsg) {
                messagepush = 0;
                showWaitDialog("正在设置...");
                settingSwitch();
            } else {
                checkGtPermission();
            }
        } else if (v == binding.settingRlCheckup) {//检查更新
            // Relies on the version fields filled by versionCheck or the 268 event; before either
            // arrives, isUpdateVersion returns false.
            if (isUpdateVersion()) {
                startJxActivity(UpdateVersionActivity.class, new Intent());
            } else {
                showTipDialog(3, "已经是最新版本!");
            }
        } else if (v == binding.settingRlAccountcancellation) {//  账号注销
            startJxActivity(AppealCancellationActivity.class, new Intent());
        } else if (v == binding.settingRlPivacypolicy) {//隐私条例
            Jump2WebBase("", Constants.DEFAULT_PRIVACY);
        } else if (v == binding.settingFuwuxieyi) {//服务协议
            Jump2WebBase("", Constants.DEFAULT_PROTOCOL);
        } else if (v == binding.settingRlPayway) {
            // 支付方式入口不做处理
        } else if (v == binding.settingRlLoginmanager) {
            startJxActivity(LoginManagerActivity.class, new Intent());
        } else if (v == binding.settingChangeVariantType) {
            startJxActivity(VariantTypeActivity.class, new Intent());
        } else if (v == binding.settingLlLogout) {
            onLogout();
        }
    }

    //  退出登录
    public final void onLogout() {
        // logout runs only from the dialog's positive button; dismissing the dialog leaves the
        // session untouched.
        DialogHelp.getMessageDialog(this, "提示", "确定要退出当前登录账号吗?", (dialog, which) -> logout()).show();
    }

    //   消息推送开关:检查权限
    public final void checkGtPermission() {
        // permissions is an inherited field. When it is not granted, confirming calls
        // requestPermission, whose result arrives in onGrantedCallback or onDeniedCallback;
        // cancelling only toasts, so no switch request is sent.
        if (!XXPermissions.isGranted(this, permissions)) {
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车电话权限用于个推读取IMEI码用来识别手机进行推送，如果拒绝，则可能无法收到推送?",
                    (dialog, which) -> requestPermission(permissions),
                    (dialog, which) -> getUiDelegate().toastShort("您还没有申请权限，可能无法收到推送!")).show();
        } else {
            startGeTuiPush();
        }
    }

    @Override
    public void onGrantedCallback(List<String> permissionList, boolean allGranted) {
        // A partial grant counts as a refusal: push is only started when every requested
        // permission was granted.
        if (allGranted) {
            startGeTuiPush();
        } else {
            getUiDelegate().toastShort("您还没有申请权限，可能无法收到推送!");
        }
    }

    @Override
    public void onDeniedCallback(List<String> permissionList, boolean doNotAskAgain) {
        getUiDelegate().toastShort("您还没有申请权限，可能无法收到推送!");
    }

    /**
     * Initialises the push SDK and turns push on if it is off. The client id is copied into
     * Global.clientId only when it is non-empty, so an earlier id is not replaced by an empty one.
     * Only then is messagepush set to 1 and sent.
     */
    public final void startGeTuiPush() {
        PushManager pushManager = PushManager.getInstance();
        pushManager.initialize(this);
        if (!pushManager.isPushTurnedOn(this)) {
            pushManager.turnOnPush(this);
        }
        String clientId = pushManager.getClientid(this);
        if (clientId != null && !clientId.isEmpty()) {
            Global.clientId = clientId;
        }
        messagepush = 1;
        showWaitDialog("正在设置...");
        settingSwitch();
    }

    //   监听账户变化
    @Override
    public void onUserStateChanged(UserBean userBean) {
        // A null bean is ignored, so the switches keep their last state instead of being cleared.
        if (userBean == null)
            return;
        refreshSetting();
    }

    //   刷新账户
    public final void refreshSetting() {
        // Reads the stored user again rather than using the callback argument, so the display
        // follows whatever getUserInfo now returns.
        userBean = getUserInfo();
        initAccountSwitch();
    }

    //    账号开关设置显示
    public void initAccountSwitch() {
        // With no user loaded nothing changes, and messagepush and sms keep their defaults of 1.
        if (null != userBean) {
            isOpenMsg = userBean.getIs_msg_push() == 1;
            isOpenSms = userBean.getIs_sms_push() == 1;
            if (isOpenMsg) {
                messagepush = 1;
                binding.ivMsg1.setBackgroundResource(R.drawable.icon_guan);
            } else {
                messagepush = 0;
                binding.ivMsg1.setBackgroundResource(R.drawable.icon_kai);
            }

            if (isOpenSms) {
                sms = 1;
                binding.ivSms.setBackgroundResource(R.drawable.icon_guan);
            } else {
                sms = 0;
                binding.ivSms.setBackgroundResource(R.drawable.icon_kai);
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="网络请求">

    //   账号界面开关设置
    public final void settingSwitch() {
        // Both flags are always sent as strings together with the constant preferential_pay "1",
        // so the request must carry the current value of the switch that was not tapped.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("is_msg_push", messagepush + "");
        map.put("is_sms_push", sms + "");
        map.put("preferential_pay", preferentialpay);
        requestViewModel.settingSwitch(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> detailInfoDto) {
                // "0" is success, "-1" goes to CheckError, and "1" is accepted without any action.
                if (detailInfoDto.getStatusCode().equals("0")) {
                    new TipsDialog.Builder(SettingActivity.this)
                            .setIcon(R.drawable.tips_finish_ic)
                            .setMessage("设置成功!").show();
                    // After success the account is refetched so the switches are redrawn from
                    // server data rather than from the locally flipped value.
                    if (setType == 1) {//消息推送开关
                        showWaitDialog("同步数据中。。。");
                        getAccountInfo();
                    } else if (setType == 2) {//短信提醒开关
                        showWaitDialog("同步数据中。。。");
                        getAccountInfo();
                    }
                } else if (detailInfoDto.getStatusCode().equals("-1")) {
                    CheckError(detailInfoDto);
                } else if (detailInfoDto.getStatusCode().equals("1")) {
                }
            }
        });
    }

    //    获取账户信息
    public final void getAccountInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        loginViewModel.getAccountInfo(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> detailInfoDto) {
                if (detailInfoDto.getStatusCode().equals("0")) {
                    // The data is cast to UserBean and handed to the manager, whose stored user is
                    // read back by getUserInfo on the next line and in refreshSetting.
                    UserBean user = (UserBean) detailInfoDto.getData();
                    myUserBeanManager.storeUserInfoAndNotity(user);
                    userBean = getUserInfo();
                } else if (detailInfoDto.getStatusCode().equals("-1")) {
                    CheckError(detailInfoDto);
                } else if (detailInfoDto.getStatusCode().equals("1")) {
                }
            }
        });
    }

    //退出当前登录账号
    public final void logout() {
        Map<String, Object> map = new HashMap<>();
        // A blank IMEI falls back to the UTDevice utdid and is cached in Global.imei; imsi is only
        // added when it is non-empty.
        if (Global.imei == null || Global.imei.isEmpty()) {
            Global.imei = UTDevice.getUtdid(this);
        }
        map.put("imei", Global.imei);
        if (!StringUtils.isEmpty(Global.imsi)) {
            map.put("imsi", Global.imsi);
        }
        map.put("mobilenum", phoneNumber);
        requestViewModel.logout(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> detailInfoDto) {
                if (detailInfoDto.getStatusCode().equals("0")) {
                    // <editor-fold defaultstate="collapsed" desc="清数据">

                    exitClearData(false);
                    // After clearing local data, the login screen is opened and both MainActivity
                    // and this screen are finished, so Back cannot return to signed-in pages.
                    startJxActivity(LoginActivity.class, new Intent());
                    ActivityManager.getInstance().finishActivity(MainActivity.class);
                    finish();

                    // </editor-fold>
                } else if (detailInfoDto.getStatusCode().equals("-1")) {
                    CheckError(detailInfoDto);
                } else if (detailInfoDto.getStatusCode().equals("1")) {
                }
            }
        });
    }

    public final void versionCheck() {
        Map<String, Object> map = new HashMap<>();
        // Sends the current version and the constant ostype "1"; the response carries both the
        // theme and the latest version details.
        map.put("mobilenum", getUserMobile());
        map.put("current_version", Global.version);
        map.put("ostype", "1");
        requestViewModel.getTheme(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> detailInfoDto) {
                if (detailInfoDto.getStatusCode().equals("0")) {
                    GetThemeResponse getThemeResponse = (GetThemeResponse) detailInfoDto.getData();
                    // has_theme "1" stores the theme JSON under THEMEJSON; any other value stores
                    // an empty string. onThemeCallBack then runs in both cases.
                    if (getThemeResponse.getHas_theme().equals("1")) {
                        MMKVUtils.putString("THEMEJSON", JsonUtil.toJson(getThemeResponse.getTheme()));
                    } else {
                        MMKVUtils.putString("THEMEJSON", "");
                    }
                    onThemeCallBack();
                    // version, filepath, filesize, perversion and update_type are inherited
                    // fields; refreshUpdate and isUpdateVersion read version from them.
                    version = getThemeResponse.getFile_version();
                    filepath = getThemeResponse.getFile_path();
                    filesize = getThemeResponse.getFile_size();
                    perversion = getThemeResponse.getPre_version();
                    update_type = getThemeResponse.getUpdate_type();
                    refreshUpdate();
                } else if (detailInfoDto.getStatusCode().equals("-1")) {
                    // On "-1" the data is treated as a BaseResponse and its description is
                    // toasted; "-7" and "1" are ignored.
                    BaseResponse baseResponse = (BaseResponse) detailInfoDto.getData();
                    uiDelegate.toastShort(baseResponse.getDescription());
                } else if (detailInfoDto.getStatusCode().equals("-7")) {

                } else if (detailInfoDto.getStatusCode().equals("1")) {
                }
            }
        });
    }

    // </editor-fold>

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Null events skip local handling but are still passed to the superclass.
        if (null != eventCenter) {
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    public void onEventComming(EventCenter eventCenter) {
        // Event 268 carries a VersionInfoResponse; unlike versionCheck it leaves perversion
        // unchanged.
        if (eventCenter.getEventCode() == 268) {
            LogUtils.d(TAG, "UPDATE_VERSION");
            VersionInfoResponse versionInfoResponse = (VersionInfoResponse) eventCenter.getData();
            if (versionInfoResponse != null) {
                version = versionInfoResponse.getVersion();
                filepath = versionInfoResponse.getUrl();
                filesize = versionInfoResponse.getFilesize();
                update_type = versionInfoResponse.getUpdate_type();
                refreshUpdate();
            }
        }
    }

    public final void refreshUpdate() {
        // The update marker is shown only when isUpdateVersion is true.
        if (isUpdateVersion()) {
            binding.ivVersion.setVisibility(View.VISIBLE);
        } else {
            binding.ivVersion.setVisibility(View.GONE);
        }
    }

    public final boolean isUpdateVersion() {
        // An unset or empty server version means no update; otherwise StringUtils.compareVersion
        // compares it with Global.version.
        if (null != version && !version.isEmpty()) {
            return StringUtils.compareVersion(version, Global.version);
        }
        return false;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the shared manager from calling back into this destroyed activity.
        super.onDestroy();
        //  移除用户状态监听
        myUserBeanManager.removeUserStateChangeListener(this);
    }
}
