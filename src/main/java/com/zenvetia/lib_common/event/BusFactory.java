/*
 * Returns EventBus's default instance, so every caller shares one bus.
 */
package com.zenvetia.lib_common.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus.
 */
public final class BusFactory {

    private BusFactory() {
    }

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
