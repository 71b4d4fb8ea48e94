/*
 * Scans a QR code from the camera preview or from a picked gallery image, or takes a typed code,
 * and routes the text by the mode held in from. "Redeem" sends it as a coupon redeem code. Empty
 * mode treats it as a charging connector serial, looks it up, and opens the charge setting screen
 * or an error screen based on the connector status. The camera follows the activity lifecycle:
 * onResumScan creates a CameraManager and opens it through checkPermission/initCamera now or after
 * surfaceCreated, and onPauseScan stops the decode handler and closes the driver. isHasSurface,
 * handler, cameraManager and permissiontype are shared across these steps. continuePreview reopens
 * scanning after a lookup or redeem attempt.
 */
package com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.githang.statusbar.StatusBarCompat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.RGBLuminanceSource;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityCaptureBinding;
import com.zenvetia.xdpark.model.GetConnectorInfoResponse;
import com.zenvetia.xdpark.net.bean.GetConnectorInfoBySnResponse;
import com.zenvetia.xdpark.ui.activity.charge.ChargeSettingActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeTipErrorActivity;
import com.zenvetia.xdpark.ui.dialog.ConnectorInfoBySnDialog;
import com.zenvetia.xdpark.ui.dialog.TitleAuthenticationDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.camera.CameraManager;
import com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.decode.BitmapDecoder;
import com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.utils.BeepManager;
import com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.utils.BitmapUtils;
import com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.utils.CaptureActivityHandler;
import com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.utils.InactivityTimer;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫码页面
 * <p>
 * 成功解码的工作在 handleDecode()中处理
 */
public final class CaptureActivity extends AppActivity implements SurfaceHolder.Callback {

    public static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * Request code for the branch in onActivityResult that compresses the chosen image and decodes
     * it on a background thread; goToPickPhoto uses codes 4 and 5 instead.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * Replaced with a new instance each time onResumScan runs with the scan panel showing;
     * initCamera and onPauseScan both call into it.
     */
    public CameraManager cameraManager;
    /**
     * Decode loop handler, created lazily in initCamera and set to null by onPauseScan and
     * onResumScan, so continuePreview only posts a restart while the camera is running.
     */
    public CaptureActivityHandler handler;
    /**
     * Created in initView and shut down in onDestroy; paused and resumed together with the scan.
     */
    public InactivityTimer inactivityTimer;
    public BeepManager beepManager;
    /**
     * Extra key that start writes and initData reads back into from.
     */
    public static final String INTENT_KEY_IN_FROM = "from";
    public static final int REQUEST_CODE_SCAN = 1002;

    /**
     * Remembers which picker button was pressed while the storage permission request is pending,
     * so onGrantedCallback can reopen the picker with the same type.
     */
    public int pickphoto_type;
    /**
     * Set just before each permission request: 1 for the gallery permission, 2 for the camera. The
     * grant and deny callbacks branch on it to decide what to resume or which toast to show.
     */
    public int permissiontype;
    /**
     * User's mobile, sent with the connector lookup and compared with the connector's bound mobile
     * in dealStartActivity.
     */
    public String phoneNumber;

    /**
     * Serial sent as connector_sn. It is set from typed input, or by handleDecode only for non-URL
     * text, so after an http result it keeps whatever value it held before.
     */
    public String connectorsn;
    public String photoPath;//选择图片路径
    /**
     * Tracks the torch only for the captureFlashlight buttons; the redeem light buttons keep their
     * state in their icons' selected flag instead.
     */
    public boolean isFlashlightOpen;//手电筒打开状态

    /**
     * Kept so showWarnPermDialog does not open a second camera-permission dialog while one is
     * already showing.
     */
    public Dialog dialog_location;
    public RequestViewModel requestViewModel;
    public ActivityCaptureBinding binding;

    public final String opid = "";
    /**
     * Scan mode: "Redeem", "WashCar" or empty for connector charging; initView turns null or any
     * other value into "", so later equals/isEmpty calls do not see null.
     */
    public String from = "";
    /**
     * Redeem code sent as ecode_key by redeemCode, taken from typed input or from the decoded
     * text.
     */
    public String code = "";

    /**
     * Launches the scanner, passing the mode under the same "from" key that initData reads.
     */
    public static void start(BaseActivity mContext, String from) {
        Intent intent = new Intent(mContext, CaptureActivity.class);
        intent.putExtra("from", from);
        mContext.startActivity(intent);
    }

    //获取终端信息
    public final void getConnectorInfoBySnSJ(String connector_sn) {
        // Builds the lookup from phoneNumber and the connectorsn field; the parameter is sent only
        // as operatorid when non-empty, and every call shown passes "", so operatorid is left out.
        // Status "0" hides the wait dialog and either lets the user pick a connector or continues
        // with the single connector detail. Status "-1" shows the error through CheckError, and
        // every other status only resumes scanning.
        Map<String, Object> map = new HashMap();
        map.put("mobilenum", phoneNumber);
        map.put("connector_sn", connectorsn);
        if (connector_sn != null && !connector_sn.isEmpty())
            map.put("operatorid", connector_sn);
        requestViewModel.getConnectorInfo(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                if (response.getStatusCode().equals("0")) {
                    hideWaitDialog();
                    GetConnectorInfoResponse connectorInfo = (GetConnectorInfoResponse)response.getData();
                    //这里需要判断返回的是否为连接器集合，如果为集合则显示选择对话框，不是集合的话直接进入，连接器充电
                    if (!StringUtils.isEmpty(connectorInfo.getConnector_list())) {
                        showConnectorInfoBySnDialog(connectorInfo.getConnector_list());

                    } else {
                        dealStartActivity(connectorInfo.getConnector_detail());
                    }

                } else if (response.getStatusCode().equals("-1")) {
                    // The camera is restarted only while the scan panel is visible; in
                    // manual-input mode it stays closed so the keyboard panel is undisturbed.
                    if (binding.scanParent.getVisibility() == View.VISIBLE) {
                        continuePreview();
                    }
                    CheckError(response);
                } else if (response.getStatusCode().equals("-99")) {
                    if (binding.scanParent.getVisibility() == View.VISIBLE) {
                        continuePreview();
                    }
                } else {
                    if (binding.scanParent.getVisibility() == View.VISIBLE) {
                        continuePreview();
                    }
                }
            }
        });
    }

    public ConnectorInfoBySnDialog connectorInfoBySnDialog;

    public final void showConnectorInfoBySnDialog(List<GetConnectorInfoBySnResponse> connectorInfoBySnResponses) {
        // The position the dialog reports indexes the same list passed in here, so the list must
        // not change while the dialog is open.
        ConnectorInfoBySnDialog.Builder builder = new ConnectorInfoBySnDialog.Builder(this);
        builder.setList((ArrayList)connectorInfoBySnResponses).setSelectConnectorSn(new ConnectorInfoBySnDialog.Builder.SelectConnectorSnListener() {
            @Override
            public void selectSn(int position) {
                dealStartActivity(connectorInfoBySnResponses.get(position));
            }
        });
        builder.show();
    }

    public final void dealStartActivity(GetConnectorInfoBySnResponse response) {
        // A connector bound to a different, non-empty mobile goes straight to the error screen
        // with an empty message; an empty or matching mobile falls through to the status check.
        if (response.getMobilenum() != null && !TextUtils.isEmpty(response.getMobilenum()) && !response.getMobilenum().equals(this.phoneNumber)) {
            ChargeTipErrorActivity.start(this, "");
        } else {
            // Statuses 0 (offline), 255 (fault), 3 (in use) and 4 (reserved) block charging; any
            // other status, for example 1 with a matching mobile, opens ChargeSettingActivity with
            // the scanned serial.
            switch (response.getStatus()) {
                case 0:
                    // The stored "area" value defaults to "宁波" when unset. Only "北仑区" keeps the
                    // user on this page with a dialog and a restarted preview; every other area
                    // opens ChargeTipErrorActivity with its own message.
                    if (MMKVUtils.getString("area", "宁波").equals("北仑区")) {
                        if (binding.scanParent.getVisibility() == View.VISIBLE) {
                            continuePreview();
                        }
                        showTipDialog("提示", "当前设备离网，您无法进行充电!");
                    } else {
                        ChargeTipErrorActivity.start(this, "该充电桩处于离网状态,\n请换至空闲的充电桩使用!");
                    }
                    break;
                case 255:
                    //设备故障
                    if (MMKVUtils.getString("area", "宁波").equals("北仑区")) {
                        if (binding.scanParent.getVisibility() == View.VISIBLE) {
                            continuePreview();
                        }
                        showTipDialog("提示", "当前设备故障，您无法进行充电!");
                    } else {
                        ChargeTipErrorActivity.start(this, "当前设备故障，\n您无法进行充电!");
                    }
                    break;
                case 3:
                    //占用中
                    if (MMKVUtils.getString("area", "宁波").equals("北仑区")) {
                        if (binding.scanParent.getVisibility() == View.VISIBLE) {
                            continuePreview();
                        }
                        showTipDialog("提示", "当前设备被其他人占用，您无法进行充电!");
                    } else {
                        ChargeTipErrorActivity.start(this, "该充电桩正在被使用，\n请换至空闲的充电桩使用!");
                    }
                    break;
                case 4:
                    //预约中
                    if (MMKVUtils.getString("area", "宁波").equals("北仑区")) {
                        if (binding.scanParent.getVisibility() == View.VISIBLE) {
                            continuePreview();
                        }
                        showTipDialog("提示", "当前设备被其他人预约锁定，您无法进行充电!");
                    } else {
                        ChargeTipErrorActivity.start(this, "当前设备被其他人预约锁定，\n您无法进行充电!");
                    }
                    break;
                default:
                    // Unlisted statuses are treated as usable and pass the connector and the
                    // current serial on to the charge setting screen.
                    ChargeSettingActivity.start(this, response, "", connectorsn);
                    break;
            }
        }
    }

    public final void redeemCode() {
        // Sends the current code with the user's mobile. "0" shows the success dialog, whose
        // confirm button resumes scanning. "-1" shows the error and resumes, "-99" only resumes,
        // and other codes leave the camera as it is.
        Map<String, Object> map = new HashMap();
        map.put("ecode_key", code);
        map.put("mobilenum", getUserMobile());
        requestViewModel.toExchangeRedeemCoupon(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                if (response.getStatusCode().equals("0")) {
                    showRedeemDialog();
                } else if (response.getStatusCode().equals("-1")) {
                    CheckError(response);
                    continuePreview();
                } else if (response.getStatusCode().equals("-99")) {
                    continuePreview();
                }
            }
        });
    }

    public final void showTipDialog(String title, String content) {
        // Both buttons do nothing beyond dismissing, so the dialog only informs and leaves any
        // scan state unchanged.
        DialogHelp.getConfirmDialog(this, title, content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    public BaseViewModel initViewModel() {
        // Stored in requestViewModel so that both getConnectorInfoBySnSJ and redeemCode use the
        // same instance.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        // Configures one layout for the three modes. Redeem shows the redeem control bar in place
        // of the recharge bar. WashCar shows the picture button in place of terminal-number entry.
        // Any other mode resets from to "" and shows terminal-number entry.
        binding = setContentViewByDb();
        if (from != null && from.equals("Redeem")) {
            binding.llRedeemCode.setVisibility(View.VISIBLE);
            binding.llScanRecharge.setVisibility(View.GONE);
            binding.tvTitle.setText("兑换码");
            binding.inputParent.tvTitleInput.setText("兑换优惠券");
            binding.inputParent.etZdnumberCopy.setHint("请输入兑换码");
            binding.inputParent.btSumbitCopy.setText("兑换");
            binding.inputParent.tvInputTip.setVisibility(View.INVISIBLE);
            binding.tvRighttxt.setVisibility(View.GONE);

        } else if (from != null && from.equals("WashCar")) {
            binding.llRedeemCode.setVisibility(View.GONE);
            binding.llScanRecharge.setVisibility(View.VISIBLE);
            binding.inputPicture.setVisibility(View.VISIBLE);
            binding.inputZdbh.setVisibility(View.GONE);
            binding.tvTitle.setText("一方养车");
            binding.inputParent.tvTitleInput.setText("一方养车");
            binding.inputParent.etZdnumberCopy.setHint("请输入洗车码");
            binding.inputParent.btSumbitCopy.setText("确定");
            binding.inputParent.tvInputTip.setVisibility(View.INVISIBLE);
            binding.tvRighttxt.setVisibility(View.GONE);
        } else {
            from = "";
            binding.llRedeemCode.setVisibility(View.GONE);
            binding.llScanRecharge.setVisibility(View.VISIBLE);
            binding.inputPicture.setVisibility(View.GONE);
            binding.inputZdbh.setVisibility(View.VISIBLE);
            binding.tvTitle.setText("扫描设备二维码");
            binding.inputParent.tvTitleInput.setText("扫描设备二维码");
            binding.inputParent.etZdnumberCopy.setHint("请输入终端编号");
            binding.inputParent.btSumbitCopy.setText("确定");
            binding.inputParent.tvInputTip.setVisibility(View.VISIBLE);
            binding.tvRighttxt.setVisibility(View.GONE);
        }

        // These must exist before any onResumScan, onPauseScan or handleDecode call, since those
        // call into them without null checks.
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        // The scan line slides from the top to 90% of the parent's height over 4.5 s and repeats
        // forever, restarting at the top each time.
        Animation mAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.90f);
        mAnimation.setDuration(4500);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        binding.captureScanLine.startAnimation(mAnimation);
    }

    public final void showRedeemDialog() {
        // Confirming resumes scanning so the next code can be read; cancelling leaves the camera
        // closed.
        new TitleAuthenticationDialog.Builder(this)
                .setTitle("兑换成功")
                .setMessageContent(getString(com.zenvetia.xdpark.R.string.string_redeem), 14)
                .setSignalOk("我知道了")
                .setListener(new TitleAuthenticationDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        continuePreview();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Window currentWindow = this.getWindow();
        // ADJUST_RESIZE lets the manual-input panel shrink above the keyboard, and
        // FLAG_KEEP_SCREEN_ON keeps the display awake while the user aims the camera.
        currentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        currentWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        phoneNumber = getUserMobile();
        // Read through the base class helper with the same key that start writes.
        from = getString(INTENT_KEY_IN_FROM);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white),true);
        StatusBarCompat.resetActionBarContainerTopMargin(this.getWindow(),  com.hjq.shape.R.id.action_bar_container);
    }

    @Override
    public void setListener() {
        // Only views registered here reach RxViewClick; each "Copy" or "2" view is the input
        // panel's counterpart of a scan panel control and is dispatched to the same branch.
        setRxViewClickListener(binding.llLeftBack,binding.inputParent.llLeftBackCopy,
                binding.captureFlashlight,binding.inputParent.captureFlashlightCopy,
                binding.ivLeftBack, binding.inputParent.ivLeftBackCopy,
                binding.captureScanPhoto, binding.inputZdbh,
                binding.inputPicture, binding.inputParent.inputSaoma, binding.inputParent.btSumbitCopy,
                binding.llOpenInputRedeem1,binding.inputParent.llOpenInputRedeem2,
                binding.llOpenDCIMRedeem1,binding.inputParent.llOpenDCIMRedeem2,
                binding.llOpenLightRedeem1,binding.inputParent.llOpenLightRedeem2,
                binding.tvRighttxt);
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        // Both picture buttons use type 1 (request code 5), while the redeem album buttons use
        // type 2 (request code 4); onActivityResult handles both codes the same way.
        if ((v == binding.captureScanPhoto) ||(v == binding.inputPicture)) {
            goPickPhoto(1);
        } else if (v == binding.captureFlashlight ||v== binding.inputParent.captureFlashlightCopy) {
            // Toggles the torch and swaps the icon; only captureFlashlight's icon is updated, even
            // when the copy button in the input panel was pressed.
            if (isFlashlightOpen) {
                cameraManager.setTorch(false);
                isFlashlightOpen = false;
                Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_shoudian);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                binding.captureFlashlight.setCompoundDrawables(null, drawableLeft, null, null);
            } else {
                cameraManager.setTorch(true);
                isFlashlightOpen = true;
                Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_kaideng);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                binding.captureFlashlight.setCompoundDrawables(null, drawableLeft, null, null);
            }
        } else if (v == binding.llLeftBack ||v==binding.inputParent.llLeftBackCopy || v==binding.ivLeftBack||v == binding.inputParent.ivLeftBackCopy) {
            // Hides the keyboard before finishing so it does not stay on screen over the previous
            // activity.
            hideSoftInput(binding.inputParent.etZdnumberCopy);
            finish();
        } else if (v == binding.inputZdbh || v == binding.llOpenInputRedeem1) {
            // Switches to manual entry: shows the input panel, hides the scan panel, picks redeem
            // or recharge controls by mode, then closes the camera through onPauseScan.
            binding.inputParent.inputFinalCapture.setVisibility(View.VISIBLE);
            binding.scanParent.setVisibility(View.GONE);
            if (from.equals("Redeem")) {
                binding.inputParent.llRedeemCode2.setVisibility(View.VISIBLE);
                binding.inputParent.llRedeemCode2Recharge.setVisibility(View.GONE);
            } else {
                binding.inputParent.llRedeemCode2.setVisibility(View.GONE);
                binding.inputParent.llRedeemCode2Recharge.setVisibility(View.VISIBLE);
            }
            onPauseScan();
            // The keyboard is shown 200 ms later on a Timer thread, giving the newly visible field
            // time to take focus; the task cancels its own timer so it runs once.
            final Timer timer = new Timer(); //延时弹出输入键盘
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager)binding.inputParent.etZdnumberCopy.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(binding.inputParent.etZdnumberCopy, 0);
                    timer.cancel();
                }
            }, 200);
            binding.inputParent.etZdnumberCopy.setFocusable(true);
            binding.inputParent.etZdnumberCopy.setFocusableInTouchMode(true);
            binding.inputParent.etZdnumberCopy.setCursorVisible(true);
            binding.inputParent.etZdnumberCopy.requestFocus();

        } else if (v == binding.inputParent.inputSaoma || v== binding.inputParent.llOpenInputRedeem2) {
            // Switches back to scanning. isHasSurface is forced true so onResumScan opens the
            // camera through checkPermission/initCamera at once rather than waiting for
            // surfaceCreated. surfaceCreated then skips its own setup because the flag is already
            // set.
            binding.inputParent.inputFinalCapture.setVisibility(View.GONE);
            binding.scanParent.setVisibility(View.VISIBLE);
            if (from.equals("Redeem")) {
                binding.llScanRecharge.setVisibility(View.GONE);
                binding.llRedeemCode.setVisibility(View.VISIBLE);
            } else {
                binding.llScanRecharge.setVisibility(View.VISIBLE);
                binding.llRedeemCode.setVisibility(View.GONE);
            }
            isHasSurface = true;
            onResumScan();
            hideSoftInput(binding.inputParent.etZdnumberCopy);
            binding.inputParent.etZdnumberCopy.setFocusable(false);
            binding.inputParent.etZdnumberCopy.setFocusableInTouchMode(false);
            binding.inputParent.etZdnumberCopy.setCursorVisible(false);
            binding.inputParent.etZdnumberCopy.clearFocus();
        } else if (v == binding.inputParent.btSumbitCopy) {
            // Empty input only shows a prompt matching the mode and returns without a request.
            String input = binding.inputParent.etZdnumberCopy.getText().toString().trim();
            if (input == null || TextUtils.isEmpty(input)) {
                if (!from.isEmpty() && from.equals("Redeem")) {
                    showTipDialog("提示", "请输入兑换码!");
                } else {
                    showTipDialog("提示", "请输入终端号!");
                }
                return;
            } else {
                // Redeem mode sends a redeem code; every other mode, WashCar included, stores the
                // input as the serial and runs the connector lookup.
                if (!from.isEmpty() && from.equals("Redeem")) {
                    showWaitDialog("校验兑换码中...");
                    code = input;
                    redeemCode();
                } else {
                    showWaitDialog("获取终端信息...");
                    connectorsn = input;
                    getConnectorInfoBySnSJ("");
                }
            }
        }  else if (v == binding.llOpenDCIMRedeem1  || v == binding.inputParent.llOpenDCIMRedeem2) {
            goPickPhoto(2);
        } else if (v == binding.llOpenLightRedeem1) {
                // Each redeem light button flips its icon's selected state and uses that state as
                // the torch state, independent of isFlashlightOpen.
                binding.ivLightRedeemScan.setSelected(!binding.ivLightRedeemScan.isSelected());
                cameraManager.setTorch(binding.ivLightRedeemScan.isSelected());
            }
        else if (v == binding.inputParent.llOpenLightRedeem2) {
            binding.inputParent.ivLightRedeemInput.setSelected(!binding.inputParent.ivLightRedeemInput.isSelected());
            cameraManager.setTorch(binding.inputParent.ivLightRedeemInput.isSelected());
        }
    }

    public final void goPickPhoto(int type) {
        // Without the storage permissions, an explanation dialog is shown first. Confirming
        // records type and permissiontype 1 so onGrantedCallback can resume picking, and declining
        // only shows a toast.
        if(!XXPermissions.isGranted(this, permissions)){
            DialogHelp.getConfirmDialog(this, "提示", "是否允许示例应用读存储权限选择相册用于识别二维码?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pickphoto_type = type;
                    permissiontype = 1;
                    requestPermission(permissions);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getUiDelegate().toastShort("您还没有申请权限，无法选择相册!");
                }
            }).show();
        }else{
            goToPickPhoto(type);
        }
    }


    public final void goToPickPhoto(int type) {
        // ACTION_PICK over external images. On API 24 and later the read-URI grant flag is added
        // so the returned content URI can be queried.
        final Intent intent = new Intent(Intent.ACTION_PICK, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // 选图后在 onActivityResult 中按请求码 4/5 直接识别二维码
        startActivityForResult(intent, type == 1 ? 5 : 4);
    }


    /**
     * what codes posted by the background decode in onActivityResult and handled by MyHandler.
     */
    public static final int PARSE_BARCODE_SUC = 200;
    public static final int PARSE_BARCODE_FAIL = 300;
    /**
     * Camera permission requested by showWarnPermDialog, with permissiontype 2.
     */
    public String[] permissions2 = new String[]{Manifest.permission.CAMERA};

    @Override
    public void onGrantedCallback(List<String> permissions, boolean Granted) {
        // On a grant, permissiontype 1 reopens the picker with the remembered type and 2 opens the
        // camera on the preview surface; on a refusal, a toast matches the pending request.
        if (Granted) {
            if (permissiontype == 1) {
                goToPickPhoto(pickphoto_type);
            } else if (permissiontype == 2) {
                initCamera(binding.capturePreview.getHolder());
            }
        } else {
            if (permissiontype == 1) {
                getUiDelegate().toastShort("您还没有申请权限，无法选择相册!");
            } else if (permissiontype == 2) {
                getUiDelegate().toastShort("您还没有申请权限，无法扫码!");
            }
        }
    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean Granted) {
        // Only a toast: the camera stays closed or the picker is not opened, depending on which
        // request was pending.
        if (permissiontype == 1) {
            getUiDelegate().toastShort("您还没有申请权限，无法选择相册!");
        } else if (permissiontype == 2) {
            getUiDelegate().toastShort("您还没有申请权限，无法扫码!");
        }
    }

    @Override
    public void tbLeftOnClick() {
        hideSoftInput(binding.inputParent.etZdnumberCopy);
        finish();
    }

    /**
     * Exposes the decode handler, which is null while scanning is paused or before initCamera has
     * run.
     */
    public Handler getCustomHandler() {
        return handler;
    }

    @Override
    public boolean fullScreen() {
        return false;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }


    /**
     * Set after the first onResume, so later resumes (for example returning from the permission
     * dialog or the image picker) do not call onResumScan. After that, the camera is reopened only
     * by continuePreview, the scan-panel toggle or the permission callback.
     */
    public boolean isRequestPermissions;

    @Override
    public void onResume() {
        super.onResume();
        if (isRequestPermissions == false) {
            onResumScan();
            isRequestPermissions = true;
        }
    }

    @Override
    public void onPause() {
        // Stops decoding and releases the camera before the base class pauses, on every pause.
        onPauseScan();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Shuts the inactivity timer down for good; it is not recreated for this instance.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * True once the preview surface exists or a code path forces it; surfaceDestroyed clears it.
     * onResumScan uses it to decide whether to open the camera now or wait for surfaceCreated.
     */
    public boolean isHasSurface = false;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Nothing is opened while the manual-input panel is showing; only the first callback per
        // surface does any work. On API 23 and later, Redeem mode goes straight to the
        // manual-input panel by clicking its button, and other modes check the runtime camera
        // permission. Below API 23, permissions are granted at install, so the camera is opened
        // directly.
        if (binding.inputParent.inputFinalCapture.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!isHasSurface) {
            isHasSurface = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (from.equals("Redeem")) binding.llOpenInputRedeem1.performClick();
                else
                    checkPermission(holder);
            } else
                initCamera(holder);
        }
    }


    public final void checkPermission(SurfaceHolder holder) {
        // Without the camera permission, a rationale dialog is shown whose text depends on the
        // mode, and the camera is opened later from onGrantedCallback; with the permission, the
        // camera opens now.
        if(!XXPermissions.isGranted(this, Manifest.permission.CAMERA)){
            String msg="相机权限:用于扫充电二维码";
            if(!from.isEmpty()){
                if(from.equals("Redeem")){
                    msg="相机权限:用于扫兑换码";
                }else if(from.equals("WashCar")){
                    msg="相机权限:用于扫洗车码";
                }
            }
            showWarnPermDialog(msg);

        }else{
            initCamera(holder);
        }
    }

    public final void showWarnPermDialog(String msg) {
        // Skips when the previous dialog is still showing. Confirming sets permissiontype 2 before
        // requesting, so the grant callback knows to open the camera.
        if (dialog_location == null || !dialog_location.isShowing()) {
            String title = "提示";
            dialog_location = DialogHelp.getConfirmDialog(this, title, msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    permissiontype = 2;
                    requestPermission(permissions2);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getUiDelegate().toastShort("您还没有申请权限，无法进行扫码!");
                }
            }).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next surfaceCreated opens the camera again.
        isHasSurface = false;
    }

    public void handleDecode(Result rawResult, Bundle bundle) {
        // Used for camera decodes and, with a null bundle, by recogQRcode, so gallery images
        // follow the same mode routing. After the beep, Redeem redeems the text and WashCar does
        // nothing further. Empty mode keeps text that does not start with http as the serial; for
        // example "ABC123" becomes connectorsn and triggers the lookup. An http result with no
        // earlier serial restarts the preview with a toast.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        hideSoftInput(binding.inputParent.etZdnumberCopy);
        String result = rawResult.getText();
        if (!from.isEmpty()) {
            if (from.equals("Redeem")) {
                showWaitDialog("校验兑换码中...");
                code = result;
                redeemCode();
            } else if (from.equals("WashCar")) {

            }
        } else {

            if ((result != null) && !result.isEmpty() && !result.startsWith("http") && !result.startsWith("https")) {
                connectorsn = result;
            }
            if (connectorsn == null || connectorsn.isEmpty()) {
                continuePreview();
                getUiDelegate().toastShort("无法识别终端编号，请重新扫码!");
                return;
            }
            showWaitDialog("获取终端信息...");
            getConnectorInfoBySnSJ("");
        }
    }


    //初始化相机
    public final void initCamera(SurfaceHolder surfaceHolder) {

        // Requires a holder, and returns early when the camera is already open, so repeated calls
        // from continuePreview are harmless. The handler is built only once per open, and initCrop
        // runs after openDriver because it needs the camera resolution. IOException and
        // RuntimeException, including one thrown by initCrop, end in the error dialog.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                handler = new CaptureActivityHandler(this, cameraManager, 768);
            }
            initCrop();
        } catch (IOException ioe) {
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            displayFrameworkBugMessageAndExit();
        }
    }

    public final void displayFrameworkBugMessageAndExit() {

        // Both the OK button and cancelling the dialog finish the activity, so a camera failure
        // always leaves the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("示例应用");
        builder.setMessage("相机打开出错，请稍后重试");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }


    /**
     * Frame region to decode in camera coordinates; null until initCrop runs after the camera
     * opens.
     */
    public Rect mCropRect = null;

    public Rect getCropRect() {
        return mCropRect;
    }

    public final void initCrop() {
        // The resolution's y is used as the width and x as the height, so the camera frame is
        // treated as rotated 90 degrees relative to the layout.
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;

        /** 获取布局中扫描框的位置信息 */
        int[] location = new int[2];
        binding.captureCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // The status bar height is subtracted from the window y so the top is measured from below
        // the status bar; if the height lookup fails, it is 0 and no shift is applied.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = binding.captureCropView.getWidth();
        int cropHeight = binding.captureCropView.getHeight();

        /** 获取布局容器的宽高 */
        int containerWidth = binding.captureContainer.getWidth();
        int containerHeight = binding.captureContainer.getHeight();

        /** 计算最终截取的矩形的左上角顶点x坐标 */
        int x = cropLeft * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的左上角顶点y坐标 */
        int y = cropTop * cameraHeight / containerHeight;

        /** 计算最终截取的矩形的宽度 */
        int width = cropWidth * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的高度 */
        int height = cropHeight * cameraHeight / containerHeight;

        /** 生成最终的截取的矩形 */
        mCropRect = new Rect(x, y, width + x, height + y);
    }

    public final int getStatusBarHeight() {
        // Reads the status_bar_height resource id from the internal dimen class by reflection and
        // converts it to pixels; any exception is printed and 0 is returned.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 4 and 5 resolve the picked URI to a file path through the DATA column,
        // then decode it on the main thread. A missing column, an empty cursor or an undecodable
        // file is silently ignored. REQUEST_CODE instead compresses and decodes on a worker thread
        // and reports through mHandler. super is called for every result.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4 || requestCode == 5) {
                final Uri uri = data.getData();
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                String path = null;
                if (cursor != null) {
                    int index = cursor.getColumnIndex(projection[0]);
                    // A negative index means the provider has no DATA column, so no path is read.
                    if (index >= 0 && cursor.moveToFirst()) {
                        path = cursor.getString(index);
                    }
                    cursor.close();
                }
                Bitmap scanBitmap = path == null ? null : BitmapFactory.decodeFile(path);
                if (scanBitmap != null) {
                    recogQRcode(scanBitmap, requestCode);
                }
            } else if (requestCode == REQUEST_CODE) {
                Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
                if (cursor.moveToFirst()) {
                    photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
                cursor.close();
                final ProgressDialog mProgress = new ProgressDialog(CaptureActivity.this);
                mProgress.setMessage("正在扫描...");
                mProgress.setCancelable(false);
                mProgress.show();
                // Decoding runs off the main thread behind a non-cancellable progress dialog; the
                // outcome is posted to mHandler, which shows a toast on its own looper.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bm = BitmapUtils.getCompressedBitmap(photoPath);
                        Result result = new BitmapDecoder(CaptureActivity.this).getRawResult(bm);
                        if (result != null) {
                            Message m = mHandler.obtainMessage();
                            m.what = PARSE_BARCODE_SUC;
                            m.obj = ResultParser.parseResult(result).toString();
                            mHandler.sendMessage(m);
                        } else {
                            Message m = mHandler.obtainMessage();
                            m.what = PARSE_BARCODE_FAIL;
                            mHandler.sendMessage(m);
                        }
                        mProgress.dismiss();
                    }
                }).start();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 识别二维码
     */
    public void recogQRcode(Bitmap bitmap, int requestCode) {
        // Binarises the bitmap with HybridBinarizer and runs the QR reader once. Not-found,
        // checksum and format errors all end in a failure toast; a result with text goes through
        // handleDecode exactly like a camera scan.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        Result result = null;
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            result = reader.decode(binaryBitmap);// 关键代码在这里
        } catch (NotFoundException e) {
            e.printStackTrace();
            result = null;
        } catch (ChecksumException e) {
            e.printStackTrace();
            result = null;
        } catch (FormatException e) {
            e.printStackTrace();
            result = null;
        }

        if (result != null && result.getText() != null) {
            handleDecode(result, null);
        } else {
            getUiDelegate().toastShort("二维码识别失败");
        }
    }

    // 处理图片解析结果
    public static class MyHandler extends Handler {
        public final WeakReference<Activity> activityReference;

        public MyHandler(Activity activity) {
            super();
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Success toasts the parsed text from msg.obj; failure toasts a fixed message; other
            // codes are passed to the superclass only.
            switch (msg.what) {
                case PARSE_BARCODE_SUC:
                    Toast.makeText(activityReference.get(), "解析成功，结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case PARSE_BARCODE_FAIL:
                    Toast.makeText(activityReference.get(), "解析图片失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public final Handler mHandler = new MyHandler(this);

    public final void onPauseScan() {
        // 停止捕获，释放摄像头资源
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
    }

    public final void onResumScan() {
        // In manual-input mode, only the surface is marked present and the camera stays closed
        // until the user switches back to scanning.
        if (binding.inputParent.inputFinalCapture.getVisibility() == View.VISIBLE) {
            isHasSurface = true;
            return;
        }
        // A fresh CameraManager and a null handler mean any earlier camera session is fully
        // replaced before reopening.
        cameraManager = new CameraManager(getApplication());
        handler = null;

        if (isHasSurface) {
            if (Build.VERSION.SDK_INT >= 23) {
                checkPermission(binding.capturePreview.getHolder());
            } else {
                // The activity was paused but not stopped, so the surface still
                // exists.
                // Therefore
                // surfaceCreated() won't be called, so init the camera here.
                initCamera(binding.capturePreview.getHolder());
            }
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            binding.capturePreview.getHolder().addCallback(this);
        }
        // Restarts inactivity tracking after each resume, paired with onPause in onPauseScan.
        inactivityTimer.onResume();
    }

    public final void continuePreview() {
        // Reopens the camera if onPauseScan closed it, then asks the handler to restart preview
        // after 1500 ms so the same code is not read again at once; without a handler, nothing is
        // posted.
        initCamera(binding.capturePreview.getHolder());
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, 1500);
        }
    }


    public void restartPreviewAfterDelay(long delayMS) {

    }

    @Override
    public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // A null event skips local handling but is still passed to the base class.
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    public void onEventComming(EventCenter eventCenter) {
        // Event code 20018 closes the scanner; all other codes are ignored here.
        switch (eventCenter.getEventCode()) {
            case 20018:
                finish();
                break;
        }

    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public int getLayoutId() {
        // Layout inflated by setContentViewByDb in initView into the binding used throughout.
        return R.layout.activity_capture;
    }
}
