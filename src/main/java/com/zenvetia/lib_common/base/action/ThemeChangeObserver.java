package com.zenvetia.lib_common.base.action;

/**
 * 主题(皮肤)变化观察者。Application 在换肤时依次调用 loadingCurrentTheme 和 notifyByThemeChanged。
 */
public interface ThemeChangeObserver {

    /**
     * 加载当前主题
     */
    void loadingCurrentTheme();

    /**
     * 主题已改变，刷新界面
     */
    void notifyByThemeChanged();
}
