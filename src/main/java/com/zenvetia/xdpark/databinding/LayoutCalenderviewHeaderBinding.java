/*
 * Holds the views of layout_calenderview_header. inflate builds the view tree, and bind looks up
 * the three required children by ID. It wraps them with the root LinearLayout in a holder whose
 * fields are final.
 */
package com.zenvetia.xdpark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.xdpark.R;

public final class LayoutCalenderviewHeaderBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcParent;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvHeaderDate;

  public LayoutCalenderviewHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcParent, @NonNull RelativeLayout rlHeader,
      @NonNull TextView tvHeaderDate) {
    this.rootView = rootView;
    this.rcParent = rcParent;
    this.rlHeader = rlHeader;
    this.tvHeaderDate = tvHeaderDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalenderviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalenderviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and attaching is done by addView, so bind receives the inflated
    // root rather than parent. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_calenderview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalenderviewHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. If a child is missing, the break leaves id naming that
    // child for the message below.
    missingId: {
      id = R.id.rc_parent;
      RecyclerView rcParent = ViewBindings.findChildViewById(rootView, id);
      if (rcParent == null) {
        break missingId;
      }

      id = R.id.rl_Header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tv_HeaderDate;
      TextView tvHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDate == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new LayoutCalenderviewHeaderBinding((LinearLayout) rootView, rcParent, rlHeader,
          tvHeaderDate);
    }
    // Reached only through a break. getResourceName turns the failed id into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
