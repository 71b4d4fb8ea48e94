/*
 * ViewHolder that takes its item view's data binding when built, so subclasses reach bound views
 * through getBinding.
 */
package com.zenvetia.lib_common.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A ViewHolder whose item view is the root of a data-bound layout; getBinding gives its binding.
 */
public class SimpleRecBindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private final B binding;

    public SimpleRecBindingViewHolder(@NonNull View itemView) {
        super(itemView);
        Object tag = itemView.getTag();
        // A root tagged "layout/..." is a data-binding layout not bound yet and is bound here;
        // otherwise an existing binding is looked up, which gives null for a plain layout.
        if (tag instanceof String && ((String) tag).startsWith("layout/")) {
            binding = DataBindingUtil.bind(itemView);
        } else {
            binding = DataBindingUtil.getBinding(itemView);
        }
    }

    public B getBinding() {
        return binding;
    }
}
