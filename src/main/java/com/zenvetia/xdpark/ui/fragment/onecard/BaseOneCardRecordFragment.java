/*
 * Base of the two joint monthly-card record tabs of OneCardRecordActivity (in progress / ended).
 * It builds a paged list with swipe-to-refresh, empty and error views, and fills it from
 * getCardParkpotVehicleVipListByPage for the plate that the host activity currently shows. The
 * host posts event 376 with a RecordQuestResponse when another plate is chosen; that and every
 * refresh reload page 1. Subclasses give the record category (getType) and the adapter.
 */
package com.zenvetia.xdpark.ui.fragment.onecard;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.FragmentBaseOneCardRecordBinding;
import com.zenvetia.xdpark.model.RecordQuestResponse;
import com.zenvetia.xdpark.net.bean.OneCardRecordResponse;
import com.zenvetia.xdpark.ui.activity.onecard.OneCardRecordActivity;
import com.zenvetia.xdpark.ui.adapter.onecard.OneCardRecordAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooterNormal;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseOneCardRecordFragment extends AppLayzFragment {

    /**
     * Rows per request, sent as the pageSize string; the server's page count decides when
     * load-more stops.
     */
    public static final int PAGE_SIZE = 10;
    public FragmentBaseOneCardRecordBinding binding;
    public RequestViewModel requestViewModel;
    public ScaleInAnimatorAdapter animationAdapter;
    /**
     * 1-based page last requested; above 1 a successful answer is appended.
     */
    public int pagenum = 1;
    /**
     * Plate number and plate type sent with each request; set by newInstance, event 376 or the
     * fallbacks in loadData.
     */
    public String hphm = "";
    public String hpzl = "";
    /**
     * Not read here; OneCardingFragment passes it on when a card is renewed.
     */
    public String regioncode = "";
    /**
     * Cars to choose from when no plate is known; the first entry is the fallback.
     */
    public ArrayList<VehicleInfo> vehicleInfoList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_one_card_record;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = (FragmentBaseOneCardRecordBinding) setDataBind();
        binding.contentLayout.getRecyclerView().verticalLayoutManager(getContext());
        // getAdapter() is called here for the first time, so the subclass's lazily built adapter
        // must already work at view creation and must be the same object later setData/addData
        // calls reach.
        animationAdapter = new ScaleInAnimatorAdapter<>(getAdapter(), binding.contentLayout.getRecyclerView());
        binding.contentLayout.getRecyclerView().setAdapter(animationAdapter);
        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            // Left empty because pull-to-refresh is handled by swipeRefresh, which reloads page 1.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int page) {
                // The page asked for by the list's load-more footer, e.g. 2 after the first page.
                loadData(page);
            }
        });
        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.x_green, R.color.x_yellow, R.color.colorPrimary);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
        binding.contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        // Any type other than "1" gets the ended-records message.
        StateView emptyView = getNoDataView(getType().equals("1") ? "您没有进行中的联合包月记录~" : "您没有已结束的联合包月记录~", R.drawable.monthly_empty);
        emptyView.hideChildMsg();
        binding.contentLayout.emptyView(emptyView);
        binding.contentLayout.errorView(getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view again and starts over at page 1.
                binding.contentLayout.showLoading();
                loadData(1);
            }
        }));
        LoadMoreFooterNormal footer = new LoadMoreFooterNormal(getContext());
        binding.contentLayout.getRecyclerView().setLoadMoreView(footer);
        binding.contentLayout.getRecyclerView().setLoadMoreUIHandler(footer);
        // Loading stays visible until the first answer switches to content, empty or error.
        binding.contentLayout.showLoading();
    }

    /**
     * The local car list stands in when the host passed none.
     */
    @Override
    public void initFragmentData() {
        // A null result from the database becomes an empty list, so the size checks in loadData
        // never meet null from this path.
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            List<VehicleInfo> list = XdParkDbHelper.Vechicle.getVehicleInfoList(getContext());
            vehicleInfoList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        loadData(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        if (event == null) {
            return;
        }
        switch (event.getEventCode()) {
            case 376:
                // 切换车辆后按新车牌刷新
                if (event.getData() instanceof RecordQuestResponse) {
                    // Only a RecordQuestResponse payload changes the plate; any other payload
                    // still reloads with the plate already held.
                    RecordQuestResponse response = (RecordQuestResponse) event.getData();
                    hphm = response.getHphm();
                    hpzl = response.getHpzl();
                }
                // Inside OneCardRecordActivity this reload then takes the activity's plate
                // whenever that is non-empty, which overrides the values just set from the event.
                loadData(1);
                break;
            default:
                break;
        }
    }

    /**
     * The plate comes from the host when it is OneCardRecordActivity, else from newInstance; with
     * no plate the first bound car is used.
     */
    public void loadData(int page) {
        // Stored before the request so the observer can tell whether its answer is still the
        // latest one.
        pagenum = page;
        if (page == 1) {
            // Page 1 empties the list at once, so rows of a previously chosen plate don't stay
            // visible while the new plate loads.
            getAdapter().setData(new ArrayList<>());
        }
        if (getActivity() instanceof OneCardRecordActivity) {
            OneCardRecordActivity activity = (OneCardRecordActivity) getActivity();
            // A non-empty plate from the host activity always wins over the values from
            // newInstance or event 376.
            if (!StringUtils.isEmpty(activity.getHphm())) {
                hphm = activity.getHphm();
                hpzl = activity.getHpzl();
            }
        }
        // Last fallback: with still no plate, the first car of vehicleInfoList is used; with no
        // cars at all, the request goes out with empty plate fields.
        if (StringUtils.isEmpty(hphm) && vehicleInfoList != null && vehicleInfoList.size() > 0) {
            hphm = vehicleInfoList.get(0).getPlate_no();
            hpzl = vehicleInfoList.get(0).getPlate_type();
        }
        getOneCardRecordList();
    }

    /**
     * 查询联合包月记录
     */
    public final void getOneCardRecordList() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("pageNum", pagenum + "");
        params.put("pageSize", PAGE_SIZE + "");
        params.put("plate_no", StringUtils.getStrByEmpty(hphm));
        params.put("plate_type", StringUtils.getStrByEmpty(hpzl));
        params.put("from", "1");
        params.put("type", getType());
        // Captured page of this request; e.g. page 2 is requested, then a refresh sets pagenum to
        // 1, and the late page-2 answer is dropped because 2 != 1.
        final int requestPage = pagenum;
        // Each call subscribes a new observer, bound to this fragment's lifecycle, to the LiveData
        // returned for this request.
        requestViewModel.getCardParkpotVehicleVipListByPage(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                if (requestPage != pagenum) {
                    return;
                }
                // Stops the swipe spinner for both success and failure.
                binding.swipeRefresh.setRefreshing(false);
                if (dto.getStatusCode().equals("0")) {
                    OneCardRecordResponse response = (OneCardRecordResponse) dto.getData();
                    if (response != null && response.getList() != null && response.getList().size() > 0) {
                        // A later page is appended; page 1 replaces the rows.
                        if (pagenum > 1) {
                            getAdapter().addData(response.getList());
                        } else {
                            getAdapter().setData(response.getList());
                        }
                        // Gives the list the current page and the total page count, e.g. (2, 5),
                        // so load-more keeps going until page 5.
                        binding.contentLayout.getRecyclerView().setPage(pagenum, response.getPages());
                        binding.contentLayout.showContent();
                    } else {
                        // An empty answer marks the current page as the last one, which stops
                        // load-more; the empty view appears only if no rows are left, so an empty
                        // page 3 keeps pages 1 and 2 on screen.
                        binding.contentLayout.getRecyclerView().setPage(pagenum, pagenum);
                        if (getAdapter().getItemCount() < 1) {
                            binding.contentLayout.showEmpty();
                        }
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    // Status "-1" shows the error view and, when the host is an AppActivity, also
                    // hands the answer to its CheckError.
                    binding.contentLayout.showError();
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(dto);
                    }
                } else {
                    // Any other status only shows the error view.
                    binding.contentLayout.showError();
                }
            }
        });
    }

    /**
     * "1" 进行中，"3" 已结束
     */
    public abstract String getType();

    /**
     * Must return the same adapter on every call, since initView wraps it once and each answer
     * updates it through this method.
     */
    public abstract OneCardRecordAdapter getAdapter();

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {

    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {

    }
}
