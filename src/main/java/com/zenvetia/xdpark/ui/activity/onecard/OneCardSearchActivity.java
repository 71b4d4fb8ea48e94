/*
 * Lists, a page at a time, the joint monthly-pass products available for the plate passed in by
 * the caller, and returns the one the user picks. Search clicks, the error view's retry and the
 * list's load-more all go through getOneCardProductList, and the shared pagenum decides whether a
 * response replaces or extends the list. Tapping a row calls getCardParkpotList, which fetches the
 * car parks that product covers, joins their names and ids into comma-separated strings kept in
 * fields, and opens a bottom popup. Confirming in the popup puts the product and those two strings
 * into the result intent and finishes. The static start launches the screen and turns the result
 * code into listener calls.
 */
package com.zenvetia.xdpark.ui.activity.onecard;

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
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityOneCardSearchBinding;
import com.zenvetia.xdpark.databinding.ItemChooseOneCardBinding;
import com.zenvetia.xdpark.net.bean.GetCardParkpotListResponse;
import com.zenvetia.xdpark.net.bean.GetCardParkpotVipProductResponse;
import com.zenvetia.xdpark.net.bean.OneCardListResponse;
import com.zenvetia.xdpark.net.bean.OneCardProduct;
import com.zenvetia.xdpark.ui.adapter.onecard.ChooseOneCardAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.StateView;
import com.zenvetia.xdpark.widget.popupwindow.PopupBottomOneCardWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OneCardSearchActivity extends AppActivity {

    public static final String INTENT_KEY_HPHM = "hphm";
    public static final String INTENT_KEY_HPZL = "hpzl";
    /**
     * Key for the chosen product in the result intent; the park ids and names travel under their
     * own literal keys, which start reads back with the same spelling.
     */
    public static final String INTENT_KEY_OUT_ONECARDNFO = "oneCardInfo";//给上个界面传数据
    public ActivityOneCardSearchBinding binding;
    public RequestViewModel requestViewModel;

    public ChooseOneCardAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;

    public String phoneNumber;
    /**
     * Both strings start empty and are set only in getCardParkpotList just before the popup opens,
     * so a confirm always sends the parks of the last tapped product.
     */
    public String parkpotids = "";
    public String parkpotinames = "";
    public final ArrayList<OneCardProduct> parkpotlist = new ArrayList<>();
    /**
     * Page 1 makes the next response replace the list; any higher value appends to it.
     */
    public int pagenum = 1;//第几页
    public String hphm = "";
    public String hpzl = "";

    public PopupBottomOneCardWindow popupBottomOneCardWindow;
    public OneCardListResponse oneCardListResponse;

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "联合包月产品");

        binding.rcParkPotSearch.getRecyclerView().verticalLayoutManager(this);
        //去掉刷新的动画
        RecyclerView.ItemAnimator itemAnimator =
                binding.rcParkPotSearch.getRecyclerView().getItemAnimator();
        // With change animations off, an updated row is redrawn in place instead of fading between
        // its old and new content.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        binding.rcParkPotSearch.getRecyclerView().getItemAnimator().setChangeDuration(300);
        binding.rcParkPotSearch.getRecyclerView().getItemAnimator().setMoveDuration(300);

        adapter = new ChooseOneCardAdapter(this);
        adapter.setRecItemClick(new RecyclerItemCallback<OneCardProduct, SimpleRecBindingViewHolder<ItemChooseOneCardBinding>>() {
            @Override
            public void onItemClick(int position, OneCardProduct model, int tag, SimpleRecBindingViewHolder<ItemChooseOneCardBinding> holder) {
                super.onItemClick(position, model, tag, holder);

                // The dialog is dismissed in getCardParkpotList's observer, whatever status comes
                // back.
                showWaitDialog("获取联合包月可使用的停车场。。。");
                getCardParkpotList(model);
            }
        });

        animationAdapter = new ScaleInAnimatorAdapter<>(adapter,
                binding.rcParkPotSearch.getRecyclerView());
        binding.rcParkPotSearch.getRecyclerView().setAdapter(animationAdapter);
        // Pull-to-refresh is off, so new pages come only from load-more, search and the retry
        // button.
        binding.rcParkPotSearch.refreshEnabled(false);

        binding.rcParkPotSearch.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pagenum = 1;
                getOneCardProductList();
            }

            @Override
            public void onLoadMore(int page) {
                // The list passes the page it wants; storing it in pagenum makes the response
                // append rather than replace.
                pagenum = page;
                getOneCardProductList();
            }
        });

        StateView stateView = getNoDataView("未搜索到联合包月产品~", R.drawable.record_empty);
        binding.rcParkPotSearch.emptyView(stateView);

        StateView errorView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view and restarts from page 1, so the old rows are
                // replaced.
                binding.rcParkPotSearch.showLoading();
                pagenum = 1;
                getOneCardProductList();
            }
        });

        binding.rcParkPotSearch.errorView(errorView);
        binding.rcParkPotSearch.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        binding.rcParkPotSearch.showLoading();

        initPop();
        getOneCardProductList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_card_search;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();

        // The plate values come from the launching intent and are sent with every product query.
        hphm = getString(INTENT_KEY_HPHM);
        hpzl = getString(INTENT_KEY_HPZL);
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvParkPotSearch, binding.ivParkPotSearch);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);

        // Both search controls restart at page 1 with whatever is in the input box, which may be
        // empty.
        if (view == binding.tvParkPotSearch || view == binding.ivParkPotSearch) {//搜索停车场
            pagenum = 1;
            getOneCardProductList();
        }
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void initFragmentData() {

    }

    public final void initPop() {
        popupBottomOneCardWindow = new PopupBottomOneCardWindow(this, this);
        popupBottomOneCardWindow.setCheckClickListener(new PopupBottomOneCardWindow.CheckClickListener() {
            @Override
            public void onClick(OneCardProduct oneCardInfo) {
                oneCardInfo.setCanvip_days_card(oneCardInfo.getCanvip_days_card());
                Intent intent = new Intent();
                // Sent with putExtra and read by start with getSerializableExtra, so the product
                // must stay Serializable.
                intent.putExtra(INTENT_KEY_OUT_ONECARDNFO, oneCardInfo);
                intent.putExtra("parkPotIds", parkpotids);
                intent.putExtra("parkpotiNames", parkpotinames);
                // RESULT_OK sends start's callback down the onSucceed path.
                OneCardSearchActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    //分页获取联合包月产品
    public final void getOneCardProductList() {
        // The page size is fixed at 10 and must match how the list counts pages; parkpot_name is
        // the raw input text.
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("parkpot_name", binding.etInputParkPot.getText().toString());
        params.put("pageNum", pagenum + "");
        params.put("pageSize", "10");
        params.put("plate_no", hphm);
        params.put("plate_type", hpzl);
        params.put("from", "1");
        final int page = pagenum;

        requestViewModel.getCardParkpotVipProductListByPage(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (page != pagenum) {
                    return;
                }
                // Status "0" is success and "-1" goes to CheckError; a failure on page 1 shows
                // the error view.
                if (baseDto.getStatusCode().equals("0")) {
                    GetCardParkpotVipProductResponse getParkpotVipListResponse = (GetCardParkpotVipProductResponse) baseDto.getData();
                    if (getParkpotVipListResponse == null) return;

                    // Page 1 replaces the rows, so a new search clears the old results; page 3,
                    // for example, adds its rows after pages 1 and 2.
                    if (pagenum > 1) {
                        adapter.addData(getParkpotVipListResponse.getList());
                    } else {
                        adapter.setData(getParkpotVipListResponse.getList());
                    }
                    // The day value comes from each response, so the last page loaded decides what
                    // the adapter shows.
                    adapter.setOneCardCanVipDay(getParkpotVipListResponse.getCanvip_days_card());
                    // Gives the list the current page and the total page count, which the list
                    // uses to decide whether another load-more can fire.
                    binding.rcParkPotSearch.getRecyclerView().setPage(pagenum, getParkpotVipListResponse.getPages());
                    // The empty view is shown only when the adapter holds no rows after the merge,
                    // so an empty later page leaves earlier rows in place.
                    if (adapter.getItemCount() < 1) binding.rcParkPotSearch.showEmpty();
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                    if (pagenum <= 1) binding.rcParkPotSearch.showError();
                } else if (pagenum <= 1) {
                    binding.rcParkPotSearch.showError();
                }
            }
        });
    }

    //获取联合包月可用的停车场
    public final void getCardParkpotList(OneCardProduct parkpotInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("ruleid", parkpotInfo.getRuleid() + "");
        params.put("from", "1");

        requestViewModel.getCardParkpotList(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // Dismissed first, so the wait dialog closes on every status, including the
                // ignored ones.
                hideWaitDialog();
                if (baseDto.getStatusCode().equals("0")) {
                    GetCardParkpotListResponse response = (GetCardParkpotListResponse) baseDto.getData();
                    // A null response or an empty park list counts as a failure: a tip dialog is
                    // shown and the popup is not opened.
                    if (response == null || StringUtils.isEmpty(response.getList())) {
                        showTipDialog(3, "请求联合包月可用停车场失败!");
                        return;
                    }

                    // Names and ids are joined in the same order with no trailing comma; parks A
                    // (id 5) and B (id 9) give "A,B" and "5,9", so the nth name matches the nth
                    // id.
                    StringBuffer names = new StringBuffer();
                    StringBuffer ids = new StringBuffer();
                    for (int i = 0; i < response.getList().size(); i++) {
                        names.append(response.getList().get(i).getParkpot_name());
                        ids.append(response.getList().get(i).getParkpotid());
                        if (i != response.getList().size() - 1) {
                            names.append(",");
                            ids.append(",");
                        }
                    }

                    // The popup opens only if it is not already showing and the activity is still
                    // alive; otherwise the joined strings are dropped and the fields keep their
                    // earlier values.
                    if (popupBottomOneCardWindow != null && !popupBottomOneCardWindow.isShowing() && !isDestroyed() && !isFinishing()) {
                        parkpotinames = names.toString();
                        parkpotids = ids.toString();
                        popupBottomOneCardWindow.onShow(binding.getRoot(), parkpotInfo, parkpotinames, true);
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * Passes the plate number and type as extras and handles the result in a callback instead of
     * onActivityResult.
     */
    public static void start(final BaseActivity self, String hphm, String hpzl, final OnResultListener listener) {
        Intent intent = new Intent(self, OneCardSearchActivity.class);
        intent.putExtra(INTENT_KEY_HPHM, hphm);
        intent.putExtra(INTENT_KEY_HPZL, hpzl);
        self.startActivityForResult(intent, (resultCode, data) -> {
            // With no listener the result is ignored.
            if (listener == null) {
                return;
            }

            // Result code -2 is dropped without calling any listener method.
            if (resultCode == -2) {
                return;
            }
            // RESULT_OK with null data still calls onSucceed, with a null product and empty
            // strings.
            if (resultCode == RESULT_OK) {
                OneCardProduct parkPotInfo = null;
                String parkPotIds = "";
                String parkpotiNames = "";
                if (data != null) {
                    parkPotInfo = (OneCardProduct) data.getSerializableExtra(INTENT_KEY_OUT_ONECARDNFO);
                    parkPotIds = data.getStringExtra("parkPotIds");
                    parkpotiNames = data.getStringExtra("parkpotiNames");
                }
                listener.onSucceed(parkPotInfo, parkPotIds, parkpotiNames);
            } else {
                // Any other code, including RESULT_CANCELED from leaving with back, goes to
                // onCancel.
                listener.onCancel();
            }
        });
    }

    /**
     * onCancel has an empty default, so callers need implement only the other two methods.
     */
    public interface OnResultListener {
        void onError(String message);

        void onSucceed(OneCardProduct oneCardInfo, String parkPotIds, String parkpotiNames);

        default void onCancel() {}
    }
}
