/*
 * Shows a paged list of the user's signed shared-parking orders. Subclasses supply the layout
 * manager, the adapter and the order state through getType. initView binds the layout, wires the
 * list, its refresh and load-more listeners and its empty and error views, reads the user's mobile
 * number, then requests page 1. loadData stores the page and getMySShareList sends it with getType
 * as vip_state. The response observer works out each order's distance from Global.mLocation, sorts
 * the page nearest first, and either replaces the list (page 1) or appends to it. binding,
 * requestViewModel and pagenum are shared by all these steps.
 */
package com.zenvetia.xdpark.ui.fragment.staggershare;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.FragmentSstaggerparkLayoutBinding;
import com.zenvetia.xdpark.model.SstaggerParkOrder;
import com.zenvetia.xdpark.net.bean.GetMySShareListResponse;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooterNormal;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 城市版块车位出租
 * 签约订单列表基类
 */
public abstract class BaseSStaggerParkFragment extends AppLayzFragment {


    /**
     * Set in initView from setDataBind, so every listener and observer below assumes initView has
     * already run.
     */
    public FragmentSstaggerparkLayoutBinding binding;

    /**
     * Assigned by initViewModel; getMySShareList uses it without a null check, so it must be set
     * before any load.
     */
    public RequestViewModel requestViewModel;

    public static int MAX_PAGE = 10;

    public ScaleInAnimatorAdapter animationAdapter;

    public String phoneNumber;

    public static final int PAGE_SIZE = 10;

    /**
     * One-based page of the latest request; loadData writes it and the response observer reads it
     * to choose between replacing and appending, so all requests share this single value.
     */
    public int pagenum = 1;

    public int pagesize = PAGE_SIZE;

    /**
     * Only styles the status bar with dark icons and a white navigation bar; data loading starts
     * from initView.
     */
    @Override
    public void lazyLoad() {
        //沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
    }



    @Override
    public BaseViewModel initViewModel() {
        // Goes through the base getViewModel with a fresh instance built on the host activity's
        // Application, and keeps the result for later requests.
        requestViewModel = (RequestViewModel) getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));
        return requestViewModel;
    }

    public RequestViewModel getRequestViewModel() {
        return requestViewModel;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sstaggerpark_layout;
    }

    @Override
    public void initView() {
        // Must come first because initAdapter and the first load both reach into
        // binding.contentLayout and binding.swipeRefresh.
        binding = (FragmentSstaggerparkLayoutBinding) setDataBind();
        //initXRecyclerView
        initAdapter();
        // Read before the first load because it is sent as the mobilenum request parameter.
        phoneNumber = getUserMobile();

        loadData(1);
    }

    /**
     * The layout manager is set before the adapter, and the subclass adapter is wrapped in
     * ScaleInAnimatorAdapter so that items animate in.
     */
    public final void initAdapter(){
        setLayoutManager(binding.contentLayout.getRecyclerView());
        animationAdapter = new ScaleInAnimatorAdapter(getAdapter(), binding.contentLayout.getRecyclerView());
        binding.contentLayout.getRecyclerView().setAdapter(animationAdapter);
        // The recycler's own refresh callback does nothing; refresh comes from swipeRefresh, and
        // only load-more is routed to loadData with the page the recycler reports.
        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int page) {
                loadData(page);
                refreshData();

            }
        });
        binding.swipeRefresh.setEnabled(true);
        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.x_green, R.color.x_yellow, R.color.colorPrimary);
        // Pull-to-refresh always restarts at page 1, so the observer replaces the list instead of
        // appending.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
                refreshData();
            }
        });

        //显示加载进度 Loading
        View loadingView = View.inflate(getContext(),R.layout.view_loading,null);
        binding.contentLayout.loadingView(loadingView);
        binding.contentLayout.showLoading();

        //空数据页面
        StateView stateView = getNoDataView("您还没有有效的签约订单~",R.drawable.monthly_empty);
        // "1" selects the message for valid orders and "2" the one for expired orders; any other
        // type keeps the text passed to getNoDataView.
        if(getType().equals("1")){
            stateView.setMsg("您还没有有效的签约订单~");
        }else if(getType().equals("2")){
            stateView.setMsg("您还没有过期的签约订单~");
        }
        stateView.hideChildMsg();
        binding.contentLayout.emptyView(stateView);

        // Retrying from the error view shows loading again and reloads from page 1.
        stateView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加载中
                binding.contentLayout.showLoading();
                loadData(1);
                refreshData();
            }
        });

        binding.contentLayout.errorView(stateView);

        // The same footer serves as both the load-more view and its UI handler, so it both
        // displays and follows the loading state.
        LoadMoreFooterNormal loadMoreFooterMine = new LoadMoreFooterNormal(getContext());
        binding.contentLayout.getRecyclerView().setLoadMoreView(loadMoreFooterMine);
        binding.contentLayout.getRecyclerView().setLoadMoreUIHandler(loadMoreFooterMine);

        // The empty view replaces the loading view set just above until a response fills the list.
        binding.contentLayout.showEmpty();
    }

    public abstract void setLayoutManager(XRecyclerView recyclerView);

    /**
     * Expected to return the same instance on every call, because initAdapter wraps one adapter
     * and the observer later pushes data through getAdapter().
     */
    public abstract SimpleRecAdapter getAdapter();

    public abstract void refreshData();

    public abstract boolean isLoadMore();

    /**
     * Sent as vip_state and used to pick the empty-list message.
     */
    public abstract String getType();


    @Override
    public boolean useEventBus() {
        // Returning true turns on EventBus delivery to onEventMainThread.
        return true;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }
    /**
     * 处理分发的事件.
     */
    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            default:
                break;
        }
    }


    @Override
    public void onGrantedCallback(List<String> perms, boolean isAllGranted) {

    }

    @Override
    public void onDeniedCallback(List<String> perms, boolean isAllDenied) {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * pagenum must be set before the request, since the response observer reads it to place the
     * results.
     */
    public void loadData(int page){
        pagenum = page;
        getMySShareList();
    }

    public void getMySShareList(){
        // parkpotid, plate_no and plate_type are sent as empty strings; only the mobile number,
        // the state and the paging values vary.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum",phoneNumber);
        map.put("parkpotid","");
        map.put("plate_no","");
        map.put("plate_type","");
        map.put("vip_state",getType());
        map.put("pageNum",pagenum);
        map.put("pageSize",pagesize);
        final int page = pagenum;

        // Each call observes the LiveData returned for that request, tied to this fragment's
        // lifecycle.
        requestViewModel.getMySshareListByPage(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // The refresh spinner stops on every response, whatever the status code.
                if(binding.swipeRefresh != null){
                    binding.swipeRefresh.setRefreshing(false);
                }
                // "0" is handled as success, "-1" is passed to the host activity's CheckError, and
                // "-99" is left without action.
                if(baseDto.getStatusCode().equals("0")){
                    GetMySShareListResponse response = (GetMySShareListResponse) baseDto.getData();
                    if(response != null && !StringUtils.isEmpty(response.getList())) {
                        for (SstaggerParkOrder order : response.getList()) {
                            LatLng currentnlatlng = new LatLng(order.getBaidu_la(), order.getBaidu_lo());
                            // DistanceUtil returns metres as a double; Math.round gives a long,
                            // which is turned into a string and then parsed as an int, so 1234.6
                            // becomes 1235.
                            order.setDistance(Integer.parseInt(Math.round(DistanceUtil.getDistance(Global.mLocation, currentnlatlng)) + ""));
                        }

                        // Sorts by ascending distance so the nearest lots come first; this applies
                        // within each page, not across pages that were appended earlier.
                        Collections.sort(response.getList(), new Comparator<SstaggerParkOrder>() {
                            @Override
                            public int compare(SstaggerParkOrder order, SstaggerParkOrder t1) {
                                if(order.getDistance() > t1.getDistance())
                                    return 1;
                                return -1;
                            }
                        });

                        // Later pages are appended and page 1 replaces the list; setPage gives the
                        // recycler the current and total pages so it knows whether more can load.
                        if(page>1) {
                            getAdapter().addData(response.getList() );
                        }
                        else {
                            getAdapter().setData(response.getList());
                        }
                        binding.contentLayout.getRecyclerView().setPage(page,response.getPages());
                    }else if(page<=1){
                        getAdapter().setData(new ArrayList<>());
                    }
                    // The empty view appears only when the adapter holds no items after the
                    // update, so an empty later page keeps the earlier items on screen.
                    if(getAdapter().getItemCount()<1)
                        binding.contentLayout.showEmpty();
                }else if(baseDto.getStatusCode().equals("-1")){
                    ((AppActivity)getActivity()).CheckError(baseDto);
                }else if(baseDto.getStatusCode().equals("-99")){
                }
            }
        });
    }
}
