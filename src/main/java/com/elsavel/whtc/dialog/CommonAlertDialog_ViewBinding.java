/*
 * Looks up the five views of CommonAlertDialog's layout, assigns them to the dialog's public
 * fields, and routes taps on cancel and confirm to onViewClicked. unbind reverses all of this.
 */
package com.elsavel.whtc.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommonAlertDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public CommonAlertDialog target;

    /**
     * Kept so that unbind can detach the click listener even after the dialog's own fields are
     * cleared.
     */
    public View cancelView;
    public View confirmView;

    @UiThread
    public CommonAlertDialog_ViewBinding(CommonAlertDialog target) {
        // Uses the window's decor view as the search root, so the dialog's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonAlertDialog_ViewBinding(final CommonAlertDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type. The quoted text
        // names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.message = Utils.findRequiredViewAsType(source, com.kongzue.dialog.R.id.message, "field 'message'", TextView.class);
        target.line = Utils.findRequiredView(source, com.cysatix.whtc.R.id.line, "field 'line'");
        View view;
        // The same view serves as the cancel field and as the click source, so it is looked up
        // once and then cast.
        view = Utils.findRequiredView(source, com.cysatix.whtc.R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = Utils.castView(view, com.cysatix.whtc.R.id.cancel, "field 'cancel'", TextView.class);
        cancelView = view;
        // The debouncing listener drops further taps that arrive before the first one has been
        // handled, so onViewClicked is not run twice for a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Mirrors the cancel setup for the confirm button.
        view = Utils.findRequiredView(source, com.cysatix.whtc.R.id.confirm, "field 'confirm' and method 'onViewClicked'");
        target.confirm = Utils.castView(view, com.cysatix.whtc.R.id.confirm, "field 'confirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonAlertDialog target = this.target;
        // A second unbind throws instead of silently running again. The target is cleared before
        // the fields are, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.message = null;
        target.line = null;
        target.cancel = null;
        target.confirm = null;

        // Removing the listeners stops the views from referencing the dialog through the click
        // callbacks.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
