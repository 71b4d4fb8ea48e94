/*
 * Spacing of the map's horizontal menu rows: leftSpace before the first item and rightSpace after
 * every item (pixels).
 */
package com.zenvetia.xdpark.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int leftSpace;
    public final int rightSpace;

    public SpaceItemDecoration(int leftSpace, int rightSpace) {
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = leftSpace;
        }
        outRect.right = rightSpace;
    }
}
