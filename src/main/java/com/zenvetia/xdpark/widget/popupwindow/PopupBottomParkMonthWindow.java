/*
 * Bottom sheet with the details of a car park's monthly product within a joint card: its name,
 * fee kind and rules. "确定选择" closes the sheet and reports the product (onClick). The activity
 * is dimmed while the sheet shows. ProductDetailPopupWindow without the picture.
 */
package com.zenvetia.xdpark.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.model.ParkpotVipProduct;

public class PopupBottomParkMonthWindow extends ProductDetailPopupWindow<ParkpotVipProduct> {

    public CheckClickListener checkClickListener;

    public PopupBottomParkMonthWindow(Activity activity, Context context) {
        super(activity, context);
        ivImg.setVisibility(View.GONE);
        tvConfirm.setText("确定选择");
    }

    @Override
    protected void onConfirm(ParkpotVipProduct product) {
        if (checkClickListener != null) {
            checkClickListener.onClick(product);
        }
    }

    public void setCheckClickListener(CheckClickListener checkClickListener) {
        this.checkClickListener = checkClickListener;
    }

    public void onShow(View parent, ParkpotVipProduct product) {
        this.product = product;
        if (product != null) {
            tvTitle.setText(StringUtils.getStrByEmpty(product.getRuleName()));
            tvSub.setText("1".equals(product.getFeeType()) ? "按时长计费" : "按单位计费");
            tvDetail.setText(StringUtils.isEmpty(product.getRuleDetial()) ? StringUtils.getStrByEmpty(product.getContent()) : product.getRuleDetial());
        }
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        controllerAlpha(0.7f);
    }

    public interface CheckClickListener {

        void onClick(ParkpotVipProduct product);
    }
}
