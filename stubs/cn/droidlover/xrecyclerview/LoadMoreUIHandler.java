// Stand-in for XRecyclerView (cn.droidlover.xrecyclerview, not served by any registry): the footer that shows load-more progress.
package cn.droidlover.xrecyclerview;

public interface LoadMoreUIHandler {

    /** A next page is being loaded. */
    void onLoading();

    /** A page arrived; hasMore tells whether pages remain after it. */
    void onLoadFinish(boolean hasMore);
}
