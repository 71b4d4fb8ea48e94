/*
 * Bottom sheet with the details of a joint monthly product (联合包月): its name, the car parks it
 * covers, the spaces left and its rules. With the button (showButton, shown unless told otherwise),
 * "立即办理" closes the sheet and reports the product (onClick). The activity is dimmed while the
 * sheet shows. ProductDetailPopupWindow without the picture.
 */
package com.zenvetia.xdpark.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.net.bean.OneCardProduct;

public class PopupBottomOneCardWindow extends ProductDetailPopupWindow<OneCardProduct> {

    public CheckClickListener checkClickListener;

    public PopupBottomOneCardWindow(Activity activity, Context context) {
        super(activity, context);
        ivImg.setVisibility(View.GONE);
    }

    @Override
    protected void onConfirm(OneCardProduct product) {
        if (checkClickListener != null) {
            checkClickListener.onClick(product);
        }
    }

    public void setCheckClickListener(CheckClickListener checkClickListener) {
        this.checkClickListener = checkClickListener;
    }

    /**
     * @param showButton 是否显示 "立即办理"
     */
    public void onShow(View parent, OneCardProduct product, String parkNames, boolean showButton) {
        this.product = product;
        if (product != null) {
            show(parent, product.getRule_name(), parkNames, product.getVip_remain_count(), product.getRule_detail(), showButton);
        }
    }

    /**
     * 显示产品详情和 "立即办理"
     */
    public void onShow(View parent, OneCardProduct product, String parkNames) {
        onShow(parent, product, parkNames, true);
    }

    private void show(View parent, String name, String parkNames, int remain, String detail, boolean showButton) {
        tvTitle.setText(StringUtils.getStrByEmpty(name));
        tvSub.setText("适用停车场：" + StringUtils.getStrByEmpty(parkNames) + "\n剩余车位：" + remain);
        tvDetail.setText(StringUtils.getStrByEmpty(detail));
        tvConfirm.setVisibility(showButton ? View.VISIBLE : View.GONE);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        controllerAlpha(0.7f);
    }

    public interface CheckClickListener {

        void onClick(OneCardProduct product);
    }
}
