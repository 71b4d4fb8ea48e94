// Stand-in for the Baidu Navigation SDK (not served by any registry): common navigation settings.
package com.baidu.navisdk.adapter;

public interface IBNCommonSettingManager {
    void setMultiRouteEnable(boolean enable);

    void clearDIYImage(int type);

    void setDIYImageStatus(boolean show, int type);

    void setCarNum(String carNum);
}
