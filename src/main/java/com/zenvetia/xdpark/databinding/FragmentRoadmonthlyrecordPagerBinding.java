/*
 * Gives typed access to the two views of the fragment_roadmonthlyrecord_pager layout, a
 * SwipeRefreshLayout and an XRecyclerContentLayoutTest. Every static inflate and bind routes to
 * ViewDataBinding with this layout's id. The overloads without a component supply
 * DataBindingUtil's default. The constructor just stores views that a subclass has already
 * resolved.
 */
package com.zenvetia.xdpark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.widget.XRecyclerContentLayoutTest;

public abstract class FragmentRoadmonthlyrecordPagerBinding extends ViewDataBinding {
  @NonNull
  public final XRecyclerContentLayoutTest contentLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public FragmentRoadmonthlyrecordPagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, XRecyclerContentLayoutTest contentLayout,
      SwipeRefreshLayout swipeRefresh) {
    // _localFieldCount sets how many observable fields ViewDataBinding tracks; the subclass shown
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static FragmentRoadmonthlyrecordPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component held by DataBindingUtil at the moment of the call.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRoadmonthlyrecordPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true the inflated root is added to parent; either way the binding for
    // the inflated layout comes back.
    return ViewDataBinding.<FragmentRoadmonthlyrecordPagerBinding>inflateInternal(inflater, R.layout.fragment_roadmonthlyrecord_pager, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentRoadmonthlyrecordPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRoadmonthlyrecordPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // a container.
    return ViewDataBinding.<FragmentRoadmonthlyrecordPagerBinding>inflateInternal(inflater, R.layout.fragment_roadmonthlyrecord_pager, null, false, component);
  }

  public static FragmentRoadmonthlyrecordPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRoadmonthlyrecordPagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the binding that ViewDataBinding resolves for this view and layout id.
    return (FragmentRoadmonthlyrecordPagerBinding)bind(component, view, R.layout.fragment_roadmonthlyrecord_pager);
  }
}
