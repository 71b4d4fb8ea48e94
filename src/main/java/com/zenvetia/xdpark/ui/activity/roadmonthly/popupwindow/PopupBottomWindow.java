/*
 * Bottom sheet with the details of an on-street (路内) monthly product: its name, road section
 * group, rules and picture. A tap on the picture reports its url (onclickImageview, to view it
 * large); "立即办理" closes the sheet and reports the product (onclick). hideBottom removes the
 * button for screens that only show the product. The activity is dimmed while the sheet shows.
 */
package com.zenvetia.xdpark.ui.activity.roadmonthly.popupwindow;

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

import com.zenvetia.lib_common.glide.ILFactory;
import com.zenvetia.lib_common.glide.ILoader;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.GroupBean;
import com.zenvetia.xdpark.model.ProductListItem;

public class PopupBottomWindow extends PopupWindow {

    public final Activity mActivity;
    /**
     * 1 办理页面, 2 记录页面
     */
    public final int type;
    public final TextView tvTitle;
    public final TextView tvSub;
    public final TextView tvDetail;
    public final ImageView ivImg;
    public final TextView tvConfirm;
    public ProductListItem product;
    public CheckClickListener checkClickListener;

    public PopupBottomWindow(Activity activity, Context context, int type) {
        super(context);
        this.mActivity = activity;
        this.type = type;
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
                checkClickListener.onclick(product);
            }
        });
        ivImg.setOnClickListener(v -> {
            if (checkClickListener != null && product != null && !StringUtils.isEmpty(product.getRuleImg())) {
                checkClickListener.onclickImageview(product.getRuleImg());
            }
        });
        setOnDismissListener(() -> controllerAlpha(1f));
    }

    public void setCheckClickListener(CheckClickListener checkClickListener) {
        this.checkClickListener = checkClickListener;
    }

    /**
     * 隐藏底部按钮
     */
    public void hideBottom() {
        tvConfirm.setVisibility(View.GONE);
    }

    public void onShow(View parent, ProductListItem product, GroupBean group) {
        this.product = product;
        if (product != null) {
            tvTitle.setText(StringUtils.getStrByEmpty(product.getRuleName()));
            String sub = StringUtils.getStrByEmpty(product.getExtName());
            if (group != null && !StringUtils.isEmpty(group.getGroupname())) {
                sub = sub + (sub.isEmpty() ? "" : "  ") + "路段：" + group.getGroupname();
            }
            tvSub.setText(sub);
            tvDetail.setText(StringUtils.isEmpty(product.getRuleDetail()) ? StringUtils.getStrByEmpty(product.getContent()) : product.getRuleDetail());
            if (StringUtils.isEmpty(product.getRuleImg())) {
                ivImg.setVisibility(View.GONE);
            } else {
                ivImg.setVisibility(View.VISIBLE);
                ILFactory.getLoader().loadNet(ivImg, product.getRuleImg(), ILoader.Options.defaultOptions());
            }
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

        void onclick(ProductListItem productListItem);

        /**
         * 查看产品图片
         */
        void onclickImageview(String url);
    }
}
