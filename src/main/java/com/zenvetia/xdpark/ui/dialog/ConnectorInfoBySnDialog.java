/*
 * Shown when a scanned code matches several charging connectors: lists them by station name; a tap
 * closes the dialog and reports the position of the chosen one in the list given to setList.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemConnectorLayoutBinding;
import com.zenvetia.xdpark.net.bean.GetConnectorInfoBySnResponse;
import com.zenvetia.xdpark.ui.adapter.ConnectorSelectorAdapter;

import java.util.ArrayList;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

public final class ConnectorInfoBySnDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public SelectConnectorSnListener mListener;
        public final ConnectorSelectorAdapter mAdapter;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_list);
            ((TextView) findViewById(R.id.tv_ui_title)).setText("请选择充电站");
            RecyclerView recyclerView = findViewById(R.id.rv_ui_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new ConnectorSelectorAdapter(context);
            // A row tap closes the dialog and passes only the position; the model argument is
            // dropped, so the caller maps the position back through the list it gave setList, and
            // that list must stay in the same order while the dialog is up.
            mAdapter.setRecItemClick(new RecyclerItemCallback<GetConnectorInfoBySnResponse, SimpleRecBindingViewHolder<ItemConnectorLayoutBinding>>() {
                @Override
                public void onItemClick(int position, GetConnectorInfoBySnResponse model, int tag, SimpleRecBindingViewHolder<ItemConnectorLayoutBinding> holder) {
                    dismiss();
                    // mListener is read at tap time, so setSelectConnectorSn may be called after
                    // the constructor has built the adapter.
                    if (mListener != null) {
                        mListener.selectSn(position);
                    }
                }
            });
            recyclerView.setAdapter(mAdapter);
            // Only the cancel view is wired to onClick; row taps go through the adapter callback
            // instead.
            setOnClickListener(R.id.tv_ui_cancel);
        }

        /**
         * The adapter is built in the constructor, so setList can be called at any point after it
         * and replaces the rows shown.
         */
        public Builder setList(ArrayList<GetConnectorInfoBySnResponse> list) {
            mAdapter.setData(list);
            return this;
        }

        public Builder setSelectConnectorSn(SelectConnectorSnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // The cancel view is the only one that reaches onClick, so this only closes the dialog
            // and reports nothing.
            dismiss();
        }

        public interface SelectConnectorSnListener {

            void selectSn(int position);
        }
    }
}
