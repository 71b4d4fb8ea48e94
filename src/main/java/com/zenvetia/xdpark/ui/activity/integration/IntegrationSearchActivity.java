/*
 * Chooses the product of an integrated monthly pass in two steps. First the user searches the car
 * parks that take part in integrated passes (getCardParkList); then, after tapping one, the
 * products valid in that car park are listed (getCardParkVipProductListByPage with its parkpotid).
 * Tapping a product, or confirming it on IntegrationProductDetailActivity, finishes with RESULT_OK
 * and hands product and bookable days to OnResultListener.onSucceed. Back on the product list
 * returns to the car-park list. TollIntegrationSearchActivity is this screen for the toll-area pass.
 */
package com.zenvetia.xdpark.ui.activity.integration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityIntegrationSearchBinding;
import com.zenvetia.xdpark.databinding.ItemChooseCardparkvipProductBinding;
import com.zenvetia.xdpark.databinding.ItemIntegrationParkpotLayoutBinding;
import com.zenvetia.xdpark.net.bean.CardParkVipProduct;
import com.zenvetia.xdpark.net.bean.GetCardParkListResponse;
import com.zenvetia.xdpark.net.bean.GetCardParkVipProductResponse;
import com.zenvetia.xdpark.net.bean.ParkPotInfo;
import com.zenvetia.xdpark.ui.adapter.integration.ChooseCardParkVipProductAdapter;
import com.zenvetia.xdpark.ui.adapter.integration.ChooseIntegrationParkPotAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择综合包月停车场及包月产品
 */
public class IntegrationSearchActivity extends AppActivity {

    /**
     * Both extra keys are written in finishWithProduct and read back in start's result callback,
     * so the two sides must use the same constants.
     */
    public static final String INTENT_KEY_OUT_CARDPARKVIPINFO = "cardParkVipInfo";
    public static final String INTENT_KEY_OUT_CARDPARK_DAY = "cardparkday";
    /**
     * Both list requests send this page size; the total page count that drives load-more comes
     * from each response's getPages().
     */
    public static final int PAGE_SIZE = 10;

    public ActivityIntegrationSearchBinding binding;
    public RequestViewModel requestViewModel;
    public ChooseIntegrationParkPotAdapter parkPotAdapter;
    public ChooseCardParkVipProductAdapter productAdapter;
    /**
     * Car-park name filter. It stays empty until the user searches, and it is sent trimmed but
     * otherwise unchanged, so an empty value asks for all car parks.
     */
    public String parkpotName = "";
    /**
     * A non-null value means the product step is showing. onBackPressed reads it to step back, and
     * getCardParkVipProductList compares it against its captured copy to drop replies for a car
     * park that is no longer selected.
     */
    public ParkPotInfo selParkPot;
    /**
     * Page 1 replaces the adapter's data and any higher page appends to it. For example, a refresh
     * sets page 1 and replaces the list, and a load-more of page 2 adds ten more rows below.
     */
    public int parkPageNum = 1;
    public int productPageNum = 1;
    /**
     * 可办理包月的天数，随产品列表返回
     */
    public int vipcard_canvip_days;

    /**
     * Opens this screen itself. TollIntegrationSearchActivity passes its own class through the
     * protected overload.
     */
    public static void start(BaseActivity activity, OnResultListener listener) {
        start(activity, IntegrationSearchActivity.class, listener);
    }

    /**
     * Opens cls (this screen or a subclass) for a result and hands it to listener.
     */
    protected static void start(BaseActivity activity, Class<? extends IntegrationSearchActivity> cls, OnResultListener listener) {
        Intent intent = new Intent(activity, cls);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // With no listener the result is simply discarded.
            if (listener == null) {
                return;
            }
            // Only RESULT_OK with an intent counts as success. The day count falls back to 0 when
            // the extra is absent. Any other result, including leaving with back, reaches
            // onCancel, and onError is never called from here.
            if (resultCode == RESULT_OK && data != null) {
                listener.onSucceed((CardParkVipProduct) data.getSerializableExtra(INTENT_KEY_OUT_CARDPARKVIPINFO),
                        data.getIntExtra(INTENT_KEY_OUT_CARDPARK_DAY, 0));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integration_search;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // Every later step reads binding, so the content view is bound before anything else in
        // this method.
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "选择停车场");
        parkPotAdapter = new ChooseIntegrationParkPotAdapter(this);
        parkPotAdapter.setRecItemClick(new RecyclerItemCallback<ParkPotInfo, SimpleRecBindingViewHolder<ItemIntegrationParkpotLayoutBinding>>() {
            @Override
            public void onItemClick(int position, ParkPotInfo model, int tag, SimpleRecBindingViewHolder<ItemIntegrationParkpotLayoutBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Tapping the row or its goto control does the same thing: it opens the product
                // step for that car park.
                if (tag == ChooseIntegrationParkPotAdapter.TAG_VIEW || tag == ChooseIntegrationParkPotAdapter.TAG_GOTO) {
                    showProducts(model);
                }
            }
        });
        // Refresh restarts at page 1, while load-more takes the page number the recycler passes
        // in. The same listener backs the error view's retry through initList.
        initList(binding.rcParkPot, "未搜索到可办理" + getPassName() + "的停车场~", new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                parkPageNum = 1;
                getCardParkList();
            }

            @Override
            public void onLoadMore(int page) {
                parkPageNum = page;
                getCardParkList();
            }
        });
        binding.rcParkPot.getRecyclerView().setAdapter(parkPotAdapter);

        productAdapter = new ChooseCardParkVipProductAdapter(this);
        productAdapter.setRecItemClick(new RecyclerItemCallback<CardParkVipProduct, SimpleRecBindingViewHolder<ItemChooseCardparkvipProductBinding>>() {
            @Override
            public void onItemClick(int position, CardParkVipProduct model, int tag, SimpleRecBindingViewHolder<ItemChooseCardparkvipProductBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                switch (tag) {
                    case ChooseCardParkVipProductAdapter.TAG_VIEW:
                        // A plain tap picks the product at once, without opening the detail
                        // screen.
                        finishWithProduct(model);
                        break;
                    case ChooseCardParkVipProductAdapter.TAG_PRODUCT_DETAIL:
                        // The detail screen is only a confirmation. On success this screen
                        // finishes with the tapped model rather than the product passed back. On
                        // error nothing happens and the user stays on the product list.
                        startProductDetail(model, new IntegrationProductDetailActivity.OnResultListener() {
                            @Override
                            public void onSucceed(CardParkVipProduct product) {
                                finishWithProduct(model);
                            }

                            @Override
                            public void onError(String errmsg) {
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
        // The product list gets the same paging pattern, but its requests depend on selParkPot
        // being set by showProducts.
        initList(binding.rcProduct, "该停车场暂无" + getPassName() + "产品~", new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                productPageNum = 1;
                getCardParkVipProductList();
            }

            @Override
            public void onLoadMore(int page) {
                productPageNum = page;
                getCardParkVipProductList();
            }
        });
        binding.rcProduct.getRecyclerView().setAdapter(productAdapter);
        // Start state: the product list and the selected-car-park label are hidden, and the
        // car-park list shows its loading view while the first query runs with an empty name on
        // page 1.
        binding.rcProduct.setVisibility(View.GONE);
        binding.tvSelParkpot.setVisibility(View.GONE);
        binding.rcParkPot.showLoading();
        getCardParkList();
    }

    /**
     * Shared setup for both lists. It sets a vertical layout, an empty view with the given message
     * and no sub-message, and a loading view. The error view's retry shows loading again and calls
     * the listener's onRefresh, which reloads page 1.
     */
    public final void initList(XRecyclerContentLayout list, String emptyMsg, XRecyclerView.OnRefreshAndLoadMoreListener listener) {
        list.getRecyclerView().verticalLayoutManager(this);
        list.getRecyclerView().setOnRefreshAndLoadMoreListener(listener);
        StateView emptyView = getNoDataView(emptyMsg, R.drawable.record_empty);
        emptyView.hideChildMsg();
        list.emptyView(emptyView);
        list.errorView(getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.showLoading();
                listener.onRefresh();
            }
        }));
        list.loadingView(View.inflate(this, R.layout.view_loading, null));
    }

    @Override
    public void setListener() {
        // The search text and the search icon trigger the same search.
        setRxViewClickListener(binding.tvParkPotSearch, binding.ivParkPotSearch);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.tvParkPotSearch || view == binding.ivParkPotSearch) {
            // A search always goes back to the car-park step. showParkPots clears selParkPot, so
            // any product reply still in flight is ignored when it arrives.
            parkpotName = binding.etInputParkPot.getText().toString().trim();
            hideSoftInput(binding.etInputParkPot);
            showParkPots();
            binding.rcParkPot.showLoading();
            parkPageNum = 1;
            getCardParkList();
        }
    }

    /**
     * The old product rows are cleared before loading, so rows from a previously chosen car park
     * never show under the new name.
     */
    public final void showProducts(ParkPotInfo parkPotInfo) {
        selParkPot = parkPotInfo;
        binding.tvSelParkpot.setText(parkPotInfo.getParkpot_name());
        binding.tvSelParkpot.setVisibility(View.VISIBLE);
        binding.rcParkPot.setVisibility(View.GONE);
        binding.rcProduct.setVisibility(View.VISIBLE);
        binding.toolbar.title.setText("选择包月产品");
        productAdapter.setData(new ArrayList<>());
        binding.rcProduct.showLoading();
        productPageNum = 1;
        getCardParkVipProductList();
    }

    /**
     * The car-park list keeps its earlier data and scroll page, so going back shows the previous
     * results without a new request.
     */
    public final void showParkPots() {
        selParkPot = null;
        binding.tvSelParkpot.setVisibility(View.GONE);
        binding.rcProduct.setVisibility(View.GONE);
        binding.rcParkPot.setVisibility(View.VISIBLE);
        binding.toolbar.title.setText("选择停车场");
    }

    @Override
    public void onBackPressed() {
        // Back on the product step returns to the car-park step instead of closing the screen.
        if (selParkPot != null) {
            showParkPots();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 查询可办理综合包月的停车场
     */
    public final void getCardParkList() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("parkpot_name", parkpotName);
        // Page numbers are sent as strings.
        map.put("pageNum", parkPageNum + "");
        map.put("pageSize", PAGE_SIZE + "");
        // Hook for extra request parameters. The base class adds none, and the same map shape is
        // used for the product query.
        putVipType(map);
        requestViewModel.getCardParkList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                if (dto.getStatusCode().equals("0")) {
                    GetCardParkListResponse response = (GetCardParkListResponse) dto.getData();
                    // If the response or its list is null, the adapter keeps its current rows. The
                    // empty or content decision below still uses the current row count.
                    if (response != null && response.getList() != null) {
                        if (parkPageNum > 1) {
                            parkPotAdapter.addData(response.getList());
                        } else {
                            parkPotAdapter.setData(response.getList());
                        }
                        // The recycler receives the current page and the total page count from the
                        // response.
                        binding.rcParkPot.getRecyclerView().setPage(parkPageNum, response.getPages());
                    }
                    if (parkPotAdapter.getItemCount() < 1) {
                        binding.rcParkPot.showEmpty();
                    } else {
                        binding.rcParkPot.showContent();
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    binding.rcParkPot.showError();
                    CheckError(dto);
                } else {
                    binding.rcParkPot.showError();
                }
            }
        });
    }

    /**
     * 查询所选停车场的综合包月产品
     */
    public final void getCardParkVipProductList() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        // This captures the car park this request is for. If the user went back (selParkPot is
        // null) or picked another car park before the reply, the identity check in onChanged drops
        // the stale reply.
        final ParkPotInfo requestParkPot = selParkPot;
        // With no selection, an empty parkpotid is sent.
        map.put("parkpotid", selParkPot == null ? "" : selParkPot.getParkpotid());
        map.put("rule_name", "");
        map.put("releid", "");
        map.put("pageNum", productPageNum + "");
        map.put("pageSize", PAGE_SIZE + "");
        putVipType(map);
        requestViewModel.getCardParkVipProductListByPage(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                if (requestParkPot != selParkPot) {
                    return;
                }
                if (dto.getStatusCode().equals("0")) {
                    GetCardParkVipProductResponse response = (GetCardParkVipProductResponse) dto.getData();
                    if (response != null) {
                        // Each page's response overwrites the bookable days. The adapter,
                        // startProductDetail and finishWithProduct all use this latest value.
                        vipcard_canvip_days = response.getVipcard_canvip_days();
                        productAdapter.setOneCardCanVipDay(vipcard_canvip_days);
                        if (productPageNum > 1) {
                            productAdapter.addData(response.getList());
                        } else {
                            productAdapter.setData(response.getList());
                        }
                        binding.rcProduct.getRecyclerView().setPage(productPageNum, response.getPages());
                    }
                    if (productAdapter.getItemCount() < 1) {
                        binding.rcProduct.showEmpty();
                    } else {
                        binding.rcProduct.showContent();
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    binding.rcProduct.showError();
                    CheckError(dto);
                } else {
                    binding.rcProduct.showError();
                }
            }
        });
    }

    /**
     * 综合包月不带 vip_type
     */
    protected void putVipType(Map<String, Object> map) {
    }

    /**
     * 空列表提示里的包月名称
     */
    protected String getPassName() {
        // Fills both empty-list messages built in initView, for example "该停车场暂无综合包月产品~" for the
        // product list.
        return "综合包月";
    }

    /**
     * 以选择产品方式打开产品详情
     */
    protected void startProductDetail(CardParkVipProduct model, IntegrationProductDetailActivity.OnResultListener listener) {
        // Passes the product and the current vipcard_canvip_days to the detail screen.
        IntegrationProductDetailActivity.start(this, model, null, vipcard_canvip_days, 1, listener);
    }

    /**
     * The result carries the chosen product and the bookable days from the most recent product
     * response, which start's callback hands to onSucceed.
     */
    public final void finishWithProduct(CardParkVipProduct product) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY_OUT_CARDPARKVIPINFO, product);
        intent.putExtra(INTENT_KEY_OUT_CARDPARK_DAY, vipcard_canvip_days);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean setSwipeBackEnable() {
        // Swipe-back is switched off on this screen.
        return false;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * 结果回调监听接口类
     */
    public interface OnResultListener {
        // 成功的回调：包月产品及可办理天数
        void onSucceed(CardParkVipProduct product, int deferredday);

        // 出错的回调
        void onError(String errmsg);

        // 取消的回调
        default void onCancel() {
        }
    }
}
