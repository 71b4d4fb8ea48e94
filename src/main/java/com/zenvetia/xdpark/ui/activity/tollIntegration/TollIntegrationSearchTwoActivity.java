/*
 * Lets the user search and page through monthly subscription products (always requested with
 * vip_type 6) and hand the chosen one back to the screen that opened it. start launches this
 * screen for a result and turns the returned result code into a call on an OnResultListener.
 * initView wires up the list, its empty, error and loading views and load-more paging, then sends
 * the first request. getCardParkVipProductListByPage builds its query from the shared fields
 * pagenum, ruleName and parkpotid and pushes each observed response into the adapter. Picking a
 * row directly, or confirming it on the detail screen, sets RESULT_OK with the product and
 * vipcard_canvip_days and finishes.
 */
package com.zenvetia.xdpark.ui.activity.tollIntegration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityTollIntegrationSearchTwoBinding;
import com.zenvetia.xdpark.databinding.ItemChooseCardparkvipProductBinding;
import com.zenvetia.xdpark.net.bean.CardParkVipProduct;
import com.zenvetia.xdpark.net.bean.GetCardParkVipProductResponse;
import com.zenvetia.xdpark.net.bean.OneCardListResponse;
import com.zenvetia.xdpark.net.bean.OneCardProduct;
import com.zenvetia.xdpark.ui.adapter.integration.ChooseCardParkVipProductAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.StateView;
import com.zenvetia.xdpark.widget.popupwindow.PopupBottomOneCardWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TollIntegrationSearchTwoActivity extends AppActivity {

    /**
     * These extra keys are written by the item click handlers and read back in start's result
     * callback, so both sides must use the same constants.
     */
    public static final String INTENT_KEY_OUT_CARDPARKVIPINFO = "cardParkVipInfo";
    public static final String INTENT_KEY_OUT_CARDPARK_DAY = "cardparkday";

    public ActivityTollIntegrationSearchTwoBinding binding;
    public RequestViewModel requestViewModel;
    public ChooseCardParkVipProductAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;
    /**
     * Sent as the parkpotid filter. Every search resets it to an empty string, so results are
     * narrowed by ruleName alone.
     */
    public String parkpotid = "";
    public String parkpotinames = "";
    public final ArrayList<OneCardProduct> parkpotlist = new ArrayList<>();
    public OneCardListResponse oneCardListResponse;
    public String phoneNumber;
    /**
     * A 1-based page index. The response handler replaces the list when it is 1 and appends when
     * it is greater than 1.
     */
    public int pagenum = 1;
    /**
     * Bumped each time a first-page request is sent; replies from older requests are ignored.
     */
    private int searchSerial;
    /**
     * Stays null until the first search click, so the first request sends a null rule_name.
     */
    public String ruleName;
    /**
     * Copied from the latest successful response (0 before one arrives) and returned to the caller
     * together with the chosen product.
     */
    public int vipcard_canvip_days;

    public PopupBottomOneCardWindow popupBottomOneCardWindow;

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    /**
     * Only onSucceed and onError must be implemented; onCancel defaults to doing nothing.
     */
    public interface OnResultListener {

        default void onCancel() {
        }

        void onSucceed(CardParkVipProduct result, int limit);

        void onError(String errorMsg);
    }

    /**
     * 启动
     */
    public static void start(BaseActivity baseActivity, final OnResultListener listener) {
        Intent intent = new Intent(baseActivity, TollIntegrationSearchTwoActivity.class);
        // RESULT_OK calls onSucceed, with a null product and a limit of 0 if no data Intent came
        // back. A result code of -2 is swallowed without any callback. Every other code, including
        // the RESULT_CANCELED sent by the back key, calls onCancel.
        baseActivity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) return;
            switch (resultCode) {
                case Activity.RESULT_OK:
                    CardParkVipProduct result = null;
                    int limit = 0;
                    if (null != data) {
                        result = (CardParkVipProduct) data.getSerializableExtra(INTENT_KEY_OUT_CARDPARKVIPINFO);
                        limit = data.getIntExtra(INTENT_KEY_OUT_CARDPARK_DAY, 0);
                    }
                    listener.onSucceed(result, limit);
                    break;
                case -2:
                    break;
                default:
                    listener.onCancel();
                    break;
            }
        });
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void initView() {
        binding = setContentViewByDb();

        initToolbar(binding.toolbar, "选择包月产品");

        binding.rcParkPotSearch.getRecyclerView().verticalLayoutManager(this);
        // Change animations are turned off only when the animator is a SimpleItemAnimator, because
        // only that type exposes the switch. Updated rows then redraw in place instead of
        // cross-fading.
        RecyclerView.ItemAnimator animator = binding.rcParkPotSearch.getRecyclerView().getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        binding.rcParkPotSearch.getRecyclerView().getItemAnimator().setChangeDuration(300);//动画执行时间
        binding.rcParkPotSearch.getRecyclerView().getItemAnimator().setMoveDuration(300);

        adapter = new ChooseCardParkVipProductAdapter(this);

        // Tag 0 returns the tapped product at once, tag 2 opens the detail screen, and any other
        // tag is ignored.
        adapter.setRecItemClick(new RecyclerItemCallback<CardParkVipProduct, SimpleRecBindingViewHolder<ItemChooseCardparkvipProductBinding>>() {
            @Override
            public void onItemClick(int position, CardParkVipProduct model, int tag, SimpleRecBindingViewHolder<ItemChooseCardparkvipProductBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                switch (tag) {
                    case 0:
                        Intent intent = new Intent();
                        intent.putExtra(INTENT_KEY_OUT_CARDPARKVIPINFO, model);
                        intent.putExtra(INTENT_KEY_OUT_CARDPARK_DAY, vipcard_canvip_days);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case 2:
                        // When the detail screen succeeds, this screen returns the tapped row's
                        // model, not the result argument passed to onSucceed. An error leaves the
                        // user on this list.
                        TollIntegrationProductDetailActivity.start(TollIntegrationSearchTwoActivity.this,
                                model, null, 0, 1,
                                new TollIntegrationProductDetailActivity.OnResultListener() {
                                    @Override
                                    public void onSucceed(CardParkVipProduct result) {
                                        Intent intent = new Intent();
                                        intent.putExtra(INTENT_KEY_OUT_CARDPARKVIPINFO, model);
                                        intent.putExtra(INTENT_KEY_OUT_CARDPARK_DAY, vipcard_canvip_days);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }

                                    @Override
                                    public void onError(String errorMsg) {

                                    }
                                });

                        break;
                    default:
                        break;
                }
            }
        });
        // The RecyclerView is given the animating wrapper, but data changes are made through
        // adapter.
        animationAdapter = new ScaleInAnimatorAdapter(adapter, binding.rcParkPotSearch.getRecyclerView());
        binding.rcParkPotSearch.getRecyclerView().setAdapter(animationAdapter);
        //不支持下拉刷新
        binding.rcParkPotSearch.refreshEnabled(false);
        //实现上拉加载
        binding.rcParkPotSearch.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pagenum = 1;
                getCardParkVipProductListByPage();
            }

            @Override
            public void onLoadMore(int page) {
                pagenum = page;
                getCardParkVipProductListByPage();
            }
        });
        StateView stateView = getNoDataView("未搜索到一体化包月产品~", R.drawable.record_empty);
        binding.rcParkPotSearch.emptyView(stateView);
        // Retrying from the error view shows the loading view again and restarts from the first
        // page.
        StateView errorView = getErrorView(view -> {
            //点击错误界面后的操作
            binding.rcParkPotSearch.showLoading();
            pagenum = 1;
            getCardParkVipProductListByPage();
        });
        binding.rcParkPotSearch.errorView(errorView);
        binding.rcParkPotSearch.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        binding.rcParkPotSearch.showLoading();
        getCardParkVipProductListByPage();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvParkPotSearch, binding.ivParkPotSearch, binding.etInputParkPot);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // A search takes the trimmed text, clears the parkpotid filter and restarts at page 1, so
        // the response replaces the old list instead of adding to it.
        if (view == binding.tvParkPotSearch || view == binding.ivParkPotSearch) {
            ruleName = binding.etInputParkPot.getText().toString().trim();
            parkpotid = "";
            pagenum = 1;
            getCardParkVipProductListByPage();
        }
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_toll_integration_search_two;
    }


    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /*
     *分页获取包月产品列表
     */
    public final void getCardParkVipProductListByPage() {
        // Page size is fixed at 10, so the third load-more sends pageNum "3" and asks for rows 21
        // to 30.
        Map<String, String> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("parkpotid", parkpotid);
        map.put("rule_name", ruleName);
        map.put("releid", "");
        map.put("pageNum", pagenum + "");
        map.put("pageSize", "10");
        map.put("vip_type", "6");

        if (pagenum <= 1) {
            searchSerial++;
        }
        final int serial = searchSerial;
        final int page = pagenum;

        requestViewModel.getCardParkVipProductListByPage(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> result) {
                if (serial != searchSerial) {
                    return;
                }
                // Status "0" means success. If its data is null the handler returns early, leaving
                // the list and its paging untouched.
                if (result.getStatusCode().equals("0")) {
                    GetCardParkVipProductResponse response = (GetCardParkVipProductResponse) result.getData();
                    if (response != null) {
                        vipcard_canvip_days = response.getVipcard_canvip_days();
                    } else {
                        return;
                    }
                    //加载更多的时候追加数据
                    if (page > 1) {
                        adapter.addData(response.getList());
                    } else {
                        adapter.setData(response.getList());
                    }

                    adapter.setOneCardCanVipDay(response.getVipcard_canvip_days());

                    // Passes the current page and the server's total page count to the list.
                    binding.rcParkPotSearch.getRecyclerView().setPage(page, response.getPages());
                    // The empty view is checked against the adapter's total, so an empty later
                    // page keeps the rows already loaded.
                    if (adapter.getItemCount() < 1)
                        binding.rcParkPotSearch.showEmpty();
                } else if (result.getStatusCode().equals("-1")) {
                    CheckError(result);
                    if (page <= 1) {
                        binding.rcParkPotSearch.showError();
                    }
                } else if (page <= 1) {
                    binding.rcParkPotSearch.showError();
                }

            }
        });
    }

}
