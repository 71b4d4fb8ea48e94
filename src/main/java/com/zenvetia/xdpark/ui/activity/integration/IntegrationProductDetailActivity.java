/*
 * Detail of one integrated monthly-pass product: its name, rules, prices (from the product's
 * content JSON, by months for fee type "1", else per unit), remaining places and bookable days,
 * and the car parks it covers (getCardParkListByRuleid when the caller passes none). Opened with
 * type 1 it is a step of choosing a product: "选择该产品" finishes with RESULT_OK and start() calls
 * OnResultListener.onSucceed with the product. Type 2 only shows it.
 * TollIntegrationProductDetailActivity is this screen for the toll-area pass.
 */
package com.zenvetia.xdpark.ui.activity.integration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityIntegrationProductDetailBinding;
import com.zenvetia.xdpark.model.MonthPriceOne;
import com.zenvetia.xdpark.model.MonthPriceTwo;
import com.zenvetia.xdpark.net.bean.CardParkVipProduct;
import com.zenvetia.xdpark.net.bean.GetCardParkListByRuleidResponse;
import com.zenvetia.xdpark.net.bean.ParkpotList;
import com.zenvetia.xdpark.ui.adapter.integration.ParkPotListAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 综合包月产品详情
 */
public class IntegrationProductDetailActivity extends AppActivity {

    /**
     * Extra keys written in start() and read back in initData.
     */
    public static final String INTENT_KEY_IN_PRODUCT = "product";
    public static final String INTENT_KEY_IN_PARKPOTLIST = "parkpotlist";
    public static final String INTENT_KEY_IN_CANVIPDAYS = "canvipdays";
    /**
     * Absent in the intent, type reads as 2 (view only).
     */
    public static final String INTENT_KEY_IN_TYPE = "type";

    public ActivityIntegrationProductDetailBinding binding;
    public RequestViewModel requestViewModel;
    public ParkPotListAdapter adapter;
    /**
     * A null product leaves every field blank and skips the car park request.
     */
    public CardParkVipProduct product;
    /**
     * Null means "fetch by rule id"; a non-null list, even an empty one, is shown as it is.
     */
    public ArrayList<ParkpotList> parkpotList;
    /**
     * Read with getInt; 0 or less makes initView use the product's own canvip_days_card.
     */
    public int canvipDays;
    /**
     * 1 选择产品，2 仅查看
     */
    public int type;

    /**
     * parkpotList may be null; the covered car parks are then fetched. canvipDays 0 falls back to
     * the product's own bookable days.
     */
    public static void start(BaseActivity activity, CardParkVipProduct product, ArrayList<ParkpotList> parkpotList, int canvipDays, int type, OnResultListener listener) {
        // Uses this class as the target; subclasses call the protected overload with their own
        // class.
        start(activity, IntegrationProductDetailActivity.class, product, parkpotList, canvipDays, type, listener);
    }

    /**
     * Opens cls (this screen or a subclass) as start() above does.
     */
    protected static void start(BaseActivity activity, Class<? extends IntegrationProductDetailActivity> cls, CardParkVipProduct product, ArrayList<ParkpotList> parkpotList, int canvipDays, int type, OnResultListener listener) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(INTENT_KEY_IN_PRODUCT, product);
        intent.putExtra(INTENT_KEY_IN_PARKPOTLIST, parkpotList);
        intent.putExtra(INTENT_KEY_IN_CANVIPDAYS, canvipDays);
        intent.putExtra(INTENT_KEY_IN_TYPE, type);
        // The lambda captures the product passed in, so onSucceed receives that same object and
        // never one read back from the result. Any other result code, including back, calls
        // onCancel, which is empty by default. This path never calls onError.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onSucceed(product);
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integration_product_detail;
    }

    @Override
    public BaseViewModel initViewModel() {
        // Kept in a field for getCardParkListByRuleid.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        product = (CardParkVipProduct) getSerializable(INTENT_KEY_IN_PRODUCT);
        // Unchecked cast of the serialized list; null when the caller passed none.
        parkpotList = (ArrayList<ParkpotList>) getSerializable(INTENT_KEY_IN_PARKPOTLIST);
        canvipDays = getInt(INTENT_KEY_IN_CANVIPDAYS);
        // Defaults to 2, so a caller that sets no type gets a view-only screen.
        type = getInt(INTENT_KEY_IN_TYPE, 2);
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "包月产品详情");
        adapter = new ParkPotListAdapter(this);
        binding.rvParkpotList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvParkpotList.setAdapter(adapter);
        // Set before the product null check, so the button state is right even with no product.
        binding.btnChooseProduct.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        if (product == null) {
            return;
        }
        binding.tvRuleName.setText(StringUtils.getStrByEmpty(product.getRule_name()));
        binding.tvRuleDetail.setText(StringUtils.getStrByEmpty(product.getRule_detail()));
        binding.tvProductPrice.setText(getPriceText(product));
        // Example: remain 3 and count 10 gives "剩余3个 / 共10个车位".
        binding.tvRemainCount.setText("剩余" + product.getVip_remain_count() + "个 / 共" + product.getVip_parklot_count() + "个车位");
        // Example: canvipDays 0 and a product value of 7 gives "可提前7天办理"; a caller value of 5
        // gives 5.
        int days = canvipDays > 0 ? canvipDays : product.getCanvip_days_card();
        binding.tvCanvipDays.setText("可提前" + days + "天办理");
        // Only null triggers the request, so a caller can also pass an empty list on purpose.
        if (parkpotList != null) {
            adapter.setData(parkpotList);
        } else {
            getCardParkListByRuleid();
        }
    }

    /**
     * fee_type "1": 按月套餐，如 "3个月 ￥300"；其余按单价，如 "￥10/天"
     */
    public final String getPriceText(CardParkVipProduct product) {
        // An empty content string gives an empty price line, with no JSON parse.
        if (StringUtils.isEmpty(product.getContent())) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Example: content with {month 3, price 300} and {month 6, price 550} gives "3个月 ￥300" and
        // "6个月 ￥550" on two lines.
        if ("1".equals(product.getFee_type())) {
            List<MonthPriceOne> prices = (List<MonthPriceOne>) JsonUtil.json2Any(product.getContent(), new TypeToken<List<MonthPriceOne>>() {
            }.getType());
            // A parse that returns null leaves the builder empty, so "" is returned.
            if (prices != null) {
                for (MonthPriceOne price : prices) {
                    // A newline goes only between entries, never before the first one.
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(price.getMonth()).append("个月 ￥").append(price.getPrice());
                }
            }
        } else {
            List<MonthPriceTwo> prices = (List<MonthPriceTwo>) JsonUtil.json2Any(product.getContent(), new TypeToken<List<MonthPriceTwo>>() {
            }.getType());
            if (prices != null) {
                for (MonthPriceTwo price : prices) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    // Unit 1 is per day and every other unit is per month; e.g. unit 2 with price
                    // 200 gives "￥200/月".
                    sb.append("￥").append(price.getPrice()).append(price.getUnit() == 1 ? "/天" : "/月");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 查询产品适用的停车场
     */
    public final void getCardParkListByRuleid() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        // The rule id is sent as a string by concatenation.
        map.put("ruleid", product.getRuleid() + "");
        // The subclass hook may add its own parameters before the request is made.
        putVipType(map);
        requestViewModel.getCardParkListByRuleid(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                if (dto.getStatusCode().equals("0")) {
                    GetCardParkListByRuleidResponse response = (GetCardParkListByRuleidResponse) dto.getData();
                    // A null response leaves the list as it was.
                    if (response != null) {
                        adapter.setData(getParkList(response));
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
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
     * 综合包月列出停车场
     */
    protected List<ParkpotList> getParkList(GetCardParkListByRuleidResponse response) {
        // A null park list becomes an empty list, so the adapter is never given null.
        return response.getParkpot_list() == null ? new ArrayList<>() : response.getParkpot_list();
    }

    @Override
    public void setListener() {
        // Only the choose button is wired; it is visible only when type is 1.
        setRxViewClickListener(binding.btnChooseProduct);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.btnChooseProduct) {
            // RESULT_OK makes start()'s callback call onSucceed with the product.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Swipe-back is disabled, so leaving goes through back and ends in onCancel.
     */
    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    /**
     * No toolbar actions; both handlers are empty.
     */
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
        // 选择了该产品
        void onSucceed(CardParkVipProduct cardParkVipProduct);

        // 出错的回调
        void onError(String errmsg);

        // 取消的回调
        default void onCancel() {
        }
    }
}
