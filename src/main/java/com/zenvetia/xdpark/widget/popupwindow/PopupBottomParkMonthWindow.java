/*
 * Bottom sheet with the details of a car park's monthly product within a joint card: its name,
 * fee kind and rules. "确定选择" closes the sheet and reports the product (onClick). The activity
 * is dimmed while the sheet shows.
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
import com.zenvetia.xdpark.model.ParkpotVipProduct;

public class PopupBottomParkMonthWindow extends PopupWindow {

    public final Activity mActivity;
    public final TextView tvTitle;
    public final TextView tvSub;
    public final TextView tvDetail;
    public final ImageView ivImg;
    public final TextView tvConfirm;
    public ParkpotVipProduct product;
    public CheckClickListener checkClickListener;

    public PopupBottomParkMonthWindow(Activity activity, Context context) {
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
        tvConfirm.setText("确定选择");
        setOnDismissListener(() -> controllerAlpha(1f));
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

    /**
     * 设置背景透明度
     */
    public void controllerAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    public interface CheckClickListener {

        void onClick(ParkpotVipProduct product);
    }
}
