// Stand-in for the old WeChat SDK com.tencent.mm.sdk (not served by any registry).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * A payment is a billing service and stays unpaid here: sendReq hands nothing to WeChat and
 * answers false (as the real SDK does when the WeChat app is missing), so the order stays unpaid
 * on the server.
 */
public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
