/*
 * Wraps the item_menu_grid layout, a LinearLayout root whose nine required children are looked up
 * by id: two TextViews, four ImageViews and three RelativeLayouts. Either inflate overload creates
 * the layout and passes its root to bind. bind checks the children in a fixed order and returns a
 * binding holding all of them, or throws on the first one not found. Once built, every field is
 * final and non-null.
 */
package com.zenvetia.xdpark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.xdpark.R;

public final class ItemMenuGridBinding implements ViewBinding {
  /**
   * The same view that bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RelativeLayout itemGrid;

  @NonNull
  public final ImageView ivCdzNew;

  @NonNull
  public final ImageView ivHomeHot;

  @NonNull
  public final ImageView ivQianfeiNew;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final RelativeLayout rlGx;

  @NonNull
  public final RelativeLayout rlYuyue;

  @NonNull
  public final TextView tvGxcount;

  public ItemMenuGridBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull RelativeLayout itemGrid, @NonNull ImageView ivCdzNew,
      @NonNull ImageView ivHomeHot, @NonNull ImageView ivQianfeiNew, @NonNull ImageView pic,
      @NonNull RelativeLayout rlGx, @NonNull RelativeLayout rlYuyue, @NonNull TextView tvGxcount) {
    this.rootView = rootView;
    this.desc = desc;
    this.itemGrid = itemGrid;
    this.ivCdzNew = ivCdzNew;
    this.ivHomeHot = ivHomeHot;
    this.ivQianfeiNew = ivQianfeiNew;
    this.pic = pic;
    this.rlGx = rlGx;
    this.rlYuyue = rlYuyue;
    this.tvGxcount = tvGxcount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container is available to build layout params for the root,
    // and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but attach false lets the root's layout params be built for that parent while
    // the root stays the returned view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuGridBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. id is assigned before each search, so
    // after a break it names the missing view. For example, if rl_gx is absent, the message
    // carries its resource name even though desc through pic were found.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.item_grid;
      RelativeLayout itemGrid = ViewBindings.findChildViewById(rootView, id);
      if (itemGrid == null) {
        break missingId;
      }

      id = R.id.iv_cdz_New;
      ImageView ivCdzNew = ViewBindings.findChildViewById(rootView, id);
      if (ivCdzNew == null) {
        break missingId;
      }

      id = R.id.iv_homeHot;
      ImageView ivHomeHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeHot == null) {
        break missingId;
      }

      id = R.id.iv_qianfei_New;
      ImageView ivQianfeiNew = ViewBindings.findChildViewById(rootView, id);
      if (ivQianfeiNew == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.rl_gx;
      RelativeLayout rlGx = ViewBindings.findChildViewById(rootView, id);
      if (rlGx == null) {
        break missingId;
      }

      id = R.id.rl_yuyue;
      RelativeLayout rlYuyue = ViewBindings.findChildViewById(rootView, id);
      if (rlYuyue == null) {
        break missingId;
      }

      id = R.id.tv_gxcount;
      TextView tvGxcount = ViewBindings.findChildViewById(rootView, id);
      if (tvGxcount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout;
      // this happens only after all nine children were found.
      return new ItemMenuGridBinding((LinearLayout) rootView, desc, itemGrid, ivCdzNew, ivHomeHot,
          ivQianfeiNew, pic, rlGx, rlYuyue, tvGxcount);
    }
    // getResourceName turns the numeric id into its full resource name so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
