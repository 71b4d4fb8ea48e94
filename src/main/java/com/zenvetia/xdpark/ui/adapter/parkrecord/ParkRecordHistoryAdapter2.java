/*
 * The parking history: the rows of ParkRecordHistoryAdapter, where unpaid records also show
 * 去缴费. A tap on the row reports tag 0 (its detail); the buttons report 1 删除 (finished
 * records), 2 申诉 and 3 去缴费 (unpaid records), 4 评价 and 5 查看评价 (finished records, by
 * whether they were reviewed).
 */
package com.zenvetia.xdpark.ui.adapter.parkrecord;

import android.app.Activity;
import android.content.Context;

public class ParkRecordHistoryAdapter2 extends ParkRecordHistoryAdapter {

    /**
     * @param type 记录类型 (列表所在页面传入)
     */
    public ParkRecordHistoryAdapter2(Context context, String type, Activity activity) {
        super(context, type, activity);
    }

    @Override
    protected boolean hasPay() {
        return true;
    }
}
