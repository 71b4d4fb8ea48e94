/*
 * Ended tab of the roadside monthly-card records: the base list with kind "3", created through
 * newInstance.
 */
package com.zenvetia.xdpark.ui.fragment.roadmonthly;

/**
 * 路内包月记录-已结束
 */
public class RoadMonthlyRecordedFragment extends BaseRoadMonthlyRecordFragment {

    public static RoadMonthlyRecordedFragment newInstance() {
        return new RoadMonthlyRecordedFragment();
    }

    @Override
    public String getType() {
        return "3";
    }
}
