/*
 * Gives every screen one fixed setup sequence, plus shared helpers that subclasses reach through
 * hooks. Three pieces of state tie the methods together: a main-thread handler whose pending posts
 * are dropped in onDestroy, a map from generated request codes to result callbacks that
 * onActivityResult uses once, and the top-right button fields that setTopRightButton stores and
 * onCreateOptionsMenu turns into a menu item. Permission requests go out under one fixed request
 * code and come back split into granted and denied lists. Clicks reach onClick directly, or
 * RxViewClick through RxViewAction.
 */
package com.zenvetia.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.utils.RxViewAction;
import com.zenvetia.lib_common.widget.IOSActionSheet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's activities.
 * onCreate runs, in this order: loadingCurrentTheme, fullScreen, event-bus registration
 * (useEventBus), the view models (initViewModel and initViewModelList, handed to observeEvent),
 * initData(savedInstanceState), initView, setListener and initFragmentData.
 * The toolbar's back arrow calls tbLeftOnClick and then finishes when setFinishBackEnable is true;
 * the button set by setTopRightButton calls tbRightOnClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared by requestPermission and onRequestPermissionsResult; results under any other code are
     * ignored there.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x3f;
    /**
     * Item id that onCreateOptionsMenu gives the top-right button and that onOptionsItemSelected
     * matches to call tbRightOnClick.
     */
    private static final int MENU_TOP_RIGHT = Menu.FIRST + 1;
    /** 防止重复点击的间隔 */
    private static final long CLICK_INTERVAL = 500;

    public final String TAG = getClass().getSimpleName();

    public UiDelegate uiDelegate;

    /**
     * Bound to the main looper, so post and postDelayed run their work on the UI thread. onDestroy
     * clears it so nothing posted runs after the screen is gone.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Pending result callbacks, keyed by the request code that startActivityForResult generated;
     * each entry is removed when its result arrives.
     */
    private final SparseArray<OnActivityCallback> mActivityCallbacks = new SparseArray<>();
    /**
     * Next generated request code. It stays within 0x100..0xffff, above REQUEST_CODE_PERMISSION.
     */
    private int mNextRequestCode = 0x100;

    /**
     * Top-right button state read by onCreateOptionsMenu; a null text together with a zero icon
     * means no button.
     */
    private String mTopRightText;
    private int mTopRightIcon;
    private int mTopRightColor;

    /**
     * Result of {@link #startActivityForResult(Intent, OnActivityCallback)}.
     */
    public interface OnActivityCallback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Theme and window features come before super.onCreate: a theme set there applies to the
        // window being created, and supportRequestWindowFeature must come before any content view
        // is set.
        loadingCurrentTheme();
        if (fullScreen()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        // Created before the subclass hooks run, so they can use uiDelegate; getUiDelegate also
        // creates it on demand.
        uiDelegate = new UiDelegate(this);
        if (useEventBus() && !BusFactory.getBus().isRegistered(this)) {
            BusFactory.getBus().register(this);
        }
        // The single view model comes first. Entries from initViewModelList that are null or
        // already present (by equals) are skipped, so observeEvent gets each model once. Example:
        // initViewModel returns M and initViewModelList returns [M, null, N]; the list becomes [M,
        // N].
        List<BaseViewModel> viewModels = new ArrayList<>();
        BaseViewModel viewModel = initViewModel();
        if (viewModel != null) {
            viewModels.add(viewModel);
        }
        List<BaseViewModel> viewModelList = initViewModelList();
        if (viewModelList != null) {
            for (BaseViewModel model : viewModelList) {
                if (model != null && !viewModels.contains(model)) {
                    viewModels.add(model);
                }
            }
        }
        // Runs before initData, so subscriptions made in observeEvent are already in place when
        // initData starts.
        observeEvent(viewModels);
        initData(savedInstanceState);
        initView();
        setListener();
        initFragmentData();
    }

    @Override
    protected void onDestroy() {
        // Checked first because this activity was never registered when useEventBus returned
        // false.
        if (BusFactory.getBus().isRegistered(this)) {
            BusFactory.getBus().unregister(this);
        }
        // A null token removes every pending runnable and message, so delayed work posted through
        // post or postDelayed does not run on a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /* ----------------------------- 子类实现 ----------------------------- */

    /**
     * 布局 id，setContentViewByDb 用它
     */
    protected abstract int getLayoutId();

    /**
     * 页面的 ViewModel，没有时返回 null
     */
    protected abstract BaseViewModel initViewModel();

    /**
     * 页面用到的多个 ViewModel，没有时返回 null
     */
    protected List<BaseViewModel> initViewModelList() {
        return null;
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void setListener();

    protected void initFragmentData() {
    }

    /**
     * 标题栏返回键
     */
    protected void tbLeftOnClick() {
    }

    /**
     * 标题栏右侧按钮
     */
    protected void tbRightOnClick() {
    }

    /**
     * 是否允许侧滑返回
     */
    protected boolean setSwipeBackEnable() {
        return true;
    }

    /**
     * 侧滑返回时页面的位置：fractionAnchor 为已滑距离占关闭距离的比例，fractionScreen 为占屏幕宽度的比例；
     * 页面内容随滑动淡出
     */
    public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {
        // Example: a swipe covering a quarter of the screen width gives fractionScreen 0.25 and a
        // content alpha of 0.75. fractionAnchor is not used here.
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setAlpha(1 - fractionScreen);
        }
    }

    /**
     * 标题栏返回键在 tbLeftOnClick 之后是否关闭页面
     */
    protected boolean setFinishBackEnable() {
        return true;
    }

    /**
     * 是否全屏(无标题栏、无状态栏)
     */
    protected boolean fullScreen() {
        return false;
    }

    /**
     * 是否注册 EventBus
     */
    protected boolean useEventBus() {
        return false;
    }

    /**
     * 防重复点击的点击事件，见 setRxViewClickListener
     */
    protected void RxViewClick(View view) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * requestPermission 的结果：permissions 为已授予的权限，all 表示是否全部授予
     */
    protected void onGrantedCallback(List<String> permissions, boolean all) {
    }

    /**
     * requestPermission 的结果：permissions 为被拒绝的权限，never 表示是否被永久拒绝
     */
    protected void onDeniedCallback(List<String> permissions, boolean never) {
    }

    /**
     * onCreate 把页面的 ViewModel 交给这里，子类在这里订阅它们的事件
     */
    protected void observeEvent(List<BaseViewModel> viewModels) {
    }

    /**
     * 底部菜单(IOSActionSheet)的点击
     */
    protected void onActionSheetItemClick(IOSActionSheet actionSheet, int position, IOSActionSheet.ItemModel model) {
    }

    /**
     * 加载当前主题，在 super.onCreate 之前调用
     */
    public void loadingCurrentTheme() {
    }

    /**
     * 主题已改变
     */
    public void notifyByThemeChanged() {
    }

    /* ----------------------------- 工具方法 ----------------------------- */

    public UiDelegate getUiDelegate() {
        // Covers calls made before onCreate has created the delegate.
        if (uiDelegate == null) {
            uiDelegate = new UiDelegate(this);
        }
        return uiDelegate;
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    /**
     * The view model of the given class in this activity's store; instance is stored the first
     * time, later calls return the stored one. Its owner is this activity.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseViewModel> T getBaseViewModel(Class<T> modelClass, T instance) {
        // The anonymous factory just returns instance with an unchecked cast. The provider asks it
        // only when this activity's store has no entry for modelClass.
        T model = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <V extends ViewModel> V create(@NonNull Class<V> aClass) {
                return (V) instance;
            }
        }).get(modelClass);
        // owner is reassigned on every call, including calls that return the already stored model.
        model.owner = this;
        return model;
    }

    /**
     * setContentView(getLayoutId()) and the data binding of that layout.
     */
    public <B extends ViewDataBinding> B setContentViewByDb() {
        // The caller chooses B. The binding generated for getLayoutId() must be of that type, or
        // the assignment at the call site fails with a ClassCastException.
        return DataBindingUtil.setContentView(this, getLayoutId());
    }

    /**
     * 打开 clazz 页面
     */
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startJxActivity(Class<?> clazz, Intent intent) {
        // A null intent is replaced by an empty one, so callers with no extras can pass null.
        // setClass overrides any component the intent already named.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    /**
     * 打开 clazz 并关闭 activity
     */
    public void startJxActivityFinish(Class<?> clazz, Intent intent, Activity activity) {
        startJxActivity(clazz, intent);
        // Finishes the given activity, which need not be this one, after starting the new screen;
        // a null activity means nothing is finished.
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Starts intent; callback receives its result.
     */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        // Each call takes a fresh code. After 0xffff is handed out, the counter goes back to
        // 0x100, which keeps codes within the lower 16 bits that FragmentActivity accepts for
        // requestCode.
        int requestCode = mNextRequestCode++;
        if (mNextRequestCode > 0xffff) {
            mNextRequestCode = 0x100;
        }
        // A null callback still starts the activity. No entry is stored, so the result is seen
        // only by onActivityResult overrides.
        if (callback != null) {
            mActivityCallbacks.put(requestCode, callback);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes not in the map, such as results of plain startActivityForResult calls, pass
        // through untouched. The entry is removed before the callback runs, so each callback fires
        // at most once.
        OnActivityCallback callback = mActivityCallbacks.get(requestCode);
        if (callback != null) {
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
        }
    }

    /**
     * views 的点击都交给 onClick
     */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            // Null views are skipped, so in the int overload an id missing from the layout does
            // nothing.
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * 这些 id 的 View 的点击都交给 onClick
     */
    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            // findViewById can return null; the View overload skips it.
            setOnClickListener(findViewById(id));
        }
    }

    /**
     * views 的点击交给 RxViewClick，间隔太短的重复点击被忽略
     */
    public void setRxViewClickListener(View... views) {
        for (final View view : views) {
            if (view == null) continue;
            // Each view gets its own subscription using the 500 ms CLICK_INTERVAL, and RxViewClick
            // receives the view that was clicked.
            RxViewAction.clickNoDouble(view, CLICK_INTERVAL).subscribe(o -> RxViewClick(view));
        }
    }

    /**
     * 这些 id 的 View 的点击交给 RxViewClick，间隔太短的重复点击被忽略
     */
    public void setRxViewClickListener(int... ids) {
        for (int id : ids) {
            setRxViewClickListener(findViewById(id));
        }
    }

    /**
     * 标题栏右侧文字按钮
     */
    public void setTopRightButton(String text, int textColor) {
        setTopRightButton(text, 0, textColor);
    }

    /**
     * 标题栏右侧按钮：文字、图标(0 为无)、文字颜色(0 为默认)
     */
    public void setTopRightButton(String text, int iconRes, int textColor) {
        mTopRightText = text;
        mTopRightIcon = iconRes;
        mTopRightColor = textColor;
        // Makes the system rebuild the options menu, so onCreateOptionsMenu picks up the new
        // values.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added only when text or an icon is set. A color is applied as one span over
        // the whole title, and only to non-empty text: "Save" with a nonzero color becomes one
        // colored span over 4 characters. An icon with no text gets an empty title.
        if (mTopRightText != null || mTopRightIcon != 0) {
            CharSequence title = mTopRightText == null ? "" : mTopRightText;
            if (mTopRightColor != 0 && !TextUtils.isEmpty(title)) {
                SpannableString colored = new SpannableString(title);
                colored.setSpan(new ForegroundColorSpan(mTopRightColor), 0, colored.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                title = colored;
            }
            MenuItem item = menu.add(Menu.NONE, MENU_TOP_RIGHT, Menu.NONE, title);
            if (mTopRightIcon != 0) {
                item.setIcon(ContextCompat.getDrawable(this, mTopRightIcon));
            }
            // SHOW_AS_ACTION_ALWAYS keeps the button on the bar instead of in the overflow menu.
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // android.R.id.home is the toolbar's back arrow. The isFinishing check skips a second
        // finish when tbLeftOnClick has already finished the screen.
        if (item.getItemId() == android.R.id.home) {
            tbLeftOnClick();
            if (setFinishBackEnable() && !isFinishing()) {
                finish();
            }
            return true;
        } else if (item.getItemId() == MENU_TOP_RIGHT) {
            tbRightOnClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for the permissions not granted yet; the answer comes to onGrantedCallback and
     * onDeniedCallback.
     */
    public void requestPermission(String... permissions) {
        // Only permissions not yet granted are requested. When all are already granted,
        // onGrantedCallback runs at once with the full list and true, with no system dialog. An
        // empty argument list also takes this path, with an empty list.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            onGrantedCallback(asList(permissions), true);
            return;
        }
        ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), REQUEST_CODE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the super call and to whoever asked for
        // them.
        if (requestCode != REQUEST_CODE_PERMISSION) return;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as denied, as when the request was
            // interrupted and grantResults is shorter.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Both callbacks can fire for one result. Example: CAMERA granted and a location
        // permission denied gives onGrantedCallback([CAMERA], false) and then
        // onDeniedCallback([location], never).
        if (!granted.isEmpty()) {
            onGrantedCallback(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            // never becomes true if any denied permission has no rationale to show. Right after a
            // denial, that usually means the user chose not to be asked again.
            boolean never = false;
            for (String permission : denied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    never = true;
                    break;
                }
            }
            onDeniedCallback(denied, never);
        }
    }

    /**
     * Copies the array into a mutable ArrayList for onGrantedCallback.
     */
    private static List<String> asList(String[] array) {
        List<String> list = new ArrayList<>();
        for (String s : array) {
            list.add(s);
        }
        return list;
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // With a null view, the focused view's window token is used; with neither, nothing is
        // hidden.
        View target = view != null ? view : getCurrentFocus();
        if (target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * Intent 中的字符串参数
     */
    public String getString(String key) {
        // Each of these extras helpers returns null, or the given default, when the activity has
        // no intent.
        return getIntent() == null ? null : getIntent().getStringExtra(key);
    }

    /**
     * Intent 中的 Serializable 参数
     */
    public Serializable getSerializable(String key) {
        return getIntent() == null ? null : getIntent().getSerializableExtra(key);
    }

    /**
     * Intent 中的字符串列表参数
     */
    public ArrayList<String> getStringArrayList(String key) {
        return getIntent() == null ? null : getIntent().getStringArrayListExtra(key);
    }

    /**
     * Intent 中的整数参数，没有时为 0
     */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * Intent 中的整数参数
     */
    public int getInt(String key, int defaultValue) {
        // The default also covers a missing key, through getIntExtra.
        return getIntent() == null ? defaultValue : getIntent().getIntExtra(key, defaultValue);
    }
}
