/*
 * Passes every adapter call through to the wrapped adapter and adds only a scale animation in
 * onBindViewHolder. lastAnimatedPosition holds the highest position animated so far, so each
 * position animates once, when it is first bound, and later binds show it at full size. Data
 * observers are registered on both adapters, which lets the wrapped adapter's notify calls reach
 * the RecyclerView directly.
 */
package com.zenvetia.lib_common.widget.myrecyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter and scales each item in (from half size) the first time it is shown. The
 * wrapped adapter keeps its data: its change notifications reach the RecyclerView unchanged.
 */
public class ScaleInAnimatorAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final float FROM_SCALE = 0.5f;
    private static final long DURATION = 300;

    private final RecyclerView.Adapter<T> adapter;
    private final RecyclerView recyclerView;
    /**
     * Starts at -1 so position 0 animates; it is never lowered, so after a data change the
     * positions already passed do not animate again.
     */
    private int lastAnimatedPosition = -1;

    public ScaleInAnimatorAdapter(RecyclerView.Adapter<T> adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        // Must run before any observer registers, since RecyclerView.Adapter refuses to change
        // stable ids while it has observers.
        super.setHasStableIds(adapter.hasStableIds());
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        adapter.onBindViewHolder(holder, position);
        View view = holder.itemView;
        // A recycled view may still be scaling from its previous item; cancelling keeps that
        // animation from finishing on the new one.
        view.animate().cancel();
        // If positions 0 to 5 are bound first, each animates and the mark becomes 5. Scrolling to
        // 8 animates 6, 7 and 8; scrolling back to 3 binds it at scale 1.
        if (position > lastAnimatedPosition && recyclerView.getLayoutManager() != null) {
            lastAnimatedPosition = position;
            view.setScaleX(FROM_SCALE);
            view.setScaleY(FROM_SCALE);
            view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
        } else {
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public void onViewRecycled(@NonNull T holder) {
        // Resets the scale so a view returned to the pool mid-animation is not reused at half
        // size.
        holder.itemView.animate().cancel();
        holder.itemView.setScaleX(1f);
        holder.itemView.setScaleY(1f);
        adapter.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull T holder) {
        adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull T holder) {
        adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        // Registered on both, so notifications from either adapter reach the RecyclerView's
        // observer; unregistering mirrors this so neither adapter keeps the observer after the
        // adapter is replaced.
        super.registerAdapterDataObserver(observer);
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        adapter.unregisterAdapterDataObserver(observer);
    }
}
