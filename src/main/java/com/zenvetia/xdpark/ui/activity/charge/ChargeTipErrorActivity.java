/*
 * Shows the failure message for a scan-to-charge attempt, passed in through start as the describe
 * extra, with a rescan button that closes the screen. initData reads the extra and initView puts
 * it in the text view.
 */
package com.zenvetia.xdpark.ui.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityChargeTipErrorBinding;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

/**
 * 扫码充电异常提示
 */
public class ChargeTipErrorActivity extends AppActivity {

    public ActivityChargeTipErrorBinding binding;
    public RequestViewModel requestViewModel;
    /**
     * Starts as an empty string but is overwritten in initData, and becomes null when the extra is
     * absent.
     */
    public String describe = "";
    public static final String INTENT_KEY_DESCRIBE = "describe";

    public static void start(BaseActivity startActivity, String describe) {
        Intent intent = new Intent(startActivity, ChargeTipErrorActivity.class);
        intent.putExtra(INTENT_KEY_DESCRIBE, describe);
        startActivity.startActivity(intent);
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class,
                new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_tip_error;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "提示");

        // A null or empty message leaves the layout's default text in place.
        if (!StringUtils.isEmpty(describe)) {
            binding.textViewInfo.setText(describe);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getStringExtra returns null when start was not used to launch this screen.
        describe = getIntent().getStringExtra(INTENT_KEY_DESCRIBE);
    }

    @Override
    public void initFragmentData() {
    }

    @Override
    public void setListener() {
        setRxViewClickListener(new View[]{binding.tvRescan});
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if (v == binding.tvRescan) {
            // Rescanning only finishes this activity, returning to whichever screen is below it in
            // the back stack.
            finish();
        }
    }

    @Override
    public void tbLeftOnClick() {
    }

    @Override
    public void tbRightOnClick() {
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }
}
