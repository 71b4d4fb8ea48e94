/*
 * Wraps the item_menu_grid_edit layout, a FrameLayout root with five required children: desc, the
 * LinearLayout item_grid, and the ivAdd, ivHot and pic images. inflate makes the views and passes
 * the root to bind. bind finds each child by id in that order and builds the binding, or throws
 * naming the first id not found.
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

public final class ItemMenuGridEditBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout itemGrid;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final ImageView pic;

  public ItemMenuGridEditBinding(@NonNull FrameLayout rootView, @NonNull TextView desc,
      @NonNull LinearLayout itemGrid, @NonNull ImageView ivAdd, @NonNull ImageView ivHot,
      @NonNull ImageView pic) {
    this.rootView = rootView;
    this.desc = desc;
    this.itemGrid = itemGrid;
    this.ivAdd = ivAdd;
    this.ivHot = ivHot;
    this.pic = pic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuGridEditBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuGridEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_grid_edit, parent, false);
    // Attaching here rather than in the inflater means the root, not parent, is what bind
    // receives. A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuGridEditBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the throw after this block reports the child that was
    // missing, such as iv_hot when desc, item_grid and iv_add exist.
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

      id = R.id.iv_hot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // rootView must be a FrameLayout or this cast fails after all five children were found.
      return new ItemMenuGridEditBinding((FrameLayout) rootView, desc, itemGrid, ivAdd, ivHot, pic);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
