// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): what a builder collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.List;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    /** Told when the cancel button is tapped. */
    public View.OnClickListener cancelListener;

    /** Which of year, month, day, hour, minute, second are shown. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] timeLabels = {"", "", "", "", "", ""};
    public Calendar date;
    public List<Integer> minuteList;

    public String[] optionLabels = {"", "", ""};
    public int option1;
    public int option2;

    public String textContentTitle = "";
    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    public int textSizeContent = 18;
    public int textColorCancel = Color.rgb(0x05, 0x7D, 0xFF);
    public int textColorConfirm = Color.rgb(0x05, 0x7D, 0xFF);
    public int dividerColor = Color.rgb(0xD5, 0xD5, 0xD5);
    /** Colour of the mask outside the picker. */
    public int outSideColor = 0x66000000;
    public boolean isCenterLabel = true;
    public ViewGroup decorView;
}
