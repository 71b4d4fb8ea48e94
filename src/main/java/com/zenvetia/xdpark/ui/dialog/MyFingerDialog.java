/*
 * The app's own fingerprint dialog, handed to FingerManager for the check: a prompt that tells the
 * user to touch the sensor, shows what the sensor reports (retry, help) and closes when the check
 * ends. "取消" closes it, which stops the check.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.codersun.fingerprintcompat.AFingerDialog;
import com.zenvetia.xdpark.R;

public class MyFingerDialog extends AFingerDialog {

    public TextView tvTitle;
    public TextView tvMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ui_common, container, false);
        ImageView icon = view.findViewById(R.id.iv_ui_icon);
        icon.setImageResource(R.drawable.public_tips);
        icon.setVisibility(View.VISIBLE);
        tvTitle = view.findViewById(R.id.tv_ui_title);
        tvTitle.setText("指纹验证");
        tvTitle.setVisibility(View.VISIBLE);
        tvMessage = view.findViewById(R.id.tv_ui_message);
        tvMessage.setText("请验证已有的手机指纹");
        tvMessage.setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_ui_buttons).setVisibility(View.GONE);
        TextView cancel = view.findViewById(R.id.tv_ui_ok);
        cancel.setText("取消");
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onSucceed() {
        dismiss();
    }

    @Override
    public void onFailed() {
        tvTitle.setText("请重试");
        tvMessage.setText("指纹不匹配，换个手指试试");
    }

    @Override
    public void onHelp(String help) {
        tvTitle.setText("请重试");
        tvMessage.setText(help);
    }

    @Override
    public void onError(String error) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancelAuth() {
        dismissAllowingStateLoss();
    }
}
