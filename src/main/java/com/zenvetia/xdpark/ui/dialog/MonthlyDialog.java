/*
 * Lets the user check a monthly card order before paying: plate, monthly type, duration, car park
 * (or, for a joint card, the joint product) and the validity period, over "取消" / "确定支付".
 * The dialog closes, then onCancel or onConfirm is reported. MonthlyOrderDialog with these two
 * order lines.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;

public final class MonthlyDialog {

    public static final class Builder extends MonthlyOrderDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        /**
         * 单个停车场的包月: 车牌, 包月类型, 包月时长, 停车场, 有效期
         */
        public Builder setContent(String hphm, String monthlyType, String monthlyTime, String parkPot, String validTime) {
            return setOrder(hphm, monthlyType, monthlyTime, "停  车  场", parkPot, validTime);
        }

        /**
         * 联合包月: 停车场一栏显示联合包月产品
         */
        public Builder setOneCardContent(String hphm, String monthlyType, String monthlyTime, String ruleName, String validTime) {
            return setOrder(hphm, monthlyType, monthlyTime, "联合包月", ruleName, validTime);
        }
    }
}
