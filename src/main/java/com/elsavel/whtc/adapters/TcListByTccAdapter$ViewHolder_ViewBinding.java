/*
 * Binds a TcListByTccAdapter.ViewHolder to the seven views of one parking-lot record row. The
 * constructor resolves each id in the source view, and unbind nulls every field. ButterKnife.bind
 * finds this class through the holder's binary name plus "_ViewBinding".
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

public class TcListByTccAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TcListByTccAdapter.ViewHolder target;

  @UiThread
  public TcListByTccAdapter$ViewHolder_ViewBinding(TcListByTccAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, so the row layout and these
    // fields must stay in step.
    target.cpType = Utils.findRequiredViewAsType(source, R.id.cp_type, "field 'cpType'", ImageView.class);
    target.cpName = Utils.findRequiredViewAsType(source, R.id.cp_name, "field 'cpName'", TextView.class);
    target.enterTimeValue = Utils.findRequiredViewAsType(source, R.id.enter_time_value, "field 'enterTimeValue'", TextView.class);
    target.exitTimeValue = Utils.findRequiredViewAsType(source, R.id.exit_time_value, "field 'exitTimeValue'", TextView.class);
    target.parkValue = Utils.findRequiredViewAsType(source, R.id.park_value, "field 'parkValue'", TextView.class);
    target.priceValue = Utils.findRequiredViewAsType(source, R.id.price_value, "field 'priceValue'", TextView.class);
    target.timeValue = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'timeValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TcListByTccAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpType = null;
    target.cpName = null;
    target.enterTimeValue = null;
    target.exitTimeValue = null;
    target.parkValue = null;
    target.priceValue = null;
    target.timeValue = null;
  }
}
