/*
 * Looks up the car-binding screen's nine views in a source view, stores them in the activity's
 * fields, and clears them again on unbind. The one-argument constructor passes the window's decor
 * view to the two-argument one, which does the lookups. Each lookup throws if the id is missing or
 * the view has another type. unbind works only once, because it drops the target before nulling
 * the fields.
 */
package com.elsavel.whtc.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.R;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.parkingwang.keyboard.view.InputView;

public class BindCarActivity_ViewBinding implements Unbinder {
  public BindCarActivity target;

  @UiThread
  public BindCarActivity_ViewBinding(BindCarActivity target) {
    // The decor view is the window's root, so every view of the activity's layout can be found
    // under it; the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCarActivity_ViewBinding(BindCarActivity target, View source) {
    this.target = target;

    // Unlike the other lookups, the title id is read from android.support.v4.R rather than the
    // app's own R class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.chepaiType = Utils.findRequiredViewAsType(source, com.cysatix.whtc.R.id.chepai_type, "field 'chepaiType'", LinearLayout.class);
    target.mInputView = Utils.findRequiredViewAsType(source, com.cysatix.whtc.R.id.input_view, "field 'mInputView'", InputView.class);
    target.confirm = Utils.findRequiredViewAsType(source, com.cysatix.whtc.R.id.confirm, "field 'confirm'", Button.class);
    target.isNewEnergy = Utils.findRequiredViewAsType(source, com.cysatix.whtc.R.id.isNewEnergy, "field 'isNewEnergy'", AppCompatCheckBox.class);
    target.carBlue = Utils.findRequiredViewAsType(source, com.cysatix.whtc.R.id.car_blue, "field 'carBlue'", TextView.class);
    target.carYellow = Utils.findRequiredViewAsType(source, com.cysatix.whtc.R.id.car_yellow, "field 'carYellow'", TextView.class);
    target.carBlack = Utils.findRequiredViewAsType(source, com.cysatix.whtc.R.id.car_black, "field 'carBlack'", TextView.class);
    target.carWhite = Utils.findRequiredViewAsType(source, com.cysatix.whtc.R.id.car_white, "field 'carWhite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCarActivity target = this.target;
    // A second unbind, or one after a failed construction, lands here because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the check above instead of writing into a
    // released activity.
    this.target = null;

    target.title = null;
    target.chepaiType = null;
    target.mInputView = null;
    target.confirm = null;
    target.isNewEnergy = null;
    target.carBlue = null;
    target.carYellow = null;
    target.carBlack = null;
    target.carWhite = null;
  }
}
