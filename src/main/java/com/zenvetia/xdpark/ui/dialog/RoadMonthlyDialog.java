/*
 * Lets the user check an on-street (路内) monthly order before paying: plate, monthly type,
 * duration, the road section product and the validity period, over "取消" / "确定支付". The dialog
 * closes, then onCancel or onConfirm is reported. MonthlyOrderDialog with the road section line.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;

public final class RoadMonthlyDialog {

    public static final class Builder extends MonthlyOrderDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        /**
         * 车牌, 包月类型, 包月时长, 路段包月产品, 有效期
         */
        public Builder setContent(String hphm, String monthlyType, String monthlyTime, String ruleName, String validTime) {
            return setOrder(hphm, monthlyType, monthlyTime, "包月路段", ruleName, validTime);
        }
    }
}
