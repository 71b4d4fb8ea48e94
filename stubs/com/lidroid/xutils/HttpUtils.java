// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): downloads a file over HTTP, reporting progress.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Pattern FILENAME =
            Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Downloads url into target on a worker thread. autoResume continues a partial target with a
     * Range request; autoRename renames the file to the name the server gives in
     * Content-Disposition. The callback hears onStart, onLoading and then onSuccess (with the
     * file) or onFailure, all on the main thread.
     */
    public void download(String url, String target, boolean autoResume, boolean autoRename,
            RequestCallBack<File> callback) {
        mainHandler.post(callback::onStart);
        // Each call starts its own thread and returns nothing, so a transfer here cannot be
        // cancelled once started; xUtils instead returns an HttpHandler that can stop it.
        new Thread(() -> {
            try {
                File file = fetch(url, new File(target), autoResume, autoRename, callback);
                // The status passed on is fixed at 200, even after a 206 partial answer, whereas
                // xUtils reports the status the server sent.
                mainHandler.post(() -> callback.onSuccess(new ResponseInfo<>(file, 200)));
            } catch (HttpException e) {
                mainHandler.post(() -> callback.onFailure(e, e.getMessage()));
            } catch (IOException | RuntimeException e) {
                HttpException error = new HttpException(e);
                mainHandler.post(() -> callback.onFailure(error, String.valueOf(e.getMessage())));
            }
        }, "xutils-download").start();
    }

    private File fetch(String url, File file, boolean autoResume, boolean autoRename,
            RequestCallBack<File> callback) throws IOException, HttpException {
        long existing = autoResume && file.isFile() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (existing > 0) {
            request.header("Range", "bytes=" + existing + "-");
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new HttpException(response.code(), response.message());
            }
            boolean append = response.code() == 206;
            long done = append ? existing : 0;
            long total = body.contentLength() < 0 ? -1 : body.contentLength() + done;
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                long lastReported = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // About once per percent, so the main thread is not flooded.
                    if (total <= 0 || done * 100 / total != lastReported) {
                        lastReported = total <= 0 ? done : done * 100 / total;
                        long current = done;
                        mainHandler.post(() -> callback.onLoading(total, current, false));
                    }
                }
            }
            if (autoRename) {
                String disposition = response.header("Content-Disposition");
                Matcher m = disposition == null ? null : FILENAME.matcher(disposition);
                if (m != null && m.find()) {
                    File renamed = new File(file.getParentFile(), new File(m.group(1)).getName());
                    if (!renamed.exists() && file.renameTo(renamed)) {
                        return renamed;
                    }
                }
            }
            return file;
        }
    }
}
