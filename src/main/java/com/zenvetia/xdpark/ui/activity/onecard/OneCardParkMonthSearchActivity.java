/*
 * Shows the monthly products handed in by the caller, opens a bottom purchase popup for the tapped
 * entry and returns the confirmed product and its list position to the caller. start puts the list
 * into the intent and turns the result code into a listener call. initView builds the list,
 * creates the popup and then fills the adapter from monthlytypelist, so initData must already have
 * read the list by then. The tapped position waits in positionData between the item click and the
 * popup's confirm click, which writes it into the result intent together with the product and
 * finishes the page.
 */
package com.zenvetia.xdpark.ui.activity.onecard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityOneCardParkMonthSearchBinding;
import com.zenvetia.xdpark.databinding.ItemChooseParkMonthBinding;
import com.zenvetia.xdpark.model.ParkpotVipProduct;
import com.zenvetia.xdpark.ui.adapter.onecard.ChooseParkMonthAdapter;
import com.zenvetia.xdpark.widget.StateView;
import com.zenvetia.xdpark.widget.popupwindow.PopupBottomParkMonthWindow;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   :选择包月产品的页面
 * </pre>
 */
public class OneCardParkMonthSearchActivity extends AppActivity {
    /**
     * Extra key for the product list; start writes it and initData reads it back.
     */
    public final static String INTENT_KEY_PARK_MONTH_LIST = "park_month_list";
    /**
     * Extra key for the chosen product in the result intent; the popup confirm listener writes it
     * and start's result callback reads it.
     */
    public static final String INTENT_KEY_OUT_PARK_MONTH_PRODUCT_INFO = "parkMonthProductInfo";
    public ActivityOneCardParkMonthSearchBinding binding;
    // 包月产品集合
    public ArrayList<ParkpotVipProduct> monthlytypelist = new ArrayList<>();
    // 包月产品适配器
    public ChooseParkMonthAdapter adapter;
    public PopupBottomParkMonthWindow popupBottomParkMonthWindow;
    // 当前实现动画效果的适配器
    public ScaleInAnimatorAdapter animationAdapter;
    /**
     * Adapter position of the item whose popup was last opened; the click handler skips taps while
     * the popup is showing, so this value still matches the product in the popup when confirm is
     * pressed.
     */
    public int positionData;

    /**
     * Launches the picker for a result. RESULT_OK calls onSucceed with the product and position
     * from the data, or with null and -1 when no data came back. Code -2 returns without any
     * callback, and every other code calls onCancel, including the RESULT_CANCELED that a plain
     * back press leaves. With a null listener every result is dropped.
     */
    public static void start(BaseActivity BaseActivity, ArrayList<ParkpotVipProduct> parkpotVipProductList, OnResultListener listener) {
        Intent intent = new Intent(BaseActivity, OneCardParkMonthSearchActivity.class);
        intent.putExtra(INTENT_KEY_PARK_MONTH_LIST, parkpotVipProductList);
        BaseActivity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            switch (resultCode) {
                case RESULT_OK:
                    ParkpotVipProduct chooseParkpotVipProduct = null;
                    int position = -1;
                    // Without result data the defaults stay, so onSucceed receives a null product
                    // and position -1.
                    if (null != data) {
                        chooseParkpotVipProduct = (ParkpotVipProduct) data.getSerializableExtra(INTENT_KEY_OUT_PARK_MONTH_PRODUCT_INFO);
                        position = data.getIntExtra("position", -1);
                    }
                    listener.onSucceed(chooseParkpotVipProduct, position);
                    break;
                case -2:
                    // 不回调
                    break;
                default:
                    listener.onCancel();
                    break;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_card_park_month_search;
    }

    @Override
    public void initView() {
        // 初始化
        binding = setContentViewByDb();
        // 设置头部显示文字
        initToolbar(binding.toolbar, "选择包月产品");
        binding.rcParkPotSearch.getRecyclerView().verticalLayoutManager(this);
        // 关闭条目变更动画，避免刷新时闪烁
        RecyclerView.ItemAnimator itemAnimator = binding.rcParkPotSearch.getRecyclerView().getItemAnimator();
        // Only a SimpleItemAnimator can turn off change animations; any other animator keeps its
        // default behaviour.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        binding.rcParkPotSearch.getRecyclerView().getItemAnimator().setChangeDuration(300);
        binding.rcParkPotSearch.getRecyclerView().getItemAnimator().setMoveDuration(300);
        adapter = new ChooseParkMonthAdapter(this);
        adapter.setRecItemClick(new RecyclerItemCallback<ParkpotVipProduct, SimpleRecBindingViewHolder<ItemChooseParkMonthBinding>>() {
            @Override
            public void onItemClick(int position, ParkpotVipProduct model, int tag, SimpleRecBindingViewHolder<ItemChooseParkMonthBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Opens at most one popup at a time, and never on a page that is finishing or
                // already destroyed.
                if (popupBottomParkMonthWindow != null && !popupBottomParkMonthWindow.isShowing() && !isDestroyed() && !isFinishing()) {
                    positionData = position;
                    popupBottomParkMonthWindow.onShow(binding.getRoot(), model);
                }
            }
        });
        //  使用自定义的动画加载器,list动画效果(加载条目是缩放加载，ScaleIn表示从小变大的加载条目动画)
        animationAdapter = new ScaleInAnimatorAdapter(adapter, binding.rcParkPotSearch.getRecyclerView());
        binding.rcParkPotSearch.getRecyclerView().setAdapter(animationAdapter);
        binding.rcParkPotSearch.getRecyclerView().setRefreshEnabled(false);
        // 如果未搜索到列表没有数据时显示的View
        StateView noDataView = getNoDataView("未搜索到包月产品", com.zenvetia.xdpark.R.drawable.record_empty);
        binding.rcParkPotSearch.emptyView(noDataView);
        // 如果列表加载出错
        StateView errorView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only switches back to the loading view; nothing is fetched here, because
                // the products came in through the intent.
                binding.rcParkPotSearch.showLoading();
            }
        });
        binding.rcParkPotSearch.errorView(errorView);
        //加载时显示的View
        binding.rcParkPotSearch.loadingView(View.inflate(getContext(), com.zenvetia.xdpark.R.layout.view_loading, null));
        binding.rcParkPotSearch.showLoading();

        // The popup is created before the data is added, so the item click handler finds a
        // non-null window once rows exist.
        initPop();
        setData();
    }

    @Override
    public void initData(Bundle bundle) {
        // 获取传过来的包月产品集合
        monthlytypelist = (ArrayList<ParkpotVipProduct>) getIntent().getSerializableExtra(INTENT_KEY_PARK_MONTH_LIST);
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public void setListener() {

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
     * 初始化包月产品购买弹窗
     */
    public final void initPop() {
        popupBottomParkMonthWindow = new PopupBottomParkMonthWindow(this, this);
        popupBottomParkMonthWindow.setCheckClickListener(new PopupBottomParkMonthWindow.CheckClickListener() {
            @Override
            public void onClick(ParkpotVipProduct bean) {
                Intent intent = new Intent();
                intent.putExtra(INTENT_KEY_OUT_PARK_MONTH_PRODUCT_INFO, bean);
                // The position recorded by the item click that opened this popup.
                intent.putExtra("position", positionData);
                // RESULT_OK makes start's callback read the product and position back out of this
                // intent.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public final void setData() {
        adapter.addData(monthlytypelist);
    }


    /**
     * 包月产品选择结果的回调
     */
    public interface OnResultListener {

        /**
         * 操作错误
         *
         * @param error 错误信息
         */
        void onError(String error);

        /**
         * 操作成功
         *
         * @param chooseParkpotVipProduct 选中的包月产品
         * @param position                选中的位置
         */
        void onSucceed(ParkpotVipProduct chooseParkpotVipProduct, int position);

        /**
         * 取消操作
         */
        default void onCancel() {

        }

    }

}
