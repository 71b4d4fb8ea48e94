/*
 * Holds the views of layout_calenderview_item, whose RelativeLayout root also serves as
 * rlItemParent. bind looks up the two text views by ID and throws at once if either is absent.
 */
package com.zenvetia.xdpark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.xdpark.R;

public final class LayoutCalenderviewItemBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlItemParent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNum;

  public LayoutCalenderviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlItemParent, @NonNull TextView tvDate, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.rlItemParent = rlItemParent;
    this.tvDate = tvDate;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalenderviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalenderviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and attaching is done by addView, so bind receives the inflated
    // view. Passing attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_calenderview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalenderviewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rlItemParent is the root view itself, so it needs no lookup and cannot be missing.
      // rootView and rlItemParent refer to the same object.
      RelativeLayout rlItemParent = (RelativeLayout) rootView;

      // id is set before each search, so a failed search leaves the missing id for the exception
      // below.
      id = R.id.tv_Date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_Num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new LayoutCalenderviewItemBinding((RelativeLayout) rootView, rlItemParent, tvDate,
          tvNum);
    }
    // Reached only through a break. The message carries the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
