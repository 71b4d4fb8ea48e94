package com.zenvetia.lib_common.net.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * A download into destFileDir/destFileName. The downloader hands the response body to saveFile,
 * which writes the file and reports progress(written, total) on the main thread; the downloader
 * then calls onSuccess, or onError when the request or the writing fails. unsubscribe stops a
 * download that is being written.
 */
public abstract class ProgressCallBack<T> {

    private final String destFileDir;
    private final String destFileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean unsubscribed;

    public ProgressCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(T t);

    public abstract void progress(long progress, long total);

    public abstract void onError(Throwable e);

    public File getDestFile() {
        return new File(destFileDir, destFileName);
    }

    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    /**
     * Writes body to the destination file; throws when writing fails or the download was
     * unsubscribed.
     */
    public void saveFile(ResponseBody body) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new IOException("cannot create " + destFileDir);
        }
        final long total = body.contentLength();
        long written = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream();
             FileOutputStream out = new FileOutputStream(getDestFile())) {
            int len;
            while ((len = in.read(buf)) != -1) {
                if (unsubscribed) {
                    throw new IOException("download cancelled");
                }
                out.write(buf, 0, len);
                written += len;
                final long done = written;
                mainHandler.post(() -> progress(done, total > 0 ? total : done));
            }
            out.flush();
        } finally {
            body.close();
        }
    }

    public void unsubscribe() {
        unsubscribed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
