/*
 * Base of the parking-history lists of one kind (getType: "3" roadside, "4" car park): the list of
 * BaseParkRecordFragment (getBusinessListByPage, paged, reloaded by event 276), whose host is told
 * the number of records through OnContentChangeListener3 instead. An unpaid record's pay action
 * (getBusinessList) gathers the user's unpaid records of the same kind and opens the payment.
 */
package com.zenvetia.xdpark.ui.fragment.parkrecord;

import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.model.ParkRecordInfoItem;
import com.zenvetia.xdpark.net.bean.ParkRecordListNewItem;
import com.zenvetia.xdpark.ui.activity.car.PayParkingActivity;
import com.zenvetia.xdpark.ui.adapter.parkrecord.ChildParkRecordInfo;
import com.zenvetia.xdpark.ui.adapter.parkrecord.GroupParkRecord;
import com.zenvetia.xdpark.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseParkRecordHistroyFragment extends BaseParkRecordFragment {

    /**
     * Told the number of records once the first page of a list has loaded.
     */
    public interface OnContentChangeListener3 {
        void onContentChange3(int position);
    }

    @Override
    protected void onContentTotal(int total) {
        if (getActivity() instanceof OnContentChangeListener3) {
            ((OnContentChangeListener3) getActivity()).onContentChange3(total);
        }
    }

    /**
     * 补缴：查询该类未缴费的停车记录并去支付。The records come grouped as on the order tab; all of
     * them are paid together, roadside ("3") as roadorpark 1, car park ("4") as 2.
     */
    public final void getBusinessList() {
        showWaitDialog("正在获取待缴费记录，请稍候...");
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("type", getType().equals("3") ? "1" : "2");
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        requestViewModel.getBusinessListByHphm(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                hideWaitDialog();
                if (dto.getStatusCode().equals("0")) {
                    ParkRecordListNewItem response = (ParkRecordListNewItem) dto.getData();
                    List<ParkRecordInfoItem> payList = new ArrayList<>();
                    int sumMoney = 0;
                    int activityId = 0;
                    if (response != null && response.getList() != null && response.getList().size() > 0) {
                        List<GroupParkRecord> groups = ListUtils.groupParkRecordByGroupidNew(response.getList(),
                                getType().equals("3") ? "-1" : "2", response.getIs_quickpay_secret());
                        for (GroupParkRecord group : groups) {
                            for (ChildParkRecordInfo child : group.getChildParkRecordInfos()) {
                                sumMoney += child.getPaymenttotal() - (child.getPayment() + child.getPaypreferential());
                                if (child.getActivityid() != 0) {
                                    activityId = child.getActivityid();
                                }
                                payList.add(ListUtils.getParkRecordInfo(child));
                            }
                        }
                    }
                    if (payList.isEmpty()) {
                        showTipDialog(1, "您没有待缴费的停车记录!");
                        return;
                    }
                    PayParkingActivity.start(getAttachActivity(), null, null, 2, sumMoney, payList,
                            DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"), null, false,
                            getType().equals("3") ? 1 : 2, activityId != 0, activityId);
                } else if (dto.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(dto);
                    }
                }
            }
        });
    }
}
