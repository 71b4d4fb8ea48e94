// Stand-in for XRecyclerView (cn.droidlover.xrecyclerview, not served by any registry): the click callback of list adapters.
package cn.droidlover.xrecyclerview;

/**
 * Told about a click on a row: its position, its model, a tag the adapter chooses (which part of
 * the row) and its holder.
 */
public abstract class RecyclerItemCallback<T, F> {

    public void onItemClick(int position, T model, int tag, F holder) {
    }
}
