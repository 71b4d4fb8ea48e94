/*
 * Wraps any adapter that is set in a HeaderAdapter whose rows are the header views followed by the
 * inner adapter's items, so every inner position is shifted by the header count. Each header gets
 * its own view type and an empty FrameLayout holder, and binding moves the header view into that
 * container. The inner adapter's notifications are forwarded with the same shift through an
 * observer, which release() detaches when another adapter is set. Adding or removing a header
 * refreshes the whole list.
 */
package com.zenvetia.lib_common.widget.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with header views: addHeaderView puts views above the adapter's items (positions
 * of the list count the headers first).
 */
public class ScrollXRecyclerView extends RecyclerView {

    /**
     * The header at index i has type -10000 - i, so the third header is -10002. While that many
     * headers exist, an inner type in that range would be taken for a header.
     */
    private static final int TYPE_HEADER_BASE = -10000;

    /**
     * List order sets header positions; HeaderAdapter reads this list live.
     */
    private final List<View> headers = new ArrayList<>();
    private HeaderAdapter headerAdapter;

    public ScrollXRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ScrollXRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollXRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (headerAdapter != null) {
            // Detaches the forwarding observer from the previous inner adapter.
            headerAdapter.release();
        }
        // A null adapter passes through, leaving the view with no adapter.
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    public void addHeaderView(View view) {
        // A view is kept at most once as a header.
        if (headers.contains(view)) return;
        headers.add(view);
        if (headerAdapter != null) headerAdapter.notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        if (headers.remove(view) && headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return headers.size();
    }

    private static class HeaderHolder extends ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private class HeaderAdapter extends Adapter<ViewHolder> {

        private final Adapter inner;
        private final AdapterDataObserver forward = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions are shifted by the header count. For example, with 2 headers,
                // inner positions 0 to 2 become 2 to 4.
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is passed on as a full data change rather than as a shifted move.
                notifyDataSetChanged();
            }
        };

        HeaderAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(forward);
        }

        void release() {
            inner.unregisterAdapterDataObserver(forward);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER_BASE - position;
            }
            // Inner positions start after the headers.
            return inner.getItemViewType(position - headers.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int headerIndex = TYPE_HEADER_BASE - viewType;
            // A type counts as a header only when it is at or below the base and maps to an
            // existing header index.
            if (viewType <= TYPE_HEADER_BASE && headerIndex < headers.size()) {
                // Each header type gets an empty container; the header view itself is attached at
                // bind time.
                FrameLayout container = new FrameLayout(parent.getContext());
                container.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new HeaderHolder(container);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof HeaderHolder) {
                FrameLayout container = (FrameLayout) holder.itemView;
                View header = headers.get(position);
                // Nothing moves when the header already sits in this container. Otherwise it is
                // detached from any other parent first, because addView fails on a view that
                // already has one.
                if (header.getParent() != container) {
                    if (header.getParent() instanceof ViewGroup) {
                        ((ViewGroup) header.getParent()).removeView(header);
                    }
                    // Clears whatever the container held before.
                    container.removeAllViews();
                    container.addView(header);
                }
                return;
            }
            inner.onBindViewHolder(holder, position - headers.size());
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Header holders do not belong to the inner adapter, so only inner holders are passed
            // to its onViewRecycled.
            if (!(holder instanceof HeaderHolder)) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
