/*
 * Wraps the item_menu_grid_func layout, a FrameLayout root with six required children: desc, the
 * LinearLayout item_grid, and the ivAdd, ivDelete, ivHeaderHot and pic ImageViews. Unlike the edit
 * grid item binding, it adds ivDelete and uses iv_headerHot where that one uses iv_hot. The
 * inflate overloads create the views and hand the root to bind. bind resolves the children in
 * field order and either returns the binding or throws for the first missing id.
 */
package com.zenvetia.xdpark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.xdpark.R;

public final class ItemMenuGridFuncBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as a FrameLayout; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout itemGrid;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHeaderHot;

  @NonNull
  public final ImageView pic;

  public ItemMenuGridFuncBinding(@NonNull FrameLayout rootView, @NonNull TextView desc,
      @NonNull LinearLayout itemGrid, @NonNull ImageView ivAdd, @NonNull ImageView ivDelete,
      @NonNull ImageView ivHeaderHot, @NonNull ImageView pic) {
    this.rootView = rootView;
    this.desc = desc;
    this.itemGrid = itemGrid;
    this.ivAdd = ivAdd;
    this.ivDelete = ivDelete;
    this.ivHeaderHot = ivHeaderHot;
    this.pic = pic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuGridFuncBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuGridFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens on the next lines, so bind always
    // gets the inflated root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu_grid_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuGridFuncBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks straight out with id naming that view, so later
    // children are not searched. For example, a missing iv_delete stops the chain before
    // iv_headerHot and pic are looked up.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.item_grid;
      LinearLayout itemGrid = ViewBindings.findChildViewById(rootView, id);
      if (itemGrid == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_headerHot;
      ImageView ivHeaderHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderHot == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all six lookups succeed, and it throws
      // ClassCastException for any other root type.
      return new ItemMenuGridFuncBinding((FrameLayout) rootView, desc, itemGrid, ivAdd, ivDelete,
          ivHeaderHot, pic);
    }
    // Converts the numeric id to its resource name so the exception message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
