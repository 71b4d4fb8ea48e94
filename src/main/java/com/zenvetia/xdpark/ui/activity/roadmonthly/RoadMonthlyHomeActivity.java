/*
 * Shows the roadside monthly-pass products for one charging area, optionally narrowed to one
 * parking point, and lets the user pick a product to buy. The screen starts by reading a parking
 * point passed in the intent and the saved district. It loads bound vehicles from the local
 * database, or from the server when none are stored, and then asks the server for the area list.
 * Once an area is chosen, from the intent, the server's default or the first listed area, the
 * product list is requested. A product is requested again on pull-to-refresh, on resume, on error
 * retry and whenever the area or parking point changes. The fields currentGroupBean and
 * selparkPotInfo hold the current filter that every product request reads.
 */
package com.zenvetia.xdpark.ui.activity.roadmonthly;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityRoadMonthlyBinding;
import com.zenvetia.xdpark.databinding.ItemRoadmonthlyProductBinding;
import com.zenvetia.xdpark.model.GroupBean;
import com.zenvetia.xdpark.model.ParkpointInfo;
import com.zenvetia.xdpark.model.ProductListItem;
import com.zenvetia.xdpark.net.bean.GroupListResponse;
import com.zenvetia.xdpark.net.bean.ProductListResponse;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.activity.gloableactivity.PreViewPictureActivity;
import com.zenvetia.xdpark.ui.activity.roadmonthly.popupwindow.PopupBottomWindow;
import com.zenvetia.xdpark.ui.adapter.roadmonthly.RoadMonthlyProductAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooter;
import com.zenvetia.xdpark.widget.MethodUtils;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadMonthlyHomeActivity
        extends AppActivity {

    /**
     * Intent extra key shared by start, which writes the parking point, and initData, which reads
     * it back with getSerializableExtra.
     */
    public static final String INTENT_KEY_IN_POINTINFO = "parkPotInfo";

    public ActivityRoadMonthlyBinding binding;

    public String phoneNumber;
    /**
     * Plate number of the first bound vehicle, taken from getPlate_no; stays empty until a vehicle
     * list is known.
     */
    public String hphm = "";
    /**
     * Plate type of the first bound vehicle, taken from getPlate_type; set at the same points as
     * hphm.
     */
    public String hpzl = "";
    public ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<>(); //已绑定车辆列表
    public ArrayList<GroupBean> groupBeanArrayList = new ArrayList<>();  //区域列表

    /**
     * Copy of the products last loaded for the current filter; it is cleared and refilled on each
     * successful product response with a non-null body.
     */
    public List<ProductListItem> productParkPointList = new ArrayList<>();

    /**
     * Area code for the saved district, looked up in Dictionary.AREA_CODES by the district name's
     * index.
     */
    public String regioncode;

    public PopupBottomWindow popupBottomWindow;

    public ScaleInAnimatorAdapter animationAdapter;
    public RoadMonthlyProductAdapter roadMonthlyProductAdapter;

    /**
     * Selected charging area; while null, no product request is sent and the list shows its empty
     * state.
     */
    public GroupBean currentGroupBean;
    /**
     * Optional parking point that narrows the product request; null means products for the whole
     * area.
     */
    public ParkpointInfo selparkPotInfo; //当前选择的停车点
    /**
     * Parking point passed in by start; when it carries both a group id and a group name,
     * getGroupList preselects that area and point over the server's default.
     */
    public ParkPotInfo pointInfo;
    public RequestViewModel requestViewModel;

    /**
     * Opens this screen for the given parking point; a null point makes the call do nothing, so no
     * screen opens without one.
     */
    public static void start(BaseActivity activity, ParkPotInfo pointInfo) {
        if (pointInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, RoadMonthlyHomeActivity.class);
        intent.putExtra(INTENT_KEY_IN_POINTINFO, pointInfo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_road_monthly;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class,
                new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public boolean setSwipeBackEnable() {
        // Swipe-back is turned off for this screen.
        return false;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();

        // Sizes the status bar placeholder view in the layout to the status bar so content starts
        // below it.
        ImmersionBar.setStatusBarView(this, binding.statusBarView);

        binding.tvInputRoadName.setHorizontallyScrolling(true);

        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.x_green, R.color.x_yellow, R.color.colorPrimary);
        // Pull-to-refresh reloads only the products for the current area and point; vehicles and
        // areas are not fetched again.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRoadsideVipRuleList();
            }
        });

        // initAdapter must run before initNet, since network callbacks write into the adapter and
        // the recycler view's state views.
        initAdapter();
        initPop();
        initNet();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads products on every resume. Before getGroupList has set an area this only stops
        // the spinner and shows the empty view, and the real request follows from getGroupList's
        // callback.
        getRoadsideVipRuleList();
    }

    /**
     * Sets up the product list with a scale-in animation wrapper plus empty, error, loading and
     * load-more views.
     */
    public final void initAdapter() {
        binding.xrcProduct.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        roadMonthlyProductAdapter = new RoadMonthlyProductAdapter(this);
        roadMonthlyProductAdapter.setRecItemClick(new RecyclerItemCallback<ProductListItem, SimpleRecBindingViewHolder<ItemRoadmonthlyProductBinding>>() {
            @Override
            public void onItemClick(int position, ProductListItem model, int tag, SimpleRecBindingViewHolder<ItemRoadmonthlyProductBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Only clicks reported with tag 0 open the bottom popup, which gets the product
                // and the current area; other tags are ignored.
                if (tag == 0) {
                    popupBottomWindow.onShow(binding.activityRoadMonthlyParent, model, currentGroupBean);
                }
            }
        });
        //加动画效果
        animationAdapter = new ScaleInAnimatorAdapter(roadMonthlyProductAdapter, binding.xrcProduct.getRecyclerView());
        binding.xrcProduct.getRecyclerView().setAdapter(animationAdapter);
        //设置空数据页面
        StateView stateView = getNoDataView("暂时没有你需要的产品~", R.drawable.monthly_empty);
        binding.xrcProduct.emptyView(stateView);

        //设置error页面
        StateView errorView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.xrcProduct.showLoading();
                getRoadsideVipRuleList();
            }
        });
        binding.xrcProduct.errorView(errorView);
        //加载页面
        binding.xrcProduct.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        //加载更多页面
        final LoadMoreFooter loadMoreFooter = new LoadMoreFooter(this);
        // The footer starts hidden; the product request always sets page 1 of 1, so there is never
        // a further page to load.
        loadMoreFooter.hide(View.GONE);
        binding.xrcProduct.getRecyclerView().setLoadMoreView(loadMoreFooter);
        binding.xrcProduct.getRecyclerView().setLoadMoreUIHandler(loadMoreFooter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
        if (getIntent() != null) {
            pointInfo = (ParkPotInfo) getIntent().getSerializableExtra(INTENT_KEY_IN_POINTINFO);
        }
        // Reads the saved district, falling back to Constants.DEFAULT_CITY when nothing is stored,
        // and writes it to Global for getGroupList to read.
        Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
        regioncode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
    }

    /**
     * Vehicles come from the local database first. Only when none are stored is the server asked,
     * under a "fetching bound vehicles" wait dialog. Otherwise the first stored vehicle supplies
     * hpzl and hphm. The area list is requested in both cases, and its callback is what hides the
     * wait dialog.
     */
    public final void initNet() {
        vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(RoadMonthlyHomeActivity.this);
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            showWaitDialog("获取已绑定车辆。。。");
            getVehicleList();
        } else {
            hpzl = vehicleInfoList.get(0).getPlate_type();
            hphm = vehicleInfoList.get(0).getPlate_no();
            showWaitDialog("数据请求中。。。");
        }
        getGroupList();
    }

    public final void initPop() {
        // The popup gets this activity both as context and as a second argument, plus the mode
        // value 1.
        popupBottomWindow = new PopupBottomWindow(this, RoadMonthlyHomeActivity.this, 1);
        popupBottomWindow.setCheckClickListener(new PopupBottomWindow.CheckClickListener() {
            @Override
            public void onclick(ProductListItem bean) {
                // Confirming a product in the popup opens the payment screen with all bound
                // vehicles, the chosen product and the current area.
                RoadMonthlyPayActivity.start(RoadMonthlyHomeActivity.this, vehicleInfoList, bean, currentGroupBean);
            }

            @Override
            public void onclickImageview(String url) {
                //大图浏览
                ArrayList<String> urls = new ArrayList<>();
                urls.add(url);
                PreViewPictureActivity.showPictures(RoadMonthlyHomeActivity.this, urls, 0);
            }
        });
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void setListener() {
        // Clicks on these views are routed to RxViewClick below, which tells them apart by
        // identity.
        setRxViewClickListener(binding.tvMonthlyCarRecord, binding.llPurchaseInstructions, binding.ivPurchaseInstructions
                , binding.llAreaName, binding.llInputRoadName, binding.ivCleanRoadName, binding.rlRecordMonthlyBack);
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if (v == binding.tvMonthlyCarRecord) {
            //跳转到包月记录页面
            gotoMonthlyRecord();
        } else if (v == binding.llPurchaseInstructions || v == binding.ivPurchaseInstructions) {
            // Both the purchase-instructions row and its icon open the same web page with an empty
            // title.
            Jump2WebBase("", Constants.ROADMONTHLY_URL);
        } else if (v == binding.llAreaName) {
            //道内停车点区域
            if (groupBeanArrayList.size() == 0) {
                showTipDialog(3, "暂无收费区数据");
                return;
            }
            // Names are added in the same order as groupBeanArrayList, so the picker position in
            // showSelect indexes straight back into that list.
            ArrayList<String> list = new ArrayList<>();
            if (groupBeanArrayList.size() > 0) {
                for (GroupBean bean : groupBeanArrayList) {
                    list.add(bean.getGroupname());
                }
            }
            showSelect(list);
        } else if (v == binding.llInputRoadName) {
            //开启搜索页面
            gotoSearchRoadMonthly();
        } else if (v == binding.ivCleanRoadName) {
            // Clearing does something only while a parking point is selected: it restores the
            // placeholder text, arrow icon and default colour, then reloads products for the whole
            // area.
            if (selparkPotInfo != null) {
                selparkPotInfo = null;
                binding.tvInputRoadName.setText("请输入停车点");
                binding.ivCleanRoadName.setImageResource(R.drawable.icon_arrow_down);
                binding.tvInputRoadName.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorFirst_Day));
                getRoadsideVipRuleList();
            }
        } else if (v == binding.rlRecordMonthlyBack) {
            finish();
        }
    }

    /**
     * Parking point search needs an area, because it is scoped to currentGroupBean.
     */
    public final void gotoSearchRoadMonthly() {
        if (currentGroupBean == null) {
            showTipDialog(3, "暂无停车点数据");
            return;
        }

        RoadMonthlyParkSearchActivity.start(RoadMonthlyHomeActivity.this, currentGroupBean, new RoadMonthlyParkSearchActivity.OnResultListener() {
            @Override
            public void onSucceed(ParkpointInfo parkpointInfo) {
                // A null result leaves the current filter unchanged.
                if (parkpointInfo == null) {
                    return;
                }
                selparkPotInfo = parkpointInfo;
                binding.tvInputRoadName.setText(parkpointInfo.getParkpointname());

                binding.tvInputRoadName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                // The close icon marks that a point is selected; tapping it runs the clear branch
                // in RxViewClick.
                binding.ivCleanRoadName.setImageResource(R.drawable.monthly_close);
                // The refresh spinner is turned on here by hand; the product callback turns it
                // off.
                binding.swipeRefresh.setRefreshing(true);
                getRoadsideVipRuleList();
            }

            // Search errors are ignored and the current filter is kept.
            @Override
            public void onError(String msg) {

            }
        });
    }

    //选择道内停车点区域
    public final void showSelect(final ArrayList<String> items) {
        MethodUtils.showDialogBy(items, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String select, int position) {
                binding.tvAreaName.setText(select);
                // position comes from the list built in RxViewClick, so it matches the same index
                // in groupBeanArrayList.
                currentGroupBean = groupBeanArrayList.get(position);
                // Changing area drops any selected parking point, because a point belongs to one
                // area; the text and icon are reset to match.
                selparkPotInfo = null;
                binding.tvInputRoadName.setText("请输入停车点");
                binding.ivCleanRoadName.setImageResource(R.drawable.icon_arrow_down);
                binding.tvInputRoadName.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorFirst_Day));
                showWaitDialog("获取产品信息。。。");
                getRoadsideVipRuleList();
            }
        });
    }

    /**
     * Opening the records screen needs at least one bound vehicle and a selected area; each
     * missing item gets its own tip and the method stops.
     */
    public final void gotoMonthlyRecord() {
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            showTipDialog(3, "未绑定车辆，无法查看包月记录");
            return;
        }
        if (currentGroupBean == null) {
            showTipDialog(3, "未获取到收费区信息，无法查看包月记录");
            return;
        }

        String plate_no = "";
        String plate_type = "";
        if (hphm.equals("") && hpzl.equals("")) {
            plate_no = vehicleInfoList.get(0).getPlate_no();
            plate_type = vehicleInfoList.get(0).getPlate_type();
        }

        // The records screen gets the current area and the full area list.
        RoadMonthlyRecordActivity.start(RoadMonthlyHomeActivity.this, currentGroupBean, groupBeanArrayList);
    }

    //获取车辆列表数据
    public final void getVehicleList() {
        // Asks the server for the user's vehicles by mobile number and client id; only status "0"
        // changes any state.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("clientid", Global.clientId);
        requestViewModel.getVehicleList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                if (dto.getStatusCode().equals("0")) {
                    VehicleListResponse vehicleListResponse = (VehicleListResponse) dto.getData();
                    if (vehicleListResponse != null) {
                        // Stored vehicles are removed before new ones are written, so the database
                        // ends up holding only the server's current list.
                        if (XdParkDbHelper.Vechicle.getVehicleInfoCount(RoadMonthlyHomeActivity.this) > 0) {
                            XdParkDbHelper.clearVechicleData(RoadMonthlyHomeActivity.this);
                        }
                        // A positive total replaces vehicleInfoList with the server list, saves
                        // it, and takes hpzl and hphm from its first entry. For example, a total
                        // of 2 stores both vehicles and uses the first one's plate.
                        if (vehicleListResponse.getTotal() > 0) {
                            vehicleInfoList = (ArrayList<VehicleInfo>) vehicleListResponse.getList();
                            XdParkDbHelper.Vechicle.addVehicleInfoList(RoadMonthlyHomeActivity.this, vehicleListResponse.getList());
                            hpzl = vehicleInfoList.get(0).getPlate_type();
                            hphm = vehicleInfoList.get(0).getPlate_no();
                        } else {
                            // A total of zero empties both the in-memory list and the database, so
                            // gotoMonthlyRecord will then refuse to open.
                            if (vehicleInfoList != null)
                                vehicleInfoList.clear();
                            XdParkDbHelper.clearVechicleData(RoadMonthlyHomeActivity.this);
                        }
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    // Status "-1" goes to the shared error handling; codes "-7" and "-99" take no
                    // action.
                    CheckError(dto);
                } else if (dto.getStatusCode().equals("-7")) {

                } else if (dto.getStatusCode().equals("-99")) {

                }
            }
        });
    }

    //获取道内停车点分区接口
    public final void getGroupList() {

        // The area code is computed again from Global.mLocDistrict, the same lookup that filled
        // regioncode in initData.
        String currentDistrictName = Global.mLocDistrict;
        String area_code_name = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(currentDistrictName)];

        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("area_code", area_code_name);
        requestViewModel.getGroupList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                if (dto.getStatusCode().equals("0")) {
                    GroupListResponse groupListResponse = (GroupListResponse) dto.getData();
                    if (groupListResponse != null) {
                        // Area choice runs in priority order. First comes the intent's parking
                        // point when it has both a group id and a name, which also preselects that
                        // point. Next comes the server's own default group name. Last comes the
                        // first entry of the returned list.
                        if (pointInfo != null && !TextUtils.isEmpty(pointInfo.getGroupname())
                                && !TextUtils.isEmpty(pointInfo.getGroupid())) {
                            binding.tvAreaName.setText(pointInfo.getGroupname());
                            binding.tvAreaName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                            currentGroupBean = new GroupBean(pointInfo.getGroupid(), pointInfo.getGroupname());
                            selparkPotInfo = new ParkpointInfo(pointInfo.getParkpotid(), pointInfo.getParkpotname());
                            // The empty-string prefix means a null parking point name is shown as
                            // the text "null" instead of failing.
                            binding.tvInputRoadName.setText("" + pointInfo.getParkpotname());
                            binding.tvInputRoadName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                            binding.ivCleanRoadName.setImageResource(R.drawable.monthly_close);
                        } else if (!TextUtils.isEmpty(groupListResponse.getGroupname())) {
                            binding.tvAreaName.setText(groupListResponse.getGroupname());
                            binding.tvAreaName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                            currentGroupBean = new GroupBean(groupListResponse.getGroupid(), groupListResponse.getGroupname());
                        } else if (groupListResponse.getList() != null && groupListResponse.getList().size() > 0) {
                            binding.tvAreaName.setText(groupListResponse.getList().get(0).getGroupname());
                            currentGroupBean = groupListResponse.getList().get(0);
                            binding.tvAreaName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        }
                        // The stored area list is replaced only by a non-empty server list, so an
                        // empty reply keeps any earlier areas for the picker.
                        if (groupListResponse.getList() != null && groupListResponse.getList().size() > 0) {
                            groupBeanArrayList.clear();
                            groupBeanArrayList.addAll(groupListResponse.getList());
                        }
                    }
                    // With an area chosen, the vehicle wait dialog is swapped for a "fetching
                    // product info" one before the product request. Without an area, every
                    // indicator is stopped and no products are requested.
                    if (currentGroupBean != null) {
                        hideWaitDialog();
                        showWaitDialog("获取产品信息。。。");
                        getRoadsideVipRuleList();
                    } else {
                        hideWaitDialog();
                        binding.swipeRefresh.setRefreshing(false);
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    hideWaitDialog();
                    binding.swipeRefresh.setRefreshing(false);
                    CheckError(dto);
                } else if (dto.getStatusCode().equals("1")) {
                    hideWaitDialog();
                    binding.swipeRefresh.setRefreshing(false);
                } else if (dto.getStatusCode().equals("-99")) {
                    hideWaitDialog();
                    binding.swipeRefresh.setRefreshing(false);
                } else {
                    hideWaitDialog();
                    binding.swipeRefresh.setRefreshing(false);
                }

            }
        });
    }

    //获取当前收费区（及所选停车点）的包月产品列表
    public final void getRoadsideVipRuleList() {
        // Sends the mobile number, the current area id and, when a parking point is selected, its
        // id as a string.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());

        if (currentGroupBean != null) {
            map.put("groupid", currentGroupBean.getGroupid());
            if (selparkPotInfo != null) {
                map.put("parkpointid", "" + selparkPotInfo.getParkpointid());
            }
            requestViewModel.getRoadsideVipRuleList(map).observe(this, new Observer<BaseDto<Object>>() {
                @Override
                public void onChanged(BaseDto<Object> dto) {
                    // Both progress indicators are stopped on any response before the status is
                    // examined.
                    binding.swipeRefresh.setRefreshing(false);
                    hideWaitDialog();
                    if (dto.getStatusCode().equals("0")) {
                        ProductListResponse productListResponse = (ProductListResponse) dto.getData();
                        if (productListResponse != null) {
                            // The copy is cleared even when the new list is empty, so it never
                            // keeps products from an earlier filter.
                            productParkPointList.clear();
                            if (productListResponse.getList() != null && productListResponse.getList().size() > 0) {
                                productParkPointList.addAll(productListResponse.getList());
                                roadMonthlyProductAdapter.setData(productListResponse.getList());
                                // Page 1 of 1 tells the recycler view this is the only page, so
                                // load-more never starts.
                                binding.xrcProduct.getRecyclerView().setPage(1, 1);
                            } else {
                                binding.xrcProduct.getRecyclerView().setPage(1, 1);
                                binding.xrcProduct.showEmpty();
                            }
                        } else {
                            binding.xrcProduct.getRecyclerView().setPage(1, 1);
                            binding.xrcProduct.showError();
                        }
                    } else if (dto.getStatusCode().equals("-1")) {
                        CheckError(dto);
                    } else if (dto.getStatusCode().equals("1")) {
                        binding.xrcProduct.getRecyclerView().setPage(1, 1);
                        binding.xrcProduct.showError();
                    } else if (dto.getStatusCode().equals("-99")) {
                        binding.xrcProduct.getRecyclerView().setPage(1, 1);
                        binding.xrcProduct.showError();
                    }
                }
            });
        } else {
            // With no area selected there is nothing to query, so the list shows its empty view
            // right away.
            binding.swipeRefresh.setRefreshing(false);
            binding.xrcProduct.getRecyclerView().setPage(1, 1);
            binding.xrcProduct.showEmpty();
        }
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {
    }
}
