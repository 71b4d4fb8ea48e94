/*
 * Gives typed access to eight views of the fragment_parkorder_layout layout: two LinearLayouts,
 * two TextViews, a Toolbar, a TabLayout, a ViewPager and a plain View. Every static inflate and
 * bind passes this layout's id to ViewDataBinding. Each overload without a component delegates to
 * its deprecated twin, supplying DataBindingUtil's default component. The constructor only stores
 * views that a subclass such as FragmentParkorderLayoutBindingImpl has already resolved.
 */
package com.zenvetia.xdpark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenvetia.xdpark.R;

public abstract class FragmentParkorderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activityMain;

  @NonNull
  public final LinearLayout llSelectRecord;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSelectRecord;

  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount sizes the observable-field tracking in ViewDataBinding, and the subclass
   * shown passes 0. Each view argument is stored as given, so the caller decides which view fills
   * which field.
   */
  public FragmentParkorderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activityMain, LinearLayout llSelectRecord, View statusBarView,
      TabLayout tabLayout, TextView title, Toolbar toolbar, TextView tvSelectRecord,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMain = activityMain;
    this.llSelectRecord = llSelectRecord;
    this.statusBarView = statusBarView;
    this.tabLayout = tabLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.tvSelectRecord = tvSelectRecord;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentParkorderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses whatever default DataBindingComponent DataBindingUtil holds at the moment of the call.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentParkorderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the inflated root is added to parent; either way the binding for
    // the inflated layout is returned.
    return ViewDataBinding.<FragmentParkorderLayoutBinding>inflateInternal(inflater, R.layout.fragment_parkorder_layout, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentParkorderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentParkorderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the caller must add the returned root to a container
    // itself.
    return ViewDataBinding.<FragmentParkorderLayoutBinding>inflateInternal(inflater, R.layout.fragment_parkorder_layout, null, false, component);
  }

  public static FragmentParkorderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParkorderLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding resolves the binding for this view and layout id, and the cast narrows it to
    // this type.
    return (FragmentParkorderLayoutBinding)bind(component, view, R.layout.fragment_parkorder_layout);
  }
}
