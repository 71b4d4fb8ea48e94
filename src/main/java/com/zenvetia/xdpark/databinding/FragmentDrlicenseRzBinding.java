/*
 * Holds typed references to the seven views of fragment_drlicense_rz, plus the static methods that
 * inflate that layout or bind an existing view to it. Each inflate overload either fills in
 * DataBindingUtil's default component or passes a given one through to
 * ViewDataBinding.inflateInternal with the fixed layout id, and bind does the same through
 * ViewDataBinding.bind. FragmentDrlicenseRzBindingImpl looks up the views and hands them to the
 * constructor.
 */
package com.zenvetia.xdpark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvetia.xdpark.R;

public abstract class FragmentDrlicenseRzBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmite;

  @NonNull
  public final ImageView ivBefore;

  @NonNull
  public final ImageView ivBeforeClick;

  @NonNull
  public final ImageView ivBehind;

  @NonNull
  public final ImageView ivBehindClick;

  @NonNull
  public final TextView tvDrlicenseMsg;

  @NonNull
  public final TextView tvTip;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout observes no fields; each view
   * is assigned once into a final field.
   */
  public FragmentDrlicenseRzBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmite, ImageView ivBefore, ImageView ivBeforeClick, ImageView ivBehind,
      ImageView ivBehindClick, TextView tvDrlicenseMsg, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmite = btnSubmite;
    this.ivBefore = ivBefore;
    this.ivBeforeClick = ivBeforeClick;
    this.ivBehind = ivBehind;
    this.ivBehindClick = ivBehindClick;
    this.tvDrlicenseMsg = tvDrlicenseMsg;
    this.tvTip = tvTip;
  }

  @NonNull
  public static FragmentDrlicenseRzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so this call is equivalent to the four-argument
    // overload given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDrlicenseRzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is added to root.
    return ViewDataBinding.<FragmentDrlicenseRzBinding>inflateInternal(inflater, R.layout.fragment_drlicense_rz, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDrlicenseRzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDrlicenseRzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view without parent layout
    // parameters.
    return ViewDataBinding.<FragmentDrlicenseRzBinding>inflateInternal(inflater, R.layout.fragment_drlicense_rz, null, false, component);
  }

  public static FragmentDrlicenseRzBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDrlicenseRzBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build for the view; the result is
    // cast to this type.
    return (FragmentDrlicenseRzBinding)bind(component, view, R.layout.fragment_drlicense_rz);
  }
}
