/*
 * Entry of school parking (menu 31): the schools the user is bound to and the schools near the
 * current location (getSchoolList). Tapping a school opens its parking map (SchoolParkMapActivity1)
 * with the school and the device position, as that screen expects in its "schoolInfo" extra.
 */
package com.zenvetia.xdpark.ui.activity.hubpark;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivitySchoolParkingBinding;
import com.zenvetia.xdpark.databinding.ItemSchoolParkListBinding;
import com.zenvetia.xdpark.model.SchoolInfo;
import com.zenvetia.xdpark.model.SchoolListResponse;
import com.zenvetia.xdpark.ui.adapter.hubpark.SchoolListAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 学校停车
 */
public class SchoolParkingActivity extends AppActivity {

    /**
     * Set in initView and used by getSchoolList for the titles and the empty text.
     */
    public ActivitySchoolParkingBinding binding;
    public RequestViewModel requestViewModel;
    /**
     * Bound schools; shares the same class and click callback as nearAdapter.
     */
    public SchoolListAdapter bindAdapter;
    /**
     * Nearby schools; filled from the same response as bindAdapter.
     */
    public SchoolListAdapter nearAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_parking;
    }

    @Override
    public BaseViewModel initViewModel() {
        // Kept in a field so getSchoolList can make its request through it.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    /**
     * The screen takes no extras; everything comes from getSchoolList.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "学校停车");
        // A single callback serves both lists; only taps with TAG_VIEW open the map, and other
        // tags are ignored.
        RecyclerItemCallback<SchoolInfo, SimpleRecBindingViewHolder<ItemSchoolParkListBinding>> callback = new RecyclerItemCallback<SchoolInfo, SimpleRecBindingViewHolder<ItemSchoolParkListBinding>>() {
            @Override
            public void onItemClick(int position, SchoolInfo model, int tag, SimpleRecBindingViewHolder<ItemSchoolParkListBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                if (tag == SchoolListAdapter.TAG_VIEW) {
                    gotoSchoolParkMap(model);
                }
            }
        };
        bindAdapter = new SchoolListAdapter(this);
        bindAdapter.setRecItemClick(callback);
        binding.rvBindSchool.setLayoutManager(new LinearLayoutManager(this));
        binding.rvBindSchool.setAdapter(bindAdapter);
        nearAdapter = new SchoolListAdapter(this);
        nearAdapter.setRecItemClick(callback);
        binding.rvNearSchool.setLayoutManager(new LinearLayoutManager(this));
        binding.rvNearSchool.setAdapter(nearAdapter);
        // Both titles and the empty text start hidden until the answer arrives, so the no-school
        // message does not flash before loading.
        binding.tvBindTitle.setVisibility(View.GONE);
        binding.tvNearTitle.setVisibility(View.GONE);
        binding.tvSchoolEmpty.setVisibility(View.GONE);
        // The dialog is hidden first thing in the callback, whatever the status.
        showWaitDialog("正在获取学校信息，请稍候...");
        getSchoolList();
    }

    /**
     * 查询已绑定及附近的学校
     */
    public final void getSchoolList() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        // Without a fix, both coordinates are sent as empty strings instead of being left out.
        map.put("longitude", Global.mLocation == null ? "" : Global.mLocation.longitude + "");
        map.put("latitude", Global.mLocation == null ? "" : Global.mLocation.latitude + "");
        requestViewModel.getSchoolList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // Hidden before the status is checked, so both success and failure close it.
                hideWaitDialog();
                if (dto.getStatusCode().equals("0")) {
                    SchoolListResponse response = (SchoolListResponse) dto.getData();
                    // A null response or list becomes an empty list, so the counts below are 0
                    // instead of failing.
                    bindAdapter.setData(response == null || response.getSchool_bind_list() == null ? new ArrayList<>() : response.getSchool_bind_list());
                    nearAdapter.setData(response == null || response.getSchool_near_list() == null ? new ArrayList<>() : response.getSchool_near_list());
                    // Example: 2 bound and 0 near shows the bound title only and keeps the empty
                    // text hidden; 0 and 0 shows only the empty text.
                    binding.tvBindTitle.setVisibility(bindAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                    binding.tvNearTitle.setVisibility(nearAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                    binding.tvSchoolEmpty.setVisibility(bindAdapter.getItemCount() + nearAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                }
            }
        });
    }

    /**
     * The map screen sends the device position as longitude_local / latitude_local.
     */
    public final void gotoSchoolParkMap(SchoolInfo schoolInfo) {
        // The device position is written into the tapped SchoolInfo object itself, before the id
        // check below.
        if (Global.mLocation != null) {
            schoolInfo.setLatitude(Global.mLocation.latitude);
            schoolInfo.setLongitude(Global.mLocation.longitude);
        }
        // A school without an id opens nothing, and the tap is otherwise silent.
        if (StringUtils.isEmpty(schoolInfo.getSchoolid())) {
            return;
        }
        Intent intent = new Intent();
        // The map screen reads the school under this exact key.
        intent.putExtra("schoolInfo", schoolInfo);
        startJxActivity(SchoolParkMapActivity1.class, intent);
    }

    @Override
    public void setListener() {

    }

    /**
     * Swipe-back is turned off for this screen.
     */
    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    /**
     * No toolbar actions; both handlers are left empty.
     */
    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }
}
