/*
 * Detail of one wallet refund request, handed over by RefundRecordFragment as an
 * AccountRefundOfflineInfo extra: amount asked and paid back, the way back (original route or bank
 * card with its bank details), the audit state with time and reason, the remark and the request
 * time. Nothing is requested from the server.
 */
package com.zenvetia.xdpark.ui.activity.bill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityRefundRecordDetailBinding;
import com.zenvetia.xdpark.net.bean.AccountRefundOfflineInfo;

/**
 * 退款记录详情
 */
public class RefundRecordDetailActivity extends AppActivity {

    /**
     * Key shared by start and initData; the record is put in as an extra and read back with
     * getSerializable.
     */
    public static final String INTENT_KEY_REFUNDINFO = "refundInfo";
    public ActivityRefundRecordDetailBinding binding;
    public AccountRefundOfflineInfo refundInfo;

    /**
     * A null record opens nothing.
     */
    public static void start(Context context, AccountRefundOfflineInfo info) {
        if (info == null) {
            return;
        }
        Intent intent = new Intent(context, RefundRecordDetailActivity.class);
        intent.putExtra(INTENT_KEY_REFUNDINFO, info);
        // A context that is not an Activity, such as the application context, has no task to start
        // in, so Android needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_record_detail;
    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Null when the extra is missing; initView then sets only the toolbar.
        refundInfo = (AccountRefundOfflineInfo) getSerializable(INTENT_KEY_REFUNDINFO);
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "退款详情");
        // Without a record, every field keeps the text from the layout.
        if (refundInfo == null) {
            return;
        }
        // Both amounts go through fen2yuan and get a ￥ sign in front; requested and actually
        // refunded are shown side by side.
        binding.tvRefundFee.setText("￥" + StringUtils.fen2yuan(refundInfo.getRefund_fee()));
        binding.tvRefundFeeActual.setText("￥" + StringUtils.fen2yuan(refundInfo.getRefund_fee_actual()));
        // refund_type "1" 原路退回，"0" 退到银行卡
        if ("1".equals(refundInfo.getRefund_type())) {
            binding.tvRefundType.setText("原路退回");
            binding.llBankInfo.setVisibility(View.GONE);
        } else {
            // Any refund_type other than "1", including "0", null or an unknown value, takes this
            // bank-card branch and shows the bank rows.
            binding.tvRefundType.setText("退至银行卡");
            binding.llBankInfo.setVisibility(View.VISIBLE);
            binding.tvName.setText(StringUtils.getStrByEmpty(refundInfo.getName()));
            binding.tvBankName.setText(StringUtils.getStrByEmpty(refundInfo.getBank_name()));
            binding.tvOpenBankName.setText(StringUtils.getStrByEmpty(refundInfo.getOpen_bank_name()));
            binding.tvBankNo.setText(StringUtils.getStrByEmpty(refundInfo.getBank_no()));
        }
        // audit_state "0" 审核中，"1" 已退款，"2" 未通过
        String state = refundInfo.getAudit_state();
        // Each state gets its own text and colour: primary for refunded, red for rejected.
        if ("1".equals(state)) {
            binding.tvAuditState.setText("已退款");
            binding.tvAuditState.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if ("2".equals(state)) {
            binding.tvAuditState.setText("审核未通过");
            binding.tvAuditState.setTextColor(getResources().getColor(R.color.red_f13333));
        } else {
            // "0", null and any unknown state all show as under review, in orange.
            binding.tvAuditState.setText("审核中");
            binding.tvAuditState.setTextColor(getResources().getColor(R.color.cF78812));
        }
        binding.tvAuditTime.setText(StringUtils.getStrByEmpty(refundInfo.getAudit_time()));
        // The reason row is hidden when the reason is empty, whatever the audit state.
        if (StringUtils.isEmpty(refundInfo.getAudit_reason())) {
            binding.llAuditReason.setVisibility(View.GONE);
        } else {
            binding.llAuditReason.setVisibility(View.VISIBLE);
            binding.tvAuditReason.setText(refundInfo.getAudit_reason());
        }
        // The remark and request time are shown through getStrByEmpty, like the bank and audit
        // fields.
        binding.tvRemark.setText(StringUtils.getStrByEmpty(refundInfo.getRemark()));
        binding.tvCreateTime.setText(StringUtils.getStrByEmpty(refundInfo.getCreate_time()));
    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean setSwipeBackEnable() {
        // Swipe-back is turned off; the page closes through the toolbar or the back key.
        return false;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }
}
