/*
 * The arrears notice of the charging screens, added as a fragment under getFragmentTag(): the user
 * has a charging order left to pay. "去支付" reports gotoPayClick and leaves the dialog up while
 * the caller fetches the order (the caller dismisses it); "关闭" closes it and reports closeClick.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvetia.xdpark.R;

public class ChargeGoPayDialog extends DialogFragment {

    public ButtonClick buttonClick;

    public void setButtonClick(ButtonClick buttonClick) {
        this.buttonClick = buttonClick;
    }

    public String getFragmentTag() {
        return "ChargeGoPayDialog";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ui_common, container, false);
        TextView title = view.findViewById(R.id.tv_ui_title);
        title.setText("充电订单待支付");
        title.setVisibility(View.VISIBLE);
        TextView message = view.findViewById(R.id.tv_ui_message);
        message.setText("您有一笔充电订单尚未支付，请先完成支付。");
        message.setVisibility(View.VISIBLE);
        TextView close = view.findViewById(R.id.tv_ui_cancel);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            dismiss();
            if (buttonClick != null) {
                buttonClick.closeClick();
            }
        });
        TextView goPay = view.findViewById(R.id.tv_ui_confirm);
        goPay.setText("去支付");
        goPay.setOnClickListener(v -> {
            if (buttonClick != null) {
                buttonClick.gotoPayClick();
            }
        });
        return view;
    }

    public interface ButtonClick {

        void gotoPayClick();

        void closeClick();
    }
}
