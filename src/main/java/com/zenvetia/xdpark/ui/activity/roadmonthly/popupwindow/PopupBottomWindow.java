/*
 * Bottom sheet with the details of an on-street (路内) monthly product: its name, road section
 * group, rules and picture. A tap on the picture reports its url (onclickImageview, to view it
 * large); "立即办理" closes the sheet and reports the product (onclick). hideBottom removes the
 * button for screens that only show the product. The activity is dimmed while the sheet shows.
 * ProductDetailPopupWindow with the picture.
 */
package com.zenvetia.xdpark.ui.activity.roadmonthly.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zenvetia.lib_common.glide.ILFactory;
import com.zenvetia.lib_common.glide.ILoader;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.model.GroupBean;
import com.zenvetia.xdpark.model.ProductListItem;
import com.zenvetia.xdpark.widget.popupwindow.ProductDetailPopupWindow;

public class PopupBottomWindow extends ProductDetailPopupWindow<ProductListItem> {

    /**
     * 1 办理页面, 2 记录页面
     */
    public final int type;
    public CheckClickListener checkClickListener;

    public PopupBottomWindow(Activity activity, Context context, int type) {
        super(activity, context);
        this.type = type;
        ivImg.setOnClickListener(v -> {
            if (checkClickListener != null && product != null && !StringUtils.isEmpty(product.getRuleImg())) {
                checkClickListener.onclickImageview(product.getRuleImg());
            }
        });
    }

    @Override
    protected void onConfirm(ProductListItem product) {
        if (checkClickListener != null) {
            checkClickListener.onclick(product);
        }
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

    public interface CheckClickListener {

        void onclick(ProductListItem productListItem);

        /**
         * 查看产品图片
         */
        void onclickImageview(String url);
    }
}
