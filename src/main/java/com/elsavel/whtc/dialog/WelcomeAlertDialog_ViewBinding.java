/*
 * Connects WelcomeAlertDialog's public view fields to the views in its layout and sends cancel and
 * confirm taps to onViewClicked. unbind undoes both the field assignments and the listeners.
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

public class WelcomeAlertDialog_ViewBinding implements Unbinder {
    /**
     * Set to null once unbind has run.
     */
    public WelcomeAlertDialog target;

    /**
     * Kept so the listeners can be removed in unbind.
     */
    public View cancelView;
    public View confirmView;

    @UiThread
    public WelcomeAlertDialog_ViewBinding(WelcomeAlertDialog target) {
        // Uses the decor view as the root, which is the same root ButterKnife.bind(Dialog) passes.
        // The layout must therefore be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeAlertDialog_ViewBinding(final WelcomeAlertDialog target, View source) {
        this.target = target;

        // A missing id or wrong view type throws here, with the quoted field name in the error
        // message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The message field must be set here before the constructor assigns the spanned text to
        // it.
        target.message = Utils.findRequiredViewAsType(source, com.kongzue.dialog.R.id.message, "field 'message'", TextView.class);
        target.line = Utils.findRequiredView(source, com.cysatix.whtc.R.id.line, "field 'line'");
        View view;
        // The view is looked up once and used both as the cancel field and as the click source.
        view = Utils.findRequiredView(source, com.cysatix.whtc.R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = Utils.castView(view, com.cysatix.whtc.R.id.cancel, "field 'cancel'", TextView.class);
        cancelView = view;
        // Debouncing stops a rapid double tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same setup as cancel, applied to the confirm button.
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
        WelcomeAlertDialog target = this.target;
        // Calling unbind a second time throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.message = null;
        target.line = null;
        target.cancel = null;
        target.confirm = null;

        // Removing the listeners drops the callbacks' reference to the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
