/*
 * Lets the signed-in user redeem a prepaid card by entering its number and password. initData
 * stores the user's mobile number. setListener routes clicks on the record link, both back
 * controls and the refill button into RxViewClick, and the refill button runs isCheckValue before
 * exchangeEcard. isCheckValue fills the cardNumber and cardPassword fields that exchangeEcard
 * sends, so the two must run in that order.
 */
package com.zenvetia.xdpark.ui.activity.refillcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityRefillCardBinding;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.HashMap;
import java.util.Map;

public class RefillCardActivity extends AppActivity {

    public RequestViewModel requestViewModel;
    public ActivityRefillCardBinding binding;
    /**
     * Set once in initData and sent as mobilenum with every exchange request.
     */
    public String phoneNumber;//手机号码
    /**
     * cardNumber and cardPassword are overwritten by isCheckValue on each refill tap and read
     * afterwards by exchangeEcard.
     */
    public String cardNumber;//卡号
    public String cardPassword;//卡密码

    public static void start(BaseActivity context) {
        context.startActivity(new Intent(context, RefillCardActivity.class));
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvRechargeRecord, binding.rlXyfBack,
                binding.ivXyfBack, binding.btnRefill);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refill_card;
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

    @Override
    public void RxViewClick(View view) {
        // Base handling runs first, then the clicked view is matched by identity against the bound
        // widgets.
        super.RxViewClick(view);
        if (view == binding.tvRechargeRecord) {
            RefillCardRecordActivity.start(RefillCardActivity.this);
        } else if (view == binding.rlXyfBack || view == binding.ivXyfBack) {
            this.finish();
        } else if (view == binding.btnRefill) {
            if (isCheckValue()) {
                // The wait dialog opens only after both inputs pass, so empty input never shows
                // it.
                showWaitDialog("充值中...");
                exchangeEcard();
            }
        }
    }

    public final boolean isCheckValue() {
        // Input is trimmed, so an entry of only spaces counts as empty; the card number is checked
        // first, so its toast is the one shown when both fields are blank.
        cardNumber = binding.etCardNum.getText().toString().trim();
        if (cardNumber == null || cardNumber.isEmpty()) {
            uiDelegate.toastShort("请输入充值卡号!");
            return false;
        }
        cardPassword = binding.etCardPassword.getText().toString().trim();
        if (cardPassword == null || cardPassword.isEmpty()) {
            uiDelegate.toastShort("请输入充值卡密!");
            return false;
        }
        return true;
    }


    /**
     * 充值卡卡密兑换
     */
    public final void exchangeEcard() {
        // The located district name is mapped to an index into AREA_CODES, and the code at that
        // index is sent as area_code.
        int areaIndex = Dictionary.getAreaNameIndex(Global.mLocDistrict);
        String areaCode = Dictionary.AREA_CODES[areaIndex];

        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("ecard_no", cardNumber);
        params.put("ecard_pwd", cardPassword);
        params.put("area_code", areaCode);
        // The observer is bound to this activity's lifecycle, so results are delivered only while
        // the screen is active.
        requestViewModel.exchangeEcard(params).observe(this, new Observer<BaseDto<Object>>() {

            @Override
            public void onChanged(BaseDto<Object> result) {
                // Status "0" shows a tip dialog, posts an EventCenter with code 296 on the bus
                // from BusFactory, then clears both inputs, so the next tap must re-enter them.
                if (result.getStatusCode().equals("0")) {
                    showTipDialog(1, "兑换成功!");
                    //发送兑换成功事件
                    EventCenter<Integer> eventCenter = new EventCenter(296);
                    BusFactory.getBus().post(eventCenter);

                    //清空输入数据
                    binding.etCardNum.setText("");
                    binding.etCardPassword.setText("");

                } else if (result.getStatusCode().equals("-1")) {
                    CheckError(result);
                } else if (result.getStatusCode().equals("-99")) {

                }
            }
        });
    }


}
