// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): picks one item of a list on a wheel.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/** One wheel over the items of {@link #setPicker(List)}; confirm reports the position shown. */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel;
    private List<T> items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel(options.optionLabels[0]);
        wheel.setWrapSelectorWheel(false);
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
        String[] shown = new String[Math.max(1, optionsItems.size())];
        shown[0] = "";
        for (int i = 0; i < optionsItems.size(); i++) {
            shown[i] = String.valueOf(optionsItems.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(Math.min(mPickerOptions.option1, shown.length - 1));
        wheel.setWrapSelectorWheel(false);
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null && items != null && !items.isEmpty()) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, v);
        }
    }
}
