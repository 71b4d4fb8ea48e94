// Stand-in for the Baidu speech SDK (wake-up and recognition; not served by any registry).
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
