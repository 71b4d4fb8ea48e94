/*
 * Binds the fragment_route_result layout by looking up each of its views once and holding them in
 * final fields, with the root RelativeLayout returned by getRoot. inflate always inflates detached
 * and then passes the new root to bind. bind fetches every required child by id, in a fixed order,
 * inside one labeled block. Three included tab layouts are not stored as views but wrapped in
 * their own ItemRouteResultTabBinding. If any lookup returns null, control leaves the block and an
 * exception naming that id's resource is thrown, so a successful bind leaves every field non-null.
 */
package com.zenvetia.xdpark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.ui.custom.BNRecyclerView;
import com.zenvetia.xdpark.ui.custom.BNScrollLayout;
import com.zenvetia.xdpark.ui.custom.BNScrollView;

/**
 * Implements plain ViewBinding, with no variables, dirty flags or rebinding, unlike the
 * ViewDataBinding classes beside it.
 */
public final class FragmentRouteResultBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the view it receives to RelativeLayout, so the
   * layout's root must be of that type.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button bank;

  @NonNull
  public final Button btnFullView;

  @NonNull
  public final Button btnPrefer;

  @NonNull
  public final Button btnRoad;

  @NonNull
  public final TextView btnStartNavi;

  @NonNull
  public final Button checkpoint;

  @NonNull
  public final Button city;

  @NonNull
  public final BNScrollView contentScroll;

  @NonNull
  public final FrameLayout flRetry;

  @NonNull
  public final ImageView ivMapLeftReturn;

  @NonNull
  public final LinearLayout layout3tab;

  @NonNull
  public final BNScrollLayout layoutScroll;

  @NonNull
  public final LinearLayout ldContainer;

  @NonNull
  public final LinearLayout llBottomTopview;

  @NonNull
  public final LinearLayout llBottomView;

  @NonNull
  public final LinearLayout llRetry;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final RelativeLayout rlTopButton;

  @NonNull
  public final Button route;

  /**
   * Holds a nested binding over an included layout rather than the included view itself; route1
   * and route2 work the same way.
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
  public final Button service;

  @NonNull
  public final TextView tvNavdesName;

  @NonNull
  public final View vZhanweiFu;

  @NonNull
  public final Button weather;

  @NonNull
  public final FrameLayout ybContainer;

  /**
   * Stores the views as given without checking them; bind is the path that ensures each one is
   * present.
   */
  public FragmentRouteResultBinding(@NonNull RelativeLayout rootView, @NonNull Button bank,
      @NonNull Button btnFullView, @NonNull Button btnPrefer, @NonNull Button btnRoad,
      @NonNull TextView btnStartNavi, @NonNull Button checkpoint, @NonNull Button city,
      @NonNull BNScrollView contentScroll, @NonNull FrameLayout flRetry,
      @NonNull ImageView ivMapLeftReturn, @NonNull LinearLayout layout3tab,
      @NonNull BNScrollLayout layoutScroll, @NonNull LinearLayout ldContainer,
      @NonNull LinearLayout llBottomTopview, @NonNull LinearLayout llBottomView,
      @NonNull LinearLayout llRetry, @NonNull RelativeLayout rlButton,
      @NonNull RelativeLayout rlTopButton, @NonNull Button route,
      @NonNull ItemRouteResultTabBinding route0, @NonNull ItemRouteResultTabBinding route1,
      @NonNull ItemRouteResultTabBinding route2, @NonNull BNRecyclerView rv,
      @NonNull Button service, @NonNull TextView tvNavdesName, @NonNull View vZhanweiFu,
      @NonNull Button weather, @NonNull FrameLayout ybContainer) {
    this.rootView = rootView;
    this.bank = bank;
    this.btnFullView = btnFullView;
    this.btnPrefer = btnPrefer;
    this.btnRoad = btnRoad;
    this.btnStartNavi = btnStartNavi;
    this.checkpoint = checkpoint;
    this.city = city;
    this.contentScroll = contentScroll;
    this.flRetry = flRetry;
    this.ivMapLeftReturn = ivMapLeftReturn;
    this.layout3tab = layout3tab;
    this.layoutScroll = layoutScroll;
    this.ldContainer = ldContainer;
    this.llBottomTopview = llBottomTopview;
    this.llBottomView = llBottomView;
    this.llRetry = llRetry;
    this.rlButton = rlButton;
    this.rlTopButton = rlTopButton;
    this.route = route;
    this.route0 = route0;
    this.route1 = route1;
    this.route2 = route2;
    this.rv = rv;
    this.service = service;
    this.tvNavdesName = tvNavdesName;
    this.vZhanweiFu = vZhanweiFu;
    this.weather = weather;
    this.ybContainer = ybContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to the constructor, typed more narrowly than ViewBinding's
    // View.
    return rootView;
  }

  @NonNull
  public static FragmentRouteResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent's layout params apply while inflate still
    // returns the layout's own root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_route_result, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up below the root; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id, so
    // the code after the block can name it. Reaching the return inside means every lookup
    // succeeded.
    missingId: {
      id = R.id.bank;
      // findChildViewById searches below rootView, so the root's own id is not matched. If the
      // view found is not a Button, the assignment throws ClassCastException.
      Button bank = ViewBindings.findChildViewById(rootView, id);
      if (bank == null) {
        break missingId;
      }

      id = R.id.btn_fullView;
      Button btnFullView = ViewBindings.findChildViewById(rootView, id);
      if (btnFullView == null) {
        break missingId;
      }

      id = R.id.btn_prefer;
      Button btnPrefer = ViewBindings.findChildViewById(rootView, id);
      if (btnPrefer == null) {
        break missingId;
      }

      id = R.id.btn_road;
      Button btnRoad = ViewBindings.findChildViewById(rootView, id);
      if (btnRoad == null) {
        break missingId;
      }

      // btn_start_navi is typed as TextView, not Button, so a Button or any other TextView with
      // this id is accepted.
      id = R.id.btn_start_navi;
      TextView btnStartNavi = ViewBindings.findChildViewById(rootView, id);
      if (btnStartNavi == null) {
        break missingId;
      }

      id = R.id.checkpoint;
      Button checkpoint = ViewBindings.findChildViewById(rootView, id);
      if (checkpoint == null) {
        break missingId;
      }

      id = R.id.city;
      Button city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      BNScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.fl_retry;
      FrameLayout flRetry = ViewBindings.findChildViewById(rootView, id);
      if (flRetry == null) {
        break missingId;
      }

      id = R.id.iv_map_left_return;
      ImageView ivMapLeftReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivMapLeftReturn == null) {
        break missingId;
      }

      id = R.id.layout_3tab;
      LinearLayout layout3tab = ViewBindings.findChildViewById(rootView, id);
      if (layout3tab == null) {
        break missingId;
      }

      id = R.id.layout_scroll;
      BNScrollLayout layoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll == null) {
        break missingId;
      }

      id = R.id.ld_container;
      LinearLayout ldContainer = ViewBindings.findChildViewById(rootView, id);
      if (ldContainer == null) {
        break missingId;
      }

      id = R.id.ll_bottom_topview;
      LinearLayout llBottomTopview = ViewBindings.findChildViewById(rootView, id);
      if (llBottomTopview == null) {
        break missingId;
      }

      id = R.id.ll_bottom_view;
      LinearLayout llBottomView = ViewBindings.findChildViewById(rootView, id);
      if (llBottomView == null) {
        break missingId;
      }

      id = R.id.ll_retry;
      LinearLayout llRetry = ViewBindings.findChildViewById(rootView, id);
      if (llRetry == null) {
        break missingId;
      }

      id = R.id.rl_button;
      RelativeLayout rlButton = ViewBindings.findChildViewById(rootView, id);
      if (rlButton == null) {
        break missingId;
      }

      id = R.id.rl_top_button;
      RelativeLayout rlTopButton = ViewBindings.findChildViewById(rootView, id);
      if (rlTopButton == null) {
        break missingId;
      }

      id = R.id.route;
      Button route = ViewBindings.findChildViewById(rootView, id);
      if (route == null) {
        break missingId;
      }

      id = R.id.route_0;
      // The include is fetched as a plain View and checked for null before being wrapped.
      View route0 = ViewBindings.findChildViewById(rootView, id);
      if (route0 == null) {
        break missingId;
      }
      // ItemRouteResultTabBinding.bind runs only after the null check, so it never receives null
      // for route_0.
      ItemRouteResultTabBinding binding_route0 = ItemRouteResultTabBinding.bind(route0);

      id = R.id.route_1;
      View route1 = ViewBindings.findChildViewById(rootView, id);
      if (route1 == null) {
        break missingId;
      }
      ItemRouteResultTabBinding binding_route1 = ItemRouteResultTabBinding.bind(route1);

      id = R.id.route_2;
      View route2 = ViewBindings.findChildViewById(rootView, id);
      if (route2 == null) {
        break missingId;
      }
      // route_2 gets the same fetch, null check and wrap as route_0 and route_1.
      ItemRouteResultTabBinding binding_route2 = ItemRouteResultTabBinding.bind(route2);

      id = R.id.rv;
      BNRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.service;
      Button service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      id = R.id.tv_navdes_name;
      TextView tvNavdesName = ViewBindings.findChildViewById(rootView, id);
      if (tvNavdesName == null) {
        break missingId;
      }

      id = R.id.v_ZhanweiFu;
      // Fetched as a plain View, so a view of any type with this id satisfies the lookup.
      View vZhanweiFu = ViewBindings.findChildViewById(rootView, id);
      if (vZhanweiFu == null) {
        break missingId;
      }

      id = R.id.weather;
      Button weather = ViewBindings.findChildViewById(rootView, id);
      if (weather == null) {
        break missingId;
      }

      id = R.id.yb_container;
      // Last lookup. When several views are missing, the earliest one in this sequence is the one
      // reported.
      FrameLayout ybContainer = ViewBindings.findChildViewById(rootView, id);
      if (ybContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a RelativeLayout, even
      // when every child was found.
      return new FragmentRouteResultBinding((RelativeLayout) rootView, bank, btnFullView, btnPrefer,
          btnRoad, btnStartNavi, checkpoint, city, contentScroll, flRetry, ivMapLeftReturn,
          layout3tab, layoutScroll, ldContainer, llBottomTopview, llBottomView, llRetry, rlButton,
          rlTopButton, route, binding_route0, binding_route1, binding_route2, rv, service,
          tvNavdesName, vZhanweiFu, weather, ybContainer);
    }
    // getResourceName gives the package:type/entry form. For example, a missing bank yields
    // "Missing required view with ID: com.zenvetia.xdpark:id/bank".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException reports the missing view, so callers of bind and inflate
    // declare nothing for this failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
