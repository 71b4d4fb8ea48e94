/*
 * Base for the monthly-parking record tabs: it builds a paged, animated list with
 * swipe-to-refresh, empty and error views, and fills it from a paged vehicle VIP list request. The
 * request is keyed by the plate number and plate type that the host MonthlyCarRecordActivity
 * supplies. Subclasses choose the record category through getType, provide the adapter and layout
 * manager, and say whether paging is wanted. initView binds the layout, builds the list, then
 * requests page 1. Swipe refresh, the error view, load-more and EventBus events all go through
 * loadData, which resets or advances pagenum before getVehicleVipList sends the request and routes
 * the result into the adapter.
 */
package com.zenvetia.xdpark.ui.fragment.monthlycar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.FragmentMonthlyrecordPagerBinding;
import com.zenvetia.xdpark.model.RecordQuestResponse;
import com.zenvetia.xdpark.net.bean.GetParkpotVehicleVipListResponse;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;
import com.zenvetia.xdpark.ui.activity.monthlycar.MonthlyCarRecordActivity;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooterNormal;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMonthlyRecordFragment extends AppLayzFragment {

    /**
     * Default for pagesize; getVehicleVipList also writes it into pagesize before each request.
     */
    public static final int PAGE_SIZE = 10;
    public static int MAX_PAGE = 10;
    public final ArrayList<String> record_list = new ArrayList<>();
    public String parkpotid = "";
    public ScaleInAnimatorAdapter animationAdapter;
    /**
     * 1-based page most recently requested; a value above 1 makes a successful response append
     * rows instead of replacing them.
     */
    public int pagenum = 1;
    public int pagesize = PAGE_SIZE;
    public FragmentMonthlyrecordPagerBinding binding;
    public ArrayList<VehicleInfo> vehicleInfoList;
    public RequestViewModel requestViewModel;
    /**
     * Sent as plate_no and plate_type; loadData reloads both from the host activity before every
     * request, so values written by newInstance or by events are replaced.
     */
    public String hphm = "";
    public String hpzl = "";
    public TextView tvCarNumAndArea;
    public TextView tvArea;
    public String phoneNumber;
    public String regioncode = "";
    /**
     * Sent as the showtype parameter; loadData resets it to "1" whenever page 1 is requested.
     */
    public String showtype = "1";

    /**
     * Returning true registers the fragment with EventBus so that onEventMainThread receives
     * EventCenter posts.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_monthlyrecord_pager;
    }

    @Override
    public void lazyLoad() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Creates the RequestViewModel from the host activity's Application and keeps it in
     * requestViewModel, which the request methods use; subclasses call through to this.
     */
    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));
        return requestViewModel;
    }

    /**
     * Order matters: the binding must exist before initAdapter reads its views, and the adapter
     * must be built before loadData(1) clears it.
     */
    @Override
    public void initView() {
        binding = (FragmentMonthlyrecordPagerBinding) setDataBind();
        initAdapter();
        loadData(1);
    }

    public RequestViewModel getRequestViewModel() {
        return requestViewModel;
    }

    /**
     * The layout manager is set before the adapter, and the subclass adapter is wrapped in
     * ScaleInAnimatorAdapter so rows animate in.
     */
    public final void initAdapter() {
        setLayoutManager(binding.contentLayout.getRecyclerView());
        animationAdapter = new ScaleInAnimatorAdapter<>(getAdapter(), binding.contentLayout.getRecyclerView());
        binding.contentLayout.getRecyclerView().setAdapter(animationAdapter);
        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            // Load-more passes the page number chosen by XRecyclerView straight to loadData, so
            // the response is appended whenever that page is above 1.
            @Override
            public void onLoadMore(int page) {
                loadData(page);
                refreshData();
            }
        });
        binding.swipeRefresh.setEnabled(true);
        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.x_green, R.color.x_yellow, R.color.colorPrimary);
        // Pull-to-refresh always restarts from page 1; the spinner is stopped once the response
        // arrives.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
                refreshData();
            }
        });
        binding.contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        binding.contentLayout.showLoading();
        // The empty-state text depends on the category: "1" ongoing, "3" ended, "4" not approved;
        // any other type keeps the ongoing message.
        StateView stateView = getNoDataView("您没有进行中的包月记录~", R.drawable.monthly_empty);
        if (getType().equals("1")){
            stateView.setMsg("您没有进行中的包月记录~");
        }else if (getType().equals("3")){
            stateView.setMsg("您没有已结束的包月记录~");
        }else if (getType().equals("4")){
            stateView.setMsg("您没有未通过的包月记录~");
        }
        stateView.hideChildMsg();
        binding.contentLayout.emptyView(stateView);
        // Tapping the error view shows the loading state and restarts from page 1.
        StateView stateView_error = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.contentLayout.showLoading();
                loadData(1);
                refreshData();
            }
        });
        binding.contentLayout.errorView(stateView_error);
        // The paging footer is attached only for types other than "1", so the ongoing tab gets no
        // load-more footer even though its isLoadMore returns true.
        if (isLoadMore() && !getType().equals("1")) {
            LoadMoreFooterNormal normal = new LoadMoreFooterNormal(getContext());
            binding.contentLayout.getRecyclerView().setLoadMoreView(normal);
            binding.contentLayout.getRecyclerView().setLoadMoreUIHandler(normal);
        }
        // The list ends in its empty state here, replacing the loading view, until a successful
        // response fills the adapter.
        binding.contentLayout.showEmpty();
    }

    /**
     * Caches the user's mobile number and reads the local vehicle list only when none was passed
     * in or the passed list is empty.
     */
    @Override
    public void initFragmentData() {
        phoneNumber = getUserMobile();
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            //查询本地车辆列表
            vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(getContext());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            onEventComming(event);
        }
    }

    /**
     * Codes 276 and 372 carry an optional RecordQuestResponse with a new plate and then reload
     * from page 1; code 373 only reloads. Any exception in the first branch, such as a failed
     * cast, skips the reload without notice.
     */
    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 276:
            case 372:
                try {
                    RecordQuestResponse recordQuestResponse = (RecordQuestResponse) eventCenter.getData();
                    if (recordQuestResponse != null) {
                        hphm = recordQuestResponse.getHphm();
                        hpzl = recordQuestResponse.getHpzl();
                    }
                    loadData(1);
                    refreshData();
                } catch (Exception ex) {
                }
                break;
            case 373:
                loadData(1);
                refreshData();
                break;
            default:
                break;
        }
    }

    /**
     * Page 1 resets showtype to "1" and empties the adapter before the request, so the old rows
     * disappear at once. The host must be a MonthlyCarRecordActivity that returns non-null plate
     * values. The request is sent only when both values are non-empty; otherwise the list stays as
     * it is.
     */
    public void loadData(int showPage) {
        //setData
        if (showPage == 1){
            showtype = "1";
            getAdapter().setData(new ArrayList());
        }
        pagenum = showPage;
        hphm = ((MonthlyCarRecordActivity) getActivity()).getHphm();
        hpzl = ((MonthlyCarRecordActivity) getActivity()).getHpzl();
        if (!hphm.equals("") && !hpzl.equals("")) {
            getVehicleVipList(showtype);
        } else if (binding.swipeRefresh != null) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Builds the query from the current page, plate and user, adds the category, and observes the
     * result with this fragment as lifecycle owner.
     */
    public void getVehicleVipList(String Showtype) {
        pagesize = PAGE_SIZE;
        //请求参数
        Map params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("pageNum", pagenum + "");
        params.put("pageSize", pagesize + "");
        params.put("plate_no", hphm);
        params.put("plate_type", hpzl);
        params.put("from", "1");
        // An empty Showtype leaves the parameter out and keeps the current showtype field.
        if (!Showtype.isEmpty()){
            params.put("showtype", Showtype);
            showtype = Showtype;
        }
        // Types 1 to 3 are sent as type; type 4 sends audit_state 0 instead, with no type
        // parameter.
        if (getType().equals("1") || getType().equals("2") || getType().equals("3")) {
            params.put("type", getType());
        } else if (getType().equals("4")) {
            params.put("audit_state", "0");
            //请求未通过申请
        }
        requestViewModel.getParkpotVehicleVipListByPage(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                // The refresh spinner stops for every status code, including codes that no branch
                // below handles.
                if (binding.swipeRefresh != null) {
                    binding.swipeRefresh.setRefreshing(false);
                }
                if (objectBaseDto.getStatusCode().equals("0")) {
                    GetParkpotVehicleVipListResponse response = ((GetParkpotVehicleVipListResponse) objectBaseDto.getData());
                    // Example: page 2 returning 10 rows with 5 pages in total appends the rows and
                    // tells the list it is on page 2 of 5, so load-more stays available.
                    if (response.getList() != null&& response.getList().size() != 0) {
                        hideWaitDialog();
                        List<ParkpotVehicleVipInfo> list = response.getList();
                        if (pagenum > 1) {
                            getAdapter().addData(list);
                        } else {
                            getAdapter().setData(list);
                        }
                        binding.contentLayout.getRecyclerView().setPage(pagenum, response.getPages());
                    } else {
                        hideWaitDialog();
                        binding.contentLayout.showEmpty();
                        binding.contentLayout.getRecyclerView().setPage(pagenum, 1);
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    binding.contentLayout.showError();
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(objectBaseDto);
                    }
                } else if (objectBaseDto.getStatusCode().equals("1")) {
                    if (!getActivity().isFinishing()) {
                        binding.contentLayout.showError();
                    }
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                    if (!getActivity().isFinishing()) {
                        binding.contentLayout.showError();
                    }
                }
            }
        });
    }

    public abstract boolean isLoadMore();

    /**
     * Called after every loadData trigger except the first load in initView.
     */
    public abstract void refreshData();

    public abstract String getType();

    public abstract SimpleRecAdapter getAdapter();

    public abstract void setLayoutManager(XRecyclerView recyclerView);

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {

    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }
}
