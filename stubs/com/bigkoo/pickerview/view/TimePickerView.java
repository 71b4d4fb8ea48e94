// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): picks a date and time on wheels.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.List;

/**
 * Wheels for the fields setType shows (year 1900 to 2100, month, day, hour, minute, second),
 * starting on setDate or now; confirm reports the time they show.
 */
public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final NumberPicker[] wheels = new NumberPicker[6];
    private final List<Integer> minuteList;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar start = options.date != null ? options.date : Calendar.getInstance();
        minuteList = options.minuteList;
        int[] mins = {START_YEAR, 1, 1, 0, 0, 0};
        int[] maxs = {END_YEAR, 12, 31, 23, 59, 59};
        int[] values = {start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1,
                start.get(Calendar.DAY_OF_MONTH), start.get(Calendar.HOUR_OF_DAY),
                start.get(Calendar.MINUTE), start.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            // A hidden field keeps its starting value.
            NumberPicker wheel = options.type[i] ? addWheel(options.timeLabels[i])
                    : new NumberPicker(context);
            wheels[i] = wheel;
            if (i == 4 && minuteList != null && !minuteList.isEmpty()) {
                String[] shown = new String[minuteList.size()];
                int index = 0;
                for (int j = 0; j < shown.length; j++) {
                    shown[j] = String.valueOf(minuteList.get(j));
                    if (minuteList.get(j) <= values[4]) {
                        index = j;
                    }
                }
                wheel.setMinValue(0);
                wheel.setMaxValue(shown.length - 1);
                wheel.setDisplayedValues(shown);
                wheel.setValue(index);
                continue;
            }
            wheel.setMinValue(mins[i]);
            wheel.setMaxValue(maxs[i]);
            wheel.setValue(values[i]);
        }
        NumberPicker.OnValueChangeListener fixDays = (picker, oldVal, newVal) -> updateDays();
        wheels[0].setOnValueChangedListener(fixDays);
        wheels[1].setOnValueChangedListener(fixDays);
        updateDays();
    }

    /** The day wheel ends at the last day of the shown month. */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private int minute() {
        if (minuteList != null && !minuteList.isEmpty()) {
            return minuteList.get(wheels[4].getValue());
        }
        return wheels[4].getValue();
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                wheels[3].getValue(), minute(), wheels[5].getValue());
        mPickerOptions.timeSelectListener.onTimeSelect(picked.getTime(), v);
    }
}
