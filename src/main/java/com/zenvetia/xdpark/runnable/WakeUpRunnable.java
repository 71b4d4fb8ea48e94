/*
 * Owns one speech synthesizer, one wake-word listener and one recognizer, created lazily in run
 * and kept for the life of this object. The wakeupPrepare flag is shared between run and the
 * wake-up callbacks: startWakeUp sets it and a wake-up error or exit clears it, so another run
 * restarts listening only once it has stopped. A wake-up cancels any running recognition and calls
 * wakeupSuccess; the end of each spoken answer calls onAnswerSpoken, which restarts recognition;
 * recognition events become bus events. The parsing helpers fall back to defaults on bad JSON
 * instead of throwing.
 */
package com.zenvetia.xdpark.runnable;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The voice assistant's engines (Baidu speech): wake-up on "小武小武", recognition of what the user
 * then says, and speech synthesis of the answers. run (on its own thread, start) creates what is
 * missing and listens for the wake word. A wake-up goes to MyInterface.wakeupSuccess; after each
 * spoken answer recognition starts again, unless the conversation is over (MMKV "is_over").
 * Recognition events go out on the event bus: 30019 listening, 30013 speech begins, 20005 volume,
 * 20006 partial text, 20007 final text ("" when nothing was understood), 30014 speech ended.
 */
public class WakeUpRunnable implements Runnable {

    public static final String TAG = "WakeUpRunnable";
    public static final String APP_ID = "YOUR_BAIDU_SPEECH_APP_ID";
    public static final String API_KEY = "YOUR_BAIDU_SPEECH_API_KEY";
    public static final String SECRET_KEY = "YOUR_BAIDU_SPEECH_SECRET_KEY";
    public static final String WAKEUP_WORDS_FILE = "assets:///WakeUp.bin";

    public interface MyInterface {
        void wakeupSuccess();

        void wakeupFailed();
    }

    public final Context mContext;
    public final MyInterface myInterface;
    private SpeechSynthesizer mSpeechSynthesizer;
    private MyWakeup myWakeup;
    private MyRecognizer myRecognizer;
    /**
     * volatile because it is written from the wake-up callback and read in run, which may execute
     * on different threads.
     */
    private volatile boolean wakeupPrepare;

    public WakeUpRunnable(Context context, MyInterface myInterface) {
        // Only the application context is kept, so the long-lived engines do not hold on to the
        // caller's Activity.
        this.mContext = context.getApplicationContext();
        this.myInterface = myInterface;
    }

    @Override
    public void run() {
        // Each part is built only while still null, so a repeated run reuses existing engines and
        // only restarts wake-word listening if it has stopped.
        if (mSpeechSynthesizer == null) {
            initTts();
        }
        if (myWakeup == null) {
            initWakeUp2();
        }
        if (myRecognizer == null) {
            initSpeach();
        }
        if (!wakeupPrepare) {
            startWakeUp();
        }
    }

    /**
     * Runs run on a new thread.
     */
    public void start() {
        // Every call starts a new thread named after TAG.
        new Thread(this, TAG).start();
    }

    public SpeechSynthesizer getmSpeechSynthesizer() {
        return mSpeechSynthesizer;
    }

    public MyWakeup getMyWakeup() {
        return myWakeup;
    }

    public MyRecognizer getMyRecognizer() {
        return myRecognizer;
    }

    /**
     * Whether the wake word is being listened for.
     */
    public boolean isWakeupPrepare() {
        return wakeupPrepare;
    }

    public void initTts() {
        // getInstance returns the SDK's shared synthesizer rather than a new one.
        SpeechSynthesizer synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(mContext);
        synthesizer.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {
            @Override
            public void onSynthesizeStart(String utteranceId) {
            }

            @Override
            public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress, int engineType) {
            }

            @Override
            public void onSynthesizeFinish(String utteranceId) {
            }

            @Override
            public void onSpeechStart(String utteranceId) {
            }

            @Override
            public void onSpeechProgressChanged(String utteranceId, int progress) {
            }

            @Override
            public void onSpeechFinish(String utteranceId) {
                // Only the end of playback is acted on: it drives the next step of the
                // conversation, while the other callbacks stay empty.
                onAnswerSpoken();
            }

            @Override
            public void onError(String utteranceId, SpeechError error) {
                LogUtils.e(TAG, "tts error: " + utteranceId);
            }
        });
        synthesizer.setAppId(APP_ID);
        synthesizer.setApiKey(API_KEY, SECRET_KEY);
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
        synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");
        // ONLINE mode synthesises on the server, so speaking needs a network connection.
        synthesizer.initTts(TtsMode.ONLINE);
        // Assigned only after setup, so getmSpeechSynthesizer returns null until initTts has
        // finished.
        mSpeechSynthesizer = synthesizer;
    }

    /**
     * After an answer: the conversation ends (window closed, wake word still listened for) or
     * recognition starts again.
     */
    public final void onAnswerSpoken() {
        // is_over is consumed and reset before returning, so the next conversation does not end
        // after its first answer; 20009 with false is posted and recognition is not restarted.
        if (MMKVUtils.getBoolean("is_over", false)) {
            MMKVUtils.putBoolean("is_over", false);
            BusFactory.getBus().post(new EventCenter<>(20009, false));
            return;
        }
        // Null when initSpeach has not run yet, in which case no recognition follows the answer.
        if (myRecognizer != null) {
            myRecognizer.start();
        }
    }

    public void initWakeUp2() {
        myWakeup = new MyWakeup(mContext, new EventListener() {
            @Override
            public void onEvent(String name, String params, byte[] data, int offset, int length) {
                if ("wp.data".equals(name)) {
                    // The default -1 means a wp.data without an errorCode is not taken as a
                    // wake-up; only 0 is.
                    int errorCode = readInt(params, "errorCode", -1);
                    if (errorCode == 0) {
                        if (myRecognizer != null) {
                            // An ongoing recognition is cancelled first so it does not run
                            // alongside the conversation that wakeupSuccess begins.
                            myRecognizer.cancel();
                        }
                        if (myInterface != null) {
                            myInterface.wakeupSuccess();
                        }
                    }
                } else if ("wp.error".equals(name)) {
                    // Clearing the flag lets the next run call startWakeUp again.
                    wakeupPrepare = false;
                    LogUtils.e(TAG, "wakeup error: " + params);
                    if (myInterface != null) {
                        myInterface.wakeupFailed();
                    }
                } else if ("wp.exit".equals(name)) {
                    // wp.exit also means listening has stopped, so the flag is cleared without
                    // reporting a failure.
                    wakeupPrepare = false;
                }
            }
        });
    }

    public void startWakeUp() {
        if (myWakeup != null) {
            myWakeup.start();
            // The flag is set as soon as the start request is sent, not when the engine confirms;
            // a later wp.error clears it again.
            wakeupPrepare = true;
        }
    }

    public void initSpeach() {
        myRecognizer = new MyRecognizer(mContext, new EventListener() {
            @Override
            public void onEvent(String name, String params, byte[] data, int offset, int length) {
                switch (name) {
                    case "asr.ready":
                        BusFactory.getBus().post(new EventCenter<Void>(30019));
                        break;
                    case "asr.begin":
                        BusFactory.getBus().post(new EventCenter<Void>(30013));
                        break;
                    case "asr.volume":
                        // volume-percent defaults to 0 when the params cannot be read.
                        BusFactory.getBus().post(new EventCenter<>(20005, readInt(params, "volume-percent", 0)));
                        break;
                    case "asr.partial": {
                        // Partial and final text share this event name; result_type decides, e.g.
                        // {"results_recognition":["pay now"],"result_type":"final_result"} posts
                        // 20007 with pay now, while any other result_type posts 20006.
                        String text = firstResult(params);
                        if ("final_result".equals(readString(params, "result_type"))) {
                            BusFactory.getBus().post(new EventCenter<>(20007, text));
                        } else {
                            BusFactory.getBus().post(new EventCenter<>(20006, text));
                        }
                        break;
                    }
                    case "asr.end":
                        BusFactory.getBus().post(new EventCenter<Void>(30014));
                        break;
                    case "asr.finish":
                        // A finish without error posts nothing, since the final text already went
                        // out from asr.partial; only a nonzero error posts the empty text.
                        if (readInt(params, "error", 0) != 0) {
                            BusFactory.getBus().post(new EventCenter<>(20007, ""));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Null params, text that is not a JSON object, or a missing or non-numeric key all give def.
     */
    private static int readInt(String params, String key, int def) {
        try {
            return new JSONObject(params).optInt(key, def);
        } catch (JSONException | NullPointerException e) {
            return def;
        }
    }

    private static String readString(String params, String key) {
        try {
            return new JSONObject(params).optString(key, "");
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    private static String firstResult(String params) {
        try {
            JSONArray results = new JSONObject(params).optJSONArray("results_recognition");
            // Only the first candidate is used; a missing or empty results_recognition array gives
            // the empty string.
            return results == null || results.length() == 0 ? "" : results.optString(0, "");
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    /**
     * Listens for the wake word (Baidu "wp" engine, words from WakeUp.bin in the assets).
     */
    public static class MyWakeup {
        private final EventManager wakeup;
        private final EventListener listener;

        public MyWakeup(Context context, EventListener listener) {
            this.listener = listener;
            // wp selects the wake-word engine of the event manager; the listener receives every
            // wp.* event handled in initWakeUp2.
            this.wakeup = EventManagerFactory.create(context, "wp");
            this.wakeup.registerListener(listener);
        }

        public void start() {
            JSONObject params = new JSONObject();
            try {
                params.put("kws-file", WAKEUP_WORDS_FILE);
                params.put("appid", APP_ID);
            } catch (JSONException e) {
                // JSONObject.put fails only for non-finite numbers, so with these string values
                // this branch is not expected to run.
                throw new IllegalStateException(e);
            }
            // wp.start returns at once; detections arrive later through the registered listener.
            wakeup.send("wp.start", params.toString(), null, 0, 0);
        }

        public void stop() {
            wakeup.send("wp.stop", null, null, 0, 0);
        }

        /**
         * Stops listening and then detaches the listener, after which no events reach it.
         */
        public void release() {
            stop();
            wakeup.unregisterListener(listener);
        }
    }

    /**
     * Recognises one utterance (Baidu "asr" engine, Mandarin, partial results on).
     */
    public static class MyRecognizer {
        private final EventManager asr;
        private final EventListener listener;

        public MyRecognizer(Context context, EventListener listener) {
            this.listener = listener;
            this.asr = EventManagerFactory.create(context, "asr");
            this.asr.registerListener(listener);
        }

        public void start() {
            JSONObject params = new JSONObject();
            try {
                params.put("appid", APP_ID);
                params.put("key", API_KEY);
                params.put("secret", SECRET_KEY);
                params.put("pid", 1537);
                // accept-audio-volume turns on the asr.volume events that become bus event 20005.
                params.put("accept-audio-volume", true);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // Starts one recognition session whose events come back asynchronously to the listener
            // from initSpeach.
            asr.send("asr.start", params.toString(), null, 0, 0);
        }

        public void stop() {
            asr.send("asr.stop", null, null, 0, 0);
        }

        /**
         * cancel abandons the session, unlike stop, which ends audio capture and lets the engine
         * finish recognising what it already heard.
         */
        public void cancel() {
            asr.send("asr.cancel", null, null, 0, 0);
        }

        public void release() {
            cancel();
            asr.unregisterListener(listener);
        }
    }
}
