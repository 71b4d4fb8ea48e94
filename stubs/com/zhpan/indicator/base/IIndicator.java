// Stand-in for the zhpan indicator library (com.zhpan.indicator, not served by any registry): what a banner tells its indicator.
package com.zhpan.indicator.base;

public interface IIndicator {

    /** The number of pages and the selected one changed. */
    void onPageChanged(int pageSize, int currentPosition);
}
