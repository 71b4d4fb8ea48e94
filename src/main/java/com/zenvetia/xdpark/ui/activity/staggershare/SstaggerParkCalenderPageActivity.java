/*
 * Start-date calendar of a staggered shared-parking signing. It asks the server for the days of
 * the car park's sharing calendar (getSshareCalender: per day whether it is open and how many
 * places are left) and lays them out month by month, seven columns a week. A day can be picked
 * when it is open, has places left and lies within the car park's advance-booking days for the
 * chosen type (day package cftype 0 / month package 1). The pick finishes with RESULT_OK; start()
 * hands the date and all calendar days to OnResultListener.onSucceed, which the signing screen
 * scans again against the end date.
 */
package com.zenvetia.xdpark.ui.activity.staggershare;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityStaggercalenderBinding;
import com.zenvetia.xdpark.databinding.LayoutCalenderviewHeaderBinding;
import com.zenvetia.xdpark.databinding.LayoutCalenderviewItemBinding;
import com.zenvetia.xdpark.model.ShareParkPort;
import com.zenvetia.xdpark.model.calender.CalenderChild;
import com.zenvetia.xdpark.net.bean.CalenderResponse;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 错峰停车选择开始日期
 */
public class SstaggerParkCalenderPageActivity extends AppActivity {

    /**
     * Keys for the three extras that start() puts and initData reads.
     */
    public static final String INTENT_KEY_IN_CFTYPE = "cftype";
    public static final String INTENT_KEY_IN_MONTHNUM = "monthnum";
    public static final String INTENT_KEY_IN_SHAREPARKPORT = "shareParkPort";
    /**
     * The two output keys are written by chooseDate and read by the callback in start().
     */
    public static final String INTENT_KEY_OUT_STARTTIME = "startTime";
    public static final String INTENT_KEY_OUT_CALENDER = "calender";
    /**
     * One pattern serves several steps: today's date, the last selectable date, parsing the
     * server's day strings, and the date comparisons. All of these steps must use it.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public ActivityStaggercalenderBinding binding;
    public RequestViewModel requestViewModel;
    /**
     * 0 日包，1 月包
     */
    public int cftype;
    /**
     * Sent to the server unchanged as the monthnum request field.
     */
    public int monthnum;
    public ShareParkPort shareParkPort;
    /**
     * The raw days from the last successful reply, in server order. buildMonths groups them, and
     * chooseDate returns a copy of them.
     */
    public final List<CalenderChild> calenderChildList = new ArrayList<>();
    /**
     * Month label "yyyy年MM月" to the cells of that month; a null cell pads the first week.
     */
    public final LinkedHashMap<String, List<CalenderChild>> months = new LinkedHashMap<>();
    /**
     * Set once in initView. isSelectable uses it as the upper date bound.
     */
    public String lastSelectableDate;

    public static void start(BaseActivity activity, int cftype, int monthnum, ShareParkPort shareParkPort, OnResultListener listener) {
        Intent intent = new Intent(activity, SstaggerParkCalenderPageActivity.class);
        intent.putExtra(INTENT_KEY_IN_CFTYPE, cftype);
        intent.putExtra(INTENT_KEY_IN_MONTHNUM, monthnum);
        intent.putExtra(INTENT_KEY_IN_SHAREPARKPORT, shareParkPort);
        // The calendar list is cast back without a check. Any result other than RESULT_OK with
        // data reaches onCancel.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            if (resultCode == RESULT_OK && data != null) {
                listener.onSucceed(data.getStringExtra(INTENT_KEY_OUT_STARTTIME),
                        (List<CalenderChild>) data.getSerializableExtra(INTENT_KEY_OUT_CALENDER));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_staggercalender;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        cftype = getInt(INTENT_KEY_IN_CFTYPE);
        monthnum = getInt(INTENT_KEY_IN_MONTHNUM);
        shareParkPort = (ShareParkPort) getSerializable(INTENT_KEY_IN_SHAREPARKPORT);
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "选择开始日期");
        // The adapter is attached before any data arrives. It shows no rows until buildMonths
        // fills months.
        binding.rcCalender.setLayoutManager(new LinearLayoutManager(this));
        binding.rcCalender.setAdapter(new MonthAdapter());
        // Computed before the tip text and before any cell binds, because isSelectable reads it.
        lastSelectableDate = getLastSelectableDate();
        binding.tvCalenderTip.setText("可选" + DateUtils.currentTime(DATE_PATTERN) + "至" + lastSelectableDate + "期间有剩余车位的开放日");
        // With no car park, no request is made. The calendar stays empty and the last date equals
        // today, since the advance is 0.
        if (shareParkPort != null) {
            showWaitDialog("正在获取车位日历...");
            getSshareCalender();
        }
    }

    /**
     * Today plus the car park's advance days for the chosen package type.
     */
    public final String getLastSelectableDate() {
        // The advance defaults to 0. A blank or non-numeric string also gives 0, which leaves
        // today as the last date. For example, cftype 0 with sshare_day_advance_days " 7 " is
        // trimmed to 7, giving today plus seven days.
        int advance = 0;
        if (shareParkPort != null) {
            String days = cftype == 0 ? shareParkPort.getSshare_day_advance_days() : shareParkPort.getSshare_month_advance_days();
            try {
                advance = Integer.parseInt(StringUtils.getStrByEmpty(days).trim());
            } catch (NumberFormatException e) {
                advance = 0;
            }
        }
        // If plusDay throws, the last date falls back to today.
        try {
            return DateUtils.plusDay(advance, DateUtils.currentTime(DATE_PATTERN));
        } catch (Exception e) {
            return DateUtils.currentTime(DATE_PATTERN);
        }
    }

    /**
     * 查询车位日历
     */
    public final void getSshareCalender() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("parkpotid", shareParkPort.getParkpotid());
        // cftype and monthnum go to the server as strings.
        map.put("cftype", cftype + "");
        map.put("monthnum", monthnum + "");
        requestViewModel.getSshareCalender(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // The wait dialog closes for any status, success or not.
                hideWaitDialog();
                if (dto.getStatusCode().equals("0")) {
                    CalenderResponse response = (CalenderResponse) dto.getData();
                    // The list is cleared before adding so a second reply replaces the first
                    // instead of piling onto it. A null response or day list leaves the calendar
                    // empty.
                    calenderChildList.clear();
                    if (response != null && response.getCalenderChildren() != null) {
                        calenderChildList.addAll(response.getCalenderChildren());
                    }
                    // months must be rebuilt before the adapter is told to redraw, because
                    // MonthAdapter reads only months.
                    buildMonths();
                    binding.rcCalender.getAdapter().notifyDataSetChanged();
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                }
            }
        });
    }

    /**
     * Groups the days by month, padding each month's first week so that day cells fall under
     * their weekday (Sunday first).
     */
    public final void buildMonths() {
        // Rebuilt from scratch on every reply.
        months.clear();
        Calendar calendar = Calendar.getInstance();
        for (CalenderChild child : calenderChildList) {
            // A day whose date does not parse is skipped and never shown.
            Date date = DateUtils.stringToDate(child.getDate(), DATE_PATTERN);
            if (date == null) {
                continue;
            }
            calendar.setTime(date);
            // Since months is a LinkedHashMap, months appear in the order their first day occurs
            // in the list.
            String month = DateUtils.dateToString(date, "yyyy年MM月");
            List<CalenderChild> cells = months.get(month);
            if (cells == null) {
                cells = new ArrayList<>();
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so padding is 0 to 6. For
                // example, a month whose first listed day is a Wednesday (4) gets 3 empty cells.
                // Later days of that month are appended one after another, so each lands under its
                // weekday only while the days follow without gaps.
                int padding = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
                for (int i = 0; i < padding; i++) {
                    cells.add(null);
                }
                months.put(month, cells);
            }
            cells.add(child);
        }
    }

    /**
     * 开放、有余位且在可预约期内
     */
    public final boolean isSelectable(CalenderChild child) {
        // A null padding cell is never selectable. A real day must have opentype "1" and at least
        // one place left, and it is checked with compare_date against today and against
        // lastSelectableDate.
        return child != null && "1".equals(child.getOpentype()) && child.getRemainnum() > 0
                && DateUtils.compare_date(child.getDate(), DateUtils.currentTime(DATE_PATTERN)) >= 0
                && DateUtils.compare_date(lastSelectableDate, child.getDate()) >= 0;
    }

    /**
     * Called only from cells that isSelectable allowed.
     */
    public final void chooseDate(CalenderChild child) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY_OUT_STARTTIME, child.getDate());
        // Returns every day in a copy, not just the selectable ones, so the caller can check the
        // days up to its end date.
        intent.putExtra(INTENT_KEY_OUT_CALENDER, (Serializable) new ArrayList<>(calenderChildList));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * No listeners are set here. Day clicks are attached in DayAdapter as each cell binds.
     */
    @Override
    public void setListener() {

    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * One row per month: the month title and a seven-column grid of its days.
     */
    public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.Holder> {

        public class Holder extends RecyclerView.ViewHolder {
            public final LayoutCalenderviewHeaderBinding headerBinding;

            public Holder(LayoutCalenderviewHeaderBinding headerBinding) {
                super(headerBinding.getRoot());
                this.headerBinding = headerBinding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutCalenderviewHeaderBinding headerBinding = LayoutCalenderviewHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Seven columns, one per weekday starting with Sunday, which matches the padding made
            // in buildMonths.
            headerBinding.rcParent.setLayoutManager(new GridLayoutManager(parent.getContext(), 7));
            return new Holder(headerBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The row position is mapped to a month key through the map's insertion order.
            String month = new ArrayList<>(months.keySet()).get(position);
            holder.headerBinding.tvHeaderDate.setText(month);
            // Each bind gives the grid a new DayAdapter over that month's cell list, padding
            // included.
            holder.headerBinding.rcParent.setAdapter(new DayAdapter(months.get(month)));
        }

        @Override
        public int getItemCount() {
            // Zero rows until the first successful reply.
            return months.size();
        }
    }

    /**
     * Day cells of one month: the day of month and the places left, or 不开放 / 已满.
     */
    public class DayAdapter extends RecyclerView.Adapter<DayAdapter.Holder> {
        /**
         * The same list object stored in months, padding nulls included.
         */
        public final List<CalenderChild> days;

        public DayAdapter(List<CalenderChild> days) {
            this.days = days;
        }

        public class Holder extends RecyclerView.ViewHolder {
            public final LayoutCalenderviewItemBinding itemBinding;

            public Holder(LayoutCalenderviewItemBinding itemBinding) {
                super(itemBinding.getRoot());
                this.itemBinding = itemBinding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutCalenderviewItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // A null entry is a padding cell before the month's first listed day.
            CalenderChild child = days.get(position);
            if (child == null) {
                holder.itemBinding.tvDate.setText("");
                holder.itemBinding.tvNum.setText("");
                // Holders are reused, so a recycled padding cell must drop the click of the day it
                // showed earlier.
                holder.itemBinding.rlItemParent.setOnClickListener(null);
                return;
            }
            // The last two characters of "yyyy-MM-dd" give the day of the month with its leading
            // zero, such as "05".
            holder.itemBinding.tvDate.setText(child.getDate().substring(child.getDate().length() - 2));
            // The label order is: closed first, then full, then the places left. For example,
            // opentype "1" with remainnum 3 shows "余3".
            if (!"1".equals(child.getOpentype())) {
                holder.itemBinding.tvNum.setText("不开放");
            } else if (child.getRemainnum() <= 0) {
                holder.itemBinding.tvNum.setText("已满");
            } else {
                holder.itemBinding.tvNum.setText("余" + child.getRemainnum());
            }
            // Colour and click both follow isSelectable. An open day after lastSelectableDate
            // still shows "余n", but it is grey and cannot be tapped.
            boolean selectable = isSelectable(child);
            holder.itemBinding.tvDate.setTextColor(ContextCompat.getColor(SstaggerParkCalenderPageActivity.this, selectable ? R.color.black : R.color.CCCCCC));
            holder.itemBinding.rlItemParent.setOnClickListener(selectable ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseDate(child);
                }
            } : null);
        }

        @Override
        public int getItemCount() {
            // A null day list counts as zero cells.
            return days == null ? 0 : days.size();
        }
    }

    /**
     * 结果回调监听接口类
     */
    public interface OnResultListener {
        // 选中开始日期
        void onSucceed(String startTime, List<CalenderChild> list);

        // 出错的回调
        void onError(String error);

        // 取消的回调
        default void onCancel() {
        }
    }
}
