/*
 * Lets the user switch the login way. setList takes the ways the account offers and the current
 * way (1 短信验证登录, 2 密码登录, 3 指纹登录); the current one is left out of the list. A tap on a
 * way closes the dialog and reports its position in the list shown and its label.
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
import com.zenvetia.xdpark.databinding.ItemLoginviewLayoutBinding;
import com.zenvetia.xdpark.ui.adapter.LoginWaySelectorAdapter;

import java.util.ArrayList;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

public final class ChosseLoginWayDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public SelectLoginWayListener mListener;
        public final LoginWaySelectorAdapter mAdapter;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_list);
            ((TextView) findViewById(R.id.tv_ui_title)).setText("选择登录方式");
            RecyclerView recyclerView = findViewById(R.id.rv_ui_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new LoginWaySelectorAdapter(context);
            mAdapter.setRecItemClick(new RecyclerItemCallback<String, SimpleRecBindingViewHolder<ItemLoginviewLayoutBinding>>() {
                @Override
                public void onItemClick(int position, String model, int tag, SimpleRecBindingViewHolder<ItemLoginviewLayoutBinding> holder) {
                    dismiss();
                    if (mListener != null) {
                        mListener.selectLoginWay(position, model);
                    }
                }
            });
            recyclerView.setAdapter(mAdapter);
            setOnClickListener(R.id.tv_ui_cancel);
        }

        /**
         * @param loginWays 可用的登录方式
         * @param loginType 当前的登录方式: 1 短信验证登录, 2 密码登录, 3 指纹登录
         */
        public Builder setList(ArrayList<String> loginWays, int loginType) {
            String current = loginType == 1 ? "短信验证登录" : loginType == 2 ? "密码登录" : loginType == 3 ? "指纹登录" : null;
            ArrayList<String> others = new ArrayList<>(loginWays);
            others.remove(current);
            mAdapter.setData(others);
            return this;
        }

        public Builder setSelectConnectorSn(SelectLoginWayListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            dismiss();
        }

        public interface SelectLoginWayListener {

            void selectLoginWay(int position, String loginway);
        }
    }
}
