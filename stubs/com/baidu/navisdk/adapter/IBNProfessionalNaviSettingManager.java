// Stand-in for the Baidu Navigation SDK (not served by any registry): guidance-page settings.
package com.baidu.navisdk.adapter;

public interface IBNProfessionalNaviSettingManager {
    void setGuideViewMode(int mode, int scene);

    void setDayNightMode(int mode, int scene);

    void setFullViewMode(int mode, int scene);

    void setAutoScale(boolean enable, int scene);

    void setRoadNameEnable(boolean enable);

    void setLaneLineEnable(boolean enable);

    void setMeasurementEnable(boolean enable);

    void setHighwayEnable(boolean enable);

    void setShowMainAuxiliaryOrBridge(boolean enable);

    void enableBottomBarOpen(boolean enable);

    void setRoadConditionButtonVisible(boolean visible);

    void setVoiceButtonVisible(boolean visible);

    void setRefreshButtonVisible(boolean visible);

    void setZoomButtonVisible(boolean visible);

    void setShowCarLogoToEndRedLine(boolean show, int scene);

    void setShowRoadEnlargeView(boolean show, int scene);

    void setIsAutoQuitWhenArrived(boolean autoQuit);

    void setCarIconOffsetForNavi(int x, int y);

    void enableRouteSort(boolean enable);

    void enableRouteSearch(boolean enable);

    void enableMoreSettings(boolean enable);

    void setStartByFullView(boolean enable);
}
