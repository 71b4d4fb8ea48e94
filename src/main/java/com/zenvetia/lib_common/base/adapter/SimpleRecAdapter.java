/*
 * Base RecyclerView adapter that keeps its items in its own list. Subclasses supply one item
 * layout and wrap each inflated view in their ViewHolder. setData replaces the items and addData
 * appends them. The click callback is only stored here; subclasses read it through
 * getRecItemClick.
 */
package com.zenvetia.lib_common.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

/**
 * A RecyclerView adapter over a list of T with one item layout (getLayoutId); newViewHolder wraps
 * each inflated item view. Item clicks are reported through the RecyclerItemCallback set with
 * setRecItemClick.
 */
public abstract class SimpleRecAdapter<T, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<F> {

    protected Context context;
    /**
     * Owned by the adapter: setData and addData copy elements in, so later changes to the caller's
     * list are not seen. getDataSource hands out this same list, so edits made through it need a
     * notify call.
     */
    protected List<T> data = new ArrayList<>();
    private RecyclerItemCallback<T, F> recItemClick;

    public SimpleRecAdapter(Context context) {
        this.context = context;
    }

    /**
     * 列表项布局
     */
    public abstract int getLayoutId();

    /**
     * 列表项的 ViewHolder
     */
    public abstract F newViewHolder(View itemView);

    @NonNull
    @Override
    public F onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false: RecyclerView attaches the view itself, and the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return newViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * 替换全部数据
     */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void addData(List<T> list) {
        // A null or empty list returns without notifying. Otherwise, with 3 items, appending 2
        // calls notifyItemRangeInserted(3, 2).
        if (list == null || list.isEmpty()) return;
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<T> getDataSource() {
        return data;
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public void setRecItemClick(RecyclerItemCallback<T, F> recItemClick) {
        this.recItemClick = recItemClick;
    }

    public RecyclerItemCallback<T, F> getRecItemClick() {
        return recItemClick;
    }
}
