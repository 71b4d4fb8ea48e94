/*
 * Keeps one process-wide list of live activities, with the most recently created or resumed one
 * last. Only the lifecycle callbacks registered by init fill the list, so before init it stays
 * empty and getTopActivity returns null. The same callbacks drop each activity when it is
 * destroyed. Both finish methods walk a copy of the list and call finish on each match that is not
 * already finishing.
 */
package com.zenvetia.lib_common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理：init 之后通过生命周期回调记录所有 Activity，最近创建或恢复的在栈顶。
 */
public final class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activityStack = new ArrayList<>();
    private Application application;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // A second init is ignored, so the callbacks are registered only once and each lifecycle
        // event records an activity once.
        if (this.application != null) return;
        this.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Dropping destroyed activities keeps getTopActivity from returning one.
                activityStack.remove(activity);
            }
        });
    }

    private void moveToTop(Activity activity) {
        // Removing before adding keeps each activity in the list at most once: with [A, B],
        // resuming A gives [B, A].
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    /**
     * 栈顶 Activity，没有时为 null
     */
    public Activity getTopActivity() {
        if (activityStack.isEmpty()) return null;
        return activityStack.get(activityStack.size() - 1);
    }

    /**
     * 关闭指定类的所有 Activity
     */
    public void finishActivity(Class<? extends Activity> clazz) {
        // Classes must match exactly, so a subclass of clazz is not finished. The copy lets the
        // stack change while the loop runs.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(clazz) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有 Activity
     */
    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
