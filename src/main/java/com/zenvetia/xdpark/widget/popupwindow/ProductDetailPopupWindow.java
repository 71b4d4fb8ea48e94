/*
 * Base of the bottom sheets with the details of a monthly product (PopupBottomOneCardWindow,
 * PopupBottomParkMonthWindow, PopupBottomWindow) on pop_product_detail: title, sub line, rules,
 * picture and a confirm button. The close icon closes the sheet; confirm closes it and hands the
 * product shown to onConfirm. The activity is dimmed while the sheet shows (controllerAlpha).
 */
package com.zenvetia.xdpark.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvetia.xdpark.R;

public abstract class ProductDetailPopupWindow<P> extends PopupWindow {

    public final Activity mActivity;
    public final TextView tvTitle;
    public final TextView tvSub;
    public final TextView tvDetail;
    public final ImageView ivImg;
    public final TextView tvConfirm;
    public P product;

    public ProductDetailPopupWindow(Activity activity, Context context) {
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
            onConfirm(product);
        });
        setOnDismissListener(() -> controllerAlpha(1f));
    }

    /**
     * 点击确认按钮 (弹框已关闭)
     */
    protected abstract void onConfirm(P product);

    /**
     * 设置背景透明度
     */
    public void controllerAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
