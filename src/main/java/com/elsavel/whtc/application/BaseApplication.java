/*
 * Serves as the process-wide Application: at startup it initialises image loading, WeChat API
 * registration and UihijackSDK, and sets the default dialog style and refresh header. It also
 * keeps a stack of live activities and caches the latest location fix. Activities are expected to
 * call addActivity when created and removeActivity when they go away, so that currentActivity,
 * clearActivityExceptClass and exitApp act on the right set. startLocation stores each location
 * result in location and also posts it on the default EventBus.
 */
package com.elsavel.whtc.application;

import android.app.Activity;
import androidx.multidex.MultiDexApplication;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.bangcle.antihijack.api.UihijackSDK;
import com.kongzue.dialog.util.DialogSettings;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cysatix.whtc.R;

import common.support.app.event.LocationEvent;
import common.support.app.location.LocationHelper;
import common.support.app.refresh.RefreshHeaderCreator;
import lib.app.util.helper.ActivityUtil;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

public class BaseApplication extends MultiDexApplication {

    /**
     * Set only in onCreate of the main process. It is null before onCreate and in any other
     * process of the app.
     */
    public static BaseApplication instance;
    /**
     * Created lazily by the first addActivity, so it is null until then. Elements run from oldest
     * to newest, and the last one is the current activity.
     */
    public Stack<Activity> activityStack;
    public LocationHelper locationHelper;
    /**
     * Holds the latest fix from the listener created in startLocation; it stays null until the
     * first callback arrives.
     */
    public AMapLocation location;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The main process is the one whose name equals the package name. Other processes, such as
        // those of services, skip these SDK setups and leave instance unset.
        if (this.getPackageName().equals(ActivityUtil.getCurProcessName(this))) {
            instance = this;
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
            getResources().getString(R.string.server_release);
            WXAPIFactory.createWXAPI(this, null).registerApp("YOUR_WX_APP_ID");
            UihijackSDK.initailise(this, true, null);
        }

        // These style settings run in every process, unlike the block above.
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        DialogSettings.tipTheme = DialogSettings.THEME.LIGHT;
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                new RefreshHeaderCreator(this));
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the SDK receives the base context before
        // UihijackSDK.initailise is called.
        UihijackSDK.attachBase(base);
    }

    // Always apply a default configuration to the resources
    @Override
    public Resources getResources() {
        // setToDefaults resets fields such as fontScale to 1, so the system font-size setting does
        // not scale the app's text. The update runs on every call, including the getString call in
        // onCreate.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Matches the exact runtime class, so a subclass does not match. It returns the oldest
     * matching entry, or null when there is none.
     */
    public Activity getTaskActivity(Class ownActivity) {
        for (Activity activity : activityStack) {
            if (activity.getClass() == ownActivity) {
                return activity;
            }
        }
        return null;
    }

    // Finishes any stacked activity of the same class before adding the new one
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // Classes are compared by their toString text. Each match is both removed from the stack
        // and finished before the new activity goes on top.
        for (int i = 0; i < activityStack.size(); i++) {
            Activity temp = activityStack.get(i);
            String s = activityStack.get(i).getClass().toString();
            if (activity.getClass().toString().equals(s)) {
                activityStack.remove(temp);
                temp.finish();
            }
        }
        activityStack.add(activity);
    }

    /**
     * Only drops the entry and does not finish the activity. The call is a no-op for null, an
     * empty stack or an activity that is not in it.
     */
    public void removeActivity(Activity activity) {
        if (activity != null && activityStack != null && !activityStack.isEmpty()) {
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
        }
    }

    /**
     * Works in two passes: the first finishes and collects every non-matching activity, and the
     * second removes them, so indices stay valid while iterating. For example, with stack [A, B,
     * C] and currentClass B, A and C are finished and the stack ends as [B]. Classes are compared
     * by name.
     */
    public void clearActivityExceptClass(Class currentClass) {
        Stack<Activity> activityRemoveStack = new Stack<Activity>();
        if (activityStack != null && activityStack.size() > 0) {
            int activitySize = activityStack.size();
            for (int i = 0; i < activitySize; i++) {
                if (activityStack.get(i) != null
                        && !activityStack.get(i).getClass().getName().equals(currentClass.getName())) {
                    activityRemoveStack.add(activityStack.get(i));
                    activityStack.get(i).finish();
                }
            }

        }

        if (activityRemoveStack.size() > 0) {
            int removeSize = activityRemoveStack.size();
            for (int i = 0; i < removeSize; i++) {
                if (activityStack != null && activityStack.size() > 0
                        && activityStack.contains(activityRemoveStack.get(i))) {
                    activityStack.remove(activityRemoveStack.get(i));
                }
            }
        }

    }

    /**
     * Finishes each stacked activity, then empties the stack. The same Stack object is kept for
     * later addActivity calls.
     */
    public void clearAllActivity() {
        if (activityStack != null && activityStack.size() > 0) {
            int activityCount = activityStack.size();
            for (int i = 0; i < activityCount; i++) {
                if (activityStack.get(i) != null) {
                    activityStack.get(i).finish();
                }
            }
        }
        activityStack.clear();
    }

    /**
     * Returns the most recently added activity, or null when the stack is empty or was never
     * created.
     */
    public Activity currentActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    // 安全退出
    public void exitApp() {
        // Location updates are stopped before the activities are finished.
        stopLocation();
        clearAllActivity();
    }

    public AMapLocation getLocation() {
        return location;
    }

    /**
     * Each call builds a new LocationHelper and replaces the field with it.
     */
    public void startLocation() {
        Log.i("test", "startLocation");
        locationHelper = new LocationHelper(new LocationHelper.LocationListener() {

            @Override
            public void onLocationChanged(AMapLocation result) {
                // The result is cached first, so a subscriber that calls getLocation while
                // handling the event sees the new value.
                location = result;
                EventBus.getDefault().post(new LocationEvent(result));
            }
        });
        locationHelper.start();
    }

    /**
     * Does nothing if startLocation was never called. The helper reference is kept after
     * onDestroy.
     */
    public void stopLocation() {
        if (locationHelper != null) {
            locationHelper.onDestroy();
        }
    }
}
