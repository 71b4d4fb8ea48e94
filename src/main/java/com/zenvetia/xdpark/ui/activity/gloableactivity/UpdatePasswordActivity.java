/*
 * Drives one form for four account flows (change password, recover a forgotten password, register,
 * set a password), picked by the page type passed in the starting intent. Text watchers copy each
 * input into the line_* fields and recompute whether the submit button is enabled. Tapping submit
 * checks the password locally, then sends a set-password request or, for registration, a register
 * request whose success stores the session and chains into an account-info request and a version
 * check. A separate button requests an SMS code; a 60-second countdown then blocks it. The mode
 * decides the title, button text, the phone field's state and the type codes sent to the server.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.UtilsString;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityUpdatePasswordBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.LoginWayResponse;
import com.zenvetia.xdpark.net.bean.RegisterResponse;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.ui.dialog.TitleAuthenticationDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.viewmodel.LoginViewModel;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 修改密码
 */
public class UpdatePasswordActivity extends AppActivity implements MyUserBeanManager.UserStateChangeListener {
    public ActivityUpdatePasswordBinding binding;
    public LoginViewModel loginViewModel;
    public RequestViewModel requestViewModel;
    /**
     * Mode read from the intent in initData: 1 change password, 2 forgot password, 3 register, 4
     * set password; the default 0 matches no branch in the mode switches.
     */
    public int frompage = 0;
    public final static String INTENT_KEY_IN_FROMPAGE = "frompage";

    /**
     * The four line_* fields mirror the phone, password, confirm and code inputs; the text
     * watchers and clear buttons keep them current, and every request reads from them rather than
     * from the views.
     */
    public String line_phone = "";
    public String line_password = "";
    public String line_checkpassword = "";
    public String line_code = "";
    /**
     * Created in initView and started only after the server confirms a code was sent; cancelled in
     * onDestroy.
     */
    public TimeCount mTimeCount;
    public MyUserBeanManager myUserBeanManager;

    public final static String INTENT_KEY_IN_MOBLIE = "moblie";
    /**
     * Phone number from the intent; only mode 2 copies it into the phone field.
     */
    public String moblie = "";

    /**
     * @param pageType 从哪个页面跳转过来的：
     *                 1、修改密码 2、登录（忘记密码） 3、注册 4、设置密码
     * @param mobile   手机号
     */
    public static void start(BaseActivity context, int pageType, String mobile) {
        // Both extras are read back in initData under the same keys, so a caller passing an
        // unknown pageType gets the unmatched default behaviour.
        Intent intent = new Intent(context, UpdatePasswordActivity.class);
        intent.putExtra(INTENT_KEY_IN_FROMPAGE, pageType);
        intent.putExtra(INTENT_KEY_IN_MOBLIE, mobile);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    public List<BaseViewModel> initViewModelList() {
        List<BaseViewModel> viewModelList = new ArrayList<>();
        // Both view models are kept in fields for the request methods below and also returned so
        // the base class holds them in its list.
        loginViewModel = getBaseViewModel(LoginViewModel.class,
                new LoginViewModel(getApplication()));
        requestViewModel = getBaseViewModel(RequestViewModel.class,
                new RequestViewModel(getApplication()));
        viewModelList.add(loginViewModel);
        viewModelList.add(requestViewModel);
        return viewModelList;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();

        // Depends on frompage already being read from the intent by initData; modes 1 and 4 lock
        // the phone field to the stored user number, mode 2 prefills it but leaves it editable,
        // mode 3 leaves it empty.
        switch (frompage) {
            case 1:
                initToolbar(binding.toolbar, "修改密码");
                binding.btUpdatepassword.setText("确认修改");
                binding.editPhoneNumber.setEnabled(false);
                binding.editPhoneNumber.setTextColor(ContextCompat.getColor(this, R.color.textColorThird_Day));
                binding.editPhoneNumber.setText(getUserMobile());
                break;
            case 2:
                initToolbar(binding.toolbar, "找回密码");
                binding.btUpdatepassword.setText("确认修改");
                binding.editPhoneNumber.setTextColor(ContextCompat.getColor(this, R.color.textColorThird_Day));
                binding.editPhoneNumber.setText(moblie);
                break;
            case 3:
                initToolbar(binding.toolbar, "注册账号");
                binding.btUpdatepassword.setText("注册账号");
                break;
            case 4:
                initToolbar(binding.toolbar, "设置密码");
                binding.btUpdatepassword.setText("确认");
                binding.editPhoneNumber.setEnabled(false);
                binding.editPhoneNumber.setTextColor(ContextCompat.getColor(this, R.color.textColorThird_Day));
                binding.editPhoneNumber.setText(getUserMobile());
                break;
        }
        // Seeds line_phone from the prefilled field so a locked number counts as entered even
        // though the user never types in it.
        line_phone = binding.editPhoneNumber.getText().toString().trim();
        // Total 60000 ms with a 1000 ms interval, so the send-code button counts down roughly 60
        // ticks.
        mTimeCount = new TimeCount(60000, 1000);

        // Starts disabled; only registerAccountButton enables it once every input is long enough.
        binding.btUpdatepassword.setEnabled(false);

        // Registers this page for user-state callbacks; onUserStateChanged is empty, so the
        // registration has no visible effect here.
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        myUserBeanManager.addOnUserStateChangeListener(this);
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //设置adjustPan模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Missing extra gives 0, which leaves the title and button text at their layout defaults.
        frompage = getInt(INTENT_KEY_IN_FROMPAGE, 0);
        moblie = getString(INTENT_KEY_IN_MOBLIE);
    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;  //不开启手势滑动返回功能
    }

    @Override
    public void setListener() {
        // All clear, send, help, submit and show-password views route their taps to RxViewClick
        // below.
        setRxViewClickListener(new View[]{binding.ivPhoneClear, binding.ivPassword, binding.ivConfirmpassword, binding.ivVcodeClear,
                binding.btUpdatepassword, binding.tvSendVerify, binding.tvVfycode, binding.ivPasswordlook, binding.rlPasswordlook
                , binding.ivPasswordlookcheck, binding.rlPasswordlookcheck});

        binding.editPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText("") from a clear button also lands here, so clearing a field
                // re-evaluates the submit button as well.
                line_phone = binding.editPhoneNumber.getText().toString();
                binding.ivPhoneClear.setVisibility(line_phone.isEmpty() ? View.GONE : View.VISIBLE);
                registerAccountButton();
            }
        });

        binding.editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to either password hides the mismatch tip shown by a failed submit.
                binding.tvPwdTip.setVisibility(View.GONE);
                line_password = binding.editPassword.getText().toString();
                binding.ivPassword.setVisibility(line_password.isEmpty() ? View.GONE : View.VISIBLE);
                registerAccountButton();
            }
        });

        binding.editConfirmpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.tvPwdTip.setVisibility(View.GONE);
                line_checkpassword = binding.editConfirmpassword.getText().toString();
                binding.ivConfirmpassword.setVisibility(line_checkpassword.isEmpty() ? View.GONE : View.VISIBLE);
                registerAccountButton();
            }
        });

        binding.editVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                line_code = binding.editVerificationCode.getText().toString();
                binding.ivVcodeClear.setVisibility(line_code.isEmpty() ? View.GONE : View.VISIBLE);
                registerAccountButton();
            }
        });

    }

    public void registerAccountButton() {
        binding.tvPwdTip.setVisibility(View.GONE);
        // Enabled only when all four fields are non-empty, the code has at least 4 characters and
        // both passwords have at least 6; for example password "abc123" with confirm "abc12"
        // leaves it disabled.
        if (line_phone.isEmpty() || line_password.isEmpty() || line_checkpassword.isEmpty() || line_code.isEmpty()) {
            binding.btUpdatepassword.setEnabled(false);
        } else {
            if (line_code.length() < 4) {
                binding.btUpdatepassword.setEnabled(false);
            } else {
                //1、设置密码（修改密码,找回密码和设置密码）:6-18位数字或字母
                binding.btUpdatepassword.setEnabled(line_password.length() >= 6 && line_checkpassword.length() >= 6);
            }
        }
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // Each clear button empties its field, resets the mirrored string and hides itself until
        // text is typed again.
        if (view == binding.ivPhoneClear) {
            binding.editPhoneNumber.setText("");
            line_phone = "";
            binding.ivPhoneClear.setVisibility(View.GONE);
        } else if (view == binding.ivPassword) {
            binding.editPassword.setText("");
            line_password = "";
            binding.ivPassword.setVisibility(View.GONE);
        } else if (view == binding.ivConfirmpassword) {
            binding.editConfirmpassword.setText("");
            line_checkpassword = "";
            binding.ivConfirmpassword.setVisibility(View.GONE);
        } else if (view == binding.ivVcodeClear) {
            binding.editVerificationCode.setText("");
            line_code = "";
            binding.ivVcodeClear.setVisibility(View.GONE);
        } else if (view == binding.btUpdatepassword) {
            //1、设置密码（修改密码,找回密码和设置密码）:6-18位数字或字母
            if ((!StringUtils.isEmpty(line_password) && line_password.length() < 6) || line_password.length() > 18) {
                // Shown when a non-empty password is under 6 characters or any password is over
                // 18; the button rule already blocks under 6, so in practice this catches 19 or
                // more.
                new TipsDialog.Builder(this)
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage("您输入的密码位数不对，必须是6-18位数字!")
                        .show();
                return;
            }

            // Second check: the password must contain only letters and digits, judged by
            // UtilsString.
            if (!UtilsString.isOnlyLetterAndNum(line_password)) {
                new TipsDialog.Builder(this)
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage("您输入的密码必须是数字和字母组成！")
                        .show();
                return;
            }

            // Mismatch only shows the inline tip and sends nothing; the watchers hide the tip
            // again on the next edit.
            if (!line_password.equals(line_checkpassword)) {
                binding.tvPwdTip.setVisibility(View.VISIBLE);
                return;
            }

            // The wait dialog opens for every mode and closes when the request's answer comes.
            this.showWaitDialog("请求中...");
            // Maps mode to the set-password type: mode 1 sends "3", mode 2 sends "2", mode 4 sends
            // "1"; mode 3 registers instead.
            if (frompage == 1) {//修改密码
                setPassword("3");
            } else if (frompage == 2) {//忘记密码
                setPassword("2");
            } else if (frompage == 3) {//注册账号
                // Registration starts 500 ms after the tap on the activity's handler while the
                // wait dialog is already showing.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //注册
                        registerAccount();
                    }
                }, 500);
            } else if (frompage == 4) {//设置密码
                setPassword("1");
            }
        } else if (view == binding.tvSendVerify) {
            //获取验证码
            switch (frompage) {
                // Code type per mode: 1 sends "6", 2 sends "4", 3 sends "3", 4 sends "5"; other
                // modes request nothing.
                case 1:
                    getVerCode("6");
                    break;
                case 2:
                    getVerCode("4");
                    break;
                case 3:
                    getVerCode("3");
                    break;
                case 4:
                    getVerCode("5");
                    break;
            }
        } else if (view == binding.tvVfycode) {
            showVfyCodeDialog();
        } else if (view == binding.ivPasswordlook || view == binding.rlPasswordlook) {
            // The eye icon's selected state is the only record of visibility: selected shows plain
            // text, unselected masks it.
            binding.ivPasswordlook.setSelected(!binding.ivPasswordlook.isSelected());
            if (binding.ivPasswordlook.isSelected()) {
                binding.editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //隐藏密码
                binding.editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor to the end of the text after the transformation is swapped.
            binding.editPassword.setSelection(binding.editPassword.getText().toString().length());
        } else if (view == binding.ivPasswordlookcheck || view == binding.rlPasswordlookcheck) {
            binding.ivPasswordlookcheck.setSelected(!binding.ivPasswordlookcheck.isSelected());
            if (binding.ivPasswordlookcheck.isSelected()) {
                binding.editConfirmpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //隐藏密码
                binding.editConfirmpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            binding.editConfirmpassword.setSelection(binding.editConfirmpassword.getText().toString().length());
        }
    }

    /**
     * 注册账号接口
     */
    public void registerAccount() {
        // Sends phone, password, code and device identifiers; the password and code are the values
        // already checked on submit.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", line_phone);
        params.put("account_pwd", line_password);
        params.put("pin", line_code);
        params.put("clientid", Global.clientId);
        // The device id is generated once and written back to Global, so later calls reuse it.
        if (Global.imei == null || Global.imei.isEmpty()) {
            Global.imei = UTDevice.getUtdid(this);
        }
        params.put("imei", Global.imei);
        // The imsi key is left out entirely when no value is known.
        if (!StringUtils.isEmpty(Global.imsi)) {
            params.put("imsi", Global.imsi);
        }
        params.put("current_version", Global.version);

        // The wait dialog opened on submit is hidden here for every answer before the status is
        // examined.
        requestViewModel.registeredAccount(params).observe(this, dto -> {
            hideWaitDialog();
            // Only "0" is treated as success. "-1" shows the error, and "1" is accepted but
            // nothing happens in this page.
            if (dto.getStatusCode().equals("0")){
                if (dto.getData() != null) {
                    RegisterResponse response = (RegisterResponse) dto.getData();
                    if (response != null) {
                        // Persists the number and session so they survive a restart: sessionid and
                        // the logged-in flag go to MMKV as well as Global.
                        MMKVUtils.putString("loginMobile", line_phone);

                        Global.key = response.getSession_key();
                        Global.sessionid = response.getSession_id();
                        MMKVUtils.putInt("sessionid", Global.sessionid);
                        Global.servertime = response.getServer_time();
                        Global.logined = true;
                        MMKVUtils.putBoolean("logined", true);

                        // Saves a login-way record keyed by "loginWay_" plus the phone number, as
                        // JSON.
                        LoginWayResponse loginWayResponse = new LoginWayResponse("0", "0", "1");
                        MMKVUtils.putString("loginWay_" + line_phone, JsonUtil.toJson(loginWayResponse));

                        // Stores number, code and key on the base class, then chains into
                        // getAccountInfo, which continues the post-registration flow.
                        setUserMobile(line_phone);
                        setUserPin(line_code);
                        setKey(Global.key);
                        getAccountInfo();
                    }
                }
            }else if (dto.getStatusCode().equals("-1")) {
                CheckError(dto);
            } else if (dto.getStatusCode().equals("1")) {
            }
        });
    }

    /**
     * 重置密码
     */
    public final void setPassword(String type) {
        // Uses the same phone, code and password fields as registration, plus the mode's type
        // code.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", line_phone);
        params.put("pin", line_code);//验证码
        params.put("pwd", line_password);//密码
        params.put("type", type);
        // The success dialog text depends on the mode; mode 3 never reaches here because it
        // registers instead.
        requestViewModel.setPassword(params).observe(this, dto -> {
            if (dto.getStatusCode().equals("0")){
                if (frompage == 1) {
                    showPayTaxDialog("修改密码成功");
                } else if (frompage == 2) {
                    showPayTaxDialog("找回密码成功");
                } else if (frompage == 4) {
                    showPayTaxDialog("设置密码成功");
                    // Only the set-password mode broadcasts event 365 on the bus, besides showing
                    // its dialog.
                    BusFactory.getBus().post(new EventCenter<>(365));
                }
            }else if (dto.getStatusCode().equals("-1")) {
                CheckError(dto);
            } else if (dto.getStatusCode().equals("1")) {
            }
        });
    }

    /**
     * 操作成功的提示弹窗，确认后关闭页面
     *
     * @param msg
     */
    public final void showPayTaxDialog(String msg) {
        // Confirm closes this page via finish; cancel only dismisses the dialog and leaves the
        // page open.
        new TitlePermissionDialog.Builder(this)
                .setTitleIcon(R.drawable.public_tips)
                .setMessageTypeByCenter(msg)
                .setConfirm("知道了").setCancel("取消")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * 验证码提示弹窗
     */
    public final void showVfyCodeDialog() {
        // Shows the verfycode string resource with message type 3; both buttons just dismiss.
        new TitleAuthenticationDialog.Builder(this)
                .setMessageType(getResources().getString(R.string.verfycode), 3)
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

    /**
     * 获取验证码 pin码
     */
    public final void getVerCode(String type) {
        // Phone checks run before any request: empty is refused, then the length must be exactly
        // 11 or 14 characters.
        if (StringUtils.isEmpty(line_phone) == true) {
            showTipDialog(2, "请输入手机号码!");
            return;
        }
        if (line_phone.length() != 11 && line_phone.length() != 14) {
            showTipDialog(2, "请输入正确的手机号码!");
            return;
        }

        // Asks the server for a 6-digit code, although the submit button already accepts a code of
        // 4 or more characters.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", line_phone);
        params.put("clientid", Global.clientId);
        params.put("type", type);
        params.put("pinlength", "6");

        // The countdown and toast run only on status "0"; on failure the button stays usable
        // immediately.
        loginViewModel.getPin(params).observe(this, dto -> {
            if (dto.getStatusCode().equals("0")){
                //验证码已发送，开始倒计时
                mTimeCount.start();
                // Moves focus to the send button, away from the inputs.
                binding.tvSendVerify.requestFocus();
                getUiDelegate().toastShort("验证码已发送至：" + line_phone);
            }else if (dto.getStatusCode().equals("-1")) {
                CheckError(dto);
            } else if (dto.getStatusCode().equals("1")) {
            }
        });
    }

    /**
     * 验证码计时
     */
    public class TimeCount extends CountDownTimer {
        /**
         * Inner class so its callbacks can reach the activity's binding directly.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end the button becomes clickable again and reads "重新获取".
            binding.tvSendVerify.setText("重新获取");
            binding.tvSendVerify.setClickable(true);
            binding.tvSendVerify.setEnabled(true);
            binding.tvSendVerify.setTextColor(ContextCompat.getColor(UpdatePasswordActivity.this, R.color.colorPrimary));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button disabled and shows whole seconds left: 59400 ms remaining
            // divided by 1000 gives "59s".
            binding.tvSendVerify.setEnabled(false);
            binding.tvSendVerify.setTextColor(ContextCompat.getColor(UpdatePasswordActivity.this, R.color.colorPrimary));
            binding.tvSendVerify.setText((millisUntilFinished / 1000) + "s");
            binding.tvSendVerify.setTextColor(ContextCompat.getColor(UpdatePasswordActivity.this, R.color.textColorThird_Day));
            binding.tvSendVerify.invalidate();
        }
    }

    @Override
    public void onUserStateChanged(UserBean userBean) {

    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks or onFinish from updating the views of a destroyed page.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void UnNeedUpDate(int fromtype) {
        super.UnNeedUpDate(fromtype);
        // Type 1 ends the registration flow: a success tip, then MainActivity opens, any open
        // LoginActivity is finished, and this page closes.
        switch (fromtype) {
            case 1://登录成功
                showTipDialog(1, "登录成功!");
                startJxActivity(MainActivity.class, new Intent());
                ActivityManager.getInstance().finishActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    /**
     * 注册登录成功后，获取用户信息并检查版本更新
     */
    public final void getAccountInfo() {
        // Looks up the account by the just-registered phone number.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", line_phone);
        loginViewModel.getAccountInfo(params).observe(this, dto -> {
            if (dto.getStatusCode().equals("0")) {
                //更新用户信息
                myUserBeanManager.storeUserInfoAndNotity((UserBean) dto.getData());

                // On success the user info is stored and listeners notified first, then a new wait
                // dialog covers the version check started with argument 1.
                this.showWaitDialog("正在检查版本更新...");
                checkVersion(1);
            } else if (dto.getStatusCode().equals("-1")) {
                CheckError(dto);
            } else if (dto.getStatusCode().equals("1")) {
            }
        });
    }

}
