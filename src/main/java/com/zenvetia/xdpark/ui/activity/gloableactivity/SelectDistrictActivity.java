/*
 * Lets the user pick a district from a fixed list, or detect the current one again, and reports
 * the result to the caller. start opens the screen and maps its result onto an OnResultListener;
 * back and gotoBack write the result extras, save the district in MMKV and finish. Detection runs
 * onReDw, then LocationPermissionRequest, which checks the permissions needed by the configured
 * map provider and either calls openLocation or shows a dialog that requests them. The location
 * manager answers through onLocationSuccess or onLocationFail, and both end in LocationDescirbe.
 * The shared state is Global.mLocDistrict plus the MMKV keys "locDistrict" and "AreaChoose".
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.baidu.mapapi.model.LatLng;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.NetworkUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivitySelectDistrictBinding;
import com.zenvetia.xdpark.databinding.ItemDistrictListBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.DistrictAdapter;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.maputils.MapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域切换
 */
public class SelectDistrictActivity extends AppActivity implements MyLocationManager.LocationListener {
    /**
     * Raw permission name used for the background-location check and request below.
     */
    public static final String BACK_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    /**
     * Backing list for the grid; getDiscountList refills it.
     */
    public final List<String> strDistrict = new ArrayList<>();
    public Animation animation;
    public ActivitySelectDistrictBinding binding;
    public DistrictAdapter districtAdapter;
    public LocationBean currentLocationBean;
    /**
     * Records that a failure has already fallen back to the cached location, so onLocationFail can
     * tell a repeat failure from the first one.
     */
    public boolean isLocationFail;
    public double longitude;
    public double latitude;
    /**
     * True from a user-started detection until the next LocationDescirbe; only then is
     * "AreaChoose" reset to "0".
     */
    public boolean relocate = false;
    /**
     * Set by the Gaode branch on newer Android versions, so the dialog's confirm also requests
     * background location.
     */
    public boolean needCheckBackLocation = false;
    public String[] permissions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_district;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public boolean setFinishBackEnable() {
        return false;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "区域切换");

        binding.tvDistrict.setText(Global.mLocDistrict);

        // Districts are laid out three per row.
        binding.rvDistrict.setLayoutManager(new GridLayoutManager(SelectDistrictActivity.this, 3));
        // The null check keeps a single adapter and click callback if initView runs more than
        // once.
        if (null == districtAdapter) {
            districtAdapter = new DistrictAdapter(this);
            districtAdapter.setRecItemClick(new RecyclerItemCallback<String, SimpleRecBindingViewHolder<ItemDistrictListBinding>>() {
                @Override
                public void onItemClick(int position, String model, int tag, SimpleRecBindingViewHolder<ItemDistrictListBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only clicks reported with tag 0 select a district; other tags are ignored.
                    if (tag == 0) {
                        back(model);
                    }
                }
            });
        }
        binding.rvDistrict.setAdapter(districtAdapter);

        getDiscountList();
    }

    /**
     * Clears the list before copying, so repeated calls do not duplicate entries. districtAdapter
     * must already exist, which initView ensures by creating it first.
     */
    public final void getDiscountList() {
        strDistrict.clear();
        for (int i=0;i<Dictionary.AREA_NAMES_STR.length;i++){
            strDistrict.add(Dictionary.AREA_NAMES_STR[i]);
        }

        districtAdapter.setData(strDistrict);
    }


    @Override
    public void onDestroy() {
        // Unregistering here stops the app-wide location manager from calling back into a
        // destroyed activity.
        if (null != XdParkApp.getInstance().getLocationManager()) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // animation stays null until this runs, and startAnim and stopAnim both dereference it.
        animation = AnimationUtils.loadAnimation(this, R.anim.rotating_anim);
    }

    /**
     * Creates the app-wide location manager on first use, registers this activity as its listener
     * and starts a request; LocationDescirbe or onDestroy removes the listener again. The refresh
     * icon spins until a result arrives.
     */
    public final void openLocation() {
        startAnim();
        // Cleared so that the next failure counts as a first failure.
        isLocationFail = false;
        if (XdParkApp.getInstance().getLocationManager() == null) {
            XdParkApp.getInstance().initLocationManager();
        }
        XdParkApp.getInstance().getLocationManager().addLocationListener(this);
        XdParkApp.getInstance().getLocationManager().startLoction(false);
    }

    @Override
    public void setListener() {
        // Both the refresh area and the re-locate text lead to onReDw.
        setRxViewClickListener(binding.llDwRefresh, binding.tvRedw);
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if (v == binding.llDwRefresh || v == binding.tvRedw) {
            onReDw();
        }
    }

    public final void onReDw() {
        // With no network, nothing is requested and relocate keeps its old value.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showTipDialog(3, "网络异常，请检查网络连接!");
            return;
        }
        showGPRSTip();
        isLocationFail = false;
        // Marks this as a user-started detection, so a later fix resets the manual-pick flag.
        relocate = true;
        LocationPermissionRequest();
    }

    /**
     * Location starts only when every permission the branch needs is already granted; any missing
     * one opens the explanation dialog. Baidu needs coarse and fine. Gaode also needs background
     * location when both the device and the target SDK are above Android 9. Below Marshmallow no
     * runtime check is made. Example: Gaode on Android 11 with coarse and fine granted but not
     * background goes to the dialog.
     */
    public final void LocationPermissionRequest() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Constants.IS_BAIDUMAP) {//百度
                if (XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION) ||
                        XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
                    if (XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION)) {
                        if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
                            openLocation();
                        } else {
                            showWarnPermDialog("定位权限:用于第三方百度地图进行定位获取位置，推荐附近的停车点");
                        }
                    } else {
                        showWarnPermDialog("定位权限:用于第三方百度地图进行定位获取位置，推荐附近的停车点");
                    }
                } else {
                    showWarnPermDialog("定位权限:用于第三方百度地图进行定位获取位置，推荐附近的停车点");
                }
            } else {//高德
                // Both the device version and the app's target SDK must be above P before
                // background location is required.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && (getApplicationContext().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.P)) {
                    needCheckBackLocation = true;
                    if (XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION) ||
                            XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION) ||
                            XXPermissions.isGranted(this, BACK_LOCATION_PERMISSION)) {

                        if (XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION)) {
                            if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
                                if (XXPermissions.isGranted(this, BACK_LOCATION_PERMISSION)) {
                                    openLocation();
                                } else {
                                    showWarnPermDialog("定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点");
                                }
                            } else {
                                showWarnPermDialog("定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点");
                            }
                        } else {
                            showWarnPermDialog("定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点");
                        }
                    } else {
                        showWarnPermDialog("定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点");
                    }
                } else {
                    if (XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION) ||
                            XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
                        if (XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION)) {
                            if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
                                openLocation();
                            } else {
                                showWarnPermDialog("定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点");
                            }
                        } else {
                            showWarnPermDialog("定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点");
                        }
                    } else {
                        showWarnPermDialog("定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点");
                    }
                }
            }
        } else {
            openLocation();
        }
    }

    /**
     * The dialog only explains; the request starts from its confirm button, and cancel does
     * nothing.
     */
    public final void showWarnPermDialog(String content) {
        new TitlePermissionDialog.Builder(this)
                .setMessageType(content)
                .setConfirm("确认")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Reads the flag set in LocationPermissionRequest to choose between
                        // requesting two and three permissions.
                        if (needCheckBackLocation) {
                            permissions = new String[]{Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION, BACK_LOCATION_PERMISSION};
                        } else {
                            permissions = new String[]{Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION};
                        }
                        requestPermission(permissions);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean isAllGranted) {
        // A partial grant counts as refusal: "locationPermissionRefuse" is stored and no location
        // request starts.
        if (isAllGranted) {
            openLocation();
        } else {
            MMKVUtils.putBoolean("locationPermissionRefuse", true);
            getUiDelegate().toastShort("定位权限被拒绝，请前往设置页面应用权限管理开启!");
        }
        // Posted on every outcome here and also in onDeniedCallback, so listeners hear about each
        // permission result.
        BusFactory.getBus().post(new EventCenter<>(30007));
    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean doNotAskAgain) {
        MMKVUtils.putBoolean("locationPermissionRefuse", true);
        BusFactory.getBus().post(new EventCenter<>(30007));
        getUiDelegate().toastShort("定位权限被拒绝，请前往设置页面应用权限管理开启!");
    }

    /**
     * An empty district means leaving without a pick, from the back key or the toolbar. If an
     * earlier pick set "AreaChoose" to "1", leaving returns the current district untouched with
     * is_select "0". Otherwise a non-empty pick replaces Global.mLocDistrict, the district is
     * saved as "locDistrict", and the pick sets "AreaChoose" to "1". Example: tapping a district
     * saves and returns it with is_select "1".
     */
    public final void back(String district) {
        if (MMKVUtils.getString("AreaChoose", "0").equals("1") && district.isEmpty()){
            gotoBack(district);
            finish();
            return;
        }
        if (!district.isEmpty())
            Global.mLocDistrict = district;
        MMKVUtils.putString("locDistrict", Global.mLocDistrict);
        // gotoBack reads Global.mLocDistrict, so it must run after the update above.
        gotoBack(district);
        if (!district.isEmpty())
            MMKVUtils.putString("AreaChoose","1");
        finish();
    }

    /**
     * Sets RESULT_OK with two extras. "district" is the current Global.mLocDistrict, not the
     * argument, and "is_select" is "1" only for a non-empty argument. start passes these extras to
     * onSucceed.
     */
    public final void gotoBack(String district){
        Bundle extras = new Bundle();
        extras.putString("district", Global.mLocDistrict);
        extras.putString("is_select", district.isEmpty() ? "0":"1");

        Intent intent = new Intent();
        intent.putExtras(extras);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // back sets the result and calls finish; super.onBackPressed then runs its default
        // handling.
        back("");
        super.onBackPressed();
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public void tbLeftOnClick() {
        // The toolbar's left button leaves the same way as the back key.
        back("");
    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void onLocationFail() {
        LogUtils.e(TAG, "定位失败");
        // relocate is cleared before the cached location is applied, so a failed attempt never
        // resets "AreaChoose".
        relocate = false;
        // On a first failure, the last location saved under "LocationBean" is applied instead.
        // LocationDescirbe clears isLocationFail again, so the else branch, which only stops the
        // spinner, runs only while the flag is still set.
        if (!isLocationFail) {
            isLocationFail = true;
            showGPRSTip();
            String locationBean = MMKVUtils.getString("LocationBean", "");
            LocationDescirbe(JsonUtil.json2Obj(locationBean, LocationBean.class));
        } else {
            stopAnim();
        }
    }

    @Override
    public void onLocationSuccess(LocationBean locationBean) {
        LocationDescirbe(locationBean);
    }

    /**
     * Handles one fix per request: it first unregisters and shuts down the location manager, so
     * openLocation must run again for another fix. A null bean only stops the spinner and updates
     * the flags. Otherwise the city, coordinates and address go to MMKV, Global and MapUtils, and
     * the district shown and saved is the value from MapUtils.addressByLocation, not the raw
     * district.
     */
    public final void LocationDescirbe(LocationBean locationBean) {
        if (null != XdParkApp.getInstance().getLocationManager()) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
            XdParkApp.getInstance().getLocationManager().ondestoryLocation();
        }
        // Only a user-started detection gets here, so the detected district replaces an earlier
        // manual pick for later back("") calls.
        if (relocate) {
            relocate = false;
            MMKVUtils.putString("AreaChoose", "0");
        }
        stopAnim();
        isLocationFail = false;
        currentLocationBean = locationBean;
        if (null != currentLocationBean) {
            MMKVUtils.putString("city", currentLocationBean.getCity());
            longitude = currentLocationBean.getLongitude();
            latitude = currentLocationBean.getLatitude();
            String address = currentLocationBean.getAddress();
            String district = currentLocationBean.getDistrict();
            Global.mLocation = new LatLng(latitude, longitude);
            Global.mLocAddress = address;
            MapUtils.StoreMapInfo(address, currentLocationBean.getCity(), district, latitude, longitude, currentLocationBean.getCitycode());
            address = MapUtils.addressByLocation(district, latitude, longitude, "");
            Global.mLocDistrict = address;
            MMKVUtils.putString("locDistrict", address);
            binding.tvDistrict.setText(Global.mLocDistrict);
        }
    }

    /**
     * Resetting and clearing stops the spinning icon; this needs the animation loaded in initData.
     */
    public void stopAnim() {
        animation.reset();
        binding.ivRefresh.clearAnimation();
    }

    public void startAnim() {
        // Resetting first makes each start run the rotation from its beginning.
        animation.reset();
        binding.ivRefresh.clearAnimation();
        binding.ivRefresh.startAnimation(animation);
    }

    public interface OnResultListener {

        /**
         * 结果回调
         */
        void onSucceed(Bundle district);

        /**
         * 错误回调
         */
        void onError(String message);

        /**
         * 取消回调
         */
        default void onCancel() {
        }
    }

    /**
     * 跳转到区域切换界面
     *
     * @param activity          上下文对象
     * @param callback          回调对象
     */
    public static void start(BaseActivity activity,final OnResultListener callback) {
        // A null callback skips all handling. Result code -2 is ignored; RESULT_OK passes the
        // extras from gotoBack to onSucceed, or null when there is no data; any other code calls
        // onCancel.
        final Intent intent = new Intent(activity, SelectDistrictActivity.class);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (callback == null) {
                return;
            }
            if (resultCode != -2) {
                if (resultCode == RESULT_OK) {
                    callback.onSucceed(data != null ?data.getExtras() :null);
                } else {
                    callback.onCancel();
                }
            }
        });
    }
}
