/*
 * The short beep and buzz of the scan screen when a code is read (playBeepSoundAndVibrate).
 * close releases the tone player.
 */
package com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public class BeepManager {

    /**
     * Tone length in milliseconds passed to startTone; the 200 ms vibration runs a little longer
     * than the beep.
     */
    public static final int BEEP_MS = 150;
    public static final long VIBRATE_MS = 200L;

    public final Activity activity;
    public ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (toneGenerator == null) {
            // Created on the first beep and reused after that, on the music stream at half of
            // MAX_VOLUME, so the beep follows the media volume.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration is skipped when the device offers no vibrator service.
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_MS);
        }
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            // Cleared so that a beep after close builds a new generator instead of using the
            // released one.
            toneGenerator = null;
        }
    }
}
