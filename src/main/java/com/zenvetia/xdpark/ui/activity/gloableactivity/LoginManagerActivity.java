/*
 * Shows the current user's login settings and lets them change them: whether a login password is
 * set, and whether fingerprint login is on. On every onResume it asks the server for the login
 * ways of this mobile number and device id. The reply sets the password label and the fingerprint
 * toggle. Turning fingerprint on needs local fingerprint verification before settingSwitch is
 * sent; turning it off sends at once. Push and payment preferences from the user bean are copied
 * into MMKV under keys prefixed with the phone number, on start and whenever the registered
 * user-state listener fires. When opened with from "1", exit paths post bus event 365.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;

import com.codersun.fingerprintcompat.AonFingerChangeCallback;
import com.codersun.fingerprintcompat.FingerManager;
import com.codersun.fingerprintcompat.SimpleFingerCheckCallback;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.databinding.ActivityLoginManagerBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.LoginWayResponse;
import com.zenvetia.xdpark.ui.dialog.MyFingerDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

public class LoginManagerActivity extends AppActivity implements MyUserBeanManager.UserStateChangeListener {
    public RequestViewModel requestViewModel;
    public ActivityLoginManagerBinding binding;
    public String phoneNumber;
    public boolean isOpenMsg, isOpenSms, isSelectAccount, isSelectZfb, isSelectWx;
    public MyUserBeanManager myUserBeanManager;
    public UserBean userBean;
    /**
     * -1 means fingerprint was not turned on in this session. It becomes 0 only after
     * settingSwitch enables it successfully, never from the server query, and onDestroy reads it.
     */
    public int isopenFinger = -1;
    public int setType;
    public final int isopenPwd = -1;
    public final int messagepush = 1;
    public final int sms = 1;
    public final String preferentialpay = "1";
    public String from = "";
    public static final String INTENT_KEY_IN_FROM = "from";

    public static void start(BaseActivity activity, String value) {
        Intent intent = new Intent(activity, LoginManagerActivity.class);
        intent.putExtra(INTENT_KEY_IN_FROM, value);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_manager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
        userBean = getUserInfo();
        from = getString(INTENT_KEY_IN_FROM);
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "登录管理");
        if (userBean != null) {
            // Writes the user bean into MMKV before the reads below, so fresh user data wins over
            // older stored values.
            refreshSetting(userBean);
        }

        // Defaults apply when nothing is stored: message and SMS push on, account payment
        // selected, Alipay and WeChat off.
        isOpenMsg = MMKVUtils.getBoolean(phoneNumber + "open_msg", true);
        isOpenSms = MMKVUtils.getBoolean(phoneNumber + "open_sms", true);
        isSelectAccount = MMKVUtils.getBoolean(phoneNumber + "select_account", true);
        isSelectZfb = MMKVUtils.getBoolean(phoneNumber + "select_zfb", false);
        isSelectWx = MMKVUtils.getBoolean(phoneNumber + "select_wx", false);
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        // Registration must be paired with the removal in onDestroy, or the manager keeps a
        // reference to this screen.
        myUserBeanManager.addOnUserStateChangeListener(this);
    }

    public final void refreshSetting(UserBean userBean) {
        // Any non-zero flag counts as on, e.g. is_msg_push 2 stores true.
        MMKVUtils.putBoolean(phoneNumber + "open_msg", userBean.getIs_msg_push() != 0);
        MMKVUtils.putBoolean(phoneNumber + "open_sms", userBean.getIs_sms_push() != 0);

        // Only the key that matches the code is written, and only as true; no payment key is set
        // back to false here. Any code other than "1", "2" or "3" writes nothing.
        if (userBean.getPreferential_pay().equals("1")) {
            MMKVUtils.putBoolean(phoneNumber + "select_account", true);
        } else if (userBean.getPreferential_pay().equals("2")) {
            MMKVUtils.putBoolean(phoneNumber + "select_zfb", true);
        } else if (userBean.getPreferential_pay().equals("3")) {
            MMKVUtils.putBoolean(phoneNumber + "select_wx", true);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a password set or changed in UpdatePasswordActivity shows up on
        // return.
        getLoginWayByPhone(getUserMobile(), UTDevice.getUtdid(this));
    }


    @Override
    public void initFragmentData() {

    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.ivFingerlogin, binding.settingRlUpdatepassword, binding.tvOperationPassWord);
    }

    @Override
    public BaseViewModel initViewModel() {
        // Stored before it is returned, because settingSwitch and getLoginWayByPhone both call
        // through requestViewModel.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }



    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.ivFingerlogin) {
            FingerLogin();
        } else if (view == binding.settingRlUpdatepassword || view == binding.tvOperationPassWord) {
            // The label text picks the mode: 4 when no password exists, 1 to change it. The label
            // is set from the server reply, so if it holds neither text the click does nothing.
            if(binding.tvOperationPassWord.getText().equals("设置登录密码")){
                UpdatePasswordActivity.start(this, 4, "");
            }else if(binding.tvOperationPassWord.getText().equals("修改登录密码")){
                UpdatePasswordActivity.start(this, 1, "");
            }

        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public void FingerLogin() {
        // Selected means on. Turning it off sends "0" with no verification; only turning it on
        // goes through the fingerprint check.
        if (binding.ivFingerlogin.isSelected()) {
            showWaitDialog("指纹登录关闭中...");
            settingSwitch("login_fingerprint", binding.ivFingerlogin.isSelected() ? "0" : "1");
        } else {
            // A device without support, or with no enrolled fingerprints, only gets a toast and
            // the toggle stays off.
            switch (FingerManager.checkSupport(this)) {
                case DEVICE_UNSUPPORTED:
                    getUiDelegate().toastShort("您的设备不支持指纹");
                    break;
                case SUPPORT_WITHOUT_DATA:
                    getUiDelegate().toastShort("请在系统录入指纹后再验证");
                    break;
                case SUPPORT:
                    // 手机已经支持指纹识别，开始校验指纹
                    FingerManager.updateFingerData(this);
                    FingerManager.build()
                            .setApplication(getApplication())
                            .setTitle("指纹验证")
                            .setDes("请按下指纹")
                            .setNegativeText("取消")
                            .setFingerDialogApi23(new MyFingerDialog())
                            .setFingerCheckCallback(new SimpleFingerCheckCallback() {
                                @Override
                                public void onSucceed() {
                                    showWaitDialog("指纹登录开启中...");
                                    // 验证成功后的回调
                                    settingSwitch("login_fingerprint", binding.ivFingerlogin.isSelected() ? "0" : "1");
                                }

                                @Override
                                public void onError(String message) {
                                    getUiDelegate().toastShort("验证失败");
                                }

                                @Override
                                public void onCancel() {
                                    getUiDelegate().toastShort("您取消了识别");
                                }

                            }).setFingerChangeCallback(new AonFingerChangeCallback() {
                        @Override
                        public void onFingerDataChange() {
                        }
                    }).create().startListener(this);
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is posted after the base back handling, on the same condition as the toolbar's
        // left button.
        if (from != null && from.equals("1")) {
            BusFactory.getBus().post(new EventCenter<>(365));
        }
    }

    @Override
    public void tbLeftOnClick() {
        // Only posts the event; nothing in this override finishes the activity.
        if (from != null && from.equals("1")) {
            BusFactory.getBus().post(new EventCenter<>(365));
        }
    }

    @Override
    public void tbRightOnClick() {

    }


    @Override
    public void onUserStateChanged(UserBean userBean) {
        // A null user state is ignored, so the values already in MMKV stay.
        if (userBean == null) {
            return;
        }
        refreshSetting(userBean);
    }

    /**
     * 修改开关设置
     *
     * @param key
     * @param flag
     */
    public final void settingSwitch(String key, String flag) {
        // The request body carries the phone number, the device id and the one setting key with
        // its new value.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("equipmentid", UTDevice.getUtdid(this));
        map.put(key, flag);
        requestViewModel.settingSwitch(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // On "0" the toggle is updated from the flag that was sent, not from the reply
                // data; "-1" goes to CheckError, and "1" is ignored.
                if (baseDto.getStatusCode().equals("0")) {
                    showTipDialog(1, "设置成功!");
                    switch (key) {
                        case "login_fingerprint":
                            // Flag "1" selects the toggle and any other value clears it;
                            // isopenFinger follows, so onDestroy knows fingerprint was turned on.
                            binding.ivFingerlogin.setSelected(flag.equals("0") ? false : true);
                            if (binding.ivFingerlogin.isSelected()) {
                                isopenFinger = 0;
                            } else {
                                isopenFinger = -1;
                            }
                            break;
                    }

                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("1")) {

                }
            }
        });
    }

    public void getLoginWayByPhone(String phone, String equipmentid) {
        // The wait dialog is hidden on any reply, whatever its status.
        showWaitDialog("校验账号信息...");//校验后判断是否开通生物识别
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phone);
        map.put("equipmentid", equipmentid);
        requestViewModel.getLoginWayByPhone(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                hideWaitDialog();
                if (baseDto.getStatusCode().equals("0")) {
                    // The cast assumes that a successful reply always carries a LoginWayResponse.
                    LoginWayResponse loginWayResponse = (LoginWayResponse) baseDto.getData();

                    // Values other than "1" or "0" leave the label and the toggle as they are.
                    if(loginWayResponse.getLogin_pwd().equals("1")){
                        binding.tvOperationPassWord.setText("修改登录密码");
                    }else if(loginWayResponse.getLogin_pwd().equals("0")){
                        binding.tvOperationPassWord.setText("设置登录密码");
                    }

                    if(loginWayResponse.getLogin_fingerprint().equals("1")){
                        binding.ivFingerlogin.setSelected(true);
                    }else if(loginWayResponse.getLogin_fingerprint().equals("0")){
                        binding.ivFingerlogin.setSelected(false);
                    }


                } else if (baseDto.getStatusCode().equals("-1")) {
                } else if (baseDto.getStatusCode().equals("1")) {

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initView.
        myUserBeanManager.removeUserStateChangeListener(this);
        if (from != null && from.equals("1")) {
            // Posts only when fingerprint was turned on during this session, whatever the server
            // reported on resume.
            if (isopenFinger != -1) {
                BusFactory.getBus().post(new EventCenter<>(365));
            }
        }
    }

    @Override
    public boolean setSwipeBackEnable() {
        // Swipe-back is turned off, so the screen can only be left through back or the toolbar.
        return false;
    }
}
