/*
 * Told about a click on an item of the menu grids and lists: the item's view, the item, and two
 * positions (the adapter's position and, for grouped lists, the position inside the group).
 */
package com.zenvetia.xdpark.widget.advrecyclerview;

import android.view.View;

public interface OnRecyclerItemClickListener<T> {

    void onItemClick(View itemView, T item, int position, int segment);
}
