/*
 * Wraps the item_menu_edit layout, a LinearLayout root with a RecyclerView and a title TextView.
 * inflate creates the views and passes the root to bind, which looks up both children by id. bind
 * then either builds the binding or throws, naming the first missing id.
 */
package com.zenvetia.xdpark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.xdpark.R;

public final class ItemMenuEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView title;

  public ItemMenuEditBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycler,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned root is the new view, not parent. It is added by
    // hand when asked, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuEditBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing id, so the
    // exception below names it. For example, if only the recycler is found, the message carries
    // the resource name of R.id.title.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemMenuEditBinding((LinearLayout) rootView, recycler, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
