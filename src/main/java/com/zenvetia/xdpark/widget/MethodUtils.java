/*
 * Helpers of the monthly-card and record screens: the pickers they open (one item of a list, a
 * date, a validity range) and the period a monthly card covers from its start date.
 *
 * The period strings: with type 0 or 1 "yyyy-MM-dd 00:00:00\n至\nyyyy-MM-dd 23:59:59" (the screens
 * split on "至", strip the line breaks and cut " HH:mm:ss" off for the dates), with type 2
 * "yyyy-MM-dd至yyyy-MM-dd" for the confirmation dialog. A card of num months starting 2024-01-15
 * ends 2024-02-14 for num 1; by day, num 3 from 2024-01-15 ends 2024-01-17.
 */
package com.zenvetia.xdpark.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MethodUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Told the item (or date) picked and its position (for a date, the day of the week, 0 = Sunday).
     */
    public interface PickerOneListener {
        void CenterListener(String text, int position);
    }

    /**
     * Told the range picked (yyyy-MM-dd) and the picker that is still open, or, on cancel, the
     * range as far as it was picked and the picker cancelled.
     */
    public interface PickerFinishListener {
        void btnFinishListener(String startDate, String endDate, TimePickerView pickerView);

        void btnCancelTimeListener(String startDate, String endDate, TimePickerView pickerView);
    }

    /**
     * 选择列表中的一项
     */
    public static void showDialogBy(List<String> items, Activity activity, PickerOneListener listener) {
        showDialogByTitle(items, activity, listener, "", 0);
    }

    /**
     * 选择列表中的一项, 带标题, 从 selectIndex 开始
     */
    public static void showDialogByTitle(List<String> items, Activity activity, PickerOneListener listener,
                                         String title, int selectIndex) {
        OptionsPickerView<String> picker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null && options1 >= 0 && options1 < items.size()) {
                    listener.CenterListener(items.get(options1), options1);
                }
            }
        }).setTitleText(title)
                .setContentTextSize(18)
                .setSelectOptions(selectIndex, 0)
                .setBackgroundId(0x66000000)
                .build();
        picker.setPicker(items);
        picker.show();
    }

    /**
     * 选择日期 (年月日), 从 date (yyyy-MM-dd, 为空则今天) 开始
     */
    public static void initTimePicker(Activity activity, String date, PickerOneListener listener) {
        dayPicker(activity, date, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date picked, View v) {
                if (listener != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(picked);
                    listener.CenterListener(format(picked), calendar.get(Calendar.DAY_OF_WEEK) - 1);
                }
            }
        }).show();
    }

    /**
     * 选择起止日期: 先选开始日期, 再选结束日期, 然后报告两者及结束日期的选择器
     */
    public static void showDisabledCarTimePicker(Activity activity, String startDate, String endDate, String title,
                                                 PickerOneListener oneListener, PickerFinishListener finishListener) {
        TimePickerView[] pickers = new TimePickerView[2];
        pickers[0] = dayPicker(activity, startDate, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date start, View v) {
                pickers[1] = dayPicker(activity, endDate, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date end, View v) {
                        if (finishListener != null) {
                            finishListener.btnFinishListener(format(start), format(end), pickers[1]);
                        }
                    }
                }, title + "(结束日期)", v1 -> {
                    if (finishListener != null) {
                        finishListener.btnCancelTimeListener(format(start), endDate, pickers[1]);
                    }
                });
                pickers[1].show();
            }
        }, title + "(开始日期)", v -> {
            if (finishListener != null) {
                finishListener.btnCancelTimeListener(startDate, endDate, pickers[0]);
            }
        });
        pickers[0].show();
    }

    private static TimePickerView dayPicker(Activity activity, String date, OnTimeSelectListener listener) {
        return dayPicker(activity, date, listener, null, null);
    }

    private static TimePickerView dayPicker(Activity activity, String date, OnTimeSelectListener listener, String title,
                                            View.OnClickListener cancelListener) {
        Calendar start = Calendar.getInstance();
        Date parsed = parse(date);
        if (parsed != null) {
            start.setTime(parsed);
        }
        TimePickerBuilder builder = new TimePickerBuilder(activity, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDate(start)
                .setContentTextSize(18)
                .setSubmitColor(Color.rgb(0x03, 0xAA, 0xBA))
                .setCancelColor(Color.GRAY)
                .setBackgroundId(0x66000000)
                .addOnCancelClickListener(cancelListener);
        if (title != null) {
            builder.setTitleText(title);
        }
        return builder.build();
    }

    /**
     * 按月包月的时段: num 个月
     */
    public static String CalculationMonthlyDate(int num, String begindate, int type) {
        return period(begindate, Calendar.MONTH, num, type);
    }

    /**
     * 按天包月的时段: num 天
     */
    public static String CalculationMonthlyDateByDay(int num, String begindate, int type) {
        return period(begindate, Calendar.DATE, num, type);
    }

    /**
     * 按年包月的时段: num 年
     */
    public static String CalculationMonthlyYear(int num, String begindate, int type) {
        return period(begindate, Calendar.YEAR, num, type);
    }

    private static String period(String begindate, int field, int num, int type) {
        Date begin = parse(begindate);
        if (begin == null) {
            return "";
        }
        Calendar end = Calendar.getInstance();
        end.setTime(begin);
        end.add(field, num);
        end.add(Calendar.DATE, -1);
        String from = format(begin);
        String to = format(end.getTime());
        if (type == 2) {
            return from + "至" + to;
        }
        return from + " 00:00:00\n至\n" + to + " 23:59:59";
    }

    private static Date parse(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(date);
    }
}
