// Stand-in for BannerViewPager (com.zhpan.bannerview, not served by any registry): how neighbouring pages show.
package com.zhpan.bannerview.constants;

public final class PageStyle {

    public static final int NORMAL = 0;

    /** The pages beside the current one show smaller. */
    public static final int MULTI_PAGE_SCALE = 1 << 3;

    private PageStyle() {
    }
}
