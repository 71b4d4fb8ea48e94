/*
 * Shows a small popup menu with complain and delete actions next to an anchor view. Its size is
 * given in dp to the constructor and converted to pixels. showPop reads the anchor's position on
 * screen and decides whether the menu opens above or below it, then showPopUp swaps the arrow
 * views and background to match and places the menu 15dp from the screen's right edge. Each action
 * dismisses the menu first and then calls the registered PopupOperationListener. Opening the menu
 * dims the activity window to 0.5, and the dismiss listener sets the alpha back to 1.
 */
package com.zenvetia.xdpark.widget.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenvetia.lib_common.utils.ScreenUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.xdpark.R;

public class RecordOperationWindow extends PopupWindow {
    public final RelativeLayout rlUp;
    public final RelativeLayout rlDown;
    public final LinearLayout llBg;
    public final RelativeLayout rlComplain;
    public Context mContext;
    /**
     * Width and height in dp, as passed to the constructor. showPop converts them to pixels again
     * when placing the menu.
     */
    public int mWidth;
    public int mHeight;
    public View view;
    public final RelativeLayout rlDelete;
    public final Activity activity;

    public PopupOperationListener popupOperationListener;

    public PopupOperationListener getPopupOperationListener() {
        return popupOperationListener;
    }

    public void setPopupOperationListener(PopupOperationListener popupOperationListener) {
        this.popupOperationListener = popupOperationListener;
    }

    public interface PopupOperationListener{
        void complainClick();

        void deleteRecord();
    }

    @SuppressLint("WrongConstant")
    public RecordOperationWindow(Context context, int width, int height, Activity mActivity) {
        super(context);
        mContext = context;
        this.mWidth = width;
        this.mHeight = height;
        this.activity = mActivity;
        this.setWidth(ViewUtil.dp2px(context, width));
        this.setHeight(ViewUtil.dp2px(context, mHeight));
        // 设置弹出窗体可点击
        this.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(context).inflate(
                R.layout.popupwindow_recordoperation_layout, null);
        view.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        this.setContentView(view);
        rlUp = view.findViewById(R.id.rl_Up);
        rlDown = view.findViewById(R.id.rl_Down);
        llBg = view.findViewById(R.id.ll_bg);
        rlComplain = view.findViewById(R.id.rl_complain);
        rlDelete = view.findViewById(R.id.rl_delete);
        // Sets the alpha back to 1 on dismiss. backgroundAlpha adds the dim flag again even for
        // this call.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Without a listener, the click does nothing and the menu stays open. With one, the menu
        // closes before deleteRecord runs.
        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupOperationListener != null) {
                    dismiss();
                    popupOperationListener.deleteRecord();
                }
            }
        });


        // Same pattern as delete: the menu is dismissed first and complainClick is called after
        // it.
        rlComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupOperationListener != null) {
                    dismiss();
                    popupOperationListener.complainClick();
                }
            }
        });
    }

    /**
     * 显示popupWindow
     */
    public void showPop(View view, int w, int h) {
        // location[1] is the anchor's top edge in screen pixels, and showPopUp uses it as its y
        // base.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int popW = ViewUtil.dp2px(mContext, mWidth);
        int popH = ViewUtil.dp2px(mContext, mHeight);
        //获取当前sdk版本号
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion < 24) {
            // The menu goes above the anchor when its pixel height is greater than h - w. For
            // example, h = 800, w = 600 and popH = 250 gives 250 > 200, so it opens above.
            showPopUp(popH > (h - w), view, popH, popW, location[1]);
        } else if (currentApiVersion == 25) {
            // Only on API 25, a menu opening below is cut to the space under the anchor: a window
            // height of 1920, an anchor top of 1500 and an anchor height of 100 give 320. A menu
            // opening above keeps its full height. API 24 takes the last branch.
            int windowHeight = ((WindowManager) getContentView().getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getHeight();
            int bottomMargin = windowHeight - location[1] - view.getHeight();
            boolean showT = popH > (h - w);
            setHeight(showT ? popH : bottomMargin - 0);
            showPopUp(showT, view, popH, popW, location[1]);
        } else {
            showPopUp(popH > (h - w), view, popH, popW, location[1]);
        }

        // Dims the activity behind the menu. Dismissing restores an alpha of 1.
        backgroundAlpha(0.5f);//0.0-1.0
    }

    /**
     * showT 为 true 时显示在锚点视图上方，否则显示在下方
     */
    public void showPopUp(boolean showT, View view, int popH, int popW, int y) {
        if (showT) {
            this.setAnimationStyle(R.style.PopupwindowDown);
            llBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_shape_bg_white_radius2_rightbottom));
            rlUp.setVisibility(View.GONE);
            rlDown.setVisibility(View.VISIBLE);
            // x keeps the menu's right edge 15dp in from the screen edge. y puts it above the
            // anchor: with y = 500, popH = 300 and an anchor height of 60, the top lands at 140.
            // Here rlDown is shown and rlUp is hidden.
            showAtLocation(view, Gravity.START | Gravity.TOP, ScreenUtils.getScreenWidth(mContext) - popW - ViewUtil.dp2px(mContext,15), y - popH - view.getHeight());
        } else {
            this.setAnimationStyle(R.style.PopupwindowUp);
            llBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_shape_bg_white_radius2_righttop));
            rlUp.setVisibility(View.VISIBLE);
            rlDown.setVisibility(View.GONE);
            // Below the anchor, the top is set at y plus twice the anchor height. For example, 500
            // + 2 × 60 gives 620. Here rlUp is shown and rlDown is hidden.
            showAtLocation(view, Gravity.START | Gravity.TOP, ScreenUtils.getScreenWidth(mContext) - popW - ViewUtil.dp2px(mContext,15), y + view.getHeight() * 2);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Unlike the other popups, FLAG_DIM_BEHIND is added for every alpha value and never
        // cleared here.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }
}
