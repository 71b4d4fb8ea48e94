/*
 * Records of the integrated multi-car-park monthly passes (MyMonthlyCard mode 4): one list over
 * the passes of the chosen car, with an "in progress" and an "ended" tab, loaded page by page
 * through getCardParkVehicleVipListByPage. Tapping the plate picks another bound car; renewing an
 * ongoing pass reopens IntegrationActivity in renewal mode with that pass's plate and end date.
 * TollIntegrationRecordActivity is this screen for the toll-area pass.
 */
package com.zenvetia.xdpark.ui.activity.integration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityIntegrationRecordBinding;
import com.zenvetia.xdpark.databinding.ItemIntegrationRecordBinding;
import com.zenvetia.xdpark.net.bean.CardParkVehicleVip;
import com.zenvetia.xdpark.net.bean.GetCardParkVehicleVipListResponse;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;
import com.zenvetia.xdpark.ui.adapter.integration.IntegrationRecordAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooterNormal;
import com.zenvetia.xdpark.widget.MethodUtils;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 综合包月记录
 */
public class IntegrationRecordActivity extends AppActivity {

    /**
     * Extra keys written by start() and read in initData.
     */
    public static final String INTENT_KEY_IN_HPHM = "hphm";
    public static final String INTENT_KEY_IN_HPZL = "hpzl";
    public static final String INTENT_KEY_IN_VEHICLEINFO = "vehicleinfo";
    public static final String INTENT_KEY_IN_REGIONCODE = "regioncode";
    /**
     * Sent as pageSize for every page request.
     */
    public static final int PAGE_SIZE = 10;

    public ActivityIntegrationRecordBinding binding;
    public RequestViewModel requestViewModel;
    public IntegrationRecordAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;
    /**
     * Empty rather than null, so the plate and type parameters are always strings.
     */
    public String hphm = "";
    public String hpzl = "";
    /**
     * May be null; it is only passed on to IntegrationActivity for renewals.
     */
    public String regioncode;
    /**
     * Stays an empty list if no list was passed; chooseHphm then shows a tip instead of a picker.
     */
    public ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<>();
    /**
     * "1" 进行中，"2" 已结束; also the adapter's type.
     */
    public String type = "1";
    /**
     * Page of the latest request; the callback reads it to decide between append and replace.
     */
    public int pagenum = 1;
    /**
     * Raised by every loadData call. Example: switching tab starts request 2, then switching car
     * starts request 3; if request 2 answers later, its seq 2 no longer matches loadSeq 3 and the
     * answer is dropped.
     */
    private int loadSeq = 0;

    public static void start(BaseActivity activity, String hphm, String hpzl, ArrayList<VehicleInfo> vehicleInfoList, String regioncode) {
        // Uses this class; subclasses pass their own class to the protected overload.
        start(activity, IntegrationRecordActivity.class, hphm, hpzl, vehicleInfoList, regioncode);
    }

    /**
     * Opens cls (this screen or a subclass) for the given car.
     */
    protected static void start(BaseActivity activity, Class<? extends IntegrationRecordActivity> cls, String hphm, String hpzl, ArrayList<VehicleInfo> vehicleInfoList, String regioncode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(INTENT_KEY_IN_HPHM, hphm);
        intent.putExtra(INTENT_KEY_IN_HPZL, hpzl);
        intent.putExtra(INTENT_KEY_IN_VEHICLEINFO, vehicleInfoList);
        intent.putExtra(INTENT_KEY_IN_REGIONCODE, regioncode);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integration_record;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Missing extras become "", matching the field defaults.
        hphm = StringUtils.getStrByEmpty(getString(INTENT_KEY_IN_HPHM));
        hpzl = StringUtils.getStrByEmpty(getString(INTENT_KEY_IN_HPZL));
        regioncode = getString(INTENT_KEY_IN_REGIONCODE);
        // A null list keeps the empty default instead of clearing it to null.
        ArrayList<VehicleInfo> list = (ArrayList<VehicleInfo>) getSerializable(INTENT_KEY_IN_VEHICLEINFO);
        if (list != null) {
            vehicleInfoList = list;
        }
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        // Subclasses change the title through getRecordTitle.
        initToolbar(binding.toolbar, getRecordTitle());
        binding.tvRecordHphm.setText(hphm);
        // Tab positions 0 and 1 map to type "1" and "2" in onTabSelected.
        binding.tabRecord.addTab(binding.tabRecord.newTab().setText("进行中"));
        binding.tabRecord.addTab(binding.tabRecord.newTab().setText("已结束"));
        // Added after the tabs exist, so selecting the first tab at creation does not fire it; the
        // first load comes from the end of initView.
        binding.tabRecord.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                type = tab.getPosition() == 0 ? "1" : "2";
                // The adapter gets the new type before reloading, so the rows render for the
                // chosen tab.
                adapter.setType(type);
                binding.contentLayout.showLoading();
                // A tab switch always restarts at page 1, and the list is replaced rather than
                // appended.
                loadData(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Created after the tab listener is registered but before any tab can be tapped, so
        // onTabSelected never sees a null adapter.
        adapter = new IntegrationRecordAdapter(this);
        adapter.setType(type);
        adapter.setRecItemClick(new RecyclerItemCallback<CardParkVehicleVip, SimpleRecBindingViewHolder<ItemIntegrationRecordBinding>>() {
            @Override
            public void onItemClick(int position, CardParkVehicleVip model, int tag, SimpleRecBindingViewHolder<ItemIntegrationRecordBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Every item tap goes to onRecordClick, which subclasses can override.
                onRecordClick(model, tag, holder);
            }
        });
        binding.contentLayout.getRecyclerView().verticalLayoutManager(this);
        // The animator wraps the adapter; data still goes into adapter, and the recycler shows it
        // through the wrapper.
        animationAdapter = new ScaleInAnimatorAdapter<>(adapter, binding.contentLayout.getRecyclerView());
        binding.contentLayout.getRecyclerView().setAdapter(animationAdapter);
        // Pull-to-refresh reloads page 1; load-more asks for the page the recycler view passes in.
        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMore(int page) {
                loadData(page);
            }
        });
        StateView emptyView = getNoDataView("您没有相关的包月记录~", R.drawable.monthly_empty);
        // Hides the empty view's second message line.
        emptyView.hideChildMsg();
        binding.contentLayout.emptyView(emptyView);
        binding.contentLayout.errorView(getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view's retry reloads from page 1 with the loading view shown.
                binding.contentLayout.showLoading();
                loadData(1);
            }
        }));
        binding.contentLayout.loadingView(View.inflate(this, R.layout.view_loading, null));
        LoadMoreFooterNormal footer = new LoadMoreFooterNormal(this);
        // The same footer serves as the load-more view and as its UI handler.
        binding.contentLayout.getRecyclerView().setLoadMoreView(footer);
        binding.contentLayout.getRecyclerView().setLoadMoreUIHandler(footer);
        // The first load for the car passed in.
        binding.contentLayout.showLoading();
        loadData(1);
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvRecordHphm);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.tvRecordHphm) {
            chooseHphm();
        }
    }

    /**
     * 切换车辆
     */
    public final void chooseHphm() {
        // With no bound cars, the tip is shown and the picker does not open.
        if (StringUtils.isEmpty(vehicleInfoList)) {
            showTipDialog(3, "暂未获取到绑定车辆");
            return;
        }
        // The plates are collected in the same order as vehicleInfoList, so the picked position
        // indexes that list directly.
        ArrayList<String> plates = new ArrayList<>();
        for (VehicleInfo info : vehicleInfoList) {
            plates.add(info.getPlate_no());
        }
        MethodUtils.showDialogBy(plates, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String str, int position) {
                // Plate and type come from the same entry, so they always belong to one car.
                hphm = vehicleInfoList.get(position).getPlate_no();
                hpzl = vehicleInfoList.get(position).getPlate_type();
                binding.tvRecordHphm.setText(hphm);
                binding.contentLayout.showLoading();
                // A new car reloads from page 1 on the current tab.
                loadData(1);
            }
        });
    }

    public final void loadData(int page) {
        // Set before the request, and the callback reads it; the seq check below keeps an older
        // answer from using a newer page number.
        pagenum = page;
        final int seq = ++loadSeq;
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("pageNum", pagenum + "");
        params.put("pageSize", PAGE_SIZE + "");
        params.put("plate_no", hphm);
        params.put("plate_type", hpzl);
        params.put("type", type);
        // The subclass hook adds its parameters after the common ones.
        putVipType(params);
        requestViewModel.getCardParkVehicleVipListByPage(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // Drops answers that belong to any earlier request.
                if (seq != loadSeq) {
                    return;
                }
                if (dto.getStatusCode().equals("0")) {
                    GetCardParkVehicleVipListResponse response = (GetCardParkVehicleVipListResponse) dto.getData();
                    if (response != null && response.getList() != null && response.getList().size() > 0) {
                        // Pages after the first are appended; page 1 replaces the list.
                        if (pagenum > 1) {
                            adapter.addData(response.getList());
                        } else {
                            adapter.setData(response.getList());
                        }
                        // Gives the recycler view the total page count, so load-more stops after
                        // the last page.
                        binding.contentLayout.getRecyclerView().setPage(pagenum, response.getPages());
                        binding.contentLayout.showContent();
                    } else {
                        // An empty first page clears old rows; an empty later page keeps the rows
                        // already loaded.
                        if (pagenum == 1) {
                            adapter.setData(new ArrayList<>());
                        }
                        // Passing pagenum as the total marks this page as the last one. Example:
                        // if page 3 comes back empty with 20 rows shown, the rows stay and no
                        // further load is asked for.
                        binding.contentLayout.getRecyclerView().setPage(pagenum, pagenum);
                        // The empty view is shown only when nothing at all is listed.
                        if (adapter.getItemCount() < 1) {
                            binding.contentLayout.showEmpty();
                        }
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    // The error view replaces the list, and CheckError then handles the "-1"
                    // answer.
                    binding.contentLayout.showError();
                    CheckError(dto);
                } else {
                    binding.contentLayout.showError();
                }
            }
        });
    }

    /**
     * 综合包月不带 vip_type
     */
    protected void putVipType(Map<String, Object> params) {
    }

    protected String getRecordTitle() {
        return "综合包月记录";
    }

    protected void onRecordClick(CardParkVehicleVip model, int tag, SimpleRecBindingViewHolder<ItemIntegrationRecordBinding> holder) {
        // TAG_VIEW and TAG_CLICKMORE_VIEW both toggle the row's extra section: VISIBLE becomes
        // GONE and anything else becomes VISIBLE.
        switch (tag) {
            case IntegrationRecordAdapter.TAG_VIEW:
            case IntegrationRecordAdapter.TAG_CLICKMORE_VIEW:
                holder.getBinding().llGengduo.setVisibility(holder.getBinding().llGengduo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case IntegrationRecordAdapter.TAG_XB_VIEW:
                // Mode 2 opens IntegrationActivity with the same car list and region code, plus
                // the pass built by renewInfo.
                IntegrationActivity.start(this, vehicleInfoList, regioncode, 2, renewInfo(model));
                break;
            default:
                break;
        }
    }

    /**
     * The renewal screen reads plate, product id and the old end date from a ParkpotVehicleVipInfo.
     */
    public final ParkpotVehicleVipInfo renewInfo(CardParkVehicleVip model) {
        ParkpotVehicleVipInfo info = new ParkpotVehicleVipInfo();
        info.setPlate_no(model.getPlate_no());
        info.setPlate_type(model.getPlate_type());
        // The rule id is stored as extid text, e.g. 15 becomes "15".
        info.setExtid(String.valueOf(model.getRuleid()));
        // The old valid_enddate travels as vip_enddate.
        info.setVip_enddate(model.getValid_enddate());
        return info;
    }

    /**
     * Swipe-back is disabled for this screen.
     */
    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    /**
     * No toolbar actions; both handlers are empty.
     */
    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }
}
