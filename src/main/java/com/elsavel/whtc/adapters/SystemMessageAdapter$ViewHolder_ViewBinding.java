/*
 * Connects a SystemMessageAdapter.ViewHolder to five views inside one inflated row. The
 * constructor looks each id up in the source view and stores the result in the holder's matching
 * field, and unbind sets those fields back to null. ButterKnife.bind finds this class by the
 * holder's binary class name with "_ViewBinding" appended, so renaming either side breaks the
 * lookup.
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

public class SystemMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SystemMessageAdapter.ViewHolder target;

  @UiThread
  public SystemMessageAdapter$ViewHolder_ViewBinding(SystemMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the row layout lacks the id or the view has a different
    // class, so the layout must keep all five ids with these view types.
    target.tv_ask_time = Utils.findRequiredViewAsType(source, R.id.tv_ask_time, "field 'tv_ask_time'", TextView.class);
    target.tv_ask_content = Utils.findRequiredViewAsType(source, R.id.tv_ask_content, "field 'tv_ask_content'", TextView.class);
    target.tv_answer_content = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tv_answer_content'", TextView.class);
    target.iv_user_image = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'iv_user_image'", ImageView.class);
    target.iv_answer_image = Utils.findRequiredViewAsType(source, R.id.iv_answer_image, "field 'iv_answer_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageAdapter.ViewHolder target = this.target;
    // target doubles as the "still bound" flag: after the first unbind it is null, so a second
    // call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ask_time = null;
    target.tv_ask_content = null;
    target.tv_answer_content = null;
    target.iv_user_image = null;
    target.iv_answer_image = null;
  }
}
