/*
 * Drives a grouped list of parking records from which the user picks records to pay, keeping the
 * selection inside one group at a time. getAdapter builds the adapter once over mDatas and routes
 * header and group-row clicks to handelAllSelect and child clicks to handelSelect. Both handlers
 * rewrite the select and enable flags on heads and children, recompute the shared index (selected
 * count) and sumMoney, refresh the count and total labels and then notify the adapter. Within a
 * group, children sharing a uuid are mutually exclusive, and map_uuid records which position holds
 * each uuid. onPay gathers the selected children and starts PayParkingActivity with the
 * accumulated sumMoney.
 */
package com.zenvetia.xdpark.ui.fragment.parkrecord;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.ParkRecordInfoItem;
import com.zenvetia.xdpark.ui.activity.car.PayParkingActivity;
import com.zenvetia.xdpark.ui.adapter.parkrecord.ChildParkRecordInfo;
import com.zenvetia.xdpark.ui.adapter.parkrecord.GroupParkRecord;
import com.zenvetia.xdpark.ui.adapter.parkrecord.GroupParkRecordsAdapter;
import com.zenvetia.xdpark.ui.adapter.parkrecord.ParkRecordHead;
import com.zenvetia.xdpark.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：停车管理单号线上停车记录
 */
public class ParkingPotRecordFragment extends BaseParkRecordFragment2 {

    /**
     * Built once by getAdapter and reused afterwards; most handlers return early while it is still
     * null.
     */
    public GroupParkRecordsAdapter adapter;
    /**
     * Backing list handed to the adapter; the handlers read groups back through
     * adapter.getDataSource() rather than through this field.
     */
    public final List<GroupParkRecord> mDatas = new ArrayList<>();
    public boolean isSelectAll;
    /**
     * Maps a child uuid to the position, stored as a decimal string, of the one child in the
     * current group allowed to stay selected for that uuid.
     */
    public final HashMap<String, String> map_uuid = new HashMap<>();
    /**
     * index counts the selected children, sumMoney totals their outstanding amounts, and money
     * holds the amount of the child last added to the total.
     */
    public int index = 0, sumMoney, money;
    public final List<ParkRecordInfoItem> selParkRecordList = new ArrayList<>();

    @Override
    public String getType() {
        // Record type code, also passed to the adapter constructor in getAdapter.
        return "2";
    }

    @Override
    public void lazyLoad() {

    }

    public static ParkingPotRecordFragment newInstance() {
        return new ParkingPotRecordFragment();
    }

    @Override
    public boolean isLoadMore() {
        return true;
    }

    @Override
    public void setLayoutManager(XRecyclerView xRecyclerView) {
        xRecyclerView.verticalLayoutManager(getContext());
    }

    @Override
    public GroupParkRecordsAdapter getAdapter() {
        if (adapter == null) {
            adapter = new GroupParkRecordsAdapter(getContext(), mDatas, "2");
            adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                    handelAllSelect(groupPosition, holder);
                }
            });
            adapter.setWidgetClick(new GroupParkRecordsAdapter.WidgetClick() {
                @Override
                public void onGroupItemClick(int groupPosition, BaseViewHolder holder) {
                    handelAllSelect(groupPosition, holder);
                }

                @Override
                public void onRightImageClick(int groupPosition, BaseViewHolder groupHolder) {
                    if (adapter == null) {
                        return;
                    }
                    // The right-hand image toggles the group open or closed without touching
                    // selection.
                    if (adapter.isExpand(groupPosition)) {
                        adapter.collapseGroup(groupPosition);
                    } else {
                        adapter.expandGroup(groupPosition);
                    }
                }

                @Override
                public void onChildItemClick(int groupPosition, int childPosition, ChildParkRecordInfo child, BaseViewHolder holder) {
                    // Children of a group whose head has the isIsall flag can't be picked one by
                    // one; only a header click selects them, as a whole group.
                    if (!adapter.getDataSource().get(groupPosition).getHead().isIsall()) {
                        handelSelect(groupPosition, childPosition, holder);
                    }
                }
            });
            adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                    // The adapter is named through the outer class because the listener's own
                    // adapter parameter hides the field.
                    if (!ParkingPotRecordFragment.this.adapter.getDataSource().get(groupPosition).getHead().isIsall()) {
                        handelSelect(groupPosition, childPosition, holder);
                    }
                }
            });
        }

        return adapter;
    }

    /**
     * 全选按钮
     */
    public final void handelAllSelect(int groupPosition, BaseViewHolder groupHolder) {
        if (adapter == null) {
            return;
        }
        index = 0;
        ParkRecordHead head = adapter.getDataSource().get(groupPosition).getHead();
        String groupId = head.getGroupid();
        List<ChildParkRecordInfo> childs = adapter.getDataSource().get(groupPosition).getChildParkRecordInfos();
        // The head is already selected, so this click clears the group: every child is deselected
        // and re-enabled and the totals drop to zero.
        if (head.isSelect()) {
            // All groups are collapsed and then only the clicked one is expanded, so just the
            // group being edited stays open.
            for (GroupParkRecord groupParkRecord : adapter.getDataSource()) {
                groupParkRecord.setExpand(false);
            }
            adapter.expandGroup(groupPosition);
            sumMoney = 0;
            map_uuid.clear();
            index = 0;
            money = 0;
            if (childs != null && childs.size() > 0) {
                for (int i = 0; i < childs.size(); i++) {
                    ChildParkRecordInfo child = childs.get(i);
                    child.setSelect(false);
                    child.setEnable(true);
                }
            }

            getBinding().tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));
            head.setSelect(false);
            head.setEnable(true);
            getBinding().ivSelectAll.setImageResource(R.drawable.record_tick_a);
            isSelectAll = false;
            // With index now zero, CancelSelectAllHead enables every child in the other groups
            // again.
            CancelSelectAllHead(head.getGroupid());
        } else {
            for (GroupParkRecord groupParkRecord : adapter.getDataSource()) {
                groupParkRecord.setExpand(false);
            }

            adapter.expandGroup(groupPosition);
            sumMoney = 0;
            if (childs != null && childs.size() > 0) {
                // Seeds map_uuid with the positions already selected, so a child the user picked
                // keeps its place among duplicates. For uuids [A, B, A] with only position 2
                // selected, the map starts as {A:"2"}. Position 0 is then disabled, B is added and
                // selected, and position 2 stays selected, giving index = 2.
                sameUUID(childs);
                for (int i = 0; i < childs.size(); i++) {
                    ChildParkRecordInfo child = childs.get(i);
                    if (map_uuid.containsKey(child.getUuid())) {
                        // A uuid already claimed by another position leaves this duplicate
                        // deselected and disabled, contributing 0 to the total.
                        if (map_uuid.get(child.getUuid()).equals("" + i)) {
                            child.setSelect(true);
                            child.setEnable(true);
                            index++;
                            // Outstanding amount is paymenttotal minus what was paid and the
                            // preferential amount; for example 1000 - (300 + 200) = 500.
                            money = child.getPaymenttotal() - (child.getPayment() + child.getPaypreferential());
                        } else {
                            child.setSelect(false);
                            child.setEnable(false);
                            money = 0;
                        }
                    } else {
                        map_uuid.put(child.getUuid(), "" + i);
                        child.setSelect(true);
                        child.setEnable(true);
                        index++;
                        money = child.getPaymenttotal() - (child.getPayment() + child.getPaypreferential());
                    }
                    sumMoney += money;
                }
                getBinding().tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));
                // The head and the select-all icon change only when the group has children; an
                // empty group leaves them as they were.
                head.setSelect(true);
                getBinding().ivSelectAll.setImageResource(R.drawable.record_tick_b);
                isSelectAll = true;
            }

            //除了自己当前组，其他组的head设置为未选择
            for (int i = 0; i < adapter.getDataSource().size(); i++) {
                if (!adapter.getDataSource().get(i).getHead().getGroupid().equals(groupId)) {
                    ParkRecordHead record = adapter.getDataSource().get(i).getHead();
                    record.setSelect(false);
                    record.setEnable(false);
                    List<ChildParkRecordInfo> childParkRecordInfos = adapter.getDataSource().get(i).getChildParkRecordInfos();
                    for (ChildParkRecordInfo info : childParkRecordInfos) {
                        if (record.isIsall()) {
                            info.setEnable(false);
                            info.setSelect(false);
                        } else {
                            info.setEnable(true);
                            info.setSelect(false);
                        }
                    }
                }
            }
        }

        setBtnBackground(index);
        adapter.notifyDataSetChanged();
    }

    public void sameUUID(List<ChildParkRecordInfo> childs) {
        // Only selected children are recorded; if two selected children share a uuid, the later
        // position overwrites the earlier.
        map_uuid.clear();
        //记录已选条目的uuid及位置
        for (int i = 0; i < childs.size(); i++) {
            if (childs.get(i).isSelect()) {
                map_uuid.put(childs.get(i).getUuid(), "" + i);
            }

        }
    }

    /**
     * 单一子条目选择
     */
    public final void handelSelect(int groupPosition, int childPosition, BaseViewHolder holder) {
        if (adapter == null) {
            return;
        }
        ChildParkRecordInfo child = adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().get(childPosition);
        // index is recounted from this group's flags before the enable check, so even a click on a
        // disabled child leaves index matching the group.
        index = 0;
        for (int i = 0; i < adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().size(); i++) {
            ChildParkRecordInfo info = adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().get(i);
            if (info.isSelect()) {
                index++;
            }
        }
        if (!child.isEnable()) {
            return;
        }
        boolean isOther = false;
        // Selecting a child disables every other child in the same group with the same uuid, so
        // only one record per uuid can be paid.
        if (!child.isSelect()) {   //选中
            index++;
            child.setSelect(true);
            List<ChildParkRecordInfo> childs = adapter.getDataSource().get(groupPosition).getChildParkRecordInfos();
            for (int i = 0; i < childs.size(); i++) {
                if (i == childPosition) {
                    childs.get(i).setEnable(true);
                } else {
                    if (child.getUuid().equals(childs.get(i).getUuid())) {
                        childs.get(i).setEnable(false);
                    } else {
                        childs.get(i).setEnable(true);
                    }
                }
            }
            isOther = true;
        } else {
            // Deselecting re-enables the same-uuid siblings. isOther becomes true if a child with
            // a different uuid is still selected in this group.
            child.setSelect(false);
            index--;
            for (int j = 0; j < adapter.getDataSource().size(); j++) {
                if (adapter.getDataSource().get(j).getHead().getGroupid().equals(child.getGroupid())) {
                    List<ChildParkRecordInfo> childs = adapter.getDataSource().get(j).getChildParkRecordInfos();
                    for (ChildParkRecordInfo info : childs) {
                        if (!info.getUuid().equals(child.getUuid()) && info.isSelect()) {
                            isOther = true;
                        }
                        if (info.getUuid().equals(child.getUuid())) {
                            info.setEnable(true);
                        }
                    }

                }
            }
            isSelectAll = false;
        }

        // All other groups lose their selection and have their head enabled. Their children stay
        // disabled only when this group still has selections, isOther is set and the group is an
        // isIsall group.
        for (int i = 0; i < adapter.getDataSource().size(); i++) {
            if (!adapter.getDataSource().get(i).getHead().getGroupid().equals(child.getGroupid())) {
                adapter.getDataSource().get(i).getHead().setSelect(false);
                adapter.getDataSource().get(i).getHead().setEnable(true);
                for (int j = 0; j < adapter.getDataSource().get(i).getChildParkRecordInfos().size(); j++) {
                    adapter.getDataSource().get(i).getChildParkRecordInfos().get(j).setSelect(false);
                    if (index != 0) {
                        if (isOther) {
                            if (adapter.getDataSource().get(i).getHead().isIsall()) {
                                adapter.getDataSource().get(i).getChildParkRecordInfos().get(j).setEnable(false);
                            } else {
                                adapter.getDataSource().get(i).getChildParkRecordInfos().get(j).setEnable(true);
                            }

                        } else {
                            adapter.getDataSource().get(i).getChildParkRecordInfos().get(j).setEnable(true);
                        }

                    } else {
                        adapter.getDataSource().get(i).getChildParkRecordInfos().get(j).setEnable(true);
                    }
                }
            }
        }


        // The total is rebuilt from scratch over every group's selected children instead of
        // adjusted incrementally.
        sumMoney = 0;

        for (int i = 0, size = adapter.getDataSource().size(); i < size; i++) {
            for (ChildParkRecordInfo subiInfo : adapter.getDataSource().get(i).getChildParkRecordInfos()) {
                if (subiInfo.isSelect()) {   //选中
                    money = subiInfo.getPaymenttotal() - (subiInfo.getPayment() + subiInfo.getPaypreferential());
                    sumMoney += money;
                }
            }
        }
        getBinding().tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));


        List<ChildParkRecordInfo> childParkRecordInfos = adapter.getDataSource().get(groupPosition).getChildParkRecordInfos();
        // size counts the enabled children of this group, so duplicates disabled by uuid are left
        // out of the "all selected" test.
        int size = 0;
        for (int i = 0; i < childParkRecordInfos.size(); i++) {
            if (childParkRecordInfos.get(i).isEnable()) {
                size++;
            }
        }
        // This count is overwritten by setBtnBackground at the end of the method.
        getBinding().tvSelectNum.setText(String.valueOf(size));


        // When every enabled child is selected, the group is handed to handelAllSelect. For uuids
        // [A, B, A], picking position 0 disables position 2, leaving size = 2. Picking position 1
        // then makes index = 2 = size, and handelAllSelect, finding the head unselected, marks the
        // whole group.
        if (size == index) {
            handelAllSelect(groupPosition, holder);
        } else {
            adapter.getDataSource().get(groupPosition).getHead().setSelect(false);
            adapter.getDataSource().get(groupPosition).getHead().setEnable(true);
            CancelSelectAllHead(adapter.getDataSource().get(groupPosition).getHead().getGroupid());
        }


        setBtnBackground(index);
        adapter.notifyDataSetChanged();
    }


    /**
     * Clears selection in every group except groupId and enables their heads. Their children are
     * enabled unless something is still selected (index != 0) and the group is an isIsall group.
     * It reads the fragment-wide index, so callers set index first.
     */
    public void CancelSelectAllHead(String groupId) {
        //除了自己当前组，其他组的head设置为未选择
        for (int i = 0; i < adapter.getDataSource().size(); i++) {
            if (!adapter.getDataSource().get(i).getHead().getGroupid().equals(groupId)) {
                ParkRecordHead record = adapter.getDataSource().get(i).getHead();
                record.setSelect(false);
                record.setEnable(true);
                List<ChildParkRecordInfo> childParkRecordInfos = adapter.getDataSource().get(i).getChildParkRecordInfos();
                for (ChildParkRecordInfo info : childParkRecordInfos) {
                    info.setSelect(false);
                    if (index != 0) {
                        info.setEnable(!record.isIsall());
                    } else {
                        info.setEnable(true);
                    }
                }
            }
        }
    }

    /**
     * Writes the selected count into the label and enables the pay button for any count, including
     * zero.
     */
    public final void setBtnBackground(int index) {
        getBinding().tvSelectNum.setText("(已选" + index + ")");
        getBinding().btnPay.setEnabled(true);
    }


    @Override
    public void onDeniedCallback(List<String> permissions, boolean allPermission) {

    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean allPermission) {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void onSelectAll(int selectedItemCount) {
        // Selects only in the first group, clearing the other groups, and applies the same
        // first-occurrence-per-uuid rule as handelAllSelect. It expects the adapter to exist and to
        // hold at least one group, and it does not notify the adapter; onShowSelect does the redraw.
        index = 0;
        sumMoney = 0;

        List<ChildParkRecordInfo> childs = adapter.getDataSource().get(0).getChildParkRecordInfos();
        sameUUID(childs);
        for (int i = 0; i < childs.size(); i++) {
            ChildParkRecordInfo child = childs.get(i);
            if (map_uuid.containsKey(child.getUuid())) {
                if (map_uuid.get(child.getUuid()).equals("" + i)) {
                    index++;
                    child.setSelect(true);
                    child.setEnable(true);
                    money = child.getPaymenttotal() - (child.getPayment() + child.getPaypreferential());
                } else {
                    child.setSelect(false);
                    child.setEnable(false);
                    money = 0;
                }
            } else {
                index++;
                map_uuid.put(child.getUuid(), "" + i);
                child.setSelect(true);
                child.setEnable(true);
                money = child.getPaymenttotal() - (child.getPayment() + child.getPaypreferential());
            }
            sumMoney += money;
        }
        CancelSelectAllHead(adapter.getDataSource().get(0).getHead().getGroupid());
        getBinding().tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));
        setBtnBackground(index);
        getBinding().btnPay.setEnabled(true);
    }

    @Override
    public void onShowSelect() {
        adapter.notifyDataSetChanged();
        setBtnBackground(index);
    }

    @Override
    public void onPay() {
        if (adapter == null) {
            return;
        }
        // The list is reused across payments, so it is cleared before it is filled again.
        selParkRecordList.clear();
        int activityId = 0;
        for (int i = 0, size = adapter.getDataSource().size(); i < size; i++) {
            for (ChildParkRecordInfo subiInfo : adapter.getDataSource().get(i).getChildParkRecordInfos()) {
                if (subiInfo.isSelect()) {   //选中
                    selParkRecordList.add(ListUtils.getParkRecordInfo(subiInfo));
                    // Only one activity id is passed on: that of the last selected child in group
                    // order.
                    activityId = subiInfo.getActivityid();
                }
            }
        }
        if (selParkRecordList != null && selParkRecordList.size() > 0) {
            // sumMoney is the total left by the last selection handler, not recomputed from the
            // collected list; the current time is formatted as the request time.
            PayParkingActivity.start(getAttachActivity(), null, null, 2, sumMoney,
                    selParkRecordList, DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"), null,
                    false, 2, false, activityId);
        } else {
            // Nothing selected: the user gets a toast and no payment screen opens.
            getUiDelegate().toastShort("您还没有选择停车记录!");
        }
    }

    @Override
    public void refreshData() {
        // Resets the labels and counters only; the select and enable flags held in the group data
        // are left as they are.
        getBinding().tvSelectNum.setText("0");
        getBinding().tvMoney.setText("￥0.00");
        getBinding().ivSelectAll.setImageResource(R.drawable.radio1_0);
        isSelectAll = false;
        index = 0;
        sumMoney = 0;
        money = 0;
        setBtnBackground(0);

    }

    @Override
    public void initFragmentData() {
        super.initFragmentData();
        // Switches the status bar to dark icons and sets a white navigation bar while this
        // fragment is shown.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
    }
}
