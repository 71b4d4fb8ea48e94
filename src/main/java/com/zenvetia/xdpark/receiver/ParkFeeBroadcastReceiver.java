package com.zenvetia.xdpark.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;

/**
 * Registered by the home screen for the minute tick (and clock changes) while a car is parked:
 * each tick posts event 316, which recomputes the parking time and fee on the vehicle cards.
 */
public class ParkFeeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) {
            BusFactory.getBus().post(new EventCenter<>(316));
        }
    }
}
