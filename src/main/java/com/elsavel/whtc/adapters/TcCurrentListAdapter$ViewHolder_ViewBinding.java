/*
 * Links a TcCurrentListAdapter.ViewHolder to the eight views of one current-parking row. The
 * constructor resolves each id in the given source view and assigns it to the matching holder
 * field, and unbind puts them all back to null. ButterKnife.bind(holder, view) finds this class by
 * the holder's binary class name plus "_ViewBinding".
 */
package com.elsavel.whtc.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysatix.whtc.R;

public class TcCurrentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TcCurrentListAdapter.ViewHolder target;

  @UiThread
  public TcCurrentListAdapter$ViewHolder_ViewBinding(TcCurrentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at bind time if the row lacks the id or holds a different view type, so
    // the item_tc_list_current layout and these fields must be changed together.
    target.cpType = Utils.findRequiredViewAsType(source, R.id.cp_type, "field 'cpType'", ImageView.class);
    target.cpName = Utils.findRequiredViewAsType(source, R.id.cp_name, "field 'cpName'", TextView.class);
    target.enterTimeValue = Utils.findRequiredViewAsType(source, R.id.enter_time_value, "field 'enterTimeValue'", TextView.class);
    target.paymentType = Utils.findRequiredViewAsType(source, R.id.payment_type, "field 'paymentType'", TextView.class);
    target.indexNumValue = Utils.findRequiredViewAsType(source, R.id.index_num_value, "field 'indexNumValue'", TextView.class);
    target.priceType = Utils.findRequiredViewAsType(source, R.id.price_type, "field 'priceType'", TextView.class);
    target.priceValue = Utils.findRequiredViewAsType(source, R.id.price_value, "field 'priceValue'", TextView.class);
    target.timeValue = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'timeValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TcCurrentListAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpType = null;
    target.cpName = null;
    target.enterTimeValue = null;
    target.paymentType = null;
    target.indexNumValue = null;
    target.priceType = null;
    target.priceValue = null;
    target.timeValue = null;
  }
}
