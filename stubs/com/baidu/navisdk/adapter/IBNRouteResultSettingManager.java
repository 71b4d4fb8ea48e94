// Stand-in for the Baidu Navigation SDK (not served by any registry): route-result page settings.
package com.baidu.navisdk.adapter;

public interface IBNRouteResultSettingManager {
    void setRouteMargin(int left, int top, int right, int bottom);
}
