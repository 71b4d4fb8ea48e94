// Stand-in for the Baidu TTS SDK (not served by any registry): a synthesis error.
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;
}
