// Stand-in for androidx.viewbinding:viewbinding (not served by any registry): the interface every generated binding implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding: holds the views of one layout and hands out its outermost view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
