// Stand-in for android.support.v7.widget.RecyclerView (recyclerview-v7) where the code is otherwise on androidx: the androidx class under its old name, as Jetifier maps it; RecyclerView.Adapter and RecyclerView.ViewHolder are the androidx ones, inherited.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
