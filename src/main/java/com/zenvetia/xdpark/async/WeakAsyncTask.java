package com.zenvetia.xdpark.async;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask that holds its context weakly and its target until it ends: the screens hand in a
 * Handler that nothing else keeps, which the garbage collector would otherwise take before the
 * result came. That Handler is made inside its screen and holds it, so a running task keeps its
 * screen alive, closed or not, until the task ends. The callbacks receive the target.
 */
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {

    public final WeakReference<Context> mContext;
    private WeakTarget mTarget;

    public WeakAsyncTask(Context context, WeakTarget target) {
        mContext = new WeakReference<>(context);
        mTarget = target;
    }

    public Context getContext() {
        return mContext.get();
    }

    @Override
    protected final void onPreExecute() {
        WeakTarget target = mTarget;
        if (target != null) {
            onPreExecute(target);
        }
    }

    @Override
    protected final Result doInBackground(Params... params) {
        WeakTarget target = mTarget;
        if (target != null) {
            return doInBackground(target, params);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Result result) {
        WeakTarget target = mTarget;
        mTarget = null;
        if (target != null) {
            onPostExecute(target, result);
        }
    }

    @Override
    protected final void onCancelled(Result result) {
        WeakTarget target = mTarget;
        mTarget = null;
        if (target != null) {
            onCancelled(target, result);
        }
    }

    /**
     * The result of a background step that succeeded: a Bundle whose "result" is true, which the
     * screens' handleCompactResult read.
     */
    public Bundle success() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", true);
        return bundle;
    }

    public void onPreExecute(WeakTarget target) {
    }

    public abstract Result doInBackground(WeakTarget target, Params... params);

    public void onPostExecute(WeakTarget target, Result result) {
    }

    public void onCancelled(WeakTarget target, Result result) {
    }
}
