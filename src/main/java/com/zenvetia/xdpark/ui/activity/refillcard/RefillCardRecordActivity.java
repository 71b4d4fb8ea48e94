/*
 * Shows the user's prepaid card redemption history as a paged list with pull to refresh and load
 * more. initView wires the recycler, its animated adapter wrapper and the empty, error and loading
 * views, then shows loading and requests the first page. Every request goes through
 * getEcardListByPage, which reads pagenum. Refresh and the error view's retry reset pagenum to 1,
 * and load more sets it to the page the recycler asks for. Each response either replaces or
 * extends the adapter's data, depending on pagenum, and reports the total page count back to the
 * recycler.
 */
package com.zenvetia.xdpark.ui.activity.refillcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityRefillCardRecordBinding;
import com.zenvetia.xdpark.databinding.ItemRefillCardRecordLayoutBinding;
import com.zenvetia.xdpark.model.EcardInfoItem;
import com.zenvetia.xdpark.model.EcardListResponse;
import com.zenvetia.xdpark.ui.adapter.refillcard.RefillCardRecordAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooter;
import com.zenvetia.xdpark.widget.StateView;

import java.util.HashMap;
import java.util.Map;

public class RefillCardRecordActivity extends AppActivity {

    public static final int PAGE_SIZE = 10;
    public RequestViewModel requestViewModel;
    public ActivityRefillCardRecordBinding binding;
    public String phoneNumber;//手机号
    public RefillCardRecordAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;
    /**
     * Sent as pageSize, so each request asks for 10 records.
     */
    public final int MAX_PAGE = 10;
    /**
     * 1-based current page; a value above 1 makes the next response append rather than replace.
     */
    public int pagenum = 1;

    public static void start(BaseActivity context) {
        context.startActivity(new Intent(context, RefillCardRecordActivity.class));
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "充值记录");

        binding.contentLayout.getRecyclerView().verticalLayoutManager(getContext());   //添加RecyclerView布局管理器
        adapter = new RefillCardRecordAdapter(getContext());
        adapter.setRecItemClick(new RecyclerItemCallback<EcardInfoItem, SimpleRecBindingViewHolder<ItemRefillCardRecordLayoutBinding>>() {
            @Override
            public void onItemClick(int position, EcardInfoItem model, int tag, SimpleRecBindingViewHolder<ItemRefillCardRecordLayoutBinding> holder) {
                super.onItemClick(position, model, tag, holder);

            }
        });
        // The recycler displays through this wrapper, while data updates go to adapter, which it
        // wraps.
        animationAdapter = new ScaleInAnimatorAdapter(adapter, binding.contentLayout.getRecyclerView());
        binding.contentLayout.getRecyclerView().setAdapter(animationAdapter);   //设置带动画的适配器

        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {

            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, which makes the response replace the
                // whole list.
                pagenum = 1;
                getEcardListByPage();
            }

            @Override
            public void onLoadMore(int page) {
                // The recycler supplies the page to load, for example 2 after the first page, and
                // that response is appended.
                pagenum = page;
                getEcardListByPage();
            }
        });

        StateView emptyView = getNoDataView("您没有任何充值记录~", R.drawable.bill_empty);
        binding.contentLayout.emptyView(emptyView);
        StateView errorView = getErrorView(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry from the error view shows the loading view again and reloads from page 1.
                binding.contentLayout.showLoading();
                pagenum = 1;
                getEcardListByPage();
            }
        });
        binding.contentLayout.errorView(errorView);
        View loadingView = View.inflate(getContext(), R.layout.view_loading, null);
        binding.contentLayout.loadingView(loadingView);
        binding.contentLayout.showLoading();    //显示载入框
        LoadMoreFooter footer = new LoadMoreFooter(this);
        binding.contentLayout.getRecyclerView().setLoadMoreView(footer);
        binding.contentLayout.getRecyclerView().setLoadMoreUIHandler(footer);
        // The first request goes out with pagenum at its initial value of 1, so its result
        // replaces the list.
        getEcardListByPage();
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
    public int getLayoutId() {
        return R.layout.activity_refill_card_record;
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
     * 分页查询充值卡记录
     */
    public final void getEcardListByPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        // Both paging values are sent as strings.
        params.put("pageNum", pagenum + "");
        params.put("pageSize", MAX_PAGE + "");
        final int requestPage = pagenum;
        requestViewModel.getEcardListByPage(params).observe(this, new Observer<BaseDto<Object>>() {

            @Override
            public void onChanged(BaseDto<Object> result) {
                if (requestPage != pagenum) {
                    return;
                }
                if (result.getStatusCode().equals("0")) {
                    // The data is cast to EcardListResponse; a null payload leaves the list and
                    // the view state unchanged.
                    EcardListResponse listResponse = (EcardListResponse) result.getData();
                    if (listResponse != null) {
                        // For example, pagenum 1 replaces the list with the returned page, while
                        // pagenum 3 appends to the two pages already shown.
                        if (requestPage > 1) {
                            adapter.addData(listResponse.getList());
                        } else {
                            adapter.setData(listResponse.getList());
                        }
                        // Passes the current page and the response's total page count to the
                        // recycler for its load more state.
                        binding.contentLayout.getRecyclerView().setPage(requestPage, listResponse.getPages());
                        // The empty view is shown only when the adapter holds no items after the
                        // update, so an empty later page keeps earlier rows visible.
                        if (adapter.getItemCount() < 1) {
                            binding.contentLayout.showEmpty();
                        }
                    }

                } else if (result.getStatusCode().equals("-1")) {
                    // Status "-1" is handed to CheckError from the base class.
                    CheckError(result);
                } else if (result.getStatusCode().equals("-99")) {

                }
            }
        });
    }

}
