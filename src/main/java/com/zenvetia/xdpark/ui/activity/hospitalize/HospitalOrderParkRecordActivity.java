/*
 * Shows the user's reservation orders as a paged list, optionally filtered by a date range chosen
 * in a picker, and lets the user navigate to an order's car park or cancel the order. initView
 * builds the list, its empty, error and loading views and its load-more hook, then fires the first
 * request. Date selection, clearing the filter, error retry, load-more and a successful cancel all
 * lead into getReserveOrderListByPage. That method reads the shared fields pagenum, start_time,
 * end_time and phoneNumber. A response for page 1 replaces the adapter contents, and any later
 * page is appended.
 */
package com.zenvetia.xdpark.ui.activity.hospitalize;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityHospitalOrderparkRecordLayoutBinding;
import com.zenvetia.xdpark.databinding.ItemHospitalparkOrderBinding;
import com.zenvetia.xdpark.model.GetReserveOrderListByPageResponse;
import com.zenvetia.xdpark.model.ReserveOrderInfo;
import com.zenvetia.xdpark.ui.adapter.hospitalize.OrderHospitalParkRecordAdapter;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.MethodUtils;
import com.zenvetia.xdpark.widget.StateView;

import java.util.HashMap;
import java.util.Map;

public class HospitalOrderParkRecordActivity extends AppActivity {
    /**
     * One-based page number for the next request; every filter change resets it to 1 so the
     * response replaces the list instead of appending to it.
     */
    public int pagenum = 1;
    public ActivityHospitalOrderparkRecordLayoutBinding binding;
    public RequestViewModel requestViewModel;
    /**
     * The picker's last chosen pair, stored before validation, so a rejected pair still stays here
     * while start_time and end_time keep the last accepted range used in requests.
     */
    public String startDate,endDate;
    

    public static void start(BaseActivity context) {
        Intent intent = new Intent(context, HospitalOrderParkRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public BaseViewModel initViewModel() {
        // Kept in a field because both request methods call through it.
        requestViewModel = getBaseViewModel(RequestViewModel.class,new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_orderpark_record_layout;
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        // Only tvSelect and ivPhoneClear are registered for these clicks, in setListener.
        if(v == binding.tvSelect){
            selectDate();
        }else if(v == binding.ivPhoneClear){
            // Clearing drops the date filter: both the display pair and the request pair are
            // emptied, so the next request sends no start_time or end_time.
            binding.etStartenddate.setText("");
            start_time = "";
            end_time = "";
            startDate ="";
            this.endDate ="";
            binding.ivPhoneClear.setVisibility(View.GONE);
            // Reload from the first page so the unfiltered result replaces the filtered list.
            pagenum = 1;
            getReserveOrderListByPage();
        }

    }

    public final void selectDate() {
        // The picker opens on the current startDate and endDate; the center and cancel callbacks
        // are empty, so only the finish button has an effect.
        MethodUtils.showDisabledCarTimePicker(this, startDate,endDate,"预约下单时间",new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String result_string, int result) {

            }
        }, new MethodUtils.PickerFinishListener() {
            @Override
            public void btnFinishListener(String systemBookStartTime, String systemBookEndTime, TimePickerView pvTimeSelect) {
                startDate = systemBookStartTime;
                endDate   = systemBookEndTime;
                // A positive result means the start is later than the end. The tip is shown and
                // the method returns before the request and before dismiss, so the picker stays
                // open.
                if (DateUtils.compare_date(startDate,endDate) > 0) {
                    showTipDialog(3,"开始时间不能大于结束时间");
                    return;
                }
                // The request fields change only after the range passes the check above.
                start_time = systemBookStartTime;
                end_time = systemBookEndTime;
                // The field shows the range as start~end; its text watcher then makes the clear
                // icon visible.
                binding.etStartenddate.setText(start_time+"~"+end_time);
                pagenum = 1;
                getReserveOrderListByPage();

                // The picker is dismissed only after a valid range has started a reload; it is
                // guarded because the listener may receive null.
                if (pvTimeSelect != null) {
                    pvTimeSelect.dismiss();
                }
            }

            @Override
            public void btnCancelTimeListener(String systemBookStartTime, String systemBookEndTime, TimePickerView pvTimeSelect) {

            }
        });



    }

    public OrderHospitalParkRecordAdapter adapter;

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "预约记录");
        needAutoHideKeybord = true;


        binding.rvReserveorderList.getRecyclerView().verticalLayoutManager(this);
        RecyclerView.ItemAnimator animator = binding.rvReserveorderList.getRecyclerView().getItemAnimator();
        // Turning off change animations stops the default cross-fade when an item is rebound in
        // place.
        if (animator instanceof SimpleItemAnimator)
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        binding.rvReserveorderList.getRecyclerView().getItemAnimator().setChangeDuration(300);
        binding.rvReserveorderList.getRecyclerView().getItemAnimator().setMoveDuration(300);
        adapter = new OrderHospitalParkRecordAdapter(this);
        adapter.setRecItemClick(new RecyclerItemCallback<ReserveOrderInfo, SimpleRecBindingViewHolder<ItemHospitalparkOrderBinding>>() {
            @Override
            public void onItemClick(int position, ReserveOrderInfo model, int tag, SimpleRecBindingViewHolder<ItemHospitalparkOrderBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // tag 1: navigate to the car park, tag 2: cancel the reservation
                switch (tag) {
                    case 1:
                        // Coordinates go as a two-element array, latitude first, taken from the
                        // order's Baidu fields.
                        StaticUtils.showChoiceNaviWayTwo(new double[]{model.getBaidu_la(), model.getBaidu_lo()}, model.getParkpot_name(), HospitalOrderParkRecordActivity.this);
                        break;
                    case 2:
                        showCancelOrderDialog(model);
                        break;
                }
            }
        });
        // The scale-in wrapper is what the RecyclerView shows, while the plain adapter field is
        // kept for setData and addData.
        animationAdapter = new ScaleInAnimatorAdapter<>(adapter, binding.rvReserveorderList.getRecyclerView());
        binding.rvReserveorderList.getRecyclerView().setAdapter(animationAdapter);
        //刷新的样式
        binding.rvReserveorderList.refreshEnabled(false);
        binding.rvReserveorderList.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pagenum = 1;
                getReserveOrderListByPage();
            }

            @Override
            public void onLoadMore(int page) {
                // XRecyclerView supplies the page to load; because it is above 1, the response is
                // appended.
                pagenum = page;
                getReserveOrderListByPage();
            }
        });
        //无无数据的情况.
        StateView emptyView = getNoDataView("您暂无任何预约记录~", R.drawable.record_empty);
        binding.rvReserveorderList.emptyView(emptyView);
        StateView errorView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view again and restarts from page 1.
                binding.rvReserveorderList.showLoading();
                pagenum = 1;
                getReserveOrderListByPage();
            }
        });
        binding.rvReserveorderList.errorView(errorView);
        View loadingView = View.inflate(getContext(), R.layout.view_loading, null);
        binding.rvReserveorderList.loadingView(loadingView);
        // The loading view stays visible until the first response changes the list's state.
        binding.rvReserveorderList.showLoading();
        getReserveOrderListByPage();
    }

    public final void showCancelOrderDialog(ReserveOrderInfo model) {
        new TitlePermissionDialog.Builder(this)
                .setTitleIcon(R.drawable.public_tips)
                .setCanceledOnTouchOutside(false)
                .setCancel("取消")
                .setConfirm("确认")
                .setMessageTypeByCenter("是否确认取消该预约订单？")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The cancel request is sent only on confirm; the dialog has no cancel
                        // callback.
                        toCancelReserveParking(model);

                    }
                })
                .show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The mobile number is read once here and sent with every list and cancel request.
        phoneNumber = getUserMobile();
    }

    @Override
    public void setListener() {
        binding.etStartenddate.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                // The clear icon is visible only while the date field holds text, and hidden when
                // it is null or empty.
                if(!StringUtils.isEmpty(s)){
                    if(s.length()>0){
                        binding.ivPhoneClear.setVisibility(View.VISIBLE);
                    }else {
                        binding.ivPhoneClear.setVisibility(View.GONE);
                    }
                }else {
                    binding.ivPhoneClear.setVisibility(View.GONE);
                }
            }
        });

        setRxViewClickListener(binding.tvSelect,binding.ivPhoneClear);
    }


    @Override
    public void initFragmentData() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    public String phoneNumber,start_time,end_time;
    public ScaleInAnimatorAdapter animationAdapter;

    public final void getReserveOrderListByPage() {
        Map map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        if (!StringUtils.isEmpty(start_time)) {
            // Dates become whole-day bounds: a chosen date D is sent as "D 00:00:00" for the start
            // and "D 23:59:59" for the end. Each bound is sent only when it is set.
            map.put("start_time", start_time+" 00:00:00");
        }
        if (!StringUtils.isEmpty(end_time)) {
            map.put("end_time", end_time+" 23:59:59");
        }
        
        // The page number goes as a string, and the page size is fixed at 10.
        final int requestPage = pagenum;
        map.put("pageNum", "" + requestPage);
        map.put("pageSize", "10");
        // Each call registers a new observer tied to this activity's lifecycle.
        requestViewModel.getReserveOrderListByPage(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                // Status "0" is success, "-1" is passed to CheckError, and "-99" and any other
                // code leave the list as it is.
                if (response.getStatusCode().equals("0")) {
                    GetReserveOrderListByPageResponse data = (GetReserveOrderListByPageResponse) response.getData();
                    // A success with no data changes nothing, so the loading view may stay up.
                    if (data == null)   return;
                    // A response for a page that is no longer the current one is dropped.
                    if (requestPage != pagenum) return;
                    if (requestPage > 1) {
                        adapter.addData(data.getList());
                    } else {
                        adapter.setData(data.getList());
                    }
                    // Gives XRecyclerView the current page and the total page count from the
                    // response, for its load-more paging.
                    binding. rvReserveorderList.getRecyclerView().setPage(requestPage, data.getPages());

                    // The empty view appears only when the adapter holds no items after this page
                    // was applied; with pagenum 1 and an empty list that is the case.
                    if (adapter.getItemCount() < 1) {
                        binding.rvReserveorderList.showEmpty();
                    }
                } else if (response.getStatusCode().equals("-1")) {
                    CheckError(response);
                } else if (response.getStatusCode().equals("-99")) {

                }
            }
        });
    }

    public final void toCancelReserveParking(ReserveOrderInfo model) {
        // The wait dialog covers the request and is hidden in the observer whatever the status.
        showWaitDialog("正在取消预约订单，请稍候...");
        Map<String, Object> body = new HashMap<>();
        body.put("mobilenum", phoneNumber);
        body.put("orderid", model.getOrderid());
        requestViewModel.toCancelReserveParking(body).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                hideWaitDialog();
                if (response.getStatusCode().equals("0")) {
                    getUiDelegate().toastShort("取消预约成功!");
                    // After a successful cancel, the list reloads from page 1 with the current
                    // filter so the cancelled order's new state replaces the old rows.
                    pagenum = 1;
                    getReserveOrderListByPage();
                } else if (response.getStatusCode().equals("-1")) {
                    CheckError(response);
                } else if (response.getStatusCode().equals("-99")) {

                }
            }
        });
    }


}
