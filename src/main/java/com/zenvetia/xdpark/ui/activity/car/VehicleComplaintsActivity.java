/*
 * Shows a tabbed screen of vehicle appeal or authentication forms, choosing which fragments to
 * show from a setting stored in MMKV under "vehicle_certification". initData fills the fields from
 * the launch Intent and MMKV, and initView reads them, so it depends on initData having run first.
 * initView bundles the plate, car type, isbdc and from values into one Bundle and hands it to
 * every fragment. It builds the titles array and fragmentList in step, then wires them to the
 * ViewPager and TabLayout. Activity results go to the last fragment, and two verification photo
 * files are deleted when the screen is destroyed.
 */
package com.zenvetia.xdpark.ui.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.databinding.ActivityVehicleComplaintsBinding;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.BaseFragmentAdapter;
import com.zenvetia.xdpark.ui.fragment.car.DrivingLicenseRzFragment;
import com.zenvetia.xdpark.ui.fragment.car.IDCardDrivingLicenseRzFragment;
import com.zenvetia.xdpark.ui.fragment.car.VehicleSdRzFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆申诉(车辆认证)
 */
public class VehicleComplaintsActivity extends AppActivity {
    /**
     * Tab titles kept in the same index order as fragmentList; its length decides tab visibility,
     * the custom-tab loop and which fragment gets activity results.
     */
    public String[] titles;
    public String carType;
    public String hphm;
    public int isbdc;

    public ActivityVehicleComplaintsBinding binding;
    public BaseFragmentAdapter adapter;
    /**
     * Filled only by initView and the show* helpers; the adapter is built from this list.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    public static final String INTENT_KEY_IN_HPHM = "hphm";
    public static final String INTENT_KEY_IN_CARTYPE = "cartype";
    public static final String INTENT_KEY_IN_ISBDC = "isbdc";
    public static final String INTENT_KEY_IN_FROM = "from";
    public String from;
    public String is_local_palte_no;
    public String vehicle_certification;//"0:只有行驶证  1:只有手动认证  3:行驶证自动识别  逗号分隔:组合"
    /**
     * Puts the four values into extras under the INTENT_KEY_IN_* keys, which initData reads back
     * by the same keys.
     */
    public static void start(BaseActivity activity, String hphm, String carType, int isbdc,String from) {
        Intent intent = new Intent(activity, VehicleComplaintsActivity.class);
        intent.putExtra(INTENT_KEY_IN_HPHM, hphm);
        intent.putExtra(INTENT_KEY_IN_CARTYPE, carType);
        intent.putExtra(INTENT_KEY_IN_ISBDC, isbdc);
        intent.putExtra(INTENT_KEY_IN_FROM, from);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_complaints;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        // Only from equal to "2" picks the authentication wording; null, empty or any other value
        // gives the appeal title, and the same test picks the tab titles below.
        if (!StringUtils.isEmpty(from)&&from.equals("2")){
            initToolbar(binding.toolbarTab, "车辆认证");
        }else {
            initToolbar(binding.toolbarTab, "车辆申诉");
        }
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        ImmersionBar.setTitleBar(this, binding.toolbarTab.toolbar);

        //接收入口携带数据
        Bundle mBundle = initBundle();
        // Emptied so the list holds only the fragments chosen in this pass.
        fragmentList.clear();
        // "0", which is also the MMKV default when nothing is stored, goes straight to the
        // license-only view.
        if (!vehicle_certification.equals("0")) {
            //车辆认证的组合包括手动认证和行驶证认证
            if (vehicle_certification.indexOf(",") > 0) {
                //1:手动   2：行驶证  3：行驶证自动识别
                String[] ss = vehicle_certification.split(",");
                // Only the first two split values are checked, and their order matters: "1,2" and
                // "1,3" give two tabs, but "2,1" ends up in the single-tab branch below.
                if (ss[0].equals("1") && ss[1].equals("2")) {
                    showSdrzAndXszView(mBundle);
                } else if(ss[0].equals("1") && ss[1].equals("3")){
                    showSdrzAndXszIdCardView(mBundle);
                } else {
                    // Any value of 1 wins here, so "2,1" shows only the manual tab; titles may
                    // still be null, so addTitle is used to build it.
                    if (ss[0].equals("1") || ss[1].equals("1")) {
                        //直接手动认证界面
                        if (!StringUtils.isEmpty(from)&&from.equals("2")){
                            addTitle("手动认证");
                        }else {
                            addTitle("手动申诉");
                        }
                        Fragment fragment = VehicleSdRzFragment.newInstance();
                        fragment.setArguments(mBundle);
                        fragmentList.add(fragment);
                    }else if( ss[0].equals("2") || ss[1].equals("2") ){
                        if (!StringUtils.isEmpty(from)&&from.equals("2")){
                            addTitle("行驶证认证");
                        }else {
                            addTitle("行驶证申诉");
                        }
                        Fragment fragment = DrivingLicenseRzFragment.newInstance();
                        fragment.setArguments(mBundle);
                        fragmentList.add(fragment);
                    }
                    else if(ss[0].equals("3") || ss[1].equals("3") ){
                        if (!StringUtils.isEmpty(from)&&from.equals("2")){
                            addTitle("行驶证认证");
                        }else {
                            addTitle("行驶证申诉");
                        }
                        Fragment fragment = IDCardDrivingLicenseRzFragment.newInstance();
                        fragment.setArguments(mBundle);
                        fragmentList.add(fragment);
                    }
                }
            } else {
                // For a single value, "1" shows the manual form, "3" shows license
                // auto-recognition, and any other value shows the plain license form.
                if (vehicle_certification.equals("1")) {
                    //只显示车辆手动申诉
                    showOnlySdrzView(mBundle);
                } else if(vehicle_certification.equals("3")){
                    showOnlyXszIdCardView(mBundle);
                }else {
                    //只显示行驶证认证
                    showOnlyXszView(mBundle);
                }
            }
        } else {
            //只显示行驶证认证
            showOnlyXszView(mBundle);
        }
        // The adapter is created only while it is null, from the list and titles built above.
        if (adapter == null) {
            adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, titles, this);
        }
        binding.viewPager.setAdapter(adapter);
        binding.toolbarTab.tabLayout.setupWithViewPager(binding.viewPager);
        // With a single form the tab strip is hidden, and only the ViewPager page is shown.
        if (titles.length < 2) {
            binding.toolbarTab.tabLayout.setVisibility(View.GONE);
        } else {
            binding.toolbarTab.tabLayout.setVisibility(View.VISIBLE);
        }
        // The loop expects a tab at each titles index, from setupWithViewPager. Each tab gets a
        // custom view, and the tab at the current item has its title marked selected and its line
        // shown here, because the listener below reacts only to later changes.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = binding.toolbarTab.tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
            if (i == binding.viewPager.getCurrentItem()) {
                TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                tv_title.setSelected(true);
                ImageView line = tab.getCustomView().findViewById(R.id.line);
                line.setVisibility(View.VISIBLE);
            }
        }
        binding.toolbarTab.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // onTabSelected checks for a missing custom view, but onTabUnselected does not.
                // Both keep the title's selected state and the line's visibility in step.
                if (tab.getCustomView() != null) {
                    TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                    tv_title.setSelected(true);
                    ImageView line = tab.getCustomView().findViewById(R.id.line);
                    line.setVisibility(View.VISIBLE);
                }
                // Moves the pager to match the tab that was tapped.
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                tv_title.setSelected(false);
                ImageView line = tab.getCustomView().findViewById(R.id.line);
                line.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 只显示手动认证, mBundle Bundle to Fragment
     */
    public final void showOnlySdrzView(Bundle mBundle) {
        // Each show* helper replaces titles with a new array and adds fragments in title order, so
        // index i of titles names index i of fragmentList.
        titles = new String[1];
        titles[0] = "手动认证";
        Fragment fragment = VehicleSdRzFragment.newInstance();
        fragment.setArguments(mBundle);
        fragmentList.add(fragment);
    }

    /**
     * 只显示行驶证认证, mBundle Bundle to Fragment
     */
    public final void showOnlyXszView(Bundle mBundle) {
        titles = new String[1];
        titles[0] = "行驶证认证";
        Fragment fragment = DrivingLicenseRzFragment.newInstance();
        fragment.setArguments(mBundle);
        fragmentList.add(fragment);
    }

    /**
     * 只显示行驶证认证(自动拍照识别), mBundle Bundle to Fragment
     */
    public final void showOnlyXszIdCardView(Bundle mBundle) {
        titles = new String[1];
        titles[0] = "行驶证认证";
        Fragment fragment = IDCardDrivingLicenseRzFragment.newInstance();
        fragment.setArguments(mBundle);
        fragmentList.add(fragment);
    }

    /**
     * 显示手动认证和行驶证认证, mBundle Bundle to Fragment
     */
    public final void showSdrzAndXszView(Bundle mBundle) {
        titles = new String[2];
        titles[0] = "手动认证";
        titles[1] = "行驶证认证";
        Fragment fragment = VehicleSdRzFragment.newInstance();
        fragment.setArguments(mBundle);
        fragmentList.add(fragment);
        fragment = DrivingLicenseRzFragment.newInstance();
        fragment.setArguments(mBundle);
        fragmentList.add(fragment);
    }

    public final void showSdrzAndXszIdCardView(Bundle mBundle) {
        titles = new String[2];
        titles[0] = "手动认证";
        titles[1] = "行驶证认证";
        Fragment fragment = VehicleSdRzFragment.newInstance();
        fragment.setArguments(mBundle);
        fragmentList.add(fragment);
        fragment = IDCardDrivingLicenseRzFragment.newInstance();
        fragment.setArguments(mBundle);
        fragmentList.add(fragment);
    }

    /**
     * 添加一个标题
     *
     * @param title
     */
    public final void addTitle(String title) {
        // Grows the array by one for each call. For example, ["手动认证"] becomes a copy of length 2
        // with the new title at index 1.
        if (titles == null) {
            titles = new String[1];
            titles[0] = title;
        } else {
            //数组扩容一位后追加
            titles = Arrays.copyOf(titles, titles.length + 1);
            titles[titles.length - 1] = title;
        }
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * The keys match the Intent extras, so the fragments can read these values with the same
     * constants.
     */
    public final Bundle initBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_IN_HPHM, hphm);
        bundle.putString(INTENT_KEY_IN_CARTYPE, carType);
        bundle.putInt(INTENT_KEY_IN_ISBDC, isbdc);
        bundle.putString(INTENT_KEY_IN_FROM, from);
        return bundle;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // isbdc defaults to 0 when missing. vehicle_certification defaults to "0", which initView
        // turns into the license-only view.
        hphm = getString(INTENT_KEY_IN_HPHM);
        carType = getString(INTENT_KEY_IN_CARTYPE);
        isbdc = getInt(INTENT_KEY_IN_ISBDC, 0);
        from = getString(INTENT_KEY_IN_FROM);
        is_local_palte_no = MMKVUtils.getString("is_local_palte_no", "0");
        vehicle_certification = MMKVUtils.getString("vehicle_certification", "0");
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        //内部接收的事件处理
        if (eventCenter != null)
            onEventComming(eventCenter);
        // Null events skip the local handling but are still passed to the parent class.
        super.onEventMainThread(eventCenter);
    }

    public void onEventComming(EventCenter eventCenter) {
        // Event code 265 closes this screen.
        if (eventCenter.getEventCode() == 265) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the last page gets the result. With two tabs that is index 1, the license form;
        // with one tab it is the only fragment.
        if (titles.length > 0) {
            //onActivityResult给fragment
            Fragment fragment = (Fragment) adapter.getItem(titles.length - 1);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Photo cleanup runs after the parent's own teardown.
        deletePic();
    }

    /**
     * 删除认证拍照图片
     */
    public void deletePic() {
        // Each of the two files is deleted only if it exists, and the result of delete is not
        // checked.
        File files = new File(Constants.PHOTOCARVERIFY_SECOND);
        if (files.exists()) {
            files.delete();
        }

        // The second path is PHOTO_PATH joined with "scalecarverify2.jpg".
        String pathUp = String.format("%s/%s.jpg", Constants.PHOTO_PATH, "scalecarverify2");
        files = new File(pathUp);
        if (files.exists()) {
            files.delete();
        }
    }
}
