/*
 * The ways to pay a fee: each row shows the way's logo and name (the server's name when it
 * sends one), its description, the balance for the wallet ("1"), and a tick on the way chosen
 * (is_selectpos). A tap on a row reports tag 1 (choose this way).
 */
package com.zenvetia.xdpark.ui.adapter.car;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemPaymodeBinding;
import com.zenvetia.xdpark.model.PayMethodItem;

/**
 * Rows bind PayMethodItem. The logo and the fallback name come from the public static tables
 * payName and payLogo, which are keyed by the pay mode string and can be called without an
 * adapter.
 */
public class PayModeAdapter extends SimpleRecAdapter<PayMethodItem, SimpleRecBindingViewHolder<ItemPaymodeBinding>> {

    public PayModeAdapter(Context context) {
        super(context);
    }

    /**
     * 支付方式的名称: 1 余额, 2/12 微信, 3/13 支付宝, 4 农行掌银, 5 云闪付, 14 医保
     */
    public static String payName(String paymode) {
        // Null is mapped to "" because a switch on a null String throws. "" then reaches default,
        // so a null or unknown mode gets an empty name.
        switch (paymode == null ? "" : paymode) {
            case "1":
                return "余额支付";
            case "2":
            case "12":
                return "微信支付";
            case "3":
            case "13":
                return "支付宝支付";
            case "4":
                return "农行掌银支付";
            case "5":
                return "云闪付";
            case "14":
                return "医保支付";
            default:
                return "";
        }
    }

    /**
     * Uses the same keys as payName, except that "14" has no logo of its own here. Like any null
     * or unknown mode, "14" gets pay_default.
     */
    public static int payLogo(String paymode) {
        switch (paymode == null ? "" : paymode) {
            case "1":
                return R.drawable.bill_wallet;
            case "2":
            case "12":
                return R.drawable.pay_weixin;
            case "3":
            case "13":
                return R.drawable.pay_zhifubao;
            case "4":
                return R.drawable.icon_nonghang;
            case "5":
                return R.drawable.pay_ysf1;
            default:
                return R.drawable.pay_default;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_paymode;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemPaymodeBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemPaymodeBinding> holder, int position) {
        PayMethodItem model = data.get(position);
        ItemPaymodeBinding binding = holder.getBinding();
        binding.ivPayLogo.setImageResource(payLogo(model.getPaymode()));
        // The server's payname wins. The table name is used only when payname is empty, so mode
        // "12" with no payname shows "微信支付".
        binding.tvPayWayName.setText(StringUtils.isEmpty(model.getPayname()) ? payName(model.getPaymode()) : model.getPayname());
        binding.tvPayDescribe.setText(StringUtils.getStrByEmpty(model.getPay_describe()));
        // The description is hidden when empty and shown otherwise; both states are set on every
        // bind because holders are reused.
        binding.tvPayDescribe.setVisibility(StringUtils.isEmpty(model.getPay_describe()) ? View.GONE : View.VISIBLE);
        // Only the wallet mode "1" shows a balance, taken from sys_balance and converted with
        // fen2yuan.
        if ("1".equals(model.getPaymode())) {
            binding.tvPayBalance.setVisibility(View.VISIBLE);
            binding.tvPayBalance.setText("(余额：" + StringUtils.fen2yuan(model.getSys_balance()) + "元)");
        } else {
            // The explicit GONE matters because a recycled holder that last showed the wallet row
            // would otherwise keep its balance text visible.
            binding.tvPayBalance.setVisibility(View.GONE);
        }
        // The tick follows only is_selectpos on the item. A tap does not change it here, so the
        // click handler must update the items and refresh the list.
        binding.ivPayChoose.setImageResource(model.isIs_selectpos() ? R.drawable.pay_tick_c : R.drawable.pay_tick_d);
        // Every row reports tag 1 with its position and item; nothing happens when no handler is
        // set.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 1, holder);
            }
        });
    }
}
