package com.zenvetia.xdpark.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;

/**
 * Registered by the unbound-vehicle parking record screen for the minute tick (and clock changes):
 * each tick posts event 316, which recomputes the fee of the shown car park stay.
 */
public class NobindParkFeeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) {
            BusFactory.getBus().post(new EventCenter<>(316));
        }
    }
}
