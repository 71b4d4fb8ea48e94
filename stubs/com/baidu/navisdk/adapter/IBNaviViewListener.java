// Stand-in for the Baidu Navigation SDK (not served by any registry): hears taps on the guidance page.
package com.baidu.navisdk.adapter;

public class IBNaviViewListener {
    public enum Action {
        ContinueNavi, OpenSetting
    }

    public void onNaviBackClick() {
    }

    public void onBottomBarClick(Action action) {
    }

    public void onFloatViewClicked() {
    }
}
