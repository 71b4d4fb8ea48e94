// Stand-in for versionchecklib (com.allenliu.versionchecklib, not served by any registry): asks the version server, shows the update dialog and downloads the new version.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * executeMission GETs the request URL; the listener reads the answer and returns what the update
 * dialog shows (null: no update). Declining calls the force-update listener when one is set, else
 * the cancel listener; accepting downloads the APK into the download path and opens it for
 * installing through the FileProvider "&lt;package&gt;.versionProvider".
 */
public class DownloadBuilder {

    private static final String TAG = "AllenVersionChecker";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final RequestVersionBuilder requestVersionBuilder;
    private final RequestVersionListener requestVersionListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String downloadAPKPath;
    private ForceUpdateListener forceUpdateListener;
    private OnCancelListener onCancelListener;

    DownloadBuilder(RequestVersionBuilder requestVersionBuilder, RequestVersionListener listener) {
        this.requestVersionBuilder = requestVersionBuilder;
        this.requestVersionListener = listener;
    }

    public DownloadBuilder setDownloadAPKPath(String downloadAPKPath) {
        this.downloadAPKPath = downloadAPKPath;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public void executeMission(Context context) {
        HttpUrl url = HttpUrl.parse(requestVersionBuilder.requestUrl);
        if (url == null) {
            requestVersionListener.onRequestVersionFailure(
                    "invalid url: " + requestVersionBuilder.requestUrl);
            return;
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        if (requestVersionBuilder.requestParams != null) {
            for (Map.Entry<String, Object> param : requestVersionBuilder.requestParams.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> requestVersionListener.onRequestVersionFailure(
                        String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        String message = "HTTP " + response.code();
                        mainHandler.post(() -> requestVersionListener.onRequestVersionFailure(message));
                        return;
                    }
                    String result = body.string();
                    mainHandler.post(() -> {
                        UIData uiData = requestVersionListener.onRequestVersionSuccess(
                                DownloadBuilder.this, result);
                        if (uiData != null) {
                            showVersionDialog(context, uiData);
                        }
                    });
                }
            }
        });
    }

    private void showVersionDialog(Context context, UIData uiData) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setCancelable(false)
                .setPositiveButton("立即升级", (dialog, which) -> download(context, uiData))
                .setNegativeButton("取消", (dialog, which) -> {
                    if (forceUpdateListener != null) {
                        forceUpdateListener.onShouldForceUpdate();
                    } else if (onCancelListener != null) {
                        onCancelListener.onCancel();
                    }
                })
                .show();
    }

    /**
     * The download runs with no progress display, while the real library by default shows a
     * downloading dialog and a notification.
     */
    private void download(Context context, UIData uiData) {
        File dir = new File(downloadAPKPath != null ? downloadAPKPath
                : context.getExternalFilesDir(null).getPath());
        File apk = new File(dir, context.getPackageName() + ".apk");
        Request request = new Request.Builder().url(uiData.getDownloadUrl()).get().build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed download is only logged here; the real library tells the user through
                // its download-failed dialog.
                Log.w(TAG, "download failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        Log.w(TAG, "download failed: HTTP " + response.code());
                        return;
                    }
                    dir.mkdirs();
                    try (InputStream in = body.byteStream();
                            OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                mainHandler.post(() -> install(context, apk));
            }
        });
    }

    private static void install(Context context, File apk) {
        try {
            Uri uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".versionProvider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open " + apk, e);
        }
    }
}
