/*
 * Holds typed references to the views of the fragment_demo_route_result layout, plus the static
 * entry points that create the binding or attach it to an existing view. The inflate overloads
 * hand the fixed layout id to ViewDataBinding.inflateInternal, and bind wraps a view that is
 * already inflated; FragmentDemoRouteResultBindingImpl finds the views and passes them to the
 * constructor. The three route fields are nested bindings for included tab layouts rather than
 * plain views, so the views inside each tab are reached through them.
 */
package com.zenvetia.xdpark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.ui.custom.BNRecyclerView;
import com.zenvetia.xdpark.ui.custom.BNScrollLayout;
import com.zenvetia.xdpark.ui.custom.BNScrollView;

public abstract class FragmentDemoRouteResultBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFullView;

  @NonNull
  public final Button btnPrefer;

  @NonNull
  public final Button btnRoad;

  @NonNull
  public final TextView btnStartNavi;

  @NonNull
  public final BNScrollView contentScroll;

  @NonNull
  public final FrameLayout flRetry;

  @NonNull
  public final LinearLayout layout3tab;

  @NonNull
  public final BNScrollLayout layoutScroll;

  @NonNull
  public final LinearLayout llRetry;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final RelativeLayout rlRootview;

  /**
   * Nested binding of an included item_route_result_tab layout; route0, route1 and route2 are
   * three separate instances built from that same layout.
   */
  @NonNull
  public final ItemRouteResultTabBinding route0;

  @NonNull
  public final ItemRouteResultTabBinding route1;

  @NonNull
  public final ItemRouteResultTabBinding route2;

  @NonNull
  public final BNRecyclerView rv;

  @NonNull
  public final FrameLayout ybContainer;

  /**
   * Each view is assigned exactly once from the subclass. _localFieldCount goes to
   * ViewDataBinding, and the Impl passes 3 to match the three local field ids its onFieldChange
   * handles.
   */
  public FragmentDemoRouteResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFullView, Button btnPrefer, Button btnRoad, TextView btnStartNavi,
      BNScrollView contentScroll, FrameLayout flRetry, LinearLayout layout3tab,
      BNScrollLayout layoutScroll, LinearLayout llRetry, RelativeLayout rlButton,
      RelativeLayout rlRootview, ItemRouteResultTabBinding route0, ItemRouteResultTabBinding route1,
      ItemRouteResultTabBinding route2, BNRecyclerView rv, FrameLayout ybContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFullView = btnFullView;
    this.btnPrefer = btnPrefer;
    this.btnRoad = btnRoad;
    this.btnStartNavi = btnStartNavi;
    this.contentScroll = contentScroll;
    this.flRetry = flRetry;
    this.layout3tab = layout3tab;
    this.layoutScroll = layoutScroll;
    this.llRetry = llRetry;
    this.rlButton = rlButton;
    this.rlRootview = rlRootview;
    this.route0 = route0;
    this.route1 = route1;
    this.route2 = route2;
    this.rv = rv;
    this.ybContainer = ybContainer;
  }

  @NonNull
  public static FragmentDemoRouteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, so this call gives the same result as the
    // four-argument overload with that component passed explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDemoRouteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight through; with attachToRoot false the parent only
    // supplies layout parameters and the view is not added to it.
    return ViewDataBinding.<FragmentDemoRouteResultBinding>inflateInternal(inflater, R.layout.fragment_demo_route_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDemoRouteResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDemoRouteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned view is detached and has
    // no parent layout parameters.
    return ViewDataBinding.<FragmentDemoRouteResultBinding>inflateInternal(inflater, R.layout.fragment_demo_route_result, null, false, component);
  }

  public static FragmentDemoRouteResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDemoRouteResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build for the view; the result is
    // cast to this type.
    return (FragmentDemoRouteResultBinding)bind(component, view, R.layout.fragment_demo_route_result);
  }
}
