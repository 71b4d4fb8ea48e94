/*
 * A list that shows a StateView in its place while it has no rows: an EmptyRecyclerView over the
 * StateView, stacked vertically. The screen sets up the list (getRecyclerView), fills the state
 * view (getStateView) and makes it the list's empty view.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvetia.lib_common.widget.EmptyRecyclerView;

public class EmptyRecyclerLayout extends LinearLayout {

    public final EmptyRecyclerView recyclerView;
    public final StateView stateView;

    public EmptyRecyclerLayout(Context context) {
        this(context, null);
    }

    public EmptyRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new EmptyRecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        stateView = new StateView(context);
        stateView.setVisibility(GONE);
        addView(stateView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public EmptyRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public StateView getStateView() {
        return stateView;
    }
}
