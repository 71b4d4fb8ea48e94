/*
 * Shows a bottom sheet for one scenic hub taken from a HubInfo. The sheet gives the hub's name,
 * remark and intro text and a row of tags built at runtime. The constructor inflates and binds the
 * views and wires the close icon before any call to onShow. onShow fills the views, opens the
 * sheet at the bottom of the screen and dims the activity to 0.7. The dismiss listener restores
 * the window alpha to full.
 */
package com.zenvetia.xdpark.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.lib_common.widget.MyScrollView;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.HubInfo;

public class PopupScenicBottomWindow extends PopupWindow {

    public Activity mActivity;
    public ImageView ivClose;
    public RelativeLayout llTitle;
    public MyScrollView scCommon;
    public TextView tvScenicName;
    public TextView tvRemain;
    public LinearLayout llScenicTag;
    public TextView tvProductDetail;
    public HubInfo info;
    /**
     * The listener interface declares no methods, so the stored listener is only kept and returned
     * by its getter and is never called.
     */
    public CheckClickListener checkClickListener;

    public PopupScenicBottomWindow(Activity mActivity, Context context) {
        super(context);
        this.mActivity = mActivity;
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The adjust-resize mode overrides the mode set on the line before.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // Together with setOutsideTouchable, the background drawable lets outside touches dismiss
        // the sheet.
        this.setBackgroundDrawable(new BitmapDrawable());
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.pop_scenicpark_layout, null);
        rootView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        this.setContentView(rootView);
        initView(rootView);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                controllerAlpha(1f);
            }
        });
        setListener();
    }

    public final void setListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface CheckClickListener {

    }

    public CheckClickListener getCheckClickListener() {
        return checkClickListener;
    }

    public void setCheckClickListener(CheckClickListener checkClickListener) {
        this.checkClickListener = checkClickListener;
    }

    /**
     * A null info skips all view updates but still shows and dims the sheet.
     */
    public void onShow(View view, final HubInfo info) {
        this.info = info;
        if (info != null) {

            tvScenicName.setText(StringUtils.getStrByEmpty(info.getHub_name()));
            tvRemain.setText(StringUtils.getStrByEmpty(info.getRemark()));
            tvProductDetail.setText(StringUtils.getStrByEmpty(info.getIntro()));


            // The tag row is cleared first, so a hub with an empty tag string shows no tags of the
            // previous hub. String.split drops trailing empty pieces: "A,B," gives two tags, while
            // "A,,B" gives three, with an empty middle tag.
            llScenicTag.removeAllViews();
            if (!StringUtils.isEmpty(info.getTag_str())) {
                String[] tags = info.getTag_str().split(",");
                for (int i = 0; i < tags.length; i++)
                    addTagView(tags[i], i);
            }


        }
        this.setAnimationStyle(R.style.PopupwindowProduct);
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
        controllerAlpha(0.7f);
    }

    /**
     * position 0 gets no left margin, and every later tag gets 5dp, so the gaps appear only
     * between tags. For example, "A,B" gives A with margin 0 and B with margin 5dp.
     */
    public final void addTagView(String content, int position) {
        TextView tag = new TextView(mActivity);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if (position > 0) {
            // The literals 05 and 07 are octal in Java and are equal to 5 and 7.
            layoutParams.leftMargin = ViewUtil.dp2px(mActivity, 05);
        }
        tag.setLayoutParams(layoutParams);
        tag.setBackgroundResource(R.drawable.bg_circle_2_e8e8e8);
        tag.setPadding(ViewUtil.dp2px(mActivity, 07), ViewUtil.dp2px(mActivity, 05),
                ViewUtil.dp2px(mActivity, 07), ViewUtil.dp2px(mActivity, 05));
        tag.setText(content);
        tag.setTextColor(ContextCompat.getColor(mActivity, R.color.textColorFirst_Day));
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        llScenicTag.addView(tag);
    }


    /**
     * 设置背景透明度
     */
    public void controllerAlpha(float al) {
        // 1f clears the dim flag, and any other value adds it before the alpha is applied.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = al;
        if (al == 1f) {
            mActivity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mActivity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(lp);
    }


    /**
     * Must run before setListener, which reads ivClose.
     */
    public final void initView(View rootView) {
        tvScenicName = rootView.findViewById(R.id.tv_scenic_name);
        tvRemain = rootView.findViewById(R.id.tv_Remain);
        llScenicTag = rootView.findViewById(R.id.ll_scenic_tags);
        ivClose = rootView.findViewById(R.id.iv_Close);
        llTitle = rootView.findViewById(R.id.ll_title);
        tvProductDetail = (TextView) rootView.findViewById(R.id.tv_ProductDetail);
        scCommon = (MyScrollView) rootView.findViewById(R.id.sc_Common);
    }

}
