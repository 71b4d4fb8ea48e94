/*
 * A RecyclerView with pull-to-refresh and load-more. Its adapter is wrapped so that a refresh
 * header (made by the RefreshViewCreator given) comes before the rows: pulling down at the top
 * opens the header; letting go once it is open far enough starts a refresh (onRefresh) until
 * stopRefresh closes it. With load enabled, reaching the last row asks for more (onLoad).
 */
package com.zenvetia.xdpark.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The header is a FrameLayout at adapter position 0. Opening and closing it means changing that
 * container's layout height between 0 and refreshHeight or more.
 */
public class PullToRefreshRecyclerView extends RecyclerView {

    /**
     * Makes the refresh header and follows the pull.
     */
    public abstract static class RefreshViewCreator {

        public abstract View getRefreshView(Context context, ViewGroup parent);

        public abstract void onPull(int currentHeight, int refreshHeight);

        public abstract void onRefreshing();

        public abstract void onStopRefresh();
    }

    public interface PullToRefreshListener {

        void onRefresh();

        void onLoad();
    }

    /**
     * The inner adapter's view types must differ from this value, or its rows would be built as
     * the header.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;

    /**
     * False by default, so pulling does nothing until it is enabled and a creator is added.
     */
    public boolean refreshEnable;
    public boolean loadEnable;
    /**
     * While true, touches go straight to the RecyclerView and loads are skipped. Only stopRefresh
     * clears it.
     */
    public boolean refreshing;
    /**
     * Set when onLoad is called and cleared only by stopRefresh, so no further onLoad comes before
     * that.
     */
    public boolean loading;
    public PullToRefreshListener listener;
    public RefreshViewCreator refreshViewCreator;
    public final FrameLayout refreshContainer;
    /**
     * 60dp in pixels. It is the pull distance that starts a refresh and the height the header
     * holds while refreshing.
     */
    public final int refreshHeight;
    /**
     * -1 means no finger position is recorded yet.
     */
    private float lastY = -1;
    private WrapAdapter wrapAdapter;

    public PullToRefreshRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        refreshContainer = new FrameLayout(context);
        // Height 0 keeps the header hidden until it is pulled.
        refreshContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Whether to load more is checked on every scroll.
                checkLoad();
            }
        });
    }

    public void setOnPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
    }

    /**
     * Replaces any earlier header view. The view keeps a fixed height of refreshHeight inside a
     * container whose own height varies.
     */
    public void addRefreshViewCreator(RefreshViewCreator creator) {
        refreshViewCreator = creator;
        refreshContainer.removeAllViews();
        refreshContainer.addView(creator.getRefreshView(getContext(), refreshContainer),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshHeight));
    }

    /**
     * Ends the refresh (or load) in progress and closes the header.
     */
    public void stopRefresh() {
        refreshing = false;
        loading = false;
        setHeaderHeight(0);
        if (refreshViewCreator != null) {
            refreshViewCreator.onStopRefresh();
        }
    }

    /**
     * Scrolls smoothly to the row at position of the adapter given to setAdapter.
     */
    public void moveSmoothToPosition(int position) {
        // Adds 1 for the header: row 5 of the caller's adapter is wrapped position 6.
        smoothScrollToPosition(position + 1);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Every adapter given is wrapped; null clears it.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshEnable && refreshViewCreator != null && !refreshing) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates, so the header's growth does not shift the reference
                    // point.
                    lastY = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // When no DOWN was recorded, tracking starts at this move, which then gives dy
                    // 0.
                    if (lastY < 0) {
                        lastY = e.getRawY();
                    }
                    // Halved for a resisting feel: a 100 px drag grows the header by 50 px.
                    float dy = (e.getRawY() - lastY) / 2;
                    lastY = e.getRawY();
                    // Only when the list is at its top. The header then grows on a downward move
                    // or, if already open, shrinks on an upward one before the list itself
                    // scrolls.
                    if (!canScrollVertically(-1) && (dy > 0 || refreshContainer.getLayoutParams().height > 0)) {
                        int height = Math.max(0, (int) (refreshContainer.getLayoutParams().height + dy));
                        setHeaderHeight(height);
                        refreshViewCreator.onPull(height, refreshHeight);
                        // While the header is open, the move is consumed so the list does not
                        // scroll as well. At height 0 the event goes on to super.
                        if (height > 0) {
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastY = -1;
                    // With refreshHeight 180 (density 3), a release at 200 snaps to 180 and
                    // refreshes, while a release at 120 closes the header to 0.
                    if (refreshContainer.getLayoutParams().height >= refreshHeight) {
                        refreshing = true;
                        setHeaderHeight(refreshHeight);
                        refreshViewCreator.onRefreshing();
                        if (listener != null) {
                            listener.onRefresh();
                        }
                        return true;
                    } else if (refreshContainer.getLayoutParams().height > 0) {
                        setHeaderHeight(0);
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    private void setHeaderHeight(int height) {
        // Writing the height back through setLayoutParams is what makes the container lay out
        // again at its new size.
        ViewGroup.LayoutParams params = refreshContainer.getLayoutParams();
        params.height = height;
        refreshContainer.setLayoutParams(params);
    }

    private void checkLoad() {
        if (!loadEnable || loading || refreshing || listener == null || wrapAdapter == null) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        // Loads only under a LinearLayoutManager (or a subclass) once the last wrapped position,
        // header counted, is visible. canScrollVertically(-1) means the list has been scrolled off
        // its top, so a list that fits on one screen never asks for more.
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 1
                && canScrollVertically(-1)) {
            loading = true;
            listener.onLoad();
        }
    }

    /**
     * The refresh header at position 0, then the rows of the adapter.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter<?> inner) {
            this.inner = (Adapter<ViewHolder>) inner;
            // Passes every change of the inner adapter on, shifted by 1 for the header: an insert
            // at inner position 0 becomes wrapped position 1.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + 1, toPosition + 1);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the header; others take the inner type of position - 1.
            return position == 0 ? TYPE_REFRESH_HEADER : inner.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // A view can have only one parent, so the shared container is detached before
                // another holder takes it.
                if (refreshContainer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) refreshContainer.getParent()).removeView(refreshContainer);
                }
                return new ViewHolder(refreshContainer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The header has nothing to bind; rows are bound at position - 1.
            if (position > 0) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemCount() {
            // One more than the inner count, so an empty inner adapter still gives 1, the header.
            return inner.getItemCount() + 1;
        }
    }
}
