/*
 * Bottom sheet with the details of a joint monthly product (联合包月): its name, the car parks it
 * covers, the spaces left and its rules. With the button (showButton, shown unless told otherwise),
 * "立即办理" closes the sheet and reports the product (onClick). The activity is dimmed while the
 * sheet shows.
 */
package com.zenvetia.xdpark.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.net.bean.OneCardProduct;

public class PopupBottomOneCardWindow extends PopupWindow {

    public final Activity mActivity;
    public final TextView tvTitle;
    public final TextView tvSub;
    public final TextView tvDetail;
    public final ImageView ivImg;
    public final TextView tvConfirm;
    public OneCardProduct product;
    public CheckClickListener checkClickListener;

    public PopupBottomOneCardWindow(Activity activity, Context context) {
        super(context);
        this.mActivity = activity;
        View root = LayoutInflater.from(context).inflate(R.layout.pop_product_detail, null);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.PopupwindowProduct);
        tvTitle = root.findViewById(R.id.tv_pop_title);
        tvSub = root.findViewById(R.id.tv_pop_sub);
        tvDetail = root.findViewById(R.id.tv_pop_detail);
        ivImg = root.findViewById(R.id.iv_pop_img);
        tvConfirm = root.findViewById(R.id.tv_pop_confirm);
        root.findViewById(R.id.iv_pop_close).setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (checkClickListener != null) {
                checkClickListener.onClick(product);
            }
        });
        ivImg.setVisibility(View.GONE);
        setOnDismissListener(() -> controllerAlpha(1f));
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

    /**
     * 设置背景透明度
     */
    public void controllerAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    public interface CheckClickListener {

        void onClick(OneCardProduct product);
    }
}
