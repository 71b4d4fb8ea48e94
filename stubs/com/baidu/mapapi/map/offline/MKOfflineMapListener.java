// Stand-in for the Baidu Map SDK offline maps (not served by any registry).
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
