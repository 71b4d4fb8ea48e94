/*
 * Single shared OkHttp client that fetches a URL asynchronously and hands the response body to a
 * ProgressCallBack. OkHttp runs the request and the callback's saveFile on a background thread,
 * and the outcome is posted to mainHandler so onSuccess and onError run on the main looper.
 */
package com.zenvetia.xdpark.receiver.download;

import android.os.Handler;
import android.os.Looper;

import com.zenvetia.lib_common.net.download.ProgressCallBack;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file (the update apk) into the callback's destination: the body is written on the
 * network thread with progress on the main thread, then onSuccess or onError runs on the main
 * thread.
 */
public class DownLoadManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DownLoadManager instance;

    public final OkHttpClient okHttpClient;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownLoadManager() {
        // readTimeout bounds each wait between reads, not the whole download, so a slow but steady
        // large file does not time out.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static DownLoadManager getInstance() {
        if (instance == null) {
            synchronized (DownLoadManager.class) {
                if (instance == null) {
                    instance = new DownLoadManager();
                }
            }
        }
        return instance;
    }

    public void load(String downUrl, final ProgressCallBack<ResponseBody> callBack) {
        final Request request;
        try {
            request = new Request.Builder().url(downUrl).get().build();
        } catch (RuntimeException e) {
            callBack.onError(e);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final ResponseBody body = response.body();
                // A non-2xx code or a missing body becomes an IOException naming the HTTP code,
                // e.g. download failed: 404, and the response is closed before the error is
                // posted.
                if (!response.isSuccessful() || body == null) {
                    final IOException e = new IOException("download failed: " + response.code());
                    response.close();
                    mainHandler.post(() -> callBack.onError(e));
                    return;
                }
                try {
                    // saveFile runs here on the network thread and must return before onSuccess is
                    // posted, so success is reported only after the file is written.
                    callBack.saveFile(body);
                    mainHandler.post(() -> callBack.onSuccess(body));
                } catch (IOException e) {
                    mainHandler.post(() -> callBack.onError(e));
                }
            }
        });
    }
}
