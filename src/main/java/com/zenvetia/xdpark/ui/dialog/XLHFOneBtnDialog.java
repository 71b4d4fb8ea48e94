/*
 * Shows a prompt dialog whose body is a WebView, and routes its button taps to dismissal and an
 * optional listener. The constructor first sets the custom layout, then looks up and configures
 * the WebView with DOM storage and JavaScript enabled. setWebUrl loads a page into that view, and
 * onClick closes the dialog before notifying the listener of confirm or cancel.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public class XLHFOneBtnDialog {

    public static final class Builder extends PromptDialog.Builder<Builder> {

        /**
         * May stay null, and then the confirm and cancel buttons only dismiss the dialog.
         */
        public OnListener mListener;
        public final Context mContext;
        public final WebView webView;


        public Builder(Context context) {
            super(context);
            mContext = context;
            setCustomView(R.layout.dialog_open_switch);
            // This lookup must follow setCustomView, because the WebView lives in the layout set
            // just above.
            webView=findViewById(R.id.webView);
            WebSettings webSettings = webView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);// 设置与Js交互的权限

            // A plain WebViewClient makes page navigations load inside this WebView instead of
            // being handed to another app.
            webView.setWebViewClient(new WebViewClient());
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Loading starts at once on the WebView built in the constructor, so this may be called at
         * any point after construction.
         */
        public Builder setWebUrl(String url){


            webView.loadUrl(url);

            return this;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_ui_confirm) {
                // Dismissal is requested before the null check, so the dialog closes even when no
                // listener is set.
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onConfirm(getDialog());

            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());

            } else if (id == R.id.btn_ok1) {
                // This third button only dismisses and never reaches the listener.
                autoDismiss();
            }
        }

        public interface OnListener {

            void onConfirm(BaseDialog dialog);

            /**
             * The empty default lets callers implement only onConfirm.
             */
            default void onCancel(BaseDialog dialog) {
            }
        }
    }
}
