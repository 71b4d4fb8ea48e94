/*
 * Drives a grouped list of parking records in which the user ticks records to pay for them
 * together. getAdapter builds the adapter once and routes header and child clicks to the selection
 * handlers. These handlers change the select and enable flags on the adapter's GroupParkRecord
 * data. They then recompute the shared fields index (selected count) and sumMoney (outstanding
 * amount) and refresh the count label, amount label and pay button. The "ForPark" handlers keep
 * the selection inside one group: choosing in one group clears every other group and, while
 * something is selected, disables children of groups whose head reports isIsall. onPay gathers the
 * flagged children and opens PayParkingActivity with the running sumMoney, so the handlers must
 * have kept that total current.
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
import java.util.List;

/**
 * 停车记录fragment
 */

public class ParkingRecordFragment extends BaseParkRecordFragment2 {
    /**
     * Backing list given to the adapter constructor; the handlers reach groups through
     * adapter.getDataSource() instead of this field.
     */
    public final List<GroupParkRecord> mDatas = new ArrayList<>();
    public GroupParkRecordsAdapter adapter;
    /**
     * Set true when every child of the group in hand is selected, and false on any deselection,
     * group clear or refresh.
     */
    public boolean isSelectAll;
    /**
     * Selected-record count shown on the label. The child handlers rebuild it from the clicked
     * group, group select-all sets it to the group size, and clearing or refreshing resets it to
     * 0.
     */
    public int index = 0;
    /**
     * Scratch value holding the outstanding amount of the record last summed; only sumMoney is
     * displayed or sent on.
     */
    public int money;
    /**
     * Total outstanding amount of the selected records; it goes through StringUtils.fen2yuan for
     * display and is passed unchanged to the payment screen.
     */
    public int sumMoney;
    /**
     * Rebuilt from scratch on every onPay call.
     */
    public final List<ParkRecordInfoItem> selParkRecordList = new ArrayList<>();

    public static ParkingRecordFragment newInstance() {
        return new ParkingRecordFragment();
    }

    @Override
    public String getType() {
        return "1";
    }

    @Override
    public boolean isLoadMore() {
        return true;
    }

    @Override
    public GroupParkRecordsAdapter getAdapter() {
        // Built only once. Every handler below returns early while the adapter is null, so
        // selection and pay do nothing until getAdapter has run.
        if (adapter == null) {

            adapter = new GroupParkRecordsAdapter(getContext(), mDatas, getType());
            adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                    // Header taps use the same group select-all logic as the group item widget.
                    handelAllSelectForPark(groupPosition, holder);

                }
            });
            adapter.setWidgetClick(new GroupParkRecordsAdapter.WidgetClick() {
                @Override
                public void onGroupItemClick(int groupPos, BaseViewHolder holder) {
                    handelAllSelectForPark(groupPos, holder);
                }

                @Override
                public void onRightImageClick(int groupPos, BaseViewHolder holder) {
                    if (ParkingRecordFragment.this.adapter == null) {
                        return;
                    }

                    // The arrow only toggles expansion; selection flags are left as they are.
                    if (ParkingRecordFragment.this.adapter.isExpand(groupPos)) {
                        ParkingRecordFragment.this.adapter.collapseGroup(groupPos);
                    } else {
                        ParkingRecordFragment.this.adapter.expandGroup(groupPos);
                    }
                }

                // Child taps are ignored when the group head's isIsall is true, so such groups can
                // be chosen only as a whole through the header or group item.
                @Override
                public void onChildItemClick(int groupPos, int childPos, ChildParkRecordInfo item, BaseViewHolder holder) {
                    //选中组
                    if (!ParkingRecordFragment.this.adapter.getDataSource().get(groupPos).getHead().isIsall()) {
                        handelSelectForPark(groupPos, childPos, holder);
                    }
                }
            });
            // Row clicks repeat the widget child-click rule, so tapping the row or its control
            // behaves the same.
            adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                    if (!ParkingRecordFragment.this.adapter.getDataSource().get(groupPosition).getHead().isIsall()) {
                        handelSelectForPark(groupPosition, childPosition, holder);
                    }
                }
            });
        }
        return adapter;
    }

    /**
     * 全选按钮
     *
     * @param groupPosition
     * @param holder
     */
    public final void handelAllSelect(int groupPosition, BaseViewHolder holder) {
        // Group select-all toggle that, unlike handelAllSelectForPark, keeps other groups'
        // selections and adds them into the totals through handelOtherSelect.
        if (adapter == null) {
            return;
        }
        ParkRecordHead head = adapter.getDataSource().get(groupPosition).getHead();
        String groupid = head.getGroupid();
        List<ChildParkRecordInfo> childParkRecordInfos = adapter.getDataSource().get(groupPosition).getChildParkRecordInfos();
        // A selected head means this tap clears the group. Counters are zeroed so that
        // handelOtherSelect rebuilds index and sumMoney from the other groups only.
        if (head.isSelect()) {
            if (childParkRecordInfos != null && childParkRecordInfos.size() > 0) {
                for (int i = 0; i < childParkRecordInfos.size(); i++) {
                    childParkRecordInfos.get(i).setSelect(false);
                    childParkRecordInfos.get(i).setEnable(true);
                    index = 0;
                    sumMoney = 0;
                    money = 0;
                }
            }
            handelOtherSelect(groupid);
            getBinding().tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));
            head.setSelect(false);
            head.setEnable(true);
            getBinding().ivSelectAll.setImageResource(R.drawable.radio1_0);
            isSelectAll = false;

        } else {
            // Selecting expands the group so the newly ticked children are visible.
            adapter.expandGroup(groupPosition);
            sumMoney = 0;
            if (childParkRecordInfos != null && childParkRecordInfos.size() > 0) {
                for (int i = 0; i < childParkRecordInfos.size(); i++) {
                    childParkRecordInfos.get(i).setSelect(true);
                    childParkRecordInfos.get(i).setEnable(true);
                    // Outstanding per record is paymenttotal minus (payment + paypreferential);
                    // for example 1500 - (500 + 200) = 800, which is added to sumMoney.
                    money = childParkRecordInfos.get(i).getPaymenttotal() - (childParkRecordInfos.get(i).getPayment() + childParkRecordInfos.get(i).getPaypreferential());
                    sumMoney += money;
                }
            }
            handelOtherSelect(groupid);
            // Adds this group's size on top of the count handelOtherSelect has just added.
            index += childParkRecordInfos.size();
            getBinding().tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));
            head.setSelect(true);
        }
        setBtnBackground(index);
        adapter.notifyDataSetChanged();
    }

    /**
     * 统计其余组已选项的数量与金额
     *
     * @param groupid
     */
    public final void handelOtherSelect(String groupid) {
        // Adds, without any reset, the selected count and outstanding amounts of every group
        // except groupid into index and sumMoney, so callers zero them first to get a fresh total.
        // Groups are matched by groupid, not position, and getGroupid() must be non-null because
        // equals is called on it.
        for (int i = 0; i < adapter.getDataSource().size(); i++) {
            if (!adapter.getDataSource().get(i).getHead().getGroupid().equals(groupid)) {
                List<ChildParkRecordInfo> childParkRecordInfoslist = adapter.getDataSource().get(i).getChildParkRecordInfos();
                int ii = 0;
                for (ChildParkRecordInfo childParkRecordInfo : childParkRecordInfoslist) {
                    if (childParkRecordInfo.isSelect()) {
                        money = childParkRecordInfo.getPaymenttotal() - (childParkRecordInfo.getPayment() + childParkRecordInfo.getPaypreferential());
                        sumMoney += money;
                        ii++;
                    }
                }
                index += ii;
            }

        }

    }

    /**
     * 子项选择
     *
     * @param groupPosition
     * @param childPosition
     * @param holder
     */
    public final void handelSelect(int groupPosition, int childPosition, BaseViewHolder holder) {
        if (adapter == null) {
            return;
        }
        ChildParkRecordInfo childParkRecordInfo = adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().get(childPosition);
        int ii = 0;
        // index is first recomputed from the clicked group alone, so selections in other groups
        // are not counted on this path.
        for (int i = 0; i < adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().size(); i++) {
            if (adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().get(i).isSelect()) {
                ii++;
            }
        }
        index = ii;
        // A disabled child returns here after index is refreshed but before any flag or label
        // change.
        if (!childParkRecordInfo.isEnable()) {
            return;
        }
        if (!childParkRecordInfo.isSelect()) {
            index++;
            childParkRecordInfo.setSelect(true);

            // Example: a group of 3 with 2 selected; ticking the third makes index 3 and sets
            // isSelectAll.
            if (index == adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().size()) {
                isSelectAll = true;
            }
        } else {
            childParkRecordInfo.setSelect(false);
            index--;
            for (int i = 0; i < adapter.getDataSource().size(); i++) {
                String groupId = adapter.getDataSource().get(i).getHead().getGroupid();
                List<ChildParkRecordInfo> childParkRecordInfoList = adapter.getDataSource().get(i).getChildParkRecordInfos();
                if (groupId.equals(childParkRecordInfo.getGroupid())) {
                    for (int j = 0; j < childParkRecordInfoList.size(); j++) {
                        if (!childParkRecordInfoList.get(j).getUuid().equals(childParkRecordInfo.getUuid())) {
                            if (childParkRecordInfoList.get(j).isSelect()) {

                            }
                        }
                    }
                }
            }
            isSelectAll = false;
        }
        // sumMoney is rebuilt across all groups, so the amount covers every selected child even
        // though index counts only this group.
        sumMoney = 0;
        for (int i = 0; i < adapter.getDataSource().size(); i++) {
            List<ChildParkRecordInfo> childParkRecordInfos = adapter.getDataSource().get(i).getChildParkRecordInfos();
            for (ChildParkRecordInfo childParkRecordInfo1 : childParkRecordInfos) {
                if (childParkRecordInfo1.isSelect()) {
                    money = childParkRecordInfo1.getPaymenttotal() - (childParkRecordInfo1.getPayment() + childParkRecordInfo1.getPaypreferential());
                    sumMoney += money;
                }
            }
        }
        setBtnBackground(index);
        // Runs after setBtnBackground, so on this path the label shows the bare number.
        getBinding().tvSelectNum.setText(String.valueOf(index));
        getBinding().tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));
        // When the whole group is now ticked, control passes to handelAllSelect, which takes its
        // select or clear branch according to head.isSelect() and recomputes the totals.
        if (adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().size() == index) {
            handelAllSelect(groupPosition, holder);
        } else {
            // Otherwise the head is unticked and left enabled.
            adapter.getDataSource().get(groupPosition).getHead().setSelect(false);
            adapter.getDataSource().get(groupPosition).getHead().setEnable(true);
        }
        adapter.notifyDataSetChanged();
    }




    /***************************************************优享停车模式（勾选逻辑）********************************************************************/

    /**
     * 优享停车模式  - 全选（组）
     * @param groupPosition
     * @param holder
     */
    public final void handelAllSelectForPark(int groupPosition, BaseViewHolder holder) {
        // Group select-all in the exclusive mode, which allows only one group to carry selections
        // at a time.
        if (adapter == null) {
            return;
        }
        ParkRecordHead head = adapter.getDataSource().get(groupPosition).getHead();
        String groupid = head.getGroupid();
        List<ChildParkRecordInfo> childParkRecordInfos =
                adapter.getDataSource().get(groupPosition).getChildParkRecordInfos();
        // A selected head means this tap clears the group.
        if (head.isSelect()) {  //全选下（需要取消）
            // All groups are collapsed first so only the clicked group ends up expanded; the other
            // branch does the same.
            for (GroupParkRecord item : adapter.getDataSource()) {
                item.setExpand(false);
            }
            adapter.expandGroup(groupPosition);  //展开自身组
            sumMoney = 0;
            money = 0;
            index = 0;
            if (childParkRecordInfos != null && childParkRecordInfos.size() > 0) {
                for (int i = 0; i < childParkRecordInfos.size(); i++) {
                    childParkRecordInfos.get(i).setSelect(false);
                    childParkRecordInfos.get(i).setEnable(true);
                }
            }
            getBinding().tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));
            head.setSelect(false);
            head.setEnable(true);
            // record_tick_a marks the cleared state; the select branch below uses record_tick_b.
            getBinding().ivSelectAll.setImageResource(R.drawable.record_tick_a);
            isSelectAll = false;
            // With index now 0, CancelSelectAllHead re-enables every child of the other groups.
            CancelSelectAllHead(head.getGroupid());
        } else {  //非全选下
            for (GroupParkRecord item : adapter.getDataSource()) {
                item.setExpand(false);
            }
            adapter.expandGroup(groupPosition);  //展开自身组
            sumMoney = 0;
            // With a null or empty child list, no child is ticked, the head stays unselected and
            // index and the amount label keep their old values, but other groups are still cleared
            // below.
            if (childParkRecordInfos != null && childParkRecordInfos.size() > 0) {
                for (int i = 0; i < childParkRecordInfos.size(); i++) {
                    childParkRecordInfos.get(i).setSelect(true);
                    childParkRecordInfos.get(i).setEnable(true);
                    money = childParkRecordInfos.get(i).getPaymenttotal() - (childParkRecordInfos.get(i).getPayment() + childParkRecordInfos.get(i).getPaypreferential());
                    sumMoney += money;
                }
                // index equals this group's size alone because every other group is cleared just
                // below.
                index = childParkRecordInfos.size();
                getBinding().tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));
                head.setSelect(true);
                getBinding().ivSelectAll.setImageResource(R.drawable.record_tick_b);
                isSelectAll = true;
            }

            //其他组处理
            for (int i = 0; i < adapter.getDataSource().size(); i++) {
                if (!adapter.getDataSource().get(i).getHead().getGroupid().equals(groupid)) {
                    ParkRecordHead head1 = adapter.getDataSource().get(i).getHead();
                    head1.setSelect(false);
                    head1.setEnable(false);
                    List<ChildParkRecordInfo> childParkRecordInfoList = adapter.getDataSource().get(i).getChildParkRecordInfos();
                    for (ChildParkRecordInfo item : childParkRecordInfoList) {
                        if (head1.isIsall()) {
                            item.setEnable(false);
                            item.setSelect(false);
                        } else {
                            item.setEnable(true);
                            item.setSelect(false);
                        }
                    }
                }
            }
        }
        setBtnBackground(index);
        adapter.notifyDataSetChanged();
    }

    /**
     * 优享停车模式  - 选择（子项）（组）
     * @param groupPosition
     * @param childPosition
     * @param holder
     */
    public final void handelSelectForPark(int groupPosition, int childPosition, BaseViewHolder holder) {
        // Child toggle in the exclusive mode. It updates the clicked child, clears other groups,
        // recomputes the totals and, on completion, promotes the group through
        // handelAllSelectForPark.
        if (adapter == null) {
            return;
        }
        ChildParkRecordInfo childParkRecordInfo = adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().get(childPosition);
        int ii = 0;
        // Counts the selections already in the clicked group before the toggle is applied.
        for (int i = 0; i < adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().size(); i++) {
            if (adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().get(i).isSelect()) {
                ii++;
            }
        }
        index = ii;
        if (!childParkRecordInfo.isEnable()) {
            return;
        }
        // Ends true if the child was just selected, or if after deselecting it another child of
        // its group is still selected. It decides whether the other groups stay restricted.
        boolean isSelected = false;
        if (!childParkRecordInfo.isSelect()) {  //非选中
            index++;
            childParkRecordInfo.setSelect(true);
            isSelected = true;

            if (index == adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().size()) {
                //全部选完.
                isSelectAll = true;
            }
        } else {  //选中的取消
            childParkRecordInfo.setSelect(false);
            index--;
            // Looks for the deselected child's group by groupid, then checks whether any sibling
            // with a different uuid is still selected.
            for (int i = 0; i < adapter.getDataSource().size(); i++) {
                String groupId = adapter.getDataSource().get(i).getHead().getGroupid();
                if (groupId.equals(childParkRecordInfo.getGroupid())) {
                    List<ChildParkRecordInfo> childParkRecordInfoList = adapter.getDataSource().get(i).getChildParkRecordInfos();
                    for (ChildParkRecordInfo item : childParkRecordInfoList) {
                        if (!item.getUuid().equals(childParkRecordInfo.getUuid())) {
                            if (item.isSelect()) {
                                isSelected = true;
                            }
                        }
                    }
                }
            }
            isSelectAll = false;
        }


        //其他组处理
        for (int i = 0; i < adapter.getDataSource().size(); i++) {
            if (!adapter.getDataSource().get(i).getHead().getGroupid().equals(childParkRecordInfo.getGroupid())) {
                adapter.getDataSource().get(i).getHead().setSelect(false);
                adapter.getDataSource().get(i).getHead().setEnable(true);
                for (int j = 0; j < adapter.getDataSource().get(i).getChildParkRecordInfos().size(); j++) {
                    adapter.getDataSource().get(i).getChildParkRecordInfos().get(j).setSelect(false);
                    if(index == 0 || !isSelected){  //本组没有选中项了，则全部复原成可选状态。
                        adapter.getDataSource().get(i).getChildParkRecordInfos().get(j).setEnable(true);
                    }else{
                        adapter.getDataSource().get(i).getChildParkRecordInfos().get(j).setEnable(!adapter.getDataSource().get(i).getHead().isIsall());
                    }
                }
            }
        }

        // sumMoney is recomputed over every group; since other groups were just cleared, it
        // normally covers only this group.
        sumMoney = 0;
        for (int i = 0; i < adapter.getDataSource().size(); i++) {
            List<ChildParkRecordInfo> childParkRecordInfos = adapter.getDataSource().get(i).getChildParkRecordInfos();
            for (ChildParkRecordInfo childParkRecordInfo1 : childParkRecordInfos) {
                if (childParkRecordInfo1.isSelect()) {
                    money = childParkRecordInfo1.getPaymenttotal() - (childParkRecordInfo1.getPayment() + childParkRecordInfo1.getPaypreferential());
                    sumMoney += money;
                }
            }
        }
        setBtnBackground(index);
        getBinding().tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));
        // Ticking the last child promotes the group through handelAllSelectForPark. With the head
        // unselected, it takes the select branch and reticks all children with fresh totals.
        if (adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().size() == index) {
            handelAllSelectForPark(groupPosition, holder);
        } else {
            adapter.getDataSource().get(groupPosition).getHead().setSelect(false);
            adapter.getDataSource().get(groupPosition).getHead().setEnable(true);
            // CancelSelectAllHead reapplies the other-group enable rule using the updated index.
            CancelSelectAllHead(adapter.getDataSource().get(groupPosition).getHead().getGroupid());

        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Unselects every group other than groupId along with its children. While index is non-zero,
     * children under an isIsall head are disabled; otherwise all are enabled. It neither updates
     * labels nor notifies the adapter, so callers do both, and it needs a non-null adapter.
     */
    public void CancelSelectAllHead(String groupId) {

        for (int i = 0; i < adapter.getDataSource().size(); i++) {
            if (!adapter.getDataSource().get(i).getHead().getGroupid().equals(groupId)) {
                ParkRecordHead head = adapter.getDataSource().get(i).getHead();
                head.setSelect(false);
                head.setEnable(true);
                List<ChildParkRecordInfo> childParkRecordInfoList = adapter.getDataSource().get(i).getChildParkRecordInfos();
                for (ChildParkRecordInfo item : childParkRecordInfoList) {
                    item.setSelect(false);
                    if(index != 0){  //选中子项存在,则开启互斥。
                        item.setEnable(!head.isIsall());
                    }else{
                        item.setEnable(true);
                    }
                }
            }
        }
    }

    /**
     * 更新已选数量并启用支付按钮
     *
     * @param num
     */
    public final void setBtnBackground(int num) {
        // In refreshData this call comes after the bare "0" is written and replaces it with this
        // format.
        getBinding().tvSelectNum.setText("(已选" + num + ")");
        // The pay button is enabled whatever num is; onPay shows a toast when nothing is selected.
        getBinding().btnPay.setEnabled(true);
    }

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(getContext());
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean isAll) {

    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean isAll) {

    }

    @Override
    public void onSelectAll(int size) {
        // Selects every child of the first group only, so at least one group must exist, and
        // clears the other groups. No refresh happens until onShowSelect.
        sumMoney = 0;

        List<ChildParkRecordInfo> childParkRecordInfos = adapter.getDataSource().get(0).getChildParkRecordInfos();
        for (ChildParkRecordInfo childParkRecordInfo : childParkRecordInfos) {
            childParkRecordInfo.setSelect(true);
            childParkRecordInfo.setEnable(true);
            money = childParkRecordInfo.getPaymenttotal() - (childParkRecordInfo.getPayment() + childParkRecordInfo.getPaypreferential());
            sumMoney += money;
        }

        // Group size with no other groups counted, matching the exclusive mode.
        index = childParkRecordInfos.size();
        CancelSelectAllHead(adapter.getDataSource().get(0).getHead().getGroupid());
        setBtnBackground(index);
        getBinding().tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));

    }

    @Override
    public void onShowSelect() {
        // Redraws from the current flags and rewrites the count label with the current index.
        adapter.notifyDataSetChanged();
        setBtnBackground(index);
    }

    @Override
    public void onPay() {
        if (adapter == null) {
            return;
        }

        // The list is rebuilt from the select flags each time, so earlier taps on pay leave
        // nothing behind.
        selParkRecordList.clear();
        boolean isActivity = false;
        int activityId = 0;
        for (int i = 0; i < adapter.getDataSource().size(); i++) {
            List<ChildParkRecordInfo> childParkRecordInfos = adapter.getDataSource().get(i).getChildParkRecordInfos();
            for (ChildParkRecordInfo childParkRecordInfo1 : childParkRecordInfos) {
                if (childParkRecordInfo1.isSelect()) {
                    // The last selected record with a non-zero activityid decides the id; for
                    // example, ids 0, 5 and 7 send 7 with isActivity true.
                    if (childParkRecordInfo1.getActivityid() != 0) {
                        isActivity = true;
                        activityId = childParkRecordInfo1.getActivityid();
                    }
                    selParkRecordList.add(ListUtils.getParkRecordInfo(childParkRecordInfo1));
                }
            }
        }
        if (selParkRecordList != null && selParkRecordList.size() > 0) {
            // The running sumMoney is sent rather than a total recomputed from selParkRecordList.
            PayParkingActivity.start(getAttachActivity(), null, null, 2,
                    sumMoney, selParkRecordList, DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"), null, false,
                    1, isActivity, activityId);
        }else {
            getUiDelegate().toastShort("您还没有选择停车记录!");
        }
    }

    @Override
    public void refreshData() {
        // Resets labels and counters only; the select and enable flags on the list items are not
        // changed here.
        getBinding().tvSelectNum.setText("0");
        getBinding().tvMoney.setText("￥0.00");
        getBinding().ivSelectAll.setImageResource(R.drawable.radio1_0);
        isSelectAll = false;
        index = 0;
        sumMoney = 0;
        money = 0;
        setBtnBackground(index);
    }

    @Override
    public void initFragmentData() {
        super.initFragmentData();
        // Applied after the base initialisation: dark status-bar text and a white navigation bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
    }

}
