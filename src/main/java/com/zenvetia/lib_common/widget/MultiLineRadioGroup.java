/*
 * Gives radio-group behaviour to RadioButtons anywhere in its subtree, including inside nested
 * rows. attach walks a view tree and gives each RadioButton an id and the shared childListener;
 * onViewAdded attaches each direct child with its subtree, and onFinishInflate walks the whole
 * group once inflation has filled the nested rows. When a button becomes checked, uncheckOthers
 * walks the whole group to uncheck every other RadioButton, checkedId records it and the listener
 * is told.
 */
package com.zenvetia.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit in nested rows: checking one button unchecks all the
 * others inside the group, and the listener hears of the newly checked button.
 */
public class MultiLineRadioGroup extends LinearLayout {

    /**
     * A button of the group was checked.
     */
    public interface OnMultiCheckedChangeListener {
        void onCheckedChanged(MultiLineRadioGroup group, int checkedId, boolean isChecked);
    }

    private OnMultiCheckedChangeListener listener;
    private int checkedId = View.NO_ID;
    /**
     * True while this class unchecks buttons itself, so the checked-change events that causes are
     * ignored.
     */
    private boolean protectFromCheckedChange;

    private final CompoundButton.OnCheckedChangeListener childListener = (buttonView, isChecked) -> {
        // Unchecks are ignored; the listener hears only of buttons becoming checked, so isChecked
        // is always true.
        if (protectFromCheckedChange || !isChecked) return;
        protectFromCheckedChange = true;
        uncheckOthers(this, buttonView);
        protectFromCheckedChange = false;
        checkedId = buttonView.getId();
        if (listener != null) {
            listener.onCheckedChanged(MultiLineRadioGroup.this, checkedId, true);
        }
    };

    public MultiLineRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        // Unlike the one-argument constructor, orientation is left to the XML attributes.
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnMultiCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        attach(child);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attach(this);
    }

    private void attach(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // Ids are needed to report checkedId; buttons without one get a generated unique id.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            // A button already checked when attached unchecks the rest: if two start checked, the
            // one attached last stays checked. The listener is not called here.
            if (button.isChecked()) {
                protectFromCheckedChange = true;
                uncheckOthers(this, button);
                protectFromCheckedChange = false;
                checkedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i));
            }
        }
    }

    private void uncheckOthers(View view, View checked) {
        if (view instanceof RadioButton) {
            if (view != checked) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checked);
            }
        }
    }
}
