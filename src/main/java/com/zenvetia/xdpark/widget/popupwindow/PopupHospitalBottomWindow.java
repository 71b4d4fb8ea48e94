/*
 * Bottom sheet with a hospital's introduction, taken from a HubInfo: name, address, telephone,
 * notice and intro. The activity is dimmed while the sheet shows; the close icon or an outside
 * tap closes it.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.HubInfo;

/**
 * Fills its four text views from a HubInfo on each onShow; the close icon and dismissal are wired
 * once, in the constructor.
 */
public class PopupHospitalBottomWindow extends PopupWindow {

    public final Activity mActivity;
    public final TextView tvName;
    public final TextView tvAddress;
    public final TextView tvTel;
    public final TextView tvDesc;

    public PopupHospitalBottomWindow(Activity activity, Context context) {
        super(context);
        this.mActivity = activity;
        View root = LayoutInflater.from(context).inflate(R.layout.pop_hospital_layout, null);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The transparent background, together with focusable and outside-touchable, lets an
        // outside tap or the back key close the sheet.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.PopupwindowProduct);
        tvName = root.findViewById(R.id.tv_hospital_name);
        tvAddress = root.findViewById(R.id.tv_hospital_address);
        tvTel = root.findViewById(R.id.tv_hospital_tel);
        tvDesc = root.findViewById(R.id.tv_hospital_desc);
        root.findViewById(R.id.iv_hospital_close).setOnClickListener(v -> dismiss());
        // Every way of closing (close icon, outside tap, back key) returns the activity to full
        // opacity, undoing the 0.7 set in onShow.
        setOnDismissListener(() -> controllerAlpha(1f));
    }

    public void onShow(View parent, HubInfo info) {
        // With null info the sheet still shows, keeping the texts of the previous show, or the
        // layout's own on first use.
        if (info != null) {
            tvName.setText(StringUtils.getStrByEmpty(info.getHub_name()));
            tvAddress.setText("地址：" + StringUtils.getStrByEmpty(info.getAddress()));
            tvTel.setText("电话：" + StringUtils.getStrByEmpty(info.getTelephone()));
            // A non-empty notice is put before the intro with a blank line between them: notice
            // "A" and intro "B" give "A\n\nB". An empty notice adds nothing.
            String notice = StringUtils.isEmpty(info.getNotice()) ? "" : info.getNotice() + "\n\n";
            tvDesc.setText(notice + StringUtils.getStrByEmpty(info.getIntro()));
        }
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dimmed only after showAtLocation; the dismiss listener restores it.
        controllerAlpha(0.7f);
    }

    /**
     * 设置背景透明度
     */
    public void controllerAlpha(float alpha) {
        // Changes the activity window's own alpha: 0.7 leaves it 70% opaque, and 1 makes it fully
        // opaque again.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
