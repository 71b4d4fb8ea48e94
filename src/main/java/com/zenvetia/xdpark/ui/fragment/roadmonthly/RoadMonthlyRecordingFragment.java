/*
 * Running tab of the roadside monthly-card records: the base list with kind "1", created through
 * newInstance.
 */
package com.zenvetia.xdpark.ui.fragment.roadmonthly;

/**
 * 路内包月记录-进行中
 */
public class RoadMonthlyRecordingFragment extends BaseRoadMonthlyRecordFragment {

    public static RoadMonthlyRecordingFragment newInstance() {
        return new RoadMonthlyRecordingFragment();
    }

    @Override
    public String getType() {
        return "1";
    }
}
