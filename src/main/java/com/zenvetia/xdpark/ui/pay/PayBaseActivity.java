/*
 * Shared base for payment screens: it starts Alipay payments on a worker thread, starts UnionPay
 * payments, opens Alipay deduction authorization, and routes each outcome to a follow-up screen, a
 * dialog or a bus event. Alipay results come back as a Message to mHandler, which picks its branch
 * from the frompage value that a subclass sets before paying. UnionPay outcomes are read from the
 * pay_result extra in onActivityResult and then go either to onUnPayCallBack or to a failure
 * event. onResume chooses between two overridable hooks by an intent extra. Several methods are
 * empty here so that subclasses can override them.
 */
package com.zenvetia.xdpark.ui.pay;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.net.bean.EvBusinessInfo;
import com.zenvetia.xdpark.net.bean.GetEvBusinessInfoResponse;
import com.zenvetia.xdpark.net.bean.ToChargePayResponse;
import com.zenvetia.xdpark.pay.AlipayCallback;
import com.zenvetia.xdpark.pay.PayResult;
import com.zenvetia.xdpark.pay.util.OrderInfoUtil2_0;
import com.zenvetia.xdpark.ui.activity.car.PaySuccResultActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargePaySucessActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeRecordDetailActivity;
import com.zenvetia.xdpark.ui.dialog.PaySucessTipDialog;
import com.zenvetia.xdpark.utils.LogUtils;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.Map;

public class PayBaseActivity extends AppActivity {


    /**
     * 影响结果：依次Activity中属性赋值
     * 解决方案：该值尽量使用子类进行赋值
     */
    public int frompage = 0;
    /**
     * showPaySuccessDialog passes parktype, is_evaluate, payment, payment_discount and freetime
     * straight to PaySuccResultActivity, so they must hold this order's values before a success
     * arrives.
     */
    public int parktype;
    public String shopid;
    public String is_evaluate;
    public int payment;
    public int payment_discount = 0;
    public int freetime;
    public String lsh;

    /**
     * 充电支付成功结果属性
     */
    public String uuid;
    public ToChargePayResponse chargePay;
    public GetEvBusinessInfoResponse evBusinessInfo;
    public EvBusinessInfo evBusInfo;

    /**
     * 银联支付Flag
     */
    public static final String UNIONPAY = "00";
    /**
     * 银联 请求用户数据接口
     */
    public static final String TN_URL_01 = "http://101.231.204.84:8091/sim/getacptn";

    /**
     * 支付订单和支付返回结果情况标识
     */
    public static final int SDK_PAY_FLAG = 1;

    public static final String TAG = "ExternalPartner";
    /**
     * 银联控件未安装
     */
    public static final int PLUGIN_NOT_INSTALLED = -1;
    /**
     * 银联控件需要更新
     */
    public static final int PLUGIN_NEED_UPGRADE = 2;
    /**
     * 银联控件可用
     */
    public static final int PLUGIN_VALID = 0;

    /**
     * 权限请求标志
     */
    public static final int PERMISSIONS_REQUEST_CODE = 1002;

    /*****************************************************************
     * 公共方法区
     ****************************************************************/

    public static final String RSA_PRIVATE = "";

    /**
     * The handler is built with the no-argument constructor while the activity is created, so it
     * is bound to that thread's looper. The worker threads in payV2 and npayV2 post SDK_PAY_FLAG
     * messages here, which moves the success and failure UI off the worker thread.
     */
    @SuppressLint("HandlerLeak")
    public final Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    // On success, frompage picks the route: 3 opens the charge success page, 5
                    // calls the wash hook and 7 shows the monthly dialog. 8, 9 and 10 post events
                    // 375, 10042 and 10048. Any other value, 0 included, opens the generic result
                    // screen.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        if (frompage == 3) {
                            //充电订单,跳转充电支付成功页面
                            gotoChargePaySucessActivity();
                        } else if (frompage == 5) {
                            //洗车,跳转洗车支付成功页面
                            gotoWashCarPaySucessActivity();
                        } else if (frompage == 7) {
                            //月卡充值成功
                            showMonthlySucc();
                        } else if (frompage == 8) {
                            BusFactory.getBus().post(new EventCenter<>(375));
                        } else if (frompage == 9) {
                            BusFactory.getBus().post(new EventCenter<>(10042));
                        } else if (frompage == 10) {
                            BusFactory.getBus().post(new EventCenter<>(10048));
                        } else {
                            showPaySuccessDialog();
                        }
                    } else {
                        //支付失败
                        if (frompage == 5) {
                            // On failure only 5 and 6 have their own event codes. Every other
                            // frompage, 3 and 7 included, posts 359, and every failure shows the
                            // same toast.
                            BusFactory.getBus().post(new EventCenter<>(370));
                        } else if (frompage == 6) {
                            BusFactory.getBus().post(new EventCenter<>(371));
                        } else {
                            BusFactory.getBus().post(new EventCenter<>(359));
                        }
                        Toast.makeText(PayBaseActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 支付宝支付业务
     *
     * @param subject    商品名称
     * @param body       商品描述
     * @param orderNo    订单号
     * @param price      订单总金额
     * @param notifyUrl  异步通知地址
     * @param app_Id     APP id
     * @param rsa_Private 签名私钥
     */
    public void payV2(String subject, String body, String orderNo,
                      String price, String app_Id, String rsa_Private,
                      String notifyUrl) {

        // If the app id is empty, or both key sources are empty, a warning dialog appears instead
        // of a payment, and confirming it closes this activity.
        if (TextUtils.isEmpty(app_Id)
                || (TextUtils.isEmpty(rsa_Private) && TextUtils
                .isEmpty(RSA_PRIVATE))) {
            new AlertDialog.Builder(this)
                    .setTitle("警告")
                    .setMessage("需要配置APPID | RSA_PRIVATE")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialoginterface, int i) {
                                    finish();
                                }
                            }).show();

            return;
        }
        // The same rsa2 flag goes to both the param map and getSign, so the declared sign type and
        // the signature agree; it is true whenever a non-empty key is passed in.
        boolean rsa2 = (rsa_Private.length() > 0);
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(app_Id, orderNo, subject, body, price, notifyUrl, rsa2);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        String sign = OrderInfoUtil2_0.getSign(params, rsa_Private, rsa2);
        // The final order string is the encoded params followed by '&' and the sign part.
        final String orderInfo = orderParam + "&" + sign;

        // Each call starts its own thread for the SDK call. Only the result map crosses back,
        // through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayBaseActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                result.toString();
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Same thread-and-handler flow as payV2, but with no key check or signing here: the ready-made
     * orderInfo string goes to PayTask unchanged.
     */
    public void npayV2(String subject, String body, String orderNo,
                       String price, String app_Id, String rsa_Private,
                       String notifyUrl, final String orderInfo) {


        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayBaseActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                result.toString();
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The only setup this base does is the permission check for the Alipay SDK.
        requestPermission();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }


    @Override
    public BaseViewModel initViewModel() {
        return null;
    }


    /**
     * 请求 READ_PHONE_STATE 和 WRITE_EXTERNAL_STORAGE 权限
     */
    public final void requestPermission() {
        // The request is skipped only if both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are
        // granted. If either is not, both are requested together under PERMISSIONS_REQUEST_CODE,
        // and the outcome arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            uiDelegate.toastShort("支付宝 SDK 已有所需的权限");
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // An empty grantResults array means the request ended without an answer, and it is
            // treated like a denial. In both failure paths the method returns before super is
            // called.
            if (grantResults.length == 0) {
                uiDelegate.toastShort("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                return;
            }

            // A single denied entry is enough to report failure; the success toast shows only when
            // every entry is granted.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    uiDelegate.toastShort("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                    return;
                }
            }

            uiDelegate.toastShort("支付宝 SDK 所需的权限已经正常获取");
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 开通支付宝代扣授权
     */
    public void openAuthScheme(String signParams, AlipayCallback callBackListener) {
        // The sign string goes under the sign_params key, and the SDK's status, result text and
        // bundle are forwarded unchanged to callBackListener.
        Map<String, String> bizParams = new HashMap<String, String>();
        bizParams.put("sign_params", signParams);

        (new OpenAuthTask(PayBaseActivity.this)).execute(
                "yccloudpark",
                OpenAuthTask.BizType.Deduct, bizParams,
                new OpenAuthTask.Callback() {

                    @Override
                    public void onResult(int status, String result, Bundle bundle) {
                        callBackListener.CallBackListener(status, result, bundle);
                    }
                },
                false);
    }

    /**
     * 验签固定返回true
     */
    public final boolean verify(String content, String sign, String publicKey) {
        return true;
    }


    /*****************************************************************
     * 项目业务区
     ****************************************************************/
    public void showPaySuccessDialog() {
        // Same as the overload below with a local discount of 0.
        showPaySuccessDialog(0);
    }

    /**
     * Opens the result screen with this activity's order fields plus localDisc, and its listener
     * calls back into startEvaluateActivity. Only frompage 0 closes this activity afterwards, so
     * for other sources it stays open under the result screen.
     */
    public void showPaySuccessDialog(int localDisc) {
        PaySuccResultActivity.start(this, frompage, parktype, is_evaluate, payment, payment_discount, localDisc, freetime,
                new PaySuccResultActivity.OnResultListener() {
                    @Override
                    public void startEvaluateActivity() {
                        PayBaseActivity.this.startEvaluateActivity();
                    }
                });
        if (frompage == 0) {
            finish();
        }
    }

    /**
     * Does nothing in this class; overriding it is how a subclass reacts when the result screen's
     * listener fires.
     */
    public void startEvaluateActivity() {

    }

    public void showMonthlySucc() {
        new PaySucessTipDialog.Builder(PayBaseActivity.this)
                .setMessageTypeByCenter(getString(R.string.str_monthly_paysucess))
                .setSignalOk("知道了")
                .setListener(new PaySucessTipDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Only the confirm button of the monthly success tip posts event 374.
                        BusFactory.getBus().post(new EventCenter<>(374));
                    }
                })
                .show();
    }

    /**
     * Empty here, so with frompage 5 an Alipay success does nothing unless a subclass overrides
     * this.
     */
    public void gotoWashCarPaySucessActivity() {

    }

    /**
     * The steps run in order: event 378 is posted, any open ChargeRecordDetailActivity is closed,
     * the success page starts with uuid, and this activity finishes. uuid must be set before the
     * payment completes, or the page receives null.
     */
    public void gotoChargePaySucessActivity() {
        BusFactory.getBus().post(new EventCenter<>(378));
        ActivityManager.getInstance().finishActivity(ChargeRecordDetailActivity.class);
        ChargePaySucessActivity.start(this, uuid);
        finish();
    }

    /**
     * 农行回调统一处理
     */
    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-reads the launching intent, so while it carries a non-empty
        // from_bankabc_param, each resume goes to onNhCallBack rather than onNormalResume.
        String param = getIntent().getStringExtra("from_bankabc_param");
        if (param != null && !param.equals("")) {
            onNhCallBack(param);
        } else {
            onNormalResume();
        }
    }

    /**
     * Called from onResume when the from_bankabc_param extra is null or empty.
     */
    public void onNormalResume() {

    }

    /**
     * Receives the non-empty from_bankabc_param value from onResume.
     */
    public void onNhCallBack(String param) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The early returns cover no intent, no extras, or no pay_result extra. The check runs for
        // every requestCode, so any returning activity that sets pay_result is handled here.
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return;
        }

        String pay_result = bundle.getString("pay_result");
        if (null == pay_result) {
            return;
        }
        // The comparison ignores case, and any value other than success, fail or cancel does
        // nothing. Success goes to onUnPayCallBack with code 1, while fail and cancel both post
        // 359 and differ only in toast text.
        if (pay_result.equalsIgnoreCase("success")) {
            if (intent.hasExtra("result_data")) {
                bundle.getString("result_data");
            }
            onUnPayCallBack(1, "支付成功！");
        } else if (pay_result.equalsIgnoreCase("fail")) {
            BusFactory.getBus().post(new EventCenter<>(359));
            Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
        } else if (pay_result.equalsIgnoreCase("cancel")) {
            BusFactory.getBus().post(new EventCenter<>(359));
            Toast.makeText(this, "你已取消了本次订单的支付!", Toast.LENGTH_SHORT).show();
        }
    }

    //银联支付
    public void startUnionpay(String TN) {

        // The transaction number and the return code of startPay are both logged under TAG, and
        // the mode passed is the UNIONPAY flag.
        LogUtils.e(TAG, "tn===" + TN);
        String mode = UNIONPAY;
        int ret = UPPayAssistEx.startPay(this, null, null, TN, mode);
        LogUtils.e(TAG, "ret===" + ret);

    }

    /**
     * Empty by default; onActivityResult calls it with code 1 and a success message when
     * pay_result is success.
     */
    public void onUnPayCallBack(int code, String result) {

    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }
}
