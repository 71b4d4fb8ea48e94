/*
 * Runs on WeakAsyncTask, which hands the Handler to doInBackground and onPostExecute and drops it
 * afterwards. The context is turned into the application context first, so the weak reference
 * holds that rather than the calling screen.
 */
package com.zenvetia.xdpark.async;

import android.content.Context;
import android.os.Handler;

import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.utils.LogUtils;

/**
 * Clears local data in the background. execute("1") empties the vehicle table (logout). The
 * handler gets message 0 when the work is done and 1 when it failed.
 */
public class CompactAsyncTask extends WeakAsyncTask<String, Integer, Integer, Handler> {

    public static final String TAG = "CompactAsyncTask";
    public static final String CLEAR_VEHICLE = "1";

    public CompactAsyncTask(Context context, Handler handler) {
        super(context.getApplicationContext(), handler);
    }

    @Override
    public Integer doInBackground(Handler handler, String... params) {
        // The context is held weakly and may be gone by now; that counts as a failure.
        Context context = getContext();
        if (context == null) {
            return 1;
        }
        try {
            // Types other than CLEAR_VEHICLE are ignored, and the result is still 0.
            for (String type : params) {
                if (CLEAR_VEHICLE.equals(type)) {
                    XdParkDbHelper.clearVechicleData(context);
                }
            }
            return 0;
        } catch (Exception e) {
            LogUtils.e(TAG, "清除本地数据失败:" + e.getMessage());
            return 1;
        }
    }

    @Override
    public void onPostExecute(Handler handler, Integer result) {
        // The result is null when the base class skipped doInBackground for lack of a target; that
        // is reported as 1.
        handler.obtainMessage(result == null ? 1 : result).sendToTarget();
    }
}
