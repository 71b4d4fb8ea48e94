package com.zenvetia.lib_common.widget.snappingstepper.listener;

import android.view.View;

/**
 * The value of a {@link com.zenvetia.lib_common.widget.snappingstepper.SnappingStepper} was
 * changed by its buttons; view is the stepper.
 */
public interface SnappingStepperValueChangeListener {

    void onValueChange(View view, int value);
}
