// Stand-in for the Baidu Navigation SDK (not served by any registry): the navigation map view.
package com.baidu.navisdk.adapter;

import android.view.ViewGroup;

public interface IBNMapManager {
    void attach(ViewGroup container);

    void onResume();

    void onPause();
}
