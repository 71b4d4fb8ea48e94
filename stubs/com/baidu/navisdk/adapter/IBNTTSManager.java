// Stand-in for the Baidu Navigation SDK (not served by any registry): hands guidance speech to the app.
package com.baidu.navisdk.adapter;

import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;

public interface IBNTTSManager {
    /** The app's own player of guidance texts. */
    abstract class IBNOuterTTSPlayerCallback {
        public abstract int getTTSState();

        public abstract int playTTSText(String text, int type, String speechId);

        public int playXDTTSText(int type, String text, String speechId, int level, String extra1, String extra2) {
            return playTTSText(text, type, speechId);
        }

        public int playAudio(String path, IBNTTSPlayerListener.a listener) {
            return 0;
        }

        public void stopTTS() {
        }
    }

    void initTTS(IBNOuterTTSPlayerCallback callback);
}
