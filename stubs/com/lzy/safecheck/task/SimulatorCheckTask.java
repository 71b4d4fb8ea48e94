// Stand-in for the safecheck library com.lzy.safecheck (not served by any registry).
package com.lzy.safecheck.task;

import android.app.Activity;
import android.os.Build;

import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.TaskEvent;

/**
 * Passes when the build properties do not look like an emulator's.
 */
public class SimulatorCheckTask implements ISafeCheck {
    public SimulatorCheckTask(Activity activity) {
    }

    @Override
    public String getTag() {
        return "SimulatorCheck";
    }

    @Override
    public TaskEvent check() {
        String fingerprint = String.valueOf(Build.FINGERPRINT).toLowerCase();
        String model = String.valueOf(Build.MODEL).toLowerCase();
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("robolectric")
                || fingerprint.contains("emulator") || model.contains("sdk") || model.contains("emulator")
                || String.valueOf(Build.HARDWARE).toLowerCase().contains("goldfish")
                || String.valueOf(Build.HARDWARE).toLowerCase().contains("ranchu");
        return new TaskEvent(getTag(), !emulator);
    }
}
