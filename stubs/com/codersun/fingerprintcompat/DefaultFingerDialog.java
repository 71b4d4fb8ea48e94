// Stand-in for FingerprintCompat (not served by any registry): the plain dialog shown when the app gives none.
package com.codersun.fingerprintcompat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DefaultFingerDialog extends AFingerDialog {
    private TextView titleTv;
    private TextView desTv;

    static DefaultFingerDialog newInstance(FingerManagerController controller) {
        DefaultFingerDialog dialog = new DefaultFingerDialog();
        Bundle args = new Bundle();
        args.putString("title", controller.title);
        args.putString("des", controller.des);
        args.putString("negativeText", controller.negativeText);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        Bundle args = getArguments();
        titleTv = text(layout, args == null ? null : args.getString("title"));
        desTv = text(layout, args == null ? null : args.getString("des"));
        TextView cancel = text(layout, args == null ? null : args.getString("negativeText"));
        cancel.setOnClickListener(v -> dismiss());
        return layout;
    }

    private TextView text(LinearLayout parent, String value) {
        TextView view = new TextView(parent.getContext());
        view.setText(value);
        view.setGravity(Gravity.CENTER);
        parent.addView(view);
        return view;
    }

    @Override
    public void onSucceed() {
        dismiss();
    }

    @Override
    public void onFailed() {
        titleTv.setText("请重试");
        desTv.setText("换个手指试试");
    }

    @Override
    public void onHelp(String help) {
        titleTv.setText("请重试");
        desTv.setText(help);
    }

    @Override
    public void onError(String error) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancelAuth() {
    }
}
