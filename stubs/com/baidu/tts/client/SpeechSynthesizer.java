// Stand-in for the Baidu TTS SDK (not served by any registry). No audio is produced (there is no engine).
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Each speak call is kept as the last spoken text and its listener hears the utterance start and
 * finish on the main looper.
 */
public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";

    private static SpeechSynthesizer instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private SpeechSynthesizerListener listener;
    private Context context;
    private String lastText;
    private int utterances;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public int speak(String text) {
        return speak(text, String.valueOf(utterances++));
    }

    public int speak(final String text, final String utteranceId) {
        if (text == null) {
            return -1;
        }
        lastText = text;
        final SpeechSynthesizerListener target = listener;
        // All four callbacks fire back to back on the main looper with no audio produced, unlike
        // the real SDK, which reports speech start and finish as playback actually begins and
        // ends.
        main.post(() -> {
            if (target != null) {
                target.onSynthesizeStart(utteranceId);
                target.onSynthesizeFinish(utteranceId);
                target.onSpeechStart(utteranceId);
                target.onSpeechFinish(utteranceId);
            }
        });
        return 0;
    }

    /** The text of the latest speak call, or null. */
    public String getLastText() {
        return lastText;
    }

    public int pause() {
        return 0;
    }

    public int resume() {
        return 0;
    }

    /**
     * Does nothing in this stub, while the real SDK stops the current synthesis and playback.
     */
    public int stop() {
        return 0;
    }

    public int release() {
        listener = null;
        return 0;
    }
}
