/*
 * Lets the user search monthly parking products page by page and hands the chosen one back to the
 * caller. start launches this screen for a result and turns the result code into an
 * OnResultListener callback. initView wires the list, its empty, error and loading views, and
 * fires the first request. getCardParkVipProductListByPage builds its query from the shared fields
 * parkpotid, ruleName and pagenum, and uses requestSeq to drop late answers. Picking an item,
 * either directly or after the detail page confirms it, puts the product and vipcard_canvip_days
 * into the result Intent and finishes.
 */
package com.zenvetia.xdpark.ui.activity.integration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityIntegrationSearchTwoBinding;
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

/**
 * 选择包月产品
 */
public class IntegrationSearchTwoActivity extends AppActivity {

    //返回数据的key
    public static final String INTENT_KEY_OUT_CARDPARKVIPINFO = "cardParkVipInfo";
    /**
     * Extra key for the allowed day count; start reads it back with a default of 0.
     */
    public static final String INTENT_KEY_OUT_CARDPARK_DAY = "cardparkday";
    /**
     * Overwritten by every accepted successful response and returned with the selection, so it
     * stays 0 if the user picks before any data arrives.
     */
    public int vipcard_canvip_days; //定义办理包月天数
    public String parkpotid = ""; //停车场id
    public String parkpotinames = ""; //停车场名称
    public String ruleName; //包月产品名称

    //页面所需数据需要保存
    public String phoneNumber;
    public PopupBottomOneCardWindow popupBottomOneCardWindow;
    public ChooseCardParkVipProductAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;
    public OneCardListResponse oneCardListResponse;
    //集合
    public final ArrayList<OneCardProduct> parkpotlist = new ArrayList<>();
    public ActivityIntegrationSearchTwoBinding binding;
    public RequestViewModel requestViewModel;//一些接口请求（独放一行）
    public int pagenum = 1;
    /**
     * Incremented once per request; only the response whose captured number still equals this
     * field is handled.
     */
    private int requestSeq; //最近一次请求的序号

    /**
     * A null listener gets nothing and result code -2 is swallowed. RESULT_OK calls onSucceed, and
     * any other code calls onCancel; onError is never invoked from here.
     */
    public static void start(BaseActivity mBaseActivity,OnResultListener listener){
        Intent intent = new Intent(mBaseActivity, IntegrationSearchTwoActivity.class);
        mBaseActivity.startActivityForResult(intent, (resultCode, data) -> {
            if(listener == null) return;
            //结果码为-2时不回调
            if(resultCode == -2) return;
            if(resultCode == RESULT_OK){
                // These stay null and 0 when the result carries no Intent, so onSucceed can
                // receive a null product.
                CardParkVipProduct cardParkVipProduct = null;
                int intExtra_day = 0;
                if(data != null){
                    cardParkVipProduct = (CardParkVipProduct)data.getSerializableExtra(INTENT_KEY_OUT_CARDPARKVIPINFO);
                    intExtra_day = data.getIntExtra(INTENT_KEY_OUT_CARDPARK_DAY,0);
                }
                listener.onSucceed(cardParkVipProduct,intExtra_day);
            }else {
                listener.onCancel();
            }
        });
    }

    //设置初始化参数
    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "选择包月产品");


        //初始化一体化包月产品列表适配器
        binding.rcParkPotSearch.getRecyclerView().verticalLayoutManager(this);
        RecyclerView.ItemAnimator itemAnimator = binding.rcParkPotSearch.getRecyclerView().getItemAnimator();
        // Turning off change animations makes an item updated in place redraw directly instead of
        // cross-fading between old and new views.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        binding.rcParkPotSearch.getRecyclerView().getItemAnimator().setChangeDuration(300);
        binding.rcParkPotSearch.getRecyclerView().getItemAnimator().setMoveDuration(300);
        adapter = new ChooseCardParkVipProductAdapter(this);
        adapter.setRecItemClick(new RecyclerItemCallback<CardParkVipProduct, SimpleRecBindingViewHolder<ItemChooseCardparkvipProductBinding>>() {
            @Override
            public void onItemClick(int position, CardParkVipProduct model, int tag, SimpleRecBindingViewHolder<ItemChooseCardparkvipProductBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Tag 0 returns the row at once. Tag 2 opens the detail page and returns only if
                // that page reports success. Any other tag does nothing here.
                switch (tag) {
                    //提交后跳转
                    case 0:
                        Intent intent = new Intent();
                        intent.putExtra(INTENT_KEY_OUT_CARDPARKVIPINFO, model);
                        intent.putExtra(INTENT_KEY_OUT_CARDPARK_DAY,vipcard_canvip_days);
                        setResult(RESULT_OK,intent);
                        finish();
                        break;
                    //去往包月产品详情页
                    case 2:
                        IntegrationProductDetailActivity.start(IntegrationSearchTwoActivity.this, model, null, 0, 1, new IntegrationProductDetailActivity.OnResultListener() {
                            @Override
                            public void onSucceed(CardParkVipProduct cardParkVipInfo) {
                                Intent intent = new Intent();
                                // Returns the row's own model and the current day count, not the
                                // cardParkVipInfo handed back by the detail page.
                                intent.putExtra(INTENT_KEY_OUT_CARDPARKVIPINFO, model);
                                intent.putExtra(INTENT_KEY_OUT_CARDPARK_DAY,vipcard_canvip_days);
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                            @Override
                            public void onError(String errorMsg) {
                            }
                        });
                        break;
                }
            }
        });
        //动画加载适配器
        animationAdapter = new ScaleInAnimatorAdapter<>(adapter, binding.rcParkPotSearch.getRecyclerView());
        binding.rcParkPotSearch.getRecyclerView().setAdapter(animationAdapter);
        // The refresh gesture is off, so paging goes through onLoadMore, which takes the page
        // number from the list itself.
        binding.rcParkPotSearch.refreshEnabled(false); //设置不可刷新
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
        //状态区域初始化
        StateView empty = getNoDataView("未搜索到一体化包月产品~", R.drawable.record_empty);
        binding.rcParkPotSearch.emptyView(empty);

        // Retrying from the error view restarts at page 1 and shows the loading view until the
        // answer arrives.
        StateView error = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.rcParkPotSearch.showLoading();
                pagenum = 1;
                getCardParkVipProductListByPage();
            }
        });
        binding.rcParkPotSearch.errorView(error);
        binding.rcParkPotSearch.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        binding.rcParkPotSearch.showLoading();

        // The first request runs before any search, so ruleName is still null and parkpotid is
        // empty in its query map.
        getCardParkVipProductListByPage();
    }

    @Override
    public void initData(Bundle bundle) {
        phoneNumber = getUserMobile();
    }

    @Override
    public void setListener() {
        // The input field is registered too, but RxViewClick acts only on the two search controls.
        setRxViewClickListener(new View[]{binding.tvParkPotSearch, binding.ivParkPotSearch, binding.etInputParkPot});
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

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // A new search trims the typed text, clears parkpotid and starts again from page 1, so
        // page 1 replaces the list.
        if(view == binding.tvParkPotSearch ||
                view == binding.ivParkPotSearch){
            ruleName = binding.etInputParkPot.getText().toString().trim();
            parkpotid = "";
            pagenum = 1;
            getCardParkVipProductListByPage();
        }
    }

    public final void getCardParkVipProductListByPage(){
        Map<String, String> map = new HashMap<>();
        map.put("mobilenum",getUserMobile());
        map.put("parkpotid",parkpotid);
        map.put("rule_name",ruleName);
        map.put("releid","");
        map.put("pageNum",pagenum+"");
        map.put("pageSize","10");
        // The page is captured here because pagenum may change before the answer arrives. Paging
        // is decided by the page that was actually asked for.
        final int requestPage = pagenum;
        // Example: search A sends seq 3, then search B sends seq 4. If A answers last, 3 != 4 and
        // A is ignored, so it cannot overwrite B's list.
        final int seq = ++requestSeq;
        requestViewModel.getCardParkVipProductListByPage(map).observe(this, datas -> {
            if(seq != requestSeq) return;
            // Only status "0" is handled as data. "-1" goes to CheckError; a failure on the first
            // page shows the error view.
            if(datas.getStatusCode().equals("0")){
                GetCardParkVipProductResponse data = (GetCardParkVipProductResponse) datas.getData();
                if(data!=null){
                    //获取包月天数
                    vipcard_canvip_days = data.getVipcard_canvip_days();
                    //在这里控制分页
                    if(requestPage>1){
                        adapter.addData(data.getList());
                    }else {
                        adapter.setData(data.getList());
                    }
                    adapter.setOneCardCanVipDay(data.getVipcard_canvip_days());
                    //设置分页
                    binding.rcParkPotSearch.getRecyclerView().setPage(requestPage,data.getPages());
                    // The empty view appears only when the adapter holds no rows after this
                    // update. An empty later page leaves earlier rows shown.
                    if(adapter.getItemCount() < 1){
                        binding.rcParkPotSearch.showEmpty();
                    }
                }
            }else if(datas.getStatusCode().equals("-1")){
                CheckError(datas);
                // A failure on a later page only reports through CheckError and keeps the rows
                // already loaded.
                if(requestPage<=1) binding.rcParkPotSearch.showError();
            }else if(requestPage<=1){
                binding.rcParkPotSearch.showError();
            }
        });
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integration_search_two;
    }

    /**
     * onCancel has an empty default, so callers must implement only onError and onSucceed.
     */
    public interface OnResultListener {

        default void onCancel(){

        }

        void onError(String error);

        void onSucceed(CardParkVipProduct cardParkVipInfo,int intExtra_day);
    }
}
