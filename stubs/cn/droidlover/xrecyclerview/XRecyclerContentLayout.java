// Stand-in for XRecyclerView (cn.droidlover.xrecyclerview, not served by any registry): an XRecyclerView under pull-to-refresh, with loading, empty and error views.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Shows one of four states: the list (inside a SwipeRefreshLayout), or the loading, empty or error
 * view the caller gave. The list switches to itself or to empty when its rows change; a pull runs
 * the list's onRefresh.
 */
public class XRecyclerContentLayout extends FrameLayout implements XRecyclerView.StateCallback {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final XRecyclerView recyclerView;
    private View loadingView;
    private View emptyView;
    private View errorView;

    public XRecyclerContentLayout(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerContentLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new XRecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(recyclerView::onRefresh);
        recyclerView.stateCallback(this);
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public XRecyclerContentLayout loadingView(View view) {
        loadingView = replaceStateView(loadingView, view);
        return this;
    }

    public XRecyclerContentLayout emptyView(View view) {
        emptyView = replaceStateView(emptyView, view);
        return this;
    }

    public XRecyclerContentLayout errorView(View view) {
        errorView = replaceStateView(errorView, view);
        return this;
    }

    private View replaceStateView(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void showContent() {
        show(swipeRefreshLayout);
    }

    /** A state without a view of its own keeps the list (and its headers) shown. */
    private void show(View shown) {
        if (shown == null) {
            shown = swipeRefreshLayout;
        }
        swipeRefreshLayout.setVisibility(shown == swipeRefreshLayout ? VISIBLE : GONE);
        for (View v : new View[] {loadingView, emptyView, errorView}) {
            if (v != null) {
                v.setVisibility(v == shown ? VISIBLE : GONE);
            }
        }
        if (shown != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /** Whether a pull refreshes the list. */
    public void refreshEnabled(boolean isEnabled) {
        swipeRefreshLayout.setEnabled(isEnabled);
    }

    @Override
    public void refreshState(boolean isRefresh) {
        swipeRefreshLayout.setRefreshing(isRefresh);
    }

    @Override
    public void notifyEmpty() {
        if (emptyView != null) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void notifyContent() {
        showContent();
    }
}
