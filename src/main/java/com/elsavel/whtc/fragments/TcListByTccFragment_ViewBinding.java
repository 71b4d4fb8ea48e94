/*
 * Assigns the three views the fragment needs by id from the inflated layout and nulls them on
 * unbind. A missing id fails immediately with a message naming the field, because each lookup is
 * required.
 */
package com.elsavel.whtc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cysatix.whtc.R;

public class TcListByTccFragment_ViewBinding implements Unbinder {
  public TcListByTccFragment target;

  @UiThread
  public TcListByTccFragment_ViewBinding(TcListByTccFragment target, View source) {
    this.target = target;

    target.dataList = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'dataList'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TcListByTccFragment target = this.target;
    // Because target is nulled below, a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataList = null;
    target.emptyView = null;
    target.refreshLayout = null;
  }
}
