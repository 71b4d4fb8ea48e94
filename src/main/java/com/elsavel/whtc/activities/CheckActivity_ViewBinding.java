/*
 * Connects CheckActivity's survey views and confirm button to views looked up in a source view. It
 * also routes confirm clicks to the activity's onViewClicked. The one-argument constructor uses
 * the window's decor view as the source. The button view is kept in a field of its own, so unbind
 * can still detach the listener after it has nulled the activity's fields.
 */
package com.elsavel.whtc.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysatix.whtc.R;

public class CheckActivity_ViewBinding implements Unbinder {
  public CheckActivity target;

  /**
   * Needed because unbind nulls target.btConfirm and drops target before it removes the listener.
   */
  public View btConfirmView;

  @UiThread
  public CheckActivity_ViewBinding(CheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckActivity_ViewBinding(final CheckActivity target, View source) {
    this.target = target;

    target.rbPayType1 = Utils.findRequiredViewAsType(source, R.id.rb_pay_type1, "field 'rbPayType1'", RadioButton.class);
    target.rbPayType2 = Utils.findRequiredViewAsType(source, R.id.rb_pay_type2, "field 'rbPayType2'", RadioButton.class);
    target.rbPayType3 = Utils.findRequiredViewAsType(source, R.id.rb_pay_type3, "field 'rbPayType3'", RadioButton.class);
    target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'rgPayType'", RadioGroup.class);
    target.rbDegree1 = Utils.findRequiredViewAsType(source, R.id.rb_degree1, "field 'rbDegree1'", RadioButton.class);
    target.rbDegree2 = Utils.findRequiredViewAsType(source, R.id.rb_degree2, "field 'rbDegree2'", RadioButton.class);
    target.rbDegree3 = Utils.findRequiredViewAsType(source, R.id.rb_degree3, "field 'rbDegree3'", RadioButton.class);
    target.rbDegree4 = Utils.findRequiredViewAsType(source, R.id.rb_degree4, "field 'rbDegree4'", RadioButton.class);
    target.rgDegree = Utils.findRequiredViewAsType(source, R.id.rg_degree, "field 'rgDegree'", RadioGroup.class);
    target.cbImprove1 = Utils.findRequiredViewAsType(source, R.id.cb_improve1, "field 'cbImprove1'", CheckBox.class);
    target.cbImprove2 = Utils.findRequiredViewAsType(source, R.id.cb_improve2, "field 'cbImprove2'", CheckBox.class);
    target.cbImprove3 = Utils.findRequiredViewAsType(source, R.id.cb_improve3, "field 'cbImprove3'", CheckBox.class);
    target.cbImprove4 = Utils.findRequiredViewAsType(source, R.id.cb_improve4, "field 'cbImprove4'", CheckBox.class);
    // Lookup and cast are split so that the untyped view can carry the click listener. The
    // description names both the field and the method, so either one appears in the error for a
    // missing id.
    View view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so one fast double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckActivity target = this.target;
    // Throws on a second call, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbPayType1 = null;
    target.rbPayType2 = null;
    target.rbPayType3 = null;
    target.rgPayType = null;
    target.rbDegree1 = null;
    target.rbDegree2 = null;
    target.rbDegree3 = null;
    target.rbDegree4 = null;
    target.rgDegree = null;
    target.cbImprove1 = null;
    target.cbImprove2 = null;
    target.cbImprove3 = null;
    target.cbImprove4 = null;
    target.btConfirm = null;

    // Removing the listener stops later clicks from calling onViewClicked on an activity whose
    // view fields are now null.
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
