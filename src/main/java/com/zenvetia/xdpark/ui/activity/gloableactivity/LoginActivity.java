/*
 * Runs a two-step login screen: the user enters a mobile number, the server returns the login ways
 * that number allows, and the view slides to a second panel where the user logs in by SMS code,
 * password or fingerprint. The fields tag (which panel is showing) and logintype (which way is
 * chosen) steer the click handler, the text watchers and the dialogs that switch ways. When system
 * parameters turn on an image captcha, sending an SMS or a password login first passes through
 * toCheckVerifyCode. A successful login stores the session in Global and MMKV, loads the account,
 * runs the version check and then opens MainActivity.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.codersun.fingerprintcompat.AonFingerChangeCallback;
import com.codersun.fingerprintcompat.FingerManager;
import com.codersun.fingerprintcompat.SimpleFingerCheckCallback;
import com.igexin.sdk.PushManager;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.bean.MobileSystemEntity;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.Emulator;
import com.zenvetia.lib_common.utils.ImageUtils;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.ScreenUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.SystemPropertiesUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityLoginBinding;
import com.zenvetia.xdpark.getui.DemoIntentService;
import com.zenvetia.xdpark.getui.DemoPushSerivce;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.GraphicalResponse;
import com.zenvetia.xdpark.net.bean.LogDataResponse;
import com.zenvetia.xdpark.net.bean.LoginWayResponse;
import com.zenvetia.xdpark.net.bean.SysParametersResponse;
import com.zenvetia.xdpark.ui.dialog.ChosseLoginWayDialog;
import com.zenvetia.xdpark.ui.dialog.FingerChangeDialog;
import com.zenvetia.xdpark.ui.dialog.MyFingerDialog;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.ui.dialog.TitleAuthenticationDialog;
import com.zenvetia.xdpark.viewmodel.LoginViewModel;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All login state lives in public fields shared by the view listeners and the server callbacks.
 * Each request method observes its view-model result with this activity as lifecycle owner, and
 * acts only on status "0" (success) or "-1" (error).
 */
public class LoginActivity extends AppActivity {
    public final String isDialogYS = "0";
    /**
     * Holds the trimmed text of the phone field, kept current by its text watcher. It starts as
     * the number stored under "loginMobile" and is what login, getVerCode and getAccountInfo send
     * as mobilenum.
     */
    public String phoneNumber = "";
    /**
     * Filled from the SMS code field only when logintype is 1. It is cleared for the other ways,
     * so login sends an empty pin.
     */
    public String verCode = "";
    public final String version = "0";

    public LoginViewModel loginViewModel;
    public RequestViewModel requestViewModel;

    public String latitude = "";
    public String longitude = "";
    public ObjectAnimator objectAnimatorEnter = null;
    public ObjectAnimator objectAnimatorExit = null;
    public int updatefromtype;
    /**
     * Switched by getLoginWayByPhone, by the way-chooser dialog and by the fingerprint-change
     * dialog. login sends it as login_type.
     */
    public int logintype = 1;//1.短信登录；2.密码登录;3.指纹登陆
    public int filesize;
    public String filepath;
    /**
     * 0 while the phone-entry panel shows and 1 while the login-way panel shows. setToolbar,
     * btNext, TranslateView and onBack all branch on it.
     */
    public int tag = 0;
    /**
     * Filled from the password field only when logintype is 2, and sent as account_pwd. It is
     * cleared for the other ways.
     */
    public String password = "";
    /**
     * Labels of the login ways offered for the current number, in the order getLoginWayByPhone
     * adds them. The chooser dialog shows them and matches them back by text, so the labels there
     * must stay identical.
     */
    public ArrayList<String> arrayList;

    //指纹登陆验证
    public boolean fingerChange = false;//当前指纹是否是变化了的
    /**
     * Set to 1 when the fingerprint library reports changed finger data. startToMainActivity
     * passes it on as the string "0" or "1".
     */
    public int printer_tag = 0;//是否指纹变更

    // 图形验证
    public boolean graphicalPass = false;//图形验证是否通过，默认不通过
    /**
     * Mirrors the system parameter login_sms_add_verify_code being "1". When true, the captcha
     * rows show and the send and login buttons also wait for a captcha of at least 4 characters.
     */
    public boolean graphicalSystem = false;//图形验证是否系统设置了
    /**
     * Latest captcha from the server. Its verify_key goes with the typed code to
     * toCheckVerifyCode, and its base64 image is drawn by initImgVerify.
     */
    public GraphicalResponse graphicalResponse;

    public LocationBean currentLocationBean;
    /**
     * A 60-second countdown that ticks each second. getVerCode starts it after an SMS is sent, and
     * TranslateView cancels it when the user returns to the phone panel.
     */
    public TimeCount mTimeCount;
    public MyUserBeanManager myUserBeanManager;

    public ActivityLoginBinding activityLoginBinding;
    //flag显示了那种登录方式
    public LoginWayResponse loginWayResponse;

    /**
     * Client id read from the push SDK in startGeTuiPush. It is copied into Global.clientId only
     * when non-empty.
     */
    public String clientId = "";

    /**
     * Rebuilt by initFingerChangeDialog each time the finger data changes, then shown from the
     * fingerprint-change callback.
     */
    public FingerChangeDialog.Builder builder;

    public static final int ERRCODE_OK = 10;
    public static final int ERRCODE_WRONG_MOBILE = 11;
    public static final int ERRCODE_WRONG_VERCODE = 12;
    public String tjPhoneNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public List<BaseViewModel> initViewModelList() {
        // The two view models are created through getBaseViewModel and kept in fields, because the
        // request methods below call them directly.
        List<BaseViewModel> list = new ArrayList<>();
        loginViewModel = getBaseViewModel(LoginViewModel.class, new LoginViewModel(getApplication()));
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        list.add(loginViewModel);
        list.add(requestViewModel);
        return list;
    }

    @Override
    public void initView() {
        // The binding must exist before anything else here, since every later line reaches views
        // through activityLoginBinding.
        activityLoginBinding = setContentViewByDb();
        setToolbar();
        activityLoginBinding.tvVarianttype.setVisibility(View.GONE);
        // Both panels are made exactly one screen wide. That way the screen-width translation in
        // the animators moves the second panel fully into view.
        SetWidth(activityLoginBinding.llChoosePayWay);
        SetWidth(activityLoginBinding.llInputMobileNum);
        // hor_scrollview is a plain frame that never scrolls. It would measure llLoginView no wider
        // than itself, and a touch reaches a view only within its untranslated bounds, so
        // llLoginView is made two panels wide, or the login-way panel would take no touch.
        activityLoginBinding.llLoginView.getLayoutParams().width = 2 * ScreenUtils.getScreenWidth(this);
        // The exit animator slides from one screen width left back to 0, showing the phone panel
        // again. The enter animator does the reverse. For example, on a 1080 px wide screen, enter
        // runs translationX from 0 to -1080.
        objectAnimatorExit = ObjectAnimator.ofFloat(activityLoginBinding.llLoginView, "translationX", -ScreenUtils.getScreenWidth(this), 0f);
        objectAnimatorEnter = ObjectAnimator.ofFloat(activityLoginBinding.llLoginView, "translationX", 0f, -ScreenUtils.getScreenWidth(this));
        // The frame consumes every touch that no control takes. It does not scroll, so only the
        // animators move the panels.
        activityLoginBinding.horScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Shows the keyboard 200 ms later, on the Timer's own thread. By then the focus request
        // made below has already been issued on the phone field.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) activityLoginBinding.editPhoneNumber.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(activityLoginBinding.editPhoneNumber, 0);

            }
        }, 200);

        activityLoginBinding.editPhoneNumber.setFocusable(true);
        activityLoginBinding.editPhoneNumber.setFocusableInTouchMode(true);
        activityLoginBinding.editPhoneNumber.setCursorVisible(true);
        activityLoginBinding.editPhoneNumber.requestFocus();
        // Only an 11- or 14-character number is prefilled, and Next is enabled right away so it
        // can be used without retyping. Any other value, including an empty one, leaves the field
        // blank.
        if (this.phoneNumber != null && (this.phoneNumber.length() == 11 || this.phoneNumber.length() == 14)) {
            activityLoginBinding.ivPhoneClear.setVisibility(View.VISIBLE);
            activityLoginBinding.editPhoneNumber.setText(this.phoneNumber);
            activityLoginBinding.editPhoneNumber.setSelection(this.phoneNumber.length());
            activityLoginBinding.btNext.setEnabled(true);
        } else {
            activityLoginBinding.ivPhoneClear.setVisibility(View.GONE);
            activityLoginBinding.editPhoneNumber.setText("");
        }
        // Type 3 matches neither captcha row, so both rows start hidden. Type 3 is also
        // fingerprint login, which has no input fields.
        dealGraphicalType(3);//初始验证图形的
        // Starts the request that decides graphicalSystem. Until it answers, graphicalSystem stays
        // false and the captcha rows stay hidden.
        getSysParameters();
    }

    /**
     * Sets the layout's width to the full screen width in pixels, so each panel fills exactly one
     * screen.
     */
    public void SetWidth(LinearLayout layout) {
        ViewGroup.LayoutParams viewParams = layout.getLayoutParams();
        viewParams.width = ScreenUtils.getScreenWidth(this);
        layout.setLayoutParams(viewParams);
    }

    public final void setToolbar() {
        // On the phone panel the toolbar is set up through the five-argument initToolbar overload.
        // On the login-way panel the title-only overload is used.
        if (tag == 0) {
            initToolbar(activityLoginBinding.toolbar, false, false, 0, "登录");
        } else {
            initToolbar(activityLoginBinding.toolbar, "登录");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the lower fields and
        // buttons stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        arrayList = new ArrayList<>();
        Global.key = "DEFAULT_KEY_PLACEHOLDER";
        // The push SDK is started early only when no client id is known yet. btnSendVerify and
        // login repeat this check, because the id may still be missing later.
        if (Global.clientId == null || Global.clientId.isEmpty()) {
            startGeTuiPush(false);
        }

        // Stores a default LocationBean as JSON under "LocationBean" only when nothing is stored
        // yet. An existing saved location is never overwritten here.
        if (MMKVUtils.getString("LocationBean", "").equals("")) {

            LocationBean bean = new LocationBean("湖北省武汉市江岸区沿江大道188号",
                    "湖北省 武汉市", "江岸区", 30.598604, 114.311754, "218");
            MMKVUtils.putString("LocationBean", JsonUtil.toJson(bean));
        }

        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        // 60000 ms total and a 1000 ms interval give a 60-second resend lock that updates once a
        // second.
        mTimeCount = new TimeCount(60000, 1000);
        phoneNumber = MMKVUtils.getString("loginMobile", "");
        // Resets the fingerprint initialisation retry counter that LoginFinger increments. Each
        // visit to this screen therefore allows a fresh set of retries.
        MMKVUtils.putInt("count", 0);
    }

    /**
     * Initialises the push SDK with its service classes, turns push on if it is off, and reads the
     * client id. With isSendVerifyCode true, it requests the SMS code only when a non-empty client
     * id is then available; otherwise nothing is sent.
     */
    public final void startGeTuiPush(boolean isSendVerifyCode) {
        PushManager instance = PushManager.getInstance();
        instance.initialize(this, DemoPushSerivce.class);
        instance.registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
        if (!instance.isPushTurnedOn(this)) {
            instance.turnOnPush(this);
        }

        clientId = instance.getClientid(this);

        if (clientId != null && !clientId.isEmpty()) {
            Global.clientId = clientId;
        }

        // Checks Global.clientId rather than the local value, so an id saved by an earlier call
        // also counts.
        if (isSendVerifyCode && (Global.clientId != null) && !Global.clientId.isEmpty()) {
            getVerCode();
        }
    }

    @Override
    public void setListener() {
        View[] views = {
                activityLoginBinding.tvVarianttype,
                activityLoginBinding.ivPhoneClear,
                activityLoginBinding.ivVcodeClear,
                activityLoginBinding.ivPwClear,
                activityLoginBinding.ivYqmClear,
                activityLoginBinding.tvSendVerify,
                activityLoginBinding.llUserAgree,
                activityLoginBinding.tvUserAgree,
                activityLoginBinding.tvPrivacyPolicy,
                activityLoginBinding.tvRegisterAccount,
                activityLoginBinding.tvForgetpw,
                activityLoginBinding.tvChangeWay,
                activityLoginBinding.tvVfycode,
                activityLoginBinding.btLoginWay,
                activityLoginBinding.btNext,
                activityLoginBinding.ivPasswordlook,
                activityLoginBinding.llPasswordlook,
                activityLoginBinding.ivGraphical,
                activityLoginBinding.ivGraphicalClear,
                activityLoginBinding.ivGraphical1,
                activityLoginBinding.ivGraphicalClear1
        };
        // All of these views are routed to RxViewClick, which tells them apart by identity.
        setRxViewClickListener(views);
        activityLoginBinding.editPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refreshes phoneNumber. Only a length of 11 or 14 enables Next and
                // shows the clear icon. For example, 10 digits keep Next off, and the 11th digit
                // turns it on and hides the keyboard.
                phoneNumber = s.toString().trim();
                if (phoneNumber != null && !phoneNumber.isEmpty()
                        && (phoneNumber.length() == 11 || phoneNumber.length() == 14)) {
                    activityLoginBinding.ivPhoneClear.setVisibility(View.VISIBLE);
                    activityLoginBinding.btNext.setEnabled(true);
                    hideKeyboard(activityLoginBinding.editPhoneNumber);
                } else {
                    activityLoginBinding.ivPhoneClear.setVisibility(View.GONE);
                    activityLoginBinding.btNext.setEnabled(false);
                }
            }
        });
        // When the code field takes focus, the phone clear icon is hidden, so only the focused
        // field's clear icon shows.
        activityLoginBinding.editVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (activityLoginBinding.editVerificationCode.getText().length() > 0) {
                        activityLoginBinding.ivVcodeClear.setVisibility(View.VISIBLE);
                    }
                    if (activityLoginBinding.ivPhoneClear.getVisibility() == View.VISIBLE) {
                        activityLoginBinding.ivPhoneClear.setVisibility(View.GONE);
                    }
                }
            }
        });
        activityLoginBinding.editVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 4 or more characters the code is accepted; at exactly 6 the keyboard also
                // closes. For example, "12" shows the clear icon but keeps login off, and "1234"
                // turns login on. With graphicalSystem set, login also needs at least 4 captcha
                // characters.
                if (s.length() >= 4) {
                    activityLoginBinding.ivVcodeClear.setVisibility(View.VISIBLE);
                    if (s.length() == 6) {
                        hideKeyboard(activityLoginBinding.editVerificationCode);
                    }
                    if (graphicalSystem) {
                        activityLoginBinding.btLoginWay.setEnabled(activityLoginBinding.editGraphicalCode.getText().toString().length() >= 4);
                    } else {
                        activityLoginBinding.btLoginWay.setEnabled(true);
                    }
                } else if (s.length() <= 0) {
                    activityLoginBinding.ivVcodeClear.setVisibility(View.GONE);
                    activityLoginBinding.btLoginWay.setEnabled(false);
                } else {
                    activityLoginBinding.ivVcodeClear.setVisibility(View.VISIBLE);
                    activityLoginBinding.btLoginWay.setEnabled(false);
                }
            }
        });
        activityLoginBinding.editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty password enables login, unless the captcha is on. In that case the
                // password-row captcha field also needs 4 or more characters.
                if (s.length() > 0) {
                    activityLoginBinding.ivPwClear.setVisibility(View.VISIBLE);
                    if (graphicalSystem) {
                        activityLoginBinding.btLoginWay.setEnabled(activityLoginBinding.editGraphicalCode1.getText().toString().length() >= 4);
                    } else {
                        activityLoginBinding.btLoginWay.setEnabled(true);
                    }
                } else {
                    activityLoginBinding.ivPwClear.setVisibility(View.GONE);
                    activityLoginBinding.btLoginWay.setEnabled(false);
                }
            }
        });
        activityLoginBinding.editGraphicalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher does nothing while the captcha is off. That keeps the send button's
                // state as getSysParameters left it.
                if (!graphicalSystem) {
                    return;
                }
                // With a captcha of 4 or more characters, sending becomes possible. Login is
                // enabled only if the SMS code already has 4 or more characters too. Fewer
                // characters disable both.
                if (s.length() >= 4) {
                    activityLoginBinding.tvSendVerify.setEnabled(true);
                    activityLoginBinding.tvSendVerify.setClickable(true);
                    activityLoginBinding.tvSendVerify.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.colorPrimary));
                    activityLoginBinding.btLoginWay.setEnabled(activityLoginBinding.editVerificationCode.getText().toString().length() >= 4);
                } else {
                    activityLoginBinding.tvSendVerify.setEnabled(false);
                    activityLoginBinding.tvSendVerify.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.textColorThird_Day));
                    activityLoginBinding.btLoginWay.setEnabled(false);
                }
                if (s.length() > 0) {
                    activityLoginBinding.ivGraphicalClear.setVisibility(View.VISIBLE);
                } else {
                    activityLoginBinding.ivGraphicalClear.setVisibility(View.GONE);
                }
            }
        });
        activityLoginBinding.editGraphicalCode1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is the password-row captcha. Login needs 4 or more captcha characters plus
                // a non-empty password, and only while the captcha is on.
                if (!graphicalSystem) {
                    return;
                }
                if (s.length() >= 4) {
                    activityLoginBinding.btLoginWay.setEnabled(activityLoginBinding.editPassword.getText().toString().length() > 0);
                } else {
                    activityLoginBinding.btLoginWay.setEnabled(false);
                }
                if (s.length() > 0) {
                    activityLoginBinding.ivGraphicalClear1.setVisibility(View.VISIBLE);
                } else {
                    activityLoginBinding.ivGraphicalClear1.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns false for this flag, which the base activity reads.
     */
    @Override
    public boolean setFinishBackEnable() {
        return false;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // Each branch is matched by view identity against the binding's views.
        if (view == activityLoginBinding.tvVarianttype) {
            startJxActivity(VariantTypeActivity.class, new Intent());
        } else if (view == activityLoginBinding.ivPhoneClear) {
            activityLoginBinding.ivPhoneClear.setVisibility(View.GONE);
            activityLoginBinding.editPhoneNumber.setText("");
        } else if (view == activityLoginBinding.ivPhoneClear) {
            activityLoginBinding.ivPhoneClear.setVisibility(View.GONE);
            activityLoginBinding.editPhoneNumber.setText("");
        } else if (view == activityLoginBinding.ivVcodeClear) {
            activityLoginBinding.ivVcodeClear.setVisibility(View.GONE);
            activityLoginBinding.editVerificationCode.setText("");
            activityLoginBinding.btLoginWay.setEnabled(false);
        } else if (view == activityLoginBinding.ivPwClear) {
            activityLoginBinding.ivPwClear.setVisibility(View.GONE);
            activityLoginBinding.editPassword.setText("");
            activityLoginBinding.btLoginWay.setEnabled(false);
        } else if (view == activityLoginBinding.ivYqmClear) {
            activityLoginBinding.ivYqmClear.setVisibility(View.GONE);
            activityLoginBinding.editYqm.setText("");
        } else if (view == activityLoginBinding.tvSendVerify) {
            if (!graphicalPass && graphicalSystem) {//没有通过才会去检测图形验证码
                toCheckVerifyCode();
            } else {//获取验证码
                btnSendVerify();
            }
        } else if (view == activityLoginBinding.llUserAgree) {
            activityLoginBinding.cbLogin.setChecked(!activityLoginBinding.cbLogin.isChecked());
        } else if (view == activityLoginBinding.tvUserAgree) {
            Jump2Web("", Constants.DEFAULT_PROTOCOL);
        } else if (view == activityLoginBinding.tvPrivacyPolicy) {
            Jump2WebBase("", Constants.DEFAULT_PRIVACY);
        } else if (view == activityLoginBinding.tvRegisterAccount) {
            UpdatePasswordActivity.start(this, 3, "");
        } else if (view == activityLoginBinding.tvForgetpw) {
            UpdatePasswordActivity.start(this, 2, phoneNumber);
        } else if (view == activityLoginBinding.tvChangeWay) {//切换登录方式
            tvLoginFs();
        } else if (view == activityLoginBinding.tvVfycode) {//验证码实效
            showVfyCodeDialog();
        } else if (view == activityLoginBinding.btLoginWay) {//登录
            selectLoginWay();
        } else if (view == activityLoginBinding.btNext) {
            // Nothing proceeds until the agreement box is checked. Next then acts only on the
            // phone panel and only for a number starting with "1". The number is sent together
            // with the device's UTDID.
            if (!activityLoginBinding.cbLogin.isChecked()) {
                getUiDelegate().toastShort("请先勾选《使用规则与停车服务协议》和《隐私政策》");
            } else {
                if (tag == 0) {
                    StringBuffer stringBuffer = new StringBuffer(activityLoginBinding.editPhoneNumber.getText().toString());
                    // Next is enabled only for 11 or 14 characters, so taking the first character
                    // here does not meet an empty string.
                    String string = stringBuffer.substring(0, 1);
                    if (string.equals("1")) {
                        getLoginWayByPhone(activityLoginBinding.editPhoneNumber.getText().toString(), UTDevice.getUtdid(this));
                    } else {
                        getUiDelegate().toastShort("请输入正确的手机号!");
                    }
                }
            }
        } else if (view == activityLoginBinding.ivPasswordlook || view == activityLoginBinding.llPasswordlook) {
            //显示密码
            activityLoginBinding.ivPasswordlook.setSelected(!activityLoginBinding.ivPasswordlook.isSelected());
            if (activityLoginBinding.ivPasswordlook.isSelected()) {//可见
                activityLoginBinding.editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                activityLoginBinding.editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor back at the end, since swapping the transformation method can move
            // it.
            activityLoginBinding.editPassword.setSelection(activityLoginBinding.editPassword.getText().toString().length());
        } else if (view == activityLoginBinding.ivGraphical || view == activityLoginBinding.ivGraphical1) {
            getVerifyCode();
        } else if (view == activityLoginBinding.ivGraphicalClear) {
            activityLoginBinding.editGraphicalCode.setText("");
        } else if (view == activityLoginBinding.ivGraphicalClear1) {
            activityLoginBinding.editGraphicalCode1.setText("");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void selectLoginWay() {
        switch (logintype) {
            case 1://验证码登录
                verCode = activityLoginBinding.editVerificationCode.getText().toString().trim();
                password = "";
                hideSoftInput(activityLoginBinding.editVerificationCode);
                requestCheckPermission();
                break;
            case 2://密码登录
                password = activityLoginBinding.editPassword.getText().toString().trim();
                verCode = "";
                hideSoftInput(activityLoginBinding.editPassword);
                if (graphicalSystem) {
                    toCheckVerifyCode();
                } else {
                    requestCheckPermission();
                }
                break;
            // Fingerprint login has no typed credential. login runs only after the fingerprint
            // check succeeds in initFingerLogin.
            case 3://指纹登录，没有输入框
                password = "";
                verCode = "";
                LoginFinger();//指纹登陆
                break;
        }
    }

    /**
     * 根据手机号获取可用的登录方式
     */
    public void getLoginWayByPhone(String phoneNum, String equipmentid) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNum);
        map.put("equipmentid", equipmentid);
        requestViewModel.getLoginWayByPhone(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                // Any status other than "0", or a null body, leaves the screen on the phone panel.
                if (objectBaseDto.getStatusCode().equals("0")) {
                    LoginWayResponse loginWayResponse1 = (LoginWayResponse) objectBaseDto.getData();
                    if (loginWayResponse1 != null) {
                        loginWayResponse = loginWayResponse1;
                        // The list is rebuilt for each number, and SMS login is always the first
                        // way. The screen moves to the second panel, and the phone field is locked
                        // and greyed while that panel shows.
                        arrayList.clear();
                        arrayList.add("短信验证登录");
                        logintype = 1;
                        tag = 1;
                        activityLoginBinding.editVerificationCode.setText("");
                        activityLoginBinding.editPassword.setText("");
                        activityLoginBinding.btLoginWay.setEnabled(false);
                        activityLoginBinding.ivPhoneClear.setVisibility(View.GONE);
                        activityLoginBinding.editPhoneNumber.setEnabled(false);
                        activityLoginBinding.editPhoneNumber.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.textColorThird_Day));
                        setToolbar();
                        // 动画切换
                        TranslateView(tag);
                        activityLoginBinding.btLoginWay.setText("登录");
                        activityLoginBinding.tvVfycode.setVisibility(View.VISIBLE);
                        activityLoginBinding.lineView.setVisibility(View.VISIBLE);
                        activityLoginBinding.llPassword.setVisibility(View.GONE);
                        activityLoginBinding.llVercode.setVisibility(View.VISIBLE);
                        // The default way is chosen in order: fingerprint wins if allowed;
                        // otherwise password if allowed; otherwise SMS. For example, fingerprint
                        // "1" and password "1" give logintype 3 with three labels, while
                        // fingerprint "0" and password "1" give logintype 2 with the password
                        // field visible.
                        if (loginWayResponse1.getLogin_fingerprint().equals("1")) {
                            arrayList.add("指纹登录");
                            logintype = 3;
                            activityLoginBinding.btLoginWay.setEnabled(true);
                            activityLoginBinding.btLoginWay.setText("指纹登录");
                            activityLoginBinding.tvVfycode.setVisibility(View.GONE);
                            activityLoginBinding.lineView.setVisibility(View.GONE);
                            activityLoginBinding.llVercode.setVisibility(View.GONE);
                            activityLoginBinding.llPassword.setVisibility(View.GONE);
                        }
                        if (loginWayResponse1.getLogin_pwd().equals("1")) {
                            arrayList.add("密码登录");
                            activityLoginBinding.tvVfycode.setVisibility(View.GONE);
                            activityLoginBinding.lineView.setVisibility(View.GONE);
                            if (loginWayResponse1.getLogin_fingerprint().equals("0")) {
                                activityLoginBinding.llPassword.setVisibility(View.VISIBLE);
                                logintype = 2;
                            } else {
                                activityLoginBinding.llPassword.setVisibility(View.GONE);
                            }
                            activityLoginBinding.llVercode.setVisibility(View.GONE);
                        }
                        // Shows the captcha row for the chosen way, if the captcha is on.
                        dealGraphicalType(logintype);
                    }
                }
            }
        });
    }

    /**
     * Asks for system parameters with an empty map, to learn whether the SMS flow needs an image
     * captcha.
     */
    public void getSysParameters() {
        HashMap<String, Object> map = new HashMap<>();
        requestViewModel.getSysParameters(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {
                    SysParametersResponse response = (SysParametersResponse) objectBaseDto.getData();
                    if (response != null) {
                        String value = response.getLogin_sms_add_verify_code();
                        // A null response body leaves graphicalSystem as it was. Only the exact
                        // value "1" turns the captcha on.
                        graphicalSystem = (value != null && "1".equals(value));
                    }
                    // With the captcha on, sending stays disabled until the captcha watcher sees 4
                    // or more characters.
                    if (graphicalSystem) {
                        activityLoginBinding.tvSendVerify.setEnabled(false);
                        activityLoginBinding.tvSendVerify.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.textColorThird_Day));
                    } else {
                        activityLoginBinding.tvSendVerify.setEnabled(true);
                        activityLoginBinding.tvSendVerify.setClickable(true);
                        activityLoginBinding.tvSendVerify.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.colorPrimary));//恢复字体的颜色
                    }

                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    activityLoginBinding.tvSendVerify.setEnabled(true);
                    activityLoginBinding.tvSendVerify.setClickable(true);
                    activityLoginBinding.tvSendVerify.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.colorPrimary));//恢复字体的颜色
                }
            }
        });
    }

    /**
     * Loads a fresh captcha. A successful answer replaces graphicalResponse, clears graphicalPass
     * and redraws both captcha images.
     */
    public void getVerifyCode() {
        HashMap<String, Object> map = new HashMap<>();
        requestViewModel.getVerifyCode(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {
                    graphicalResponse = (GraphicalResponse) objectBaseDto.getData();
                    if (graphicalResponse != null) {
                        graphicalPass = false;
                        initImgVerify();//初始化时候的验证图片
                    }
                }
            }
        });
    }

    /**
     * 图形验证码
     */
    public void toCheckVerifyCode() {
        // Without a loaded captcha there is no key to check against. A new one is fetched instead,
        // and the user must click again to continue.
        if (graphicalResponse == null) {
            getVerifyCode();
            return;
        }
        Map map = new HashMap();
        // The code comes from the SMS-row captcha when logintype is 1 and from the password-row
        // captcha when it is 2. For any other type an empty code is sent.
        map.put("verify_code", "" + (logintype == 1 ? activityLoginBinding.editGraphicalCode.getText().toString() : (logintype == 2 ? activityLoginBinding.editGraphicalCode1.getText().toString() : "")));
        map.put("verify_key", "" + graphicalResponse.getVerify_key());

        requestViewModel.toCheckVerifyCode(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                // After a pass, the action that was waiting continues: logintype 1 sends the SMS
                // code and logintype 2 logs in.
                if (objectBaseDto.getStatusCode().equals("0")) {
                    graphicalPass = true;//验证通过
                    if (logintype == 1) {
                        btnSendVerify();
                    } else if (logintype == 2) {
                        requestCheckPermission();
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    graphicalPass = false;
                }
            }
        });

    }

    /**
     * Every login path reaches login through this method.
     */
    public final void requestCheckPermission() {
        login();
    }

    /**
     * 动画
     *
     * @param tag 0代表返回输入手机号界面，1代表进入登录方式界面，动画的方向不同
     */
    public void TranslateView(int tag) {
        // A new AnimatorSet is built each time around the shared animators. Each run lasts 200 ms.
        AnimatorSet set = new AnimatorSet();
        if (tag == 0) {
            set.play(objectAnimatorExit);
            // Going back stops the resend countdown and restores the send button's text and
            // colour, so a new number can request a code at once.
            if (mTimeCount != null) {
                mTimeCount.cancel();
            }
            activityLoginBinding.tvSendVerify.setText("获取验证码");// 改为可点击的字样
            activityLoginBinding.tvSendVerify.setClickable(true);
            activityLoginBinding.tvSendVerify.setEnabled(true);
            activityLoginBinding.tvSendVerify.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.colorPrimary));//恢复字体的颜色
            // Hides both captcha rows and clears their text, so the next number starts without a
            // captcha.
            dealGraphicalType(3);
            if (graphicalSystem) {
                activityLoginBinding.editGraphicalCode.setText("");
                activityLoginBinding.editGraphicalCode1.setText("");
            }

        } else if (tag == 1) {
            set.play(objectAnimatorEnter);
            // Entering the login-way panel with the captcha on loads the image the user must solve
            // first.
            if (graphicalSystem) {
                getVerifyCode();
            }
        }
        set.setDuration(200);
        set.start();
    }

    /**
     * Drives the send button's resend lock. Each tick shows the remaining whole seconds, and the
     * finish restores the button with "重新获取".
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            activityLoginBinding.tvSendVerify.setText("重新获取");// 改为可点击的字样
            activityLoginBinding.tvSendVerify.setClickable(true);
            activityLoginBinding.tvSendVerify.setEnabled(true);
            activityLoginBinding.tvSendVerify.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.colorPrimary));//恢复字体的颜色
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            activityLoginBinding.tvSendVerify.setEnabled(false);
            activityLoginBinding.tvSendVerify.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.colorPrimary));
            // Integer division truncates, so 59999 ms remaining shows as "59s". The last tick
            // before finish can show "0s".
            activityLoginBinding.tvSendVerify.setText(millisUntilFinished / 1000 + "s");
            activityLoginBinding.tvSendVerify.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.textColorThird_Day));//改为灰色
            activityLoginBinding.tvSendVerify.invalidate();
        }
    }

    /**
     * 选择登录方式
     */
    public final void chooseLoginWayDialog() {
        // Lists the offered ways with the current one marked. The dialog is 65% of the screen
        // wide, so a 1080 px screen gives 702 px.
        ChosseLoginWayDialog.Builder builder = new ChosseLoginWayDialog.Builder(this);
        builder.setList(arrayList, logintype);
        builder.setWidth((int) (ScreenUtils.getScreenWidth(this) * 0.65));
        builder.setSelectConnectorSn(new ChosseLoginWayDialog.Builder.SelectLoginWayListener() {

            @Override
            public void selectLoginWay(int position, String loginway) {
                // Both credential fields are cleared on every pick, so text typed for one way
                // never carries into another.
                activityLoginBinding.editVerificationCode.setText("");
                activityLoginBinding.editPassword.setText("");
                // The labels matched here must be the same strings getLoginWayByPhone puts into
                // arrayList; an unmatched label changes nothing but the cleared fields.
                switch (loginway) {
                    case "短信验证登录":
                        activityLoginBinding.btLoginWay.setText("登录");
                        logintype = 1;
                        activityLoginBinding.btLoginWay.setEnabled(false);
                        activityLoginBinding.llVercode.setVisibility(View.VISIBLE);
                        activityLoginBinding.llPassword.setVisibility(View.GONE);
                        activityLoginBinding.tvVfycode.setVisibility(View.VISIBLE);
                        activityLoginBinding.lineView.setVisibility(View.VISIBLE);
                        break;
                    case "密码登录":
                        activityLoginBinding.btLoginWay.setText("登录");
                        logintype = 2;
                        activityLoginBinding.btLoginWay.setEnabled(false);
                        activityLoginBinding.llVercode.setVisibility(View.GONE);
                        activityLoginBinding.llPassword.setVisibility(View.VISIBLE);
                        activityLoginBinding.tvVfycode.setVisibility(View.GONE);
                        activityLoginBinding.lineView.setVisibility(View.GONE);

                        break;
                    case "指纹登录":
                        activityLoginBinding.btLoginWay.setText("指纹登录");
                        logintype = 3;
                        // Fingerprint login has nothing to type, so the button is enabled at once.
                        activityLoginBinding.btLoginWay.setEnabled(true);
                        activityLoginBinding.llVercode.setVisibility(View.GONE);
                        activityLoginBinding.llPassword.setVisibility(View.GONE);
                        activityLoginBinding.tvVfycode.setVisibility(View.GONE);
                        activityLoginBinding.lineView.setVisibility(View.GONE);

                        break;
                }
                if (graphicalSystem) {
                    activityLoginBinding.editGraphicalCode.setText("");
                    activityLoginBinding.editGraphicalCode1.setText("");
                }
                dealGraphicalType(logintype);
            }
        });
        builder.show();
    }

    /**
     * Type 1 shows the SMS-row captcha and type 2 the password-row captcha, each only while
     * graphicalSystem is true. Any other type hides both.
     */
    public void dealGraphicalType(int type) {
        activityLoginBinding.llGraphicalpin1.setVisibility(graphicalSystem && type == 1 ? View.VISIBLE : View.GONE);
        activityLoginBinding.viewGraphical.setVisibility(graphicalSystem && type == 1 ? View.VISIBLE : View.GONE);
        activityLoginBinding.llGraphicalpd1.setVisibility(graphicalSystem && type == 2 ? View.VISIBLE : View.GONE);
        activityLoginBinding.viewGraphical1.setVisibility(graphicalSystem && type == 2 ? View.VISIBLE : View.GONE);
    }

    public final void initImgVerify() {
        // An empty image string shows a refresh icon, which the user can tap to fetch again.
        // Otherwise the base64 image is decoded into both rows, because they share one captcha.
        if (StringUtils.isEmpty(graphicalResponse.getImg())) {
            activityLoginBinding.ivGraphical.setImageResource(R.drawable.icon_graphical_refresh);
            activityLoginBinding.ivGraphical1.setImageResource(R.drawable.icon_graphical_refresh);
        } else {
            activityLoginBinding.ivGraphical.setImageBitmap(ImageUtils.base64ToBitmap(graphicalResponse.getImg()));
            activityLoginBinding.ivGraphical1.setImageBitmap(ImageUtils.base64ToBitmap(graphicalResponse.getImg()));
        }
    }

    /**
     * 发送短信
     */
    public final void btnSendVerify() {

        // The same 11-or-14 length rule used by the phone watcher applies here. For a number that
        // fails it, a one-second warning appears and no request is made.
        if (this.phoneNumber != null && !this.phoneNumber.isEmpty() && (this.phoneNumber.length() == 11 || this.phoneNumber.length() == 14)) {
            // An SMS code needs a push client id. When none is known, the push SDK is started with
            // isSendVerifyCode true, so the code is requested only if an id is obtained.
            if (Global.clientId == null || Global.clientId.isEmpty()) {
                startGeTuiPush(true);
            } else {
                getVerCode();
            }
        } else {
            new TipsDialog.Builder(this).setIcon(R.drawable.tips_warning_ic).setMessage("请输入正确的手机号!").setDuration(1000).show();
        }
    }

    public void tvLoginFs() {

        // The list always holds SMS login once a number has been accepted. A size of 1 therefore
        // means SMS is the only way.
        if (arrayList.size() <= 1) {
            getUiDelegate().toastShort("没有更多的登录方式");
        } else {
            chooseLoginWayDialog();
        }
    }


    /**
     * 指纹登录
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void LoginFinger() {
        // Only devices that support fingerprints and have one enrolled reach initFingerLogin. The
        // other two outcomes just show a toast.
        switch (FingerManager.checkSupport(this)) {
            case DEVICE_UNSUPPORTED:
                getUiDelegate().toastShort("您的设备不支持指纹");
                break;
            case SUPPORT_WITHOUT_DATA:
                getUiDelegate().toastShort("请在系统录入指纹后再验证");
                break;
            case SUPPORT:
                try {
                    initFingerLogin();
                } catch (Exception e) {
                    // A failed start raises the stored counter and retries after refreshing the
                    // finger data. For example, failures 1 to 3 retry, and the 4th shows the
                    // fallback toast.
                    int count = MMKVUtils.getInt("count", 0);
                    MMKVUtils.putInt("count", ++count);
                    if (count <= 3) {
                        FingerManager.updateFingerData(this);
                        initFingerLogin();//开始进行指纹承载，确保是否生成新的指纹
                    } else {
                        getUiDelegate().toastShort("指纹初始化失败，请尝试其他登录方式");
                    }
                }
                break;

        }
    }

    /**
     * 指纹识别，当点击登录的时候开始验证指纹
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initFingerLogin() {
        // Builds and starts the fingerprint check with custom dialog texts. Only onSucceed
        // continues to login; errors and cancel just show a toast.
        FingerManager.build()
                .setApplication(getApplication())
                .setTitle("指纹验证")//标题
                .setDes("请按下指纹")//描述
                .setNegativeText("取消")//左下角按钮文字
                .setFingerDialogApi23(new MyFingerDialog())//api 23 的DIALOG
                .setFingerCheckCallback(new SimpleFingerCheckCallback() {

                    @Override
                    public void onSucceed() {//验证成功
                        requestCheckPermission();
                    }

                    @Override
                    public void onError(String error) {//验证失败
                        getUiDelegate().toastShort("验证失败");
                    }

                    @Override
                    public void onCancel() {
                        getUiDelegate().toastShort("您取消了识别");
                    }
                })//简单回调
                .setFingerChangeCallback(new AonFingerChangeCallback() {
                    @Override
                    public void onFingerDataChange() {
                        // Marks the change for MainActivity and offers another way. The password
                        // option is removed when the server reported password login off for this
                        // number.
                        printer_tag = 1;
                        getUiDelegate().toastShort("指纹数据发生了变化");
                        initFingerChangeDialog();
                        if (loginWayResponse.getLogin_pwd().equals("0")) {
                            //隐藏密码登录
                            builder.HidePwdLogin();
                        }
                        builder.show();
                    }
                })//指纹改变回调
                .create()
                .startListener(this);
    }

    public final void initFingerChangeDialog() {
        // A fresh builder is made for each change event. Both choices set fingerChange and switch
        // the screen to the chosen way with empty fields and the matching captcha row.
        builder = new FingerChangeDialog.Builder(this);
        builder.setLoginWayListener(new FingerChangeDialog.Builder.LoginWayListener() {
            @Override
            public void PwdLogin() {
                fingerChange = true;
                logintype = 2;
                activityLoginBinding.btLoginWay.setEnabled(false);
                activityLoginBinding.btLoginWay.setText("登录");
                activityLoginBinding.llVercode.setVisibility(View.GONE);
                activityLoginBinding.llPassword.setVisibility(View.VISIBLE);
                activityLoginBinding.tvVfycode.setVisibility(View.GONE);
                activityLoginBinding.lineView.setVisibility(View.GONE);
                activityLoginBinding.editVerificationCode.setText("");
                activityLoginBinding.editPassword.setText("");
                if (graphicalSystem) {
                    activityLoginBinding.editGraphicalCode.setText("");
                    activityLoginBinding.editGraphicalCode1.setText("");
                }
                dealGraphicalType(logintype);
            }

            @Override
            public void SmsLogin() {
                logintype = 1;
                activityLoginBinding.btLoginWay.setEnabled(false);
                activityLoginBinding.btLoginWay.setText("登录");
                activityLoginBinding.llVercode.setVisibility(View.VISIBLE);
                activityLoginBinding.llPassword.setVisibility(View.GONE);
                activityLoginBinding.tvVfycode.setVisibility(View.VISIBLE);
                activityLoginBinding.lineView.setVisibility(View.VISIBLE);
                fingerChange = true;
                activityLoginBinding.editVerificationCode.setText("");
                activityLoginBinding.editPassword.setText("");
                if (graphicalSystem) {
                    activityLoginBinding.editGraphicalCode.setText("");
                    activityLoginBinding.editGraphicalCode1.setText("");
                }
                dealGraphicalType(logintype);
            }
        });
    }

    /**
     * 显示验证码弹窗
     */
    public final void showVfyCodeDialog() {
        // A purely informational dialog: it shows the verfycode string resource with a single
        // confirm button, and both callbacks do nothing.
        new TitleAuthenticationDialog.Builder(this)
                .setMessageType(getResources().getString(R.string.verfycode), 3)//自定义显示字体
                .setSignalOk("我知道了")
                .setListener(new TitleAuthenticationDialog.Builder.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    @Override
    public void tbLeftOnClick() {
        // The toolbar's back button follows the same path as the system back key.
        onBack();
    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    public final void onBack() {
        // Back from the login-way panel returns to the phone panel and unlocks the phone field.
        // Back from the phone panel closes the activity.
        if (tag == 1) {//登录界面重新回到输入手机号界面
            tag = 0;
            fingerChange = false;
            setToolbar();
            TranslateView(tag);
            activityLoginBinding.editPhoneNumber.setEnabled(true);
            activityLoginBinding.editPhoneNumber.setTextColor(getResources().getColor(R.color.black));
            if (activityLoginBinding.editPhoneNumber.getText().toString().length() > 0) {
                activityLoginBinding.ivPhoneClear.setVisibility(View.VISIBLE);
            } else {
                activityLoginBinding.ivPhoneClear.setVisibility(View.GONE);
            }
            activityLoginBinding.llVercode.setVisibility(View.GONE);
            activityLoginBinding.llPassword.setVisibility(View.GONE);
            activityLoginBinding.tvVfycode.setVisibility(View.GONE);
            activityLoginBinding.lineView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * 登录
     */
    public final void login() {
        // The push client id is tried once more, because it is sent as clientid below.
        if (Global.clientId == null || Global.clientId.isEmpty()) {
            startGeTuiPush(false);
        }
        if (currentLocationBean != null) {
            longitude = currentLocationBean.getLongitude() + "";
            latitude = currentLocationBean.getLatitude() + "";
        }

        Map map = new HashMap();
        // When no IMEI is known, the device UTDID is used and cached in Global.imei for later
        // requests.
        if (Global.imei == null || Global.imei.isEmpty()) {
            Global.imei = UTDevice.getUtdid(this);
        }
        map.put("imei", Global.imei);
        // imsi is sent only when it has a value; empty pin or account_pwd values are still sent.
        if (!StringUtils.isEmpty(Global.imsi)) {
            map.put("imsi", Global.imsi);
        }
        map.put("mobilenum", phoneNumber);
        map.put("pin", verCode);
        map.put("clientid", Global.clientId);
        map.put("current_version", Global.version);
        map.put("login_type", logintype + "");
        map.put("account_pwd", password);
        // Brand and system type and version of the phone come from SystemPropertiesUtils and go
        // along with the login.
        MobileSystemEntity entity = SystemPropertiesUtils.getPhoneInfo();
        map.put("phone_brand", entity.getPhone_brand());
        map.put("phone_system_type", entity.getPhone_system_type());
        map.put("phone_system_version", entity.getPhone_system_version());
        loginViewModel.Login(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {
                    final LogDataResponse data = (LogDataResponse) objectBaseDto.getData();
                    try {
                        // When the server sets canvirtual to "1" and the app runs on an emulator,
                        // a dialog that quits the app is shown. The return then skips storing the
                        // session. Any exception in this check is ignored, and login proceeds.
                        if (data.getCanvirtual() != null && data.getCanvirtual().equals("1")) {
                            if (Emulator.isEmulator(LoginActivity.this)) {//判断是否在虚拟机中运行,不允许
                                if (!isFinishing()) {
                                    DialogHelp.getMessageOkDialog(LoginActivity.this, "提示", "本程序禁止在虚拟机上使用!", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            XdParkApp.getInstance().quit();
                                        }
                                    }).show();
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Saves the number so the next visit prefills it. The session key, id and
                    // server time go into Global, with the session id also saved in MMKV.
                    MMKVUtils.putString("loginMobile", phoneNumber);
                    Global.key = data.getSession_key();
                    Global.sessionid = data.getSession_id();
                    MMKVUtils.putInt("sessionid", Global.sessionid);
                    Global.servertime = data.getServer_time();
                    // The referral fields are stored only when non-empty, so an empty value keeps
                    // the previous one.
                    if (data.getReferral_state() != null && !data.getReferral_state().isEmpty()) {
                        Global.referral_state = data.getReferral_state();
                        MMKVUtils.putString("referral_state", data.getReferral_state());
                    }
                    if (data.getReferral_errorinfo() != null && !data.getReferral_errorinfo().isEmpty()) {
                        Global.referral_errorinfo = data.getReferral_errorinfo();
                        MMKVUtils.putString("referral_errorinfo", data.getReferral_errorinfo());
                    }
                    Global.logined = true;
                    MMKVUtils.putBoolean("logined", true);
                    setUserMobile(phoneNumber);
                    setUserPin(verCode);
                    setKey(Global.key);
                    // A login counts as complete only after the account info loads. That step runs
                    // the version check which leads to MainActivity.
                    getAccountInfo();
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    CheckError(objectBaseDto);
                }

            }
        });

    }

    /**
     * 获取用户信息
     */
    public final void getAccountInfo() {
        // Fetches the profile of the logged-in number and hands it to the shared user-bean
        // manager, then shows a wait dialog and checks for updates with mark 1.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        loginViewModel.getAccountInfo(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {
                    myUserBeanManager.storeUserInfoAndNotity((UserBean) objectBaseDto.getData());
                    showWaitDialog("正在检查版本更新...");
                    checkVersion(1);//检查版本更新
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    CheckError(objectBaseDto);
                }
            }
        });


    }


    /**
     * 获取验证码
     */
    public final void getVerCode() {
        // Requests an SMS code of type "1" for the current number and push client id. Success
        // starts the 60-second lock and moves focus to the code field.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("type", "1");
        map.put("clientid", Global.clientId);
        loginViewModel.getPin(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {
                    mTimeCount.start();
                    activityLoginBinding.editVerificationCode.requestFocus();
                    getUiDelegate().toastShort("验证码已发送至：" + phoneNumber);
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    CheckError(objectBaseDto);
                }
            }
        });

    }

    //跳转到主程序首页
    public void startToMainActivity() {
        // printer_tag and the class name of this activity go to MainActivity as extras. finish
        // then removes the login screen from the back stack.
        Intent intent = new Intent();
        intent.putExtra("printer_tag", printer_tag + "");
        intent.putExtra("frompage", getClass().getName());
        startJxActivity(MainActivity.class, intent);
        finish();
    }

    @Override
    public void UnNeedUpDate(int mark) {
        super.UnNeedUpDate(mark);
        // Mark 1 is the value getAccountInfo passes to checkVersion. Only that check, when no
        // update is needed, ends the login with a toast and the move to MainActivity.
        if (mark == 1) {
            getUiDelegate().toastShort("登录成功!");
            startToMainActivity();
        }
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public BaseViewModel initViewModel() {
        // Returns null; the two view models come from initViewModelList instead.
        return null;
    }
}
