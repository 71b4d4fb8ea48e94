/*
 * A two-button alert that cannot be cancelled by back press or outside touch. The constructor
 * inflates dialog_common_alert and binds its views, init fills in the texts and shows the dialog,
 * and taps on cancel or confirm are passed to the optional OptionClickListener. onViewClicked does
 * not dismiss the dialog itself.
 */
package com.elsavel.whtc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysatix.whtc.R;

public class CommonAlertDialog extends Dialog {

    @BindView(android.support.v4.R.id.title)
    public TextView title;
    @BindView(com.kongzue.dialog.R.id.message)
    public TextView message;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.cancel)
    public TextView cancel;
    @BindView(R.id.confirm)
    public TextView confirm;


    public OptionClickListener optionClickListener;

    public interface OptionClickListener {
        void onCancelClick();

        void onConfirmClick();
    }

    public CommonAlertDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        // The content view must be set before ButterKnife.bind, because binding looks the views up
        // in the inflated layout.
        super.setContentView(R.layout.dialog_common_alert);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);
    }

    /**
     * Shows the dialog right away. A null or empty cancel or confirmed label falls back to 取消 or
     * 确定, while title and message are set as given.
     */
    public void init(String title, String message, String cancel, String confirmed) {
        this.title.setText(title);
        this.message.setText(message);
        this.cancel.setText(TextUtils.isEmpty(cancel) ? "取消" : cancel);
        this.confirm.setText(TextUtils.isEmpty(confirmed) ? "确定" : confirmed);
        this.show();
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        // With no listener set, a tap on either button does nothing.
        switch (view.getId()) {
            case R.id.cancel:
                if (optionClickListener != null) {
                    optionClickListener.onCancelClick();
                }
                break;
            case R.id.confirm:
                if (optionClickListener != null) {
                    optionClickListener.onConfirmClick();
                }
                break;
        }
    }

    public OptionClickListener getOnOptionClickListener() {
        return this.optionClickListener;
    }

    /**
     * Can be called before or after init. Only the listener set at the moment of the tap is used.
     */
    public void setOnOptionClickListener(OptionClickListener listener) {
        this.optionClickListener = listener;
    }
}
