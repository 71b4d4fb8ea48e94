/*
 * Gives each subclassed service a shared lifecycle. Each callback logs under the subclass's simple
 * name, and each start command runs the abstract serviceBody unless the pause flag is set. pause
 * and resume only flip that flag, so they affect later start commands, not work already started.
 * Binding returns null unless a subclass overrides onBind.
 */
package com.zenvetia.xdpark.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zenvetia.xdpark.utils.LogUtils;

/**
 * @Description:基础服务类
 */
public abstract class BaseService extends Service {
    /**
     * Read only in onStartCommand, set by pause and cleared by resume; starts false for a new
     * instance.
     */
    public boolean paused;                         //服务是否暂停标记
    /**
     * Evaluated per instance, so a subclass logs under its own class name rather than BaseService.
     */
    public String TAG = getClass().getSimpleName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d(TAG,getClass().getSimpleName() + " onBind() invoked!!");
        // A null binder means clients cannot bind to the service.
        return null;
    }

    /**
     * 当与Service的连接断开时,系统会调用该方法
     */
    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.d(TAG,getClass().getSimpleName() + " onUnbind() invoked!!");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        LogUtils.d(TAG, getClass().getSimpleName() + " onCreate() invoked!!");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, getClass().getSimpleName() + " onDestroy() invoked!!");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(TAG,getClass().getSimpleName() + " onStartCommand() invoked!!");
        // A paused service still receives start requests and returns the same restart mode; only
        // the body is skipped.
        if(!isPaused())
        {
            serviceBody();
        }

        // 服务被系统回收后不自动重建
        return START_NOT_STICKY;
    }

    /**
     * 暂停服务
     */
    public void pause() {
        LogUtils.d(TAG,getClass().getSimpleName() + " pause() invoked!!");
        paused = true;
    }

    /**
     * 恢复服务
     */
    public void resume() {
        LogUtils.d(TAG,getClass().getSimpleName() + " resume() invoked!!");
        paused = false;
    }

    /**
     * 服务是否暂停
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * 服务运行主体
     */
    public abstract void serviceBody();
}
