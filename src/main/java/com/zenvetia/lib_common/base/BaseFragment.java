/*
 * Base fragment that gathers the screen's view models, runs the subclass setup hooks once its view
 * exists, and turns lifecycle, hide/show and ViewPager menu-visibility changes into lazyLoad,
 * onFragmentResume and onActivityResume calls. Two flag pairs hold the shared state.
 * isViewInitiated and isDataLoaded gate the one-time lazyLoad and are reset with the view, while
 * isPage and isPageShown track whether a pager page is the shown one. When useEventBus says so, it
 * is registered on the event bus from onCreate until onDestroy. Clicks, throttled clicks and
 * permission results are routed to overridable callbacks.
 */
package com.zenvetia.lib_common.base;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.RxViewAction;
import com.zenvetia.lib_common.widget.IOSActionSheet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The part of {@link BaseLazyFragment} that does not depend on its type parameters. Being a
 * non-generic class, its generic methods (getViewModel) keep their types in subclasses that
 * extend the fragment classes raw.
 * After the view is created it runs: the view models (initViewModel and initViewModelList, handed
 * to observeEvent), initData(savedInstanceState), initView, setListener and initFragmentData.
 * lazyLoad runs the first time the fragment is visible to the user, onFragmentResume(hidden)
 * each time it is shown or hidden (by a transaction, or as the current page of a ViewPager whose
 * adapter resumes only that page), onActivityResume each time its activity resumes while the
 * fragment is shown.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Marks this class's own permission requests; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x3e;
    /**
     * Interval passed to RxViewAction.clickNoDouble for every view set up in
     * setRxViewClickListener.
     */
    private static final long CLICK_INTERVAL = 500;

    public final String TAG = getClass().getSimpleName();

    public UiDelegate uiDelegate;

    /**
     * prepareLazyLoad needs isViewInitiated true and isDataLoaded false; onDestroyView clears
     * both, so a recreated view gets lazyLoad again.
     */
    private boolean isViewInitiated;
    private boolean isDataLoaded;
    /** A ViewPager page (its adapter hides its menu while another page is current), and shown as the current one. */
    private boolean isPage, isPageShown;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check is needed because EventBus throws when the same subscriber is
        // registered twice; useEventBus is read only here.
        if (useEventBus() && !BusFactory.getBus().isRegistered(this)) {
            BusFactory.getBus().register(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViewModel's model comes first, then the list in order, with nulls and repeats
        // dropped: initViewModel A and list [A, null, B] give observeEvent [A, B].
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
        observeEvent(viewModels);
        initData(savedInstanceState);
        initView();
        setListener();
        initFragmentData();
        // Set after all hooks, so lazyLoad cannot run before the subclass has built its view; the
        // first chance is the onResume that follows.
        isViewInitiated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment gets nothing on resume; its calls come from onHiddenChanged when it is
        // shown.
        if (!isHidden()) {
            prepareLazyLoad();
            // A pager page that resumes as the current page and is not yet marked shown reports
            // onFragmentResume(false). Every other resume while not hidden goes to
            // onActivityResume.
            if (isPage && !isPageShown && isMenuVisible()) {
                isPageShown = true;
                onFragmentResume(false);
            } else {
                onActivityResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A shown page whose menu has been hidden by the adapter has stopped being current, so it
        // reports onFragmentResume(true) and can report being shown again later.
        if (isPageShown && !isMenuVisible()) {
            isPageShown = false;
            onFragmentResume(true);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The or-assignment keeps isPage true once menu visibility has been false; a fragment
        // never given false is not treated as a page.
        isPage |= !menuVisible;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On show, lazyLoad is tried first, so on a first show lazyLoad runs before
        // onFragmentResume(false).
        if (!hidden) {
            prepareLazyLoad();
        }
        onFragmentResume(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only when resumed: before that, onResume calls prepareLazyLoad itself.
        if (isVisibleToUser && isResumed()) {
            prepareLazyLoad();
        }
    }

    private void prepareLazyLoad() {
        // isDataLoaded is set before lazyLoad runs, so a call to prepareLazyLoad from inside
        // lazyLoad does not load twice.
        if (isViewInitiated && !isDataLoaded && getUserVisibleHint() && !isHidden()) {
            isDataLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitiated = false;
        isDataLoaded = false;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no bus event reaches the fragment after it is
        // destroyed.
        if (BusFactory.getBus().isRegistered(this)) {
            BusFactory.getBus().unregister(this);
        }
        super.onDestroy();
    }

    /* ----------------------------- 子类实现 ----------------------------- */

    public abstract int getLayoutId();

    /**
     * The default returns null; onViewCreated skips it and also accepts a null initViewModelList.
     */
    public BaseViewModel initViewModel() {
        return null;
    }

    public List<BaseViewModel> initViewModelList() {
        return null;
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public void setListener() {
    }

    public void initFragmentData() {
    }

    public void tbLeftOnClick() {
    }

    public void tbRightOnClick() {
    }

    public boolean setSwipeBackEnable() {
        return true;
    }

    /**
     * Read only in onCreate, so a value that changes later has no effect on registration.
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * 第一次对用户可见
     */
    public void lazyLoad() {
    }

    /**
     * 所在 Activity 恢复(本 Fragment 显示时)
     */
    public void onActivityResume() {
    }

    /**
     * 显示或隐藏(hidden)
     */
    public void onFragmentResume(boolean hidden) {
    }

    public void RxViewClick(View view) {
    }

    @Override
    public void onClick(View v) {
    }

    public void onGrantedCallback(List<String> permissions, boolean all) {
    }

    public void onDeniedCallback(List<String> permissions, boolean never) {
    }

    public void observeEvent(List<BaseViewModel> viewModels) {
    }

    public void onActionSheetItemClick(IOSActionSheet actionSheet, int position, IOSActionSheet.ItemModel model) {
    }

    public void loadingCurrentTheme() {
    }

    public void notifyByThemeChanged() {
    }

    /**
     * 事件总线(useEventBus 为 true 时注册)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter center) {
    }

    /* ----------------------------- 工具方法 ----------------------------- */

    public UiDelegate getUiDelegate() {
        // Created once and kept. requireContext throws when the fragment is not attached, so the
        // first call must come while attached.
        if (uiDelegate == null) {
            uiDelegate = new UiDelegate(requireContext());
        }
        return uiDelegate;
    }

    public Application getApplication() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return requireActivity().getApplication();
    }

    /**
     * The view model of the given class in this fragment's store; instance is stored the first
     * time, later calls return the stored one. Its owner is the fragment's activity.
     */
    @SuppressWarnings("unchecked")
    public <V extends BaseViewModel> V getViewModel(Class<V> modelClass, V instance) {
        // The factory ignores the requested class and returns instance, so instance is stored only
        // when the store has no model for modelClass. On later calls the passed instance is
        // discarded.
        V model = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <M extends ViewModel> M create(@NonNull Class<M> aClass) {
                return (M) instance;
            }
        }).get(modelClass);
        // Overwritten on every call; getActivity gives null when the fragment is detached.
        model.owner = getActivity();
        return model;
    }

    public void startJxActivity(Class<?> clazz, Intent intent) {
        // A passed intent is changed in place by setClass, so its extras and flags are kept.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(requireContext(), clazz);
        startActivity(intent);
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void setRxViewClickListener(View... views) {
        for (final View view : views) {
            if (view == null) continue;
            // Each non-null view is captured by the lambda and reported to RxViewClick with that
            // same view.
            RxViewAction.clickNoDouble(view, CLICK_INTERVAL).subscribe(o -> RxViewClick(view));
        }
    }

    /**
     * Asks for the permissions not granted yet; the answer comes to onGrantedCallback and
     * onDeniedCallback.
     */
    public void requestPermission(String... permissions) {
        // Only permissions not yet granted are asked for: with CAMERA granted, asking for CAMERA
        // and STORAGE requests STORAGE alone, and the callbacks then list only STORAGE.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When nothing is missing, no system request is made and onGrantedCallback gets every
        // permission as passed, with all set to true.
        if (denied.isEmpty()) {
            List<String> all = new ArrayList<>();
            for (String permission : permissions) {
                all.add(permission);
            }
            onGrantedCallback(all, true);
            return;
        }
        requestPermissions(denied.toArray(new String[0]), REQUEST_CODE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION) return;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching grant result counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // A mixed answer fires both callbacks, granted first; all is true only when nothing was
        // denied.
        if (!granted.isEmpty()) {
            onGrantedCallback(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            for (String permission : denied) {
                // never becomes true as soon as any denied permission returns false from
                // shouldShowRequestPermissionRationale.
                if (!shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                    break;
                }
            }
            onDeniedCallback(denied, never);
        }
    }
}
