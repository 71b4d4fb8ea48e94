// Stand-in for the Baidu speech SDK (wake-up and recognition; not served by any registry).
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The host has no microphone: a started engine reports that it is ready, hears nothing, and reports
 * its end when stopped or cancelled ("wp.exit" for wake-up, "asr.exit" for recognition).
 */
public final class EventManagerFactory {
    private EventManagerFactory() {
    }

    public static EventManager create(Context context, String kind) {
        return new EventManager() {
            private final List<EventListener> listeners = new ArrayList<>();
            private final Handler main = new Handler(Looper.getMainLooper());

            @Override
            public void registerListener(EventListener listener) {
                listeners.add(listener);
            }

            @Override
            public void unregisterListener(EventListener listener) {
                listeners.remove(listener);
            }

            @Override
            public void send(String name, String params, byte[] data, int offset, int length) {
                if (name.endsWith(".start")) {
                    post(kind + ".ready");
                } else if (name.endsWith(".stop") || name.endsWith(".cancel")) {
                    post(kind + ".exit");
                }
            }

            private void post(String event) {
                main.post(() -> {
                    for (EventListener l : new ArrayList<>(listeners)) {
                        l.onEvent(event, "{}", null, 0, 0);
                    }
                });
            }
        };
    }
}
