/*
 * Holds typed references to the seven views of fragment_home_content_main, plus the static methods
 * that inflate that layout or bind an existing view to it. The inflate overloads either add
 * DataBindingUtil's default component or pass a given one through to
 * ViewDataBinding.inflateInternal with the fixed layout id, and bind goes through
 * ViewDataBinding.bind. FragmentHomeContentMainBindingImpl supplies the views, taking
 * llHomeContentMain from binding slot 0.
 */
package com.zenvetia.xdpark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.xdpark.R;

public abstract class FragmentHomeContentMainBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView homeMenuRv;

  @NonNull
  public final ImageView ivTopInfo;

  @NonNull
  public final LinearLayout llHomeContentMain;

  @NonNull
  public final LinearLayout llHotInformationHeader;

  @NonNull
  public final LinearLayout llRightCkqb;

  @NonNull
  public final RecyclerView rvBanner;

  @NonNull
  public final TextView tvGdmsg;

  /**
   * The subclass passes 0 for _localFieldCount, because nothing is observed; each view is stored
   * once in a final field.
   */
  public FragmentHomeContentMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView homeMenuRv, ImageView ivTopInfo,
      LinearLayout llHomeContentMain, LinearLayout llHotInformationHeader,
      LinearLayout llRightCkqb, RecyclerView rvBanner, TextView tvGdmsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeMenuRv = homeMenuRv;
    this.ivTopInfo = ivTopInfo;
    this.llHomeContentMain = llHomeContentMain;
    this.llHotInformationHeader = llHotInformationHeader;
    this.llRightCkqb = llRightCkqb;
    this.rvBanner = rvBanner;
    this.tvGdmsg = tvGdmsg;
  }

  @NonNull
  public static FragmentHomeContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so this call equals the four-argument overload
    // given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight through; with attachToRoot false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentHomeContentMainBinding>inflateInternal(inflater, R.layout.fragment_home_content_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching, so the returned view is detached.
    return ViewDataBinding.<FragmentHomeContentMainBinding>inflateInternal(inflater, R.layout.fragment_home_content_main, null, false, component);
  }

  public static FragmentHomeContentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeContentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build; the result is cast to this
    // type.
    return (FragmentHomeContentMainBinding)bind(component, view, R.layout.fragment_home_content_main);
  }
}
