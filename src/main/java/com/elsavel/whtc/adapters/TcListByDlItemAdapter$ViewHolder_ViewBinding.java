/*
 * Binds a TcListByDlItemAdapter.ViewHolder to eleven views of one row: nine text and image views,
 * plus two FrameLayout containers whose visibility the adapter toggles. The constructor resolves
 * each id in the source view, and unbind nulls every field and clears target, so unbinding can
 * happen only once. ButterKnife.bind locates this class by the holder's binary name plus
 * "_ViewBinding".
 */
package com.elsavel.whtc.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysatix.whtc.R;

public class TcListByDlItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TcListByDlItemAdapter.ViewHolder target;

  @UiThread
  public TcListByDlItemAdapter$ViewHolder_ViewBinding(TcListByDlItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A lookup throws at bind time if the layout lacks an id or the view's class does not match.
    // For example, if youhui_layout became a LinearLayout in the layout, the FrameLayout cast here
    // would fail.
    target.cpType = Utils.findRequiredViewAsType(source, R.id.cp_type, "field 'cpType'", ImageView.class);
    target.cpName = Utils.findRequiredViewAsType(source, R.id.cp_name, "field 'cpName'", TextView.class);
    target.enterTimeValue = Utils.findRequiredViewAsType(source, R.id.enter_time_value, "field 'enterTimeValue'", TextView.class);
    target.indexNumValue = Utils.findRequiredViewAsType(source, R.id.index_num_value, "field 'indexNumValue'", TextView.class);
    target.priceType = Utils.findRequiredViewAsType(source, R.id.price_type, "field 'priceType'", TextView.class);
    target.priceValue = Utils.findRequiredViewAsType(source, R.id.price_value, "field 'priceValue'", TextView.class);
    target.timeValue = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'timeValue'", TextView.class);
    target.youhuiValue = Utils.findRequiredViewAsType(source, R.id.youhui_value, "field 'youhuiValue'", TextView.class);
    target.roadValue = Utils.findRequiredViewAsType(source, R.id.road_value, "field 'roadValue'", TextView.class);
    target.youhuiLayout = Utils.findRequiredViewAsType(source, R.id.youhui_layout, "field 'youhuiLayout'", FrameLayout.class);
    target.roadLayout = Utils.findRequiredViewAsType(source, R.id.road_layout, "field 'roadLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TcListByDlItemAdapter.ViewHolder target = this.target;
    // Repeating unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views once it is unbound.
    target.cpType = null;
    target.cpName = null;
    target.enterTimeValue = null;
    target.indexNumValue = null;
    target.priceType = null;
    target.priceValue = null;
    target.timeValue = null;
    target.youhuiValue = null;
    target.roadValue = null;
    target.youhuiLayout = null;
    target.roadLayout = null;
  }
}
