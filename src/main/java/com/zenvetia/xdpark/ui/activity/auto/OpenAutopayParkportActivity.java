/*
 * Lists the parking lots where the user has turned on automatic payment, with keyword search and
 * paged loading. Refresh, load-more, the error view's retry and every text change set pagenum and
 * call parkpot. parkpot builds the query from input_keyword and pagenum and observes the view
 * model's result. A sequence number drops responses from all but the latest request. The response
 * that survives replaces or appends adapter data, sets the paging limit and switches the list to
 * its empty or error state.
 */
package com.zenvetia.xdpark.ui.activity.auto;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityLayoutOpenautopayparkpotBinding;
import com.zenvetia.xdpark.net.bean.AutoPayParkResponse;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.AutoPayParkPotAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooter;
import com.zenvetia.xdpark.widget.StateView;

import java.util.HashMap;
import java.util.Map;

/***
 * 已开通无感停车场列表
 */
public class OpenAutopayParkportActivity extends AppActivity {
    /**
     * Wraps autoPayParkPotAdapter to animate items; this wrapper, not the inner adapter, is set on
     * the RecyclerView.
     */
    public ScaleInAnimatorAdapter animationAdapter;
    public AutoPayParkPotAdapter autoPayParkPotAdapter;
    /**
     * Sent as parkpot_name; stays empty until the user types.
     */
    public String input_keyword = "";
    /**
     * One-based and shared by every trigger; it is read again when a response arrives, so it must
     * still match the page that was requested.
     */
    public int pagenum=1;
    public ActivityLayoutOpenautopayparkpotBinding binding;
    public RequestViewModel requestViewModel;
    /**
     * Incremented for each request; a response whose captured value differs from the current one
     * is ignored.
     */
    private int parkpotRequestSeq = 0;
    @Override
    public BaseViewModel initViewModel() {

        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));

        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_openautopayparkpot;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }


    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "已开通无感的停车场");
        binding.xrOpenAutopayParkpot.getRecyclerView().verticalLayoutManager(this.getContext());
        //创建并设置Adapter
        autoPayParkPotAdapter = new AutoPayParkPotAdapter(this);
        animationAdapter=new ScaleInAnimatorAdapter<>(autoPayParkPotAdapter,binding.xrOpenAutopayParkpot.getRecyclerView());
        binding.xrOpenAutopayParkpot.getRecyclerView().setAdapter(animationAdapter);
        binding.xrOpenAutopayParkpot.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so the response replaces the list instead of
                // appending to it.
                pagenum=1;
                parkpot();
            }

            @Override
            public void onLoadMore(int page) {
                // Uses the page number the list widget supplies.
                pagenum=page;
                parkpot();
            }
        });
        StateView emptyStateView = getNoDataView("暂无开通无感支付的停车场~", R.drawable.record_empty);
        binding.xrOpenAutopayParkpot.emptyView(emptyStateView);
        //错误提示View
        StateView errorStateView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view again and reloads from the first page.
                binding.xrOpenAutopayParkpot.showLoading();
                pagenum=1;
                parkpot();
            }
        });
        binding.xrOpenAutopayParkpot.errorView(errorStateView);
        binding.xrOpenAutopayParkpot.loadingView(View.inflate(getContext(), R.layout.view_loading,null));
        binding.xrOpenAutopayParkpot.showLoading();
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(this);
        // The same footer serves as both the load-more view and its UI handler.
        binding.xrOpenAutopayParkpot.getRecyclerView().setLoadMoreView(loadMoreFooter);
        binding.xrOpenAutopayParkpot.getRecyclerView().setLoadMoreUIHandler(loadMoreFooter);
        //请求数据
        parkpot();
    }

    @Override
    public void setListener() {
        binding.etAutoPayInputParkPot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change starts a new first-page search; responses still in flight from
                // earlier requests are dropped by the sequence check.
                pagenum=1;
                input_keyword = binding.etAutoPayInputParkPot.getText().toString();
                parkpot();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    public void parkpot() {
        Map parameters = new HashMap<>();
        parameters.put("parkpot_name", input_keyword);
        parameters.put("mobilenum", getUserMobile());
        // Page number and size are sent as strings; the size of 15 must match the short-page check
        // below.
        parameters.put("pageNum", "" + pagenum);
        parameters.put("pageSize", "15");
        // Captured per call so the callback can tell whether a newer request has started since.
        final int requestSeq = ++parkpotRequestSeq;
        // Observed with this activity as lifecycle owner, so updates are delivered only while it
        // is active.
        requestViewModel.getAgreementParpotListByPage(parameters).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                if (requestSeq != parkpotRequestSeq) {
                    return;
                }
                // Status 0 means success, -1 goes to CheckError and -99 shows the error view; any
                // other code changes nothing.
                if (objectBaseDto.getStatusCode().equals("0")) {
                    AutoPayParkResponse foundResponse = (AutoPayParkResponse) objectBaseDto.getData();
                    // A success without a list is shown as an error, not as an empty result.
                    if (foundResponse.getList() == null) {
                        binding.xrOpenAutopayParkpot.showError();
                        return;
                    }
                    // Later pages append, while page 1 replaces, which clears results left from an
                    // earlier keyword.
                    if (pagenum > 1) {
                        autoPayParkPotAdapter.addData(foundResponse.getList());
                    } else {
                        autoPayParkPotAdapter.setData(foundResponse.getList());
                    }
                    // A page shorter than 15 is treated as the last: 7 items on page 2 gives
                    // setPage(2, 2), marking page 2 as final. A full page uses the server's page
                    // count instead.
                    if (foundResponse.getList().size() < 15) {
                        binding.xrOpenAutopayParkpot.getRecyclerView().setPage(pagenum, pagenum);
                    } else {
                        binding.xrOpenAutopayParkpot.getRecyclerView().setPage(pagenum, foundResponse.getPages());
                    }
                    // Checked after the data update, so an empty first page shows the empty view.
                    if (autoPayParkPotAdapter.getItemCount() < 1) {
                        binding.xrOpenAutopayParkpot.showEmpty();
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    CheckError(objectBaseDto);
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                    binding.xrOpenAutopayParkpot.showError();
                }
            }
        });
    }
}
