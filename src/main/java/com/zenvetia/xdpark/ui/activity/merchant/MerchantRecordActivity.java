/*
 * Shows a paged list of a merchant's monthly-parking records for the pid passed in the launching
 * intent. initView sets up the list with its empty, error and loading views and a load-more
 * footer, then fetches page 1. Pull-to-refresh, load-more and the error view's retry each set
 * pagenum and call getShopVipListByPage. The observer of that call replaces or appends rows,
 * updates the paging state, and switches the container to the empty or error view.
 */
package com.zenvetia.xdpark.ui.activity.merchant;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityMerchantRecordBinding;
import com.zenvetia.xdpark.net.bean.GetShopVipListResponse;
import com.zenvetia.xdpark.ui.adapter.monthlycar.MerchantRecordAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooter;
import com.zenvetia.xdpark.widget.StateView;

import java.util.HashMap;
import java.util.Map;

/**
 * 商户包月：记录
 */
public class MerchantRecordActivity extends AppActivity {

    public ActivityMerchantRecordBinding binding;
    public RequestViewModel requestViewModel;
    public MerchantRecordAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;
    public int PAGE_SIZE=10;
    /**
     * 1-based page of the latest request. The observer reads it again when the response arrives:
     * page 1 replaces the rows and any later page appends to them.
     */
    public int pagenum=1;//列表查询分页
    /**
     * Merchant id sent with every query; stays empty when there is no intent.
     */
    public String pid="";
    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent()!=null){
            pid=getIntent().getStringExtra("pid");
        }
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class,
                new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void initView() {
        binding= setContentViewByDb();
        initToolbar(binding.toolbar, "商户包月记录");//初始化toolbar
        binding.contentLayout.getRecyclerView().verticalLayoutManager(getContext());
        adapter = new MerchantRecordAdapter(getContext());
        // The RecyclerView is given the animation wrapper, while rows are added to the wrapped
        // data adapter.
        animationAdapter=new ScaleInAnimatorAdapter(adapter,binding.contentLayout.getRecyclerView());
        binding.contentLayout.getRecyclerView().setAdapter(animationAdapter);
        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so the observer replaces the rows instead of
                // appending.
                pagenum=1;
                getShopVipListByPage();
            }

            @Override
            public void onLoadMore(int page) {
                // The page number comes from the list; any value above 1 makes the observer
                // append.
                pagenum=page;
                getShopVipListByPage();
            }
        });

        StateView emptyView = getNoDataView("您没有任何包月信息~",R.drawable.monthly_empty);
        binding.contentLayout.emptyView(emptyView);
        StateView errorView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.contentLayout.showLoading();
                pagenum=1;
                getShopVipListByPage();
            }
        });
        binding.contentLayout.errorView(errorView);
        View loadingView = View.inflate(getContext(), R.layout.view_loading, null);
        binding.contentLayout.loadingView(loadingView);
        // The loading view stays up until the first response switches the container to another
        // state.
        binding.contentLayout.showLoading();
        LoadMoreFooter footer = new LoadMoreFooter(this);
        // The footer starts hidden and is registered both as the load-more view and as its UI
        // handler.
        footer.hide();
        binding.contentLayout.getRecyclerView().setLoadMoreView(footer);
        binding.contentLayout.getRecyclerView().setLoadMoreUIHandler(footer);
        getShopVipListByPage();
    }

    @Override
    public void setListener() {


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_record;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    /**
     * 根据pid查询商户包月列表
     */
    public void getShopVipListByPage() {
        Map<String, String> dataMap = new HashMap<>();
        // Values are sent as strings, so the int fields are concatenated with an empty string.
        dataMap.put("pageNum", "" + pagenum);
        dataMap.put("pageSize", "" + PAGE_SIZE);
        dataMap.put("mobilenum", "" + getUserMobile());
        dataMap.put("pid", "" + pid);
        requestViewModel.getShopVipListByPage(dataMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // Status "0" is success; "-1" goes to CheckError and "1" takes no action.
                if(baseDto.getStatusCode().equals("0")){
                    GetShopVipListResponse data=(GetShopVipListResponse)baseDto.getData();
                    if (data!=null){
                        // A success with no list is shown like a failure (a tip dialog plus the
                        // error view), and the current rows are left as they were.
                        if (data.getList()==null){
                            showTipDialog(3,"获取包月车辆信息失败");
                            binding.contentLayout.showError();
                            return;
                        }
                        // Example: page 1 shows 10 rows, page 2 appends 10 more for 20, then a
                        // refresh calls setData and shows only the new 10.
                        if (pagenum>1){
                            adapter.addData(data.getList());
                        }else {
                            adapter.setData(data.getList());
                        }
                        // Passes the current page and the server's total page count to the list,
                        // which uses them for its load-more state.
                        binding.contentLayout.getRecyclerView().setPage(pagenum, data.getPages());
                        // Checked after the adapter update, so the empty view shows only when no
                        // rows remain at all.
                        if(adapter.getItemCount() < 1){
                            binding.contentLayout.showEmpty();
                            return;
                        }
                    }else {
                        showTipDialog(3,"获取包月车辆信息失败");
                        binding.contentLayout.showError();
                    }
                }else if(baseDto.getStatusCode().equals("-1")){
                    CheckError(baseDto);
                }else if(baseDto.getStatusCode().equals("1")){

                }
            }
        });

    }
}
