/*
 * A notice bar that drops in at the top of the screen with a title and a message, and goes away by
 * itself after a few seconds (or when tapped).
 */
package com.zenvetia.xdpark.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvetia.xdpark.R;

public class TipsPopwindow {

    /**
     * 显示时长 (毫秒)
     */
    public static final long SHOW_TIME = 3000;

    public PopupWindow popupWindow;

    public void showTips(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_tips, null);
        ((TextView) view.findViewById(R.id.tv_tips_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_tips_message)).setText(message);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopupwindowDown);
        view.setOnClickListener(v -> popupWindow.dismiss());
        View decor = activity.getWindow().getDecorView();
        popupWindow.showAtLocation(decor, Gravity.TOP, 0, 0);
        decor.postDelayed(() -> {
            if (popupWindow.isShowing() && !activity.isDestroyed()) {
                popupWindow.dismiss();
            }
        }, SHOW_TIME);
    }
}
