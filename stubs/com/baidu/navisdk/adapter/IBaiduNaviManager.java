// Stand-in for the Baidu Navigation SDK (not served by any registry): navigation engine start-up.
package com.baidu.navisdk.adapter;

import android.content.Context;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

public interface IBaiduNaviManager {
    interface INaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed(int errCode);
    }

    void init(Context context, BNaviInitConfig config);

    boolean isInited();

    void enableOutLog(boolean enable);

    String getCUID();
}
