package com.zenvetia.xdpark.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's registration with WeChat and WeChat sign-in (the code comes back to the WeChat entry
 * activity).
 */
public class WxLogin {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String TAG = "WxLogin";

    public static IWXAPI mWxApi;

    /**
     * Registers the app with WeChat.
     */
    public static void initWx(Context context) {
        mWxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, false);
        mWxApi.registerApp(APP_ID);
    }

    /**
     * Asks WeChat for a sign-in code; nothing happens before initWx or without WeChat.
     */
    public static void longWx() {
        if (mWxApi == null) {
            LogUtils.e(TAG, "微信未初始化");
            return;
        }
        if (!mWxApi.isWXAppInstalled()) {
            LogUtils.e(TAG, "您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "xdpark_wx_login";
        mWxApi.sendReq(req);
    }
}
