// Stand-in for the Baidu Navigation SDK (not served by any registry): hears when a played audio file ends.
package com.baidu.navisdk.comapi.tts;

public interface IBNTTSPlayerListener {
    /** The listener type the SDK hands to IBNOuterTTSPlayerCallback.playAudio (its name in the SDK). */
    interface a {
    }
}
