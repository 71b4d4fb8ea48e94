/*
 * Shows the user's charging records as a paged list. initData stores the user's mobile number, and
 * initView builds the adapter, the refresh and load-more listener, the empty, error and loading
 * views, and then asks for the first page. Each getEvBusinessList call sends mobilenum, pageNum
 * and pageSize through RequestViewModel. Its observer replaces the list on page 1 and appends to
 * it on later pages. Because the shared pagenum field sets both the page requested and whether the
 * reply replaces or appends, every caller sets it before calling getEvBusinessList.
 */
package com.zenvetia.xdpark.ui.activity.charge;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityChargelistBinding;
import com.zenvetia.xdpark.databinding.ItemChargeRecordBinding;
import com.zenvetia.xdpark.model.GetEvBusinessListResponse;
import com.zenvetia.xdpark.net.bean.EvBusinessInfo;
import com.zenvetia.xdpark.ui.adapter.charge.ChargeRecordAdapter;
import com.zenvetia.xdpark.ui.dialog.ReminderTipDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooter;
import com.zenvetia.xdpark.widget.LoadView;
import com.zenvetia.xdpark.widget.StateView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeRecordActivity extends AppActivity {
    /**
     * Sent as pageSize on every request, so each reply holds at most this many records; it also
     * seeds MAX_PAGE.
     */
    public static final int PAGE_SIZE = 10;
    /* 手机号码*/
    public String phoneNumber;

    public ActivityChargelistBinding binding;
    public ChargeRecordAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;
    public RequestViewModel requestViewModel;
    public int MAX_PAGE = PAGE_SIZE;//总页数
    /**
     * Page number, starting at 1, for the next request. The observer reads it again when the reply
     * arrives, so 1 replaces the adapter data and anything above 1 appends to it.
     */
    public int pagenum = 1;//当前页

    public static void start(BaseActivity startActivity) {
        startActivity.startActivity(ChargeRecordActivity.class);
    }


    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class,
                new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chargelist;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "充电记录");
        binding.contentLayout.getRecyclerView().verticalLayoutManager(this);

        adapter = new ChargeRecordAdapter(this);
        // Tags 0 and 1 both open the detail screen for the tapped record with from=3, an empty
        // uuid and no pay response. The detail screen then takes the uuid from the record itself,
        // and any other tag does nothing.
        adapter.setRecItemClick(new RecyclerItemCallback<EvBusinessInfo, SimpleRecBindingViewHolder<ItemChargeRecordBinding>>() {
            @Override
            public void onItemClick(int position, EvBusinessInfo evBusinessInfo, int tag, SimpleRecBindingViewHolder<ItemChargeRecordBinding> holder) {
                super.onItemClick(position, evBusinessInfo, tag, holder);
                switch (tag) {
                    case 0:
                        ChargeRecordDetailActivity.start(ChargeRecordActivity.this, evBusinessInfo, 3, "", null);
                        break;
                    case 1:
                        ChargeRecordDetailActivity.start(ChargeRecordActivity.this, evBusinessInfo, 3, "", null);
                        break;
                }
            }
        });
        // The recycler view gets the animating wrapper, but data changes still go through adapter,
        // which the wrapper holds.
        animationAdapter = new ScaleInAnimatorAdapter(adapter, binding.contentLayout.getRecyclerView());
        binding.contentLayout.getRecyclerView().setAdapter(animationAdapter);

        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1 so that the reply replaces the list instead
                // of appending duplicates.
                pagenum = 1;
                getEvBusinessList();
            }

            @Override
            public void onLoadMore(int current) {
                // current is the page number XRecyclerView asks for; storing it makes the observer
                // append that page.
                pagenum = current;
                getEvBusinessList();
            }
        });

        // The observer shows this view only when a successful reply leaves the adapter with no
        // items.
        StateView noDataView = getNoDataView("您没有充电记录~", R.drawable.pic_wujilu);
        binding.contentLayout.emptyView(noDataView);
        StateView errorView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the error view shows the loading view and starts over at page 1, so
                // any stale rows are replaced.
                binding.contentLayout.showLoading();
                pagenum = 1;
                getEvBusinessList();
            }
        });
        binding.contentLayout.errorView(errorView);
        binding.contentLayout.loadingView(new LoadView(this));
        binding.contentLayout.showLoading();
        LoadMoreFooter footer = new LoadMoreFooter(this);
        binding.contentLayout.getRecyclerView().setLoadMoreView(footer);
        binding.contentLayout.getRecyclerView().setLoadMoreUIHandler(footer);

        // First load: pagenum is still 1 here, so the reply sets the list rather than appending to
        // it.
        getEvBusinessList();
    }

    /**
     * One-button reminder built from the charge-reminder layout; confirming runs no extra code.
     */
    public final void showReminderDialog() {
        new ReminderTipDialog.Builder(this)
                .setCustomView(R.layout.dialog_charge_reminder)
                .setSignalOk("我知道了")
                .setListener(new ReminderTipDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }
                }).show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
    }

    @Override
    public void initFragmentData() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void tbLeftOnClick() {
    }

    @Override
    public void tbRightOnClick() {
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // A null event is still passed to super, but it skips onEventComming, whose switch would
        // dereference it.
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    public final void onEventComming(EventCenter eventCenter) {
        // Only code 378 has an effect: it resets to page 1 and reloads the list. Every other code
        // is ignored here.
        switch (eventCenter.getEventCode()) {
            case 378:
                pagenum = 1;
                getEvBusinessList();
                break;
        }
    }

    public final void getEvBusinessList() {
        // All values are sent as strings; for example, pagenum 2 gives pageNum "2" and pageSize
        // "10".
        Map params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("pageNum", "" + pagenum);//页码
        params.put("pageSize", PAGE_SIZE + "");//每页几条
        // Registers an observer, tied to this activity's lifecycle, on the LiveData returned for
        // this request.
        requestViewModel.getEvBusinessListByPage(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                if (dto.getStatusCode().equals("0")) {
                    GetEvBusinessListResponse response = (GetEvBusinessListResponse) dto.getData();
                    if (response != null) {
                        // The decision uses pagenum as it is when the reply arrives, not when the
                        // request was sent.
                        if (pagenum > 1) {
                            adapter.addData(response.getList());
                        } else {
                            adapter.setData(response.getList());
                        }
                        // Passes the current page and the response's total page count to the
                        // recycler view for its load-more handling.
                        binding.contentLayout.getRecyclerView().setPage(pagenum, response.getPages());

                        // Checks the adapter's total count, so an empty later page after earlier
                        // rows does not switch to the empty view.
                        if (adapter.getItemCount() < 1) {
                            binding.contentLayout.showEmpty();
                        }
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    // Code "-1" shows the error view and also hands the dto to CheckError. "-99"
                    // and all other codes only show the error view. On "0", a null response leaves
                    // the views as they are.
                    binding.contentLayout.showError();
                    CheckError(dto);
                } else if (dto.getStatusCode().equals("-99")) {
                    binding.contentLayout.showError();
                } else {
                    binding.contentLayout.showError();
                }
            }
        });
    }


}
