/*
 * Scans QR codes from the camera or from gallery images, or takes a typed code, and turns the
 * result into either a charging-connector lookup or a coupon redemption, depending on the "from"
 * extra. initData reads the mode and the user's mobile number, and initView lays out the screen
 * for that mode. onResume then drives onResumScan, which runs the permission check that ends in
 * startScan. Camera frames arrive in onScanResultCallback, gallery picks in onActivityResult and
 * typed codes in RxViewClick, and all of them lead to handleDecode, getConnectorInfoBySnSJ or
 * redeemCode. Frame analysis is switched off when a result arrives and switched back on through
 * continuePreview, usually after deplayView's two-second delay. The fields from, connectorsn, opid
 * and code carry state between these steps.
 */
package com.zenvetia.xdpark.widget.wechatqrcode;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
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
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.githang.statusbar.StatusBarCompat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hjq.permissions.XXPermissions;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.analyze.Analyzer;
import com.king.wechat.qrcode.WeChatQRCodeDetector;
import com.king.wechat.qrcode.scanning.analyze.WeChatScanningAnalyzer;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.LogUtils;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.RGBLuminanceSource;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ActivityWechatCaptureBinding;
import com.zenvetia.xdpark.model.GetConnectorInfoResponse;
import com.zenvetia.xdpark.net.bean.GetConnectorInfoBySnResponse;
import com.zenvetia.xdpark.ui.activity.charge.ChargeSettingActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeTipErrorActivity;
import com.zenvetia.xdpark.ui.dialog.ConnectorInfoBySnDialog;
import com.zenvetia.xdpark.ui.dialog.TitleAuthenticationDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.utils.BitmapUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.opencv.OpenCV;

/**
 * Scanning screen built on WeChatCameraScanActivity, which supplies getCameraScan(), the analyzer
 * hooks and the result callback overridden below.
 */
public final class WeChatCaptureActivity extends WeChatCameraScanActivity {


    public static final String TAG = "WeChatCaptureActivity";
    public static final String INTENT_KEY_IN_FROM = "from";
    /**
     * Operator id taken from the "opId" parameter of a URL-style scan result;
     * getConnectorInfoBySnSJ sends it only when it is non-empty.
     */
    public String opid = "";
    /**
     * Screen mode: "Redeem", "WashCar" or "". initView replaces any other value, null included,
     * with "", so later code can call from.equals without a null check.
     */
    public String from = "";
    /**
     * Coupon code sent by redeemCode; it is set from typed text or from a decoded result just
     * before each call.
     */
    public String code = "";
    /**
     * Records which permission request is pending: 1 means storage for photo picking, 2 means
     * camera. The permission callbacks read it to choose the follow-up action and the message they
     * show.
     */
    public int permissiontype;
    /**
     * Camera-permission explanation dialog, kept in a field so showWarnPermDialog does not open a
     * second one while this one is showing.
     */
    public Dialog dialog_location;
    /**
     * False until the first pass through onResumScan or startScan. On that first pass in Redeem
     * mode, the typed-entry layer opens instead of the camera. After that, startScan releases the
     * camera and starts it again.
     */
    public boolean isRequestPermissions;
    /**
     * Gallery type kept across the storage permission request so onGrantedCallback can resume
     * goToPickPhoto; 1 maps to request code 5 and any other value maps to 4.
     */
    public int pickphoto_type;
    public RequestViewModel requestViewModel;
    public ActivityWechatCaptureBinding binding;
    /**
     * Cached user mobile number; it is sent with connector lookups and compared with the mobile
     * number bound to the connector in dealStartActivity.
     */
    public String phoneNumber;
    /**
     * Terminal code to look up. It comes from typed input, from a plain scan result, or from the
     * "id" parameter of a URL result.
     */
    public String connectorsn;

    /**
     * Torch state for the two flashlight buttons only; the redeem light buttons keep their state
     * in the icon's selected flag instead.
     */
    public boolean isFlashlightOpen;
    public static final int REQUEST_CODE = 100;
    /**
     * Message codes posted from the background decode thread in onActivityResult to mHandler.
     */
    public static final int PARSE_BARCODE_SUC = 200;
    public static final int PARSE_BARCODE_FAIL = 300;
    public Rect mCropRect = null;
    /**
     * Image path read from the media store in the REQUEST_CODE branch and then read by the worker
     * thread started there.
     */
    public String photoPath;

    /**
     * Camera-only request used by showWarnPermDialog; goPickPhoto checks and requests the separate
     * permissions array instead.
     */
    public String[] permissions2 = new String[]{Manifest.permission.CAMERA};


    /**
     * Opens this screen with the mode under INTENT_KEY_IN_FROM, the same key initData reads back.
     */
    public static void start(BaseActivity activity, String from) {
        Intent intent = new Intent(activity, WeChatCaptureActivity.class);
        intent.putExtra(INTENT_KEY_IN_FROM, from);
        activity.startActivity(intent);
    }



    /**
     * Looks up connectorsn for the current user, adding operatorid only when it is non-empty;
     * typed entry passes "", so only URL scans send it. Status "0" hides the wait dialog and
     * routes the result. Every other status restarts analysis after two seconds, but only while
     * the camera layer is visible, so scanning stays off behind the typed-entry layer. Status "-1"
     * is also passed to CheckError.
     */
    public final void getConnectorInfoBySnSJ(String opid) {
        Map<String, Object> map = new HashMap<>();
        //手机号
        map.put("mobilenum", phoneNumber);
        //终端编码
        map.put("connector_sn", connectorsn);
        if (opid != null && !opid.isEmpty())
            map.put("operatorid", opid);

        // The result arrives through an androidx Observer with this activity as lifecycle owner,
        // so onChanged runs on the main thread and stops after the activity is destroyed.
        requestViewModel.getConnectorInfo(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> bean) {
                if (bean.getStatusCode().equals("0")) {
                    hideWaitDialog();
                    GetConnectorInfoResponse response = (GetConnectorInfoResponse) bean.getData();
                    // A non-empty connector_list means the code matches several connectors, and
                    // the user picks one in a dialog. Otherwise the single connector_detail is
                    // routed directly.
                    if (!StringUtils.isEmpty(response.getConnector_list()))
                        showConnectorInfoBySnDialog(response.getConnector_list());
                    else
                        dealStartActivity(response.getConnector_detail());

                } else if (bean.getStatusCode().equals("-1")) {
                    if (binding.scanParent.getVisibility() == View.VISIBLE) {
                        deplayView();
                    }
                    CheckError(bean);

                } else if (bean.getStatusCode().equals("-99")) {
                    if (binding.scanParent.getVisibility() == View.VISIBLE) {
                        deplayView();
                    }
                } else {
                    if (binding.scanParent.getVisibility() == View.VISIBLE) {
                        deplayView();
                    }
                }
            }
        });
    }

    /**
     * Shows the connector chooser. setList takes an ArrayList, so the list passed in must be an
     * ArrayList or the cast throws ClassCastException.
     */
    public final void showConnectorInfoBySnDialog(List<GetConnectorInfoBySnResponse> connectorInfoBySnResponses) {
        ConnectorInfoBySnDialog.Builder builder = new ConnectorInfoBySnDialog.Builder(this);
        builder.setList((ArrayList<GetConnectorInfoBySnResponse>) connectorInfoBySnResponses)
                .setSelectConnectorSn(new ConnectorInfoBySnDialog.Builder.SelectConnectorSnListener() {
                    @Override
                    public void selectSn(int position) {
                        // position indexes the same list passed to setList, so the chosen entry
                        // goes through the same routing as a single result.
                        dealStartActivity(connectorInfoBySnResponses.get(position));
                    }
                });


        builder.show();
    }

    /**
     * Routes a connector to the next screen. If the connector has a mobile number bound to it that
     * differs from phoneNumber, the error screen opens with an empty message and nothing else
     * happens. Otherwise the status decides: 1, 2 and any unlisted value open
     * ChargeSettingActivity with connectorsn. Statuses 0, 3, 4 and 255 show a blocking message.
     * Example: status 3 with no bound mobile shows the "occupied" message.
     */
    public final void dealStartActivity(GetConnectorInfoBySnResponse snResponse) {
        if (snResponse.getMobilenum() != null && !TextUtils.isEmpty(snResponse.getMobilenum())
                && !snResponse.getMobilenum().equals(phoneNumber)) {
            ChargeTipErrorActivity.start(this, "");
            return;
        }

        switch (snResponse.getStatus()) {
            case 0://离网
                // The stored "area" value, with a default when it is missing, chooses between two
                // outcomes. On a match, a tip dialog appears in place and analysis restarts after
                // two seconds if the camera layer is visible. Otherwise ChargeTipErrorActivity
                // opens. Example: with nothing stored, the default does not match, so the error
                // activity opens.
                if (MMKVUtils.getString("area", "宁波").equals("北仑区")) {//北仑审核交互
                    if (binding.scanParent.getVisibility() == View.VISIBLE) {
                        deplayView();
                    }
                    showTipDialog("提示", "当前设备离网，您无法进行充电!");
                } else
                    ChargeTipErrorActivity.start(this, "该充电桩处于离网状态,\n请换至空闲的充电桩使用!");
                break;
            // Idle and charging connectors both continue to the charge settings screen.
            case 1://空闲
                ChargeSettingActivity.start(this, snResponse, "", connectorsn);
                break;
            case 2://充电中
                ChargeSettingActivity.start(this, snResponse, "", connectorsn);
                break;
            case 3://占用
                if (MMKVUtils.getString("area", "宁波").equals("北仑区")) {//北仑审核交互
                    if (binding.scanParent.getVisibility() == View.VISIBLE) {
                        deplayView();
                    }
                    showTipDialog("提示", "当前设备被其他人占用，您无法进行充电!");
                } else
                    ChargeTipErrorActivity.start(this, "该充电桩正在被使用，\n请换至空闲的充电桩使用!");
                break;
            case 4://预约
                if (MMKVUtils.getString("area", "宁波").equals("北仑区")) {//北仑审核交互
                    if (binding.scanParent.getVisibility() == View.VISIBLE) {
                        deplayView();
                    }
                    showTipDialog("提示", "当前设备被其他人预约锁定，您无法进行充电!");
                } else
                    ChargeTipErrorActivity.start(this, "当前设备被其他人预约锁定，\n您无法进行充电!");
                break;
            case 255://故障
                if (MMKVUtils.getString("area", "宁波").equals("北仑区")) {//北仑审核交互
                    if (binding.scanParent.getVisibility() == View.VISIBLE) {
                        deplayView();
                    }
                    showTipDialog("提示", "当前设备故障，您无法进行充电!");
                } else
                    ChargeTipErrorActivity.start(this, "当前设备故障，\n您无法进行充电!");
                break;
            // Any status not listed above is treated like an idle connector.
            default:
                ChargeSettingActivity.start(this, snResponse, "", connectorsn);
                break;
        }
    }

    //兑换码
    public final void redeemCode() {

        // Uses getUserMobile() at call time, not the cached phoneNumber. On status "0" the success
        // dialog opens, and its confirm button restarts analysis. Every other status restarts
        // analysis after two seconds whatever layer is visible, and "-1" also goes through
        // CheckError.
        Map<String, Object> map = new HashMap<>();
        map.put("ecode_key", code);
        map.put("mobilenum", getUserMobile());
        requestViewModel.toExchangeRedeemCoupon(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> bean) {
                if (bean.getStatusCode().equals("0")) {
                    showRedeemDialog();
                } else if (bean.getStatusCode().equals("-1")) {

                    CheckError(bean);
                    deplayView();

                } else if (bean.getStatusCode().equals("-99")) {
                    deplayView();
                } else {
                    deplayView();
                }
            }
        });
    }

    /**
     * Turns frame analysis back on after 2000 ms. The Handler posts to the looper of the calling
     * thread, which is the main thread for every caller here. The delay gives the user time to
     * read the message before the next frame can be decoded.
     */
    public final void deplayView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                continuePreview();
            }
        }, 2000);
    }

    /**
     * Dialog for information only: both buttons do nothing, so callers that need scanning resumed
     * must call deplayView themselves.
     */
    public final void showTipDialog(String title, String msg) {
        Dialog dialog_msg = DialogHelp.getConfirmDialog(this, title, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();
        dialog_msg.show();
    }


    @Override
    public BaseViewModel initViewModel() {
        // Stores the RequestViewModel that both request methods use, so this must run before any
        // lookup or redemption.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public boolean useEventBus() {
        // Turns on EventBus delivery so onEventMainThread receives EventCenter posts.
        return true;
    }


    @Override
    public boolean fullScreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_capture;
    }

    @Override
    public void initView() {
        // binding is assigned only here, and almost every other method reads it.
        binding = setContentViewByDb();
        // Three layouts: redeem shows the redeem controls, WashCar shows picture input, and the
        // default shows typed terminal-number input with its tip.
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
            //intent 中没有 from 时统一置为 ""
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

        // Scan-line sweep from the top of its parent to 90% of the parent's height over 4.5 s,
        // restarting without end.
        TranslateAnimation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.90f);
        mAnimation.setDuration(4500);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        binding.captureScanLine.startAnimation(mAnimation);
    }

    @Override
    public void initUI() {
        super.initUI();
    }

    /*
    使用 WeChatScanningAnalyzer 作为扫码解析器
    */
    @Override
    public Analyzer<List<String>> createAnalyzer() {
        // The analyzer hands decoded codes back as a list of strings, which arrive in
        // onScanResultCallback as a QRCodeAnalyzeResult.
        return new WeChatScanningAnalyzer(true);
    }

    /**
     * Shown after a successful redemption. Confirming turns analysis back on right away;
     * cancelling does nothing, so analysis stays off.
     */
    public final void showRedeemDialog() {
        new TitleAuthenticationDialog.Builder(this)
                .setTitle("兑换成功")
                .setMessageContent(getString(R.string.string_redeem), 14)
                .setSignalOk("我知道了")
                .setListener(new TitleAuthenticationDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        continuePreview();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads OpenCV and prepares the WeChat detector before any decode, including the direct
        // detectAndDecode calls in onActivityResult. The window resizes for the keyboard and keeps
        // the screen on during scanning.
        OpenCV.initAsync(this);
        WeChatQRCodeDetector.init(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        phoneNumber = getUserMobile();
        // Null when the extra is missing; initView turns that into "".
        from = getString(INTENT_KEY_IN_FROM);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        StatusBarCompat.resetActionBarContainerTopMargin(getWindow(), com.hjq.shape.R.id.action_bar_container);
    }

    @Override
    public void setListener() {
        // Every view listed here is handled in RxViewClick. The "Copy" and "2" views are the
        // matching controls inside the typed-entry layer.
        setRxViewClickListener(binding.llLeftBack,
                binding.ivLeftBack,
                binding.captureFlashlight,
                binding.inputParent.llLeftBackCopy,
                binding.inputParent.ivLeftBackCopy,
                binding.inputParent.captureFlashlightCopy,
                binding.captureScanPhoto,
                binding.inputZdbh,
                binding.inputPicture,
                binding.inputParent.inputSaoma,
                binding.inputParent.btSumbitCopy,
                binding.llOpenInputRedeem1,
                binding.inputParent.llOpenInputRedeem2,
                binding.llOpenDCIMRedeem1,
                binding.inputParent.llOpenDCIMRedeem2,
                binding.llOpenLightRedeem1,
                binding.inputParent.llOpenLightRedeem2,
                binding.tvRighttxt);
    }


    /**
     * Dispatches on view identity, so each listed view needs its own branch or the click does
     * nothing.
     */
    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // Picture buttons pass type 1, giving request code 5; the redeem gallery buttons pass 2,
        // giving code 4. onActivityResult handles both codes the same way.
        if (view == binding.captureScanPhoto || view == binding.inputPicture) {
            goPickPhoto(1);
        } else if (view == binding.captureFlashlight || view == binding.inputParent.captureFlashlightCopy) {
            //切换闪光灯状态
            if (isFlashlightOpen) {
                getCameraScan().enableTorch(false);
                isFlashlightOpen = false;
                Drawable icon = getResources().getDrawable(R.drawable.icon_shoudian);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                binding.captureFlashlight.setCompoundDrawables(null, icon, null, null);
            } else {
                getCameraScan().enableTorch(true);
                isFlashlightOpen = true;
                Drawable icon = getResources().getDrawable(R.drawable.icon_kaideng);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                binding.captureFlashlight.setCompoundDrawables(null, icon, null, null);
            }
        } else if (view == binding.llLeftBack || view == binding.inputParent.llLeftBackCopy || view == binding.ivLeftBack || view == binding.inputParent.ivLeftBackCopy) {
            //返回 关闭页面
            hideSoftInput(binding.inputParent.etZdnumberCopy);
            finish();
        } else if (view == binding.inputZdbh || view == binding.llOpenInputRedeem1) {
            //切换到输入终端编号页面
            binding.inputParent.inputFinalCapture.setVisibility(View.VISIBLE);
            // Opens the typed-entry layer over the camera and shows the redeem or recharge
            // controls for the current mode.
            binding.scanParent.setVisibility(View.GONE);
            if (from.equals("Redeem")) {
                binding.inputParent.llRedeemCode2.setVisibility(View.VISIBLE);
                binding.inputParent.llRedeemCode2Recharge.setVisibility(View.GONE);
            } else {
                binding.inputParent.llRedeemCode2.setVisibility(View.GONE);
                binding.inputParent.llRedeemCode2Recharge.setVisibility(View.VISIBLE);
            }
            // Analysis is paused while the user types. onResumScan returns early while this layer
            // is visible, so coming back from the background does not restart scanning underneath
            // it.
            onPauseScan();
            // The keyboard request runs 200 ms later on the Timer's thread, after the focus calls
            // below have taken effect.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) binding.inputParent.etZdnumberCopy.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(binding.inputParent.etZdnumberCopy, 0);
                    timer.cancel();
                }
            }, 200);
            binding.inputParent.etZdnumberCopy.setFocusable(true);
            binding.inputParent.etZdnumberCopy.setFocusableInTouchMode(true);
            binding.inputParent.etZdnumberCopy.setCursorVisible(true);
            binding.inputParent.etZdnumberCopy.requestFocus();
        } else if (view == binding.inputParent.inputSaoma || view == binding.inputParent.llOpenInputRedeem2) {
            //切换到扫描终端页面
            binding.inputParent.inputFinalCapture.setVisibility(View.GONE);
            // The layer must be hidden before onResumScan runs, because onResumScan does nothing
            // while inputFinalCapture is visible.
            binding.scanParent.setVisibility(View.VISIBLE);
            if (from.equals("Redeem")) {
                binding.llScanRecharge.setVisibility(View.GONE);
                binding.llRedeemCode.setVisibility(View.VISIBLE);
            } else {
                binding.llScanRecharge.setVisibility(View.VISIBLE);
                binding.llRedeemCode.setVisibility(View.GONE);
            }
            onResumScan();
            hideSoftInput(binding.inputParent.etZdnumberCopy);
            binding.inputParent.etZdnumberCopy.setFocusable(false);
            binding.inputParent.etZdnumberCopy.setFocusableInTouchMode(false);
            binding.inputParent.etZdnumberCopy.setCursorVisible(false);
            binding.inputParent.etZdnumberCopy.clearFocus();
        } else if (view == binding.inputParent.btSumbitCopy) {
            //完成按钮  在终端编号输入页面

            String conn_sn = binding.inputParent.etZdnumberCopy.getText().toString().trim();
            // Empty input shows a prompt and sends no request.
            if (conn_sn == null || TextUtils.isEmpty(conn_sn)) {
                if (!from.isEmpty() && from.equals("Redeem"))
                    showTipDialog("提示", "请输入兑换码!");
                else
                    showTipDialog("提示", "请输入终端号!");
                return;
            }
            // Redeem mode sends the text as a coupon code. Every other mode treats it as a
            // terminal number and sends no operator id.
            if (!from.isEmpty() && from.equals("Redeem")) {
                showWaitDialog("校验兑换码中...");
                code = conn_sn;
                redeemCode();
            } else {
                showWaitDialog("获取终端信息...");
                connectorsn = conn_sn;
                getConnectorInfoBySnSJ("");
            }


        } else if (view == binding.llOpenDCIMRedeem1 || view == binding.inputParent.llOpenDCIMRedeem2) {
            goPickPhoto(2);
        } else if (view == binding.llOpenLightRedeem1) {
            // Flips the icon's selected state and uses the new state as the torch setting,
            // independently of isFlashlightOpen.
            binding.ivLightRedeemScan.setSelected(!binding.ivLightRedeemScan.isSelected());
            getCameraScan().enableTorch(binding.ivLightRedeemScan.isSelected());
        } else if (view == binding.inputParent.llOpenLightRedeem2) {
            binding.inputParent.ivLightRedeemInput.setSelected(!binding.inputParent.ivLightRedeemInput.isSelected());
            getCameraScan().enableTorch(binding.inputParent.ivLightRedeemInput.isSelected());
        }
    }

    /**
     * Without storage permission, an explanation appears first. Confirming records the type and
     * sets permissiontype to 1 so onGrantedCallback continues into goToPickPhoto.
     */
    public final void goPickPhoto(int type) {
        if (!XXPermissions.isGranted(this, permissions)) {
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车读存储权限选择相册用于识别二维码?", new DialogInterface.OnClickListener() {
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
        } else {
            goToPickPhoto(type);
        }
    }

    /**
     * Opens the image picker over external media images. The request code (5 for type 1, 4
     * otherwise) comes back in onActivityResult.
     */
    public final void goToPickPhoto(int type) {
        Intent intent = new Intent(Intent.ACTION_PICK, (Uri) null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, type == 1 ? 5 : 4);

    }


    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {
        // Continues the pending action only when every requested permission is granted; a partial
        // grant shows the matching "no permission" message.
        if (all) {
            if (permissiontype == 1) {
                goToPickPhoto(pickphoto_type);
            } else if (permissiontype == 2) {
                startScan();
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
    public void onDeniedCallback(List<String> permissions, boolean never) {
        // Denial shows a message for the pending request type and starts nothing.
        if (permissiontype == 1) {
            getUiDelegate().toastShort("您还没有申请权限，无法选择相册!");
        } else if (permissiontype == 2) {
            getUiDelegate().toastShort("您还没有申请权限，无法扫码!");
        }
    }

    @Override
    public void tbLeftOnClick() {
        // Hides the keyboard before finishing so it does not stay open over the previous screen.
        hideSoftInput(binding.inputParent.etZdnumberCopy);
        finish();
    }

    @Override
    public void tbRightOnClick() {
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void onResume() {
        // Runs the permission and camera flow on every resume; onPause switches analysis off
        // again.
        super.onResume();
        onResumScan();
    }

    @Override
    public void onPause() {
        // Analysis is switched off before the base class pauses.
        onPauseScan();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        // Null events skip local handling but are still passed to the base class.
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // An EventCenter with code 20018 closes this screen; other codes are ignored here.
            case 20018:
                finish();
                break;
        }
    }

    @Override
    public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {
    }

    /**
     * Starts scanning when camera permission is granted. Otherwise an explanation worded for the
     * current mode appears. from must be non-null here.
     */
    public final void checkPermission() {
        if (!XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            String tipStr = "相机权限:用于扫充电二维码";
            if (!from.isEmpty()) {
                if (from.equals("Redeem")) {
                    tipStr = "相机权限:用于扫兑换码";
                } else if (from.equals("WashCar")) {
                    tipStr = "相机权限:用于扫洗车码";
                }
            }
            showWarnPermDialog(tipStr);
        } else {
            startScan();
        }
    }

    /**
     * 未授予相机权限时的说明提示
     */
    public final void showWarnPermDialog(String tipStr) {
        // Reuses the slot only when no explanation dialog is showing, so repeated resumes do not
        // stack dialogs.
        if (dialog_location == null || !dialog_location.isShowing()) {
            dialog_location = DialogHelp.getConfirmDialog(this, "提示", tipStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Marks the request as camera so that a grant leads into startScan.
                    permissiontype = 2;
                    requestPermission(permissions2);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getUiDelegate().toastShort("您还没有申请权限，无法进行扫码!");
                }
            }).create();

            dialog_location.show();
        }
    }

    /**
     * @param result 分析的结果
     * @param bundle 返回的bundle数据
     */
    public void handleDecode(String result, Bundle bundle) {
        // Routes a decoded string by mode: Redeem redeems it, WashCar does nothing, and the
        // default mode treats it as a connector. A URL result supplies connectorsn and opid from
        // its "id" and "opId" parameters; any other string becomes connectorsn as is. Example:
        // "ABC123" sets connectorsn to "ABC123". If no terminal code comes out, a toast appears
        // and analysis restarts after two seconds.
        hideSoftInput(binding.inputParent.etZdnumberCopy);
        if (!from.isEmpty()) {
            if (from.equals("Redeem")) {
                showWaitDialog("校验兑换码中...");
                code = result;
                redeemCode();
            } else if (from.equals("WashCar")) {

            }
        } else {
            connectorsn = null;
            opid = "";
            if (result != null && !result.isEmpty()) {
                // Any string starting with "http", https included, is parsed as a URL for its
                // parameters.
                if (result.startsWith("http") || result.startsWith("https")) {
                    Map<String, String> twoParamByUrl = StringUtils.getTwoParamByUrl(result);
                    connectorsn = twoParamByUrl.get("id");
                    opid = twoParamByUrl.get("opId");
                } else
                    connectorsn = result;
            }

            if (connectorsn == null || connectorsn.isEmpty()) {
                deplayView();
                getUiDelegate().toastShort("无法识别终端编号，请重新扫码!");
                return;
            }
            showWaitDialog("获取终端信息...");
            getConnectorInfoBySnSJ(opid);
        }
    }

    @Override
    public void onScanResultCallback(@NonNull AnalyzeResult<List<String>> result) {
        // Analysis stops first so no further frames are delivered while this result is being
        // handled.
        onPauseScan();
        LogUtils.d(TAG, result.getResult().toString());
        if (result instanceof WeChatScanningAnalyzer.QRCodeAnalyzeResult) {
            // A WeChat result is handled only when exactly one code was decoded; other result
            // types use their first entry.
            if (result.getResult().size() == 1)
                handleDecode(result.getResult().get(0), null);
            else
                continuePreview();
        } else {

            handleDecode(result.getResult().get(0), null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only successful picks are handled, and the base class always receives the result
        // afterwards.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE: //读取图片
                    // Reads the file path from the media store, then decodes a compressed bitmap
                    // on a worker thread. The outcome goes to mHandler as a message, and the
                    // handler only shows a toast.
                    Uri mImageUri = data.getData();
                    //获取图片路径的方法调用
                    ContentResolver resolver = getContentResolver();
                    //查询我们需要的数据
                    Cursor cursor = resolver.query(mImageUri, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                    cursor.close();

                    final ProgressDialog mProgress = new ProgressDialog(this);
                    mProgress.setMessage("正在扫描...");
                    mProgress.setCancelable(false);
                    mProgress.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapUtils.getCompressedBitmap(photoPath);
                            List<String> results = WeChatQRCodeDetector.detectAndDecode(bitmap);
                            if (!StringUtils.isEmpty(results)) {
                                Message m = mHandler.obtainMessage();
                                m.what = PARSE_BARCODE_SUC;
                                m.obj = results.get(0);
                                mHandler.sendMessage(m);
                            } else {
                                Message m = mHandler.obtainMessage();
                                m.what = PARSE_BARCODE_FAIL;
                                mHandler.sendMessage(m);
                            }
                            mProgress.dismiss();
                        }
                    }).start();
                    break;
                // Both gallery request codes look up the picked image's path, decode it on the
                // main thread and pass the first decoded string to handleDecode. A bitmap that
                // fails to decode produces no message.
                case 4://图片
                case 5:
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // 通过媒体库查询所选图片的路径
                    Cursor cursor1 = getContentResolver().query(uri, proj, null, null, null);
                    String img_path = null;
                    if (cursor1 != null) {
                        int index = cursor1.getColumnIndex(proj[0]);
                        // 将光标移至开头，避免越界
                        if (cursor1.moveToFirst() && index >= 0) {
                            img_path = cursor1.getString(index);
                        }
                        // 获取到了图片路径
                        cursor1.close();
                    }
                    Bitmap myBitmap = img_path != null ? BitmapFactory.decodeFile(img_path) : null;
                    if (myBitmap != null) {
                        List<String> results = WeChatQRCodeDetector.detectAndDecode(myBitmap);
                        if (!StringUtils.isEmpty(results)) {
                            handleDecode(results.get(0), null);
                        } else {
                            getUiDelegate().toastShort("二维码识别失败");
                        }
                    }
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created while the activity is being constructed, so it posts to the main thread's looper.
     */
    public final Handler mHandler = new MyHandler(this);

    /**
     * Static, holding only a weak reference, so queued messages do not keep the activity alive;
     * get() returns null once the activity has been collected.
     */
    public static class MyHandler extends Handler {

        public final WeakReference<Activity> activityReference;

        public MyHandler(Activity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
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

    /**
     * ZXing decode path: wraps the bitmap in a luminance source and a hybrid binarizer and reads
     * one QR code. Any of the three decode exceptions leaves r null, which shows a failure toast;
     * otherwise the text goes to handleDecode.
     */
    public void recogQRcode(Bitmap mBitmap, int mode) {//扫描图片数据
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int[] pixels = new int[width * height];//保存所有的像素的数组，图片宽×高
        mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        //亮度源
        RGBLuminanceSource source = new RGBLuminanceSource(mBitmap);
        //得到二进制位图
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        //初始化读取器
        QRCodeReader reader = new QRCodeReader();
        Result r = null;
        try {
            //读取结果
            r = reader.decode(binaryBitmap);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        if (r == null || r.getText() == null) {
            getUiDelegate().toastShort("二维码识别失败");
        } else {
            handleDecode(r.getText(), null);
        }
    }


    /**
     * Only stops frame analysis; the camera itself keeps running.
     */
    public final void onPauseScan() {
        getCameraScan().setAnalyzeImage(false);
    }

    /**
     * Returns at once while the typed-entry layer is visible. From API 23 on, the first call in
     * Redeem mode opens typed entry instead of asking for the camera, and later calls check camera
     * permission. Below API 23 no runtime request is needed, so scanning starts directly.
     */
    public final void onResumScan() {
        if (binding.inputParent.inputFinalCapture.getVisibility() == View.VISIBLE) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isRequestPermissions) {
                if (from.equals("Redeem")) {
                    binding.llOpenInputRedeem1.performClick();
                } else {
                    checkPermission();
                }
                isRequestPermissions = true;
            } else {
                checkPermission();
            }
        } else {
            startScan();
        }
    }

    /**
     * The first call starts the camera (or, in Redeem mode, opens typed entry) and sets the flag.
     * Later calls release the camera and start it again. Example: on a first resume with
     * permission granted, startScan sees false, starts the camera and sets true. If the grant
     * comes later, onResumScan has already set the flag, so this call releases and restarts the
     * camera.
     */
    public final void startScan() {
        if (!isRequestPermissions) {
            if (from.equals("Redeem")) {
                binding.llOpenInputRedeem1.performClick();
            } else {
                getCameraScan().startCamera();
                continuePreview();
            }
            isRequestPermissions = true;
        } else {
            getCameraScan().release();
            getCameraScan().startCamera();
            continuePreview();
        }
    }

    /**
     * Counterpart of onPauseScan: the next analyzed frame can produce a new result.
     */
    public final void continuePreview() {
        getCameraScan().setAnalyzeImage(true);
    }

}
