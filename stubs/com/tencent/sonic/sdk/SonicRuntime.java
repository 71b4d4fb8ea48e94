// Stand-in for Tencent VasSonic (not served by any registry): what the host app supplies to the engine.
package com.tencent.sonic.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        if (context == null) {
            throw new NullPointerException("SonicRuntime context con not be null!");
        }
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean shouldLog(int level) {
        return true;
    }

    public abstract void log(String tag, int level, String message);

    public abstract String getCookie(String url);

    public abstract boolean setCookie(String url, List<String> cookies);

    public abstract String getUserAgent();

    public File getSonicCacheDir() {
        File file = new File(context.getFilesDir(), "Sonic");
        file.mkdirs();
        return file;
    }

    public File getSonicResourceCacheDir() {
        File file = new File(context.getCacheDir(), "SonicResource");
        file.mkdirs();
        return file;
    }

    public abstract String getCurrentUserAccount();

    public abstract boolean isSonicUrl(String url);

    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers);

    public abstract boolean isNetworkValid();

    public String getHostDirectAddress(String url) {
        return null;
    }

    public abstract void showToast(CharSequence text, int duration);

    public abstract void postTaskToThread(Runnable task, long delayMillis);

    public void postTaskToSessionThread(Runnable task) {
        // Each task gets a new thread in this stub, whereas VasSonic hands session tasks to its
        // shared session thread pool.
        new Thread(task, "SonicSession").start();
    }

    public void postTaskToMainThread(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    public abstract void notifyError(SonicSessionClient client, String url, int errorCode);
}
