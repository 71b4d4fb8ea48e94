/*
 * Shows the details of a paid charging order. initData reads the order uuid from the launching
 * intent; when that uuid is non-empty, initView shows a wait dialog and requests the order details
 * through RequestViewModel. A response with status 0 is bound onto the layout by bindData, which
 * fills in the amount, pay mode, station, start and end times and the computed duration. The
 * bottom link, the toolbar's right button and back each post an EventCenter with code 358 on the
 * shared bus; only the bottom link also closes ChargeHomeActivity.
 */
package com.zenvetia.xdpark.ui.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityChargepaySucessBinding;
import com.zenvetia.xdpark.net.bean.GetEvBusinessInfoResponse;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 充电支付成功界面
 */
public class ChargePaySucessActivity extends AppActivity {

    public static final String INTENT_KEY_IN_UUID = "uuid";
    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    public RequestViewModel requestViewModel;
    public ActivityChargepaySucessBinding binding;
    public String uuid;
    public String phoneNumber;
    @Override
    public int getLayoutId() {
        return R.layout.activity_chargepay_sucess;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "支付成功");
        setTopRightButton("完成", getResources().getColor(R.color.colorPrimary));
        //充电电量，当前不显示
        binding.llChargeDqdl.setVisibility(View.GONE);
        // The request is made only when a uuid arrived; without one the screen keeps its layout
        // defaults and no dialog appears.
        if(uuid!=null && !TextUtils.isEmpty(uuid)){
            showWaitDialog("正在获取充电订单明细，请稍侯...");
            getEvBusinessInfo();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
        if(getIntent()!=null){
            uuid = getString(INTENT_KEY_IN_UUID);
        }
    }
    @Override
    public void setListener() {
        // Only llGopaytcf is registered, so its clicks are the only ones routed to RxViewClick.
        setRxViewClickListener(new View[]{binding.llGopaytcf});
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.llGopaytcf) {
            BusFactory.getBus().post(new EventCenter<Integer>(358));
            // Closes the charging home screen as well as this one, unlike the toolbar button,
            // which only finishes this activity.
            ActivityManager.getInstance().finishActivity(ChargeHomeActivity.class);
            finish();
        }
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {
        BusFactory.getBus().post(new EventCenter<Integer>(358));
        finish();
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    public static void start(BaseActivity activity, @Nullable String uuid) {
        Intent intent = new Intent(activity, ChargePaySucessActivity.class);
        intent.putExtra(INTENT_KEY_IN_UUID,uuid);
        activity.startActivity(intent);
    }

    public final void getEvBusinessInfo(){
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("mobilenum", phoneNumber);
        // Concatenation would turn a null uuid into the text null, but initView calls this only
        // when uuid is non-empty.
        paramMap.put("uuid", "" + uuid);
        requestViewModel.getEvBusinessInfo(paramMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                // Status 0 carries the order in getData, cast to GetEvBusinessInfoResponse; status
                // -1 goes to CheckError, and any other code is ignored.
                if (objectBaseDto.getStatusCode().equals("0")) {
                    GetEvBusinessInfoResponse response
                            = (GetEvBusinessInfoResponse) objectBaseDto.getData();
                    if (response != null) {
                        bindData(response);
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    CheckError(objectBaseDto);
                }
            }
        });
    }
    public final void bindData(GetEvBusinessInfoResponse response){
        if(response==null) return;
        // The payment total is passed through fen2yuan before it is displayed.
        String paymenttotal = StringUtils.fen2yuan(response.getPaymenttotal());
        binding.tvChargemoney.setText(paymenttotal);
        binding.tvChargepaymode.setText(response.getPaymodestr());
        binding.tvStationName.setText(response.getStation_name());
        // Both times must parse with the yyyy-MM-dd HH:mm:ss pattern, because the duration below
        // subtracts their millisecond values.
        Date endDate = DateUtils.stringToDate(response.getEndtime(), "yyyy-MM-dd HH:mm:ss");
        Date startDate = DateUtils.stringToDate(response.getStarttime(), "yyyy-MM-dd HH:mm:ss");
        Long duration = endDate.getTime()-startDate.getTime();
        // Milliseconds divided by 1000 give whole seconds for the formatter. A start at 10:00:00
        // and an end at 11:30:00 differ by 5,400,000 ms, which becomes 5400.
        binding.tvChargeTime.setText(DateUtils.formatLongToTimeStr2(duration / 1000));
        binding.tvChargestarttime.setText(response.getStarttime());
        binding.tvChargeendtime.setText(response.getEndtime());
        //充电电量
        binding.tvChargedl.setText(""+response.getElectricity());
    }
    /**
     * 将文本中的某些字符设置成可点击的
     * 返回SpannableString用于设置textview的text
     */
    public final SpannableString getClickablePaySpan() {
        String temp = "说明:该充值账单不可在这申请退款，如要退款请前往我的钱包退款。";
        SpannableString spanStr = new SpannableString(temp);
        //下划线
        UnderlineSpan underlineSpan1 = new UnderlineSpan();
        // All three spans cover characters 24 through 27 (end index 28 is exclusive), which
        // together underline, color and make clickable that range; they must keep the same bounds.
        spanStr.setSpan(underlineSpan1, 24, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        }, 24, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置颜色
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary))
                , 24, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    @Override
    public void onBackPressed() {
        // Posts the same event as the other exit paths before the default back handling finishes
        // the activity.
        BusFactory.getBus().post(new EventCenter<Integer>(358));
        super.onBackPressed();
    }
}
