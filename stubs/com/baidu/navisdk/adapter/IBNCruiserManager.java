// Stand-in for the Baidu Navigation SDK (not served by any registry): cruise (drive without a route) mode.
package com.baidu.navisdk.adapter;

public interface IBNCruiserManager {
    boolean isCruiserStarted();

    void stopCruise();
}
