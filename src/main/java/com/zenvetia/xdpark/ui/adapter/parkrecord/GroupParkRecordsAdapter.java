/*
 * The unpaid parking records grouped for payment: each group shows a head (tick, name, how many
 * records and how much is due, an arrow) and, while opened, its records (tick, car park, plate,
 * times, amount due). A tick reflects select; a record that may not be ticked (enable false) is
 * dimmed. Taps on the head's tick report onGroupItemClick, on the arrow onRightImageClick, on a
 * record's tick onChildItemClick; taps elsewhere go to the header / child listeners.
 */
package com.zenvetia.xdpark.ui.adapter.parkrecord;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;

import java.util.List;

/**
 * The grouped base adapter builds its rows from getGroupCount and getChildrenCount. Every group
 * gets one header and no footer. Header and child rows are then filled by onBindHeaderViewHolder
 * and onBindChildViewHolder.
 */
public class GroupParkRecordsAdapter extends GroupedRecyclerViewAdapter {

    /**
     * The caller's list is kept, not copied. setItemFromList clears and refills this same object,
     * so the caller sees those changes too.
     */
    public final List<GroupParkRecord> mGroups;
    /**
     * 记录类型 (列表所在页面传入)
     */
    public final String type;
    /**
     * 1 路内, 2 停车场
     */
    public String businesstype;
    /**
     * While null, taps on the ticks and arrow are ignored.
     */
    public WidgetClick widgetClick;

    public GroupParkRecordsAdapter(Context context, List<GroupParkRecord> groups, String type) {
        // Without a business type, businesstype is the empty string.
        this(context, groups, type, "");
    }

    public GroupParkRecordsAdapter(Context context, List<GroupParkRecord> groups, String type, String businesstype) {
        super(context);
        this.mGroups = groups;
        this.type = type;
        this.businesstype = businesstype;
    }

    public void setWidgetClick(WidgetClick widgetClick) {
        this.widgetClick = widgetClick;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public List<GroupParkRecord> getDataSource() {
        return mGroups;
    }

    /**
     * Shows these groups instead.
     */
    public void setItemFromList(List<GroupParkRecord> groups) {
        // Clearing first means that passing null empties the list. notifyDataSetChanged then
        // redraws every group.
        mGroups.clear();
        if (groups != null) {
            mGroups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    public boolean isExpand(int groupPosition) {
        return mGroups.get(groupPosition).isExpand();
    }

    public void expandGroup(int groupPosition) {
        mGroups.get(groupPosition).setExpand(true);
        // A full redraw is needed because getChildrenCount reads expand, and the header's arrow
        // rotation must be rebound as well.
        notifyDataSetChanged();
    }

    public void collapseGroup(int groupPosition) {
        mGroups.get(groupPosition).setExpand(false);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        GroupParkRecord group = mGroups.get(groupPosition);
        // A collapsed group, or one with a null child list, contributes no child rows but still
        // shows its header.
        if (!group.isExpand() || group.getChildParkRecordInfos() == null) {
            return 0;
        }
        return group.getChildParkRecordInfos().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_parentcategory_layout;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // This is never used, because hasFooter returns false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_park_record_child;
    }

    /**
     * 应付金额 = 应收 - (已付 + 优惠)
     */
    public static int due(ChildParkRecordInfo info) {
        // Over-payment gives a negative value. For example, 1000 - (800 + 300) = -100.
        return info.getPaymenttotal() - (info.getPayment() + info.getPaypreferential());
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        GroupParkRecord group = mGroups.get(groupPosition);
        ParkRecordHead head = group.getHead();
        List<ChildParkRecordInfo> children = group.getChildParkRecordInfos();
        // The sum and count read the child list directly, so a collapsed group still shows its
        // full totals. Two records due 800 and 300 give "2笔 ￥" plus fen2yuan(1100).
        int sum = 0;
        int count = children == null ? 0 : children.size();
        if (children != null) {
            for (ChildParkRecordInfo child : children) {
                sum += due(child);
            }
        }
        TextView name = holder.get(R.id.tv_group_name);
        // An empty or missing group name falls back to "停车记录".
        name.setText(StringUtils.isEmpty(head.getGroup_name()) ? "停车记录" : head.getGroup_name());
        TextView info = holder.get(R.id.tv_group_info);
        info.setText(count + "笔 ￥" + StringUtils.fen2yuan(sum));
        ImageView select = holder.get(R.id.iv_group_select);
        select.setImageResource(head.isSelect() ? R.drawable.pay_tick_c : R.drawable.radio1_0);
        select.setAlpha(head.isEnable() ? 1f : 0.4f);
        ImageView arrow = holder.get(R.id.iv_group_arrow);
        // The arrow turns 180 degrees while the group is open, and back to 0 when it is closed.
        arrow.setRotation(group.isExpand() ? 180 : 0);
        // The listener only reports the tap with the group position captured at this bind.
        // Ticking, enabling and refreshing are left to the WidgetClick.
        select.setOnClickListener(v -> {
            if (widgetClick != null) {
                widgetClick.onGroupItemClick(groupPosition, holder);
            }
        });
        arrow.setOnClickListener(v -> {
            if (widgetClick != null) {
                widgetClick.onRightImageClick(groupPosition, holder);
            }
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Child rows exist only for an open group with a non-null list (see getChildrenCount), so
        // this lookup always has a list to read.
        ChildParkRecordInfo child = mGroups.get(groupPosition).getChildParkRecordInfos().get(childPosition);
        TextView parkName = holder.get(R.id.tv_child_parkname);
        parkName.setText(StringUtils.getStrByEmpty(child.getPark_name()));
        TextView plate = holder.get(R.id.tv_child_plate);
        plate.setText(StringUtils.getStrByEmpty(child.getPlate_no()));
        TextView time = holder.get(R.id.tv_child_time);
        // With a leave time the text reads "entry 至 leave"; without one, only the entry time is
        // shown.
        time.setText(StringUtils.getStrByEmpty(child.getPark_time_str())
                + (StringUtils.isEmpty(child.getLeave_time_str()) ? "" : " 至 " + child.getLeave_time_str()));
        TextView money = holder.get(R.id.tv_child_money);
        money.setText("￥" + StringUtils.fen2yuan(due(child)));
        ImageView select = holder.get(R.id.iv_child_select);
        select.setImageResource(child.isSelect() ? R.drawable.pay_tick_c : R.drawable.radio1_0);
        select.setAlpha(child.isEnable() ? 1f : 0.4f);
        // A record that may not be ticked is dimmed twice: the row at 0.6 and its tick at 0.4.
        holder.itemView.setAlpha(child.isEnable() ? 1f : 0.6f);
        // The tap is reported even when enable is false, so the listener must check isEnable
        // itself.
        select.setOnClickListener(v -> {
            if (widgetClick != null) {
                widgetClick.onChildItemClick(groupPosition, childPosition, child, holder);
            }
        });
    }

    public interface WidgetClick {

        void onGroupItemClick(int groupPosition, BaseViewHolder holder);

        void onRightImageClick(int groupPosition, BaseViewHolder holder);

        void onChildItemClick(int groupPosition, int childPosition, ChildParkRecordInfo childParkRecordInfo, BaseViewHolder holder);
    }
}
