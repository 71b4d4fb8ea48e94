// Stand-in for the Baidu Navigation SDK (not served by any registry): hears what happens during guidance.
package com.baidu.navisdk.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;

import java.util.List;

public class IBNaviListener {
    public enum Action {
        SHOW, UPDATE, HIDE
    }

    public enum MapStateMode {
        BROWSE, FULLVIEW, GUIDE
    }

    public enum DayNightMode {
        DAY, NIGHT
    }

    public void onYawingSuccess() {
    }

    public void onStartYawing(String type) {
    }

    public void onLocationChange(BNaviLocation location) {
    }

    public void onArriveDestination() {
    }

    public void onArrivedWayPoint(int index) {
    }

    public void onViaListRemainInfoUpdate(int[] times, int[] distances) {
    }

    public void onGuideInfoUpdate(BNaviInfo info) {
    }

    public void onMapStateChange(MapStateMode mode) {
    }

    public void onPreferChanged(int preference) {
    }

    public void onRoadConditionInfoUpdate(double currentLength, List<BNRoadCondition> conditions) {
    }

    public void onRoadNameUpdate(String roadName) {
    }

    public void onEnlargeMapUpdate(Action action, View view, String roadName, int distance, String direction, Bitmap arrow) {
    }

    public void onFastExitWayInfoUpdate(Action action, String icon, int distance, String name) {
    }

    public void onHighWayInfoUpdate(Action action, BNHighwayInfo info) {
    }

    public void onVoiceModeChanged(int voiceMode) {
    }

    public void onDayNightChanged(DayNightMode mode) {
    }

    public void onNaviGuideEnd() {
    }

    public void onSpeedUpdate(int speed, int limitSpeed) {
    }

    public void onOverSpeed(int speed, int limitSpeed) {
    }

    public void onNotificationShow(String content) {
    }

    public void onHeavyTraffic() {
    }

    public void onMainSideBridgeUpdate(int type) {
    }

    public void onRemainInfoUpdate(int remainDistance, int remainTime) {
    }

    public void onYawingArriveViaPoint(int index) {
    }
}
