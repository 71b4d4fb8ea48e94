/*
 * Base RecyclerView adapter for lists with several item kinds. RecyclerView passes the type from
 * getItemViewType to onCreateViewHolder, which inflates getLayoutId(viewType) and hands the view
 * and the same type to newViewHolder. Items live in the adapter's own list, which setData replaces
 * wholesale.
 */
package com.zenvetia.lib_common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Like {@link SimpleRecAdapter}, with one item layout and ViewHolder per view type
 * (getItemViewType).
 */
public abstract class SimpleRecTypeAdapter<T, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<F> {

    protected Context context;
    protected List<T> data = new ArrayList<>();

    public SimpleRecTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * viewType 的列表项布局
     */
    public abstract int getLayoutId(int viewType);

    /**
     * viewType 的 ViewHolder
     */
    public abstract F newViewHolder(View itemView, int viewType);

    @NonNull
    @Override
    public F onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return newViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<T> list) {
        // Clears first, so a null list empties the adapter; notifyDataSetChanged then redraws
        // every row.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getDataSource() {
        return data;
    }
}
