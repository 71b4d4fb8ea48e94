// Stand-in for the androidx.databinding runtime (databinding-runtime, not served by any registry): maps layouts to their generated bindings.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * One module's table of data-bound layouts: creates the binding of a layout over its views and
 * tells which layout a root tag ("layout/name_0") names. Other modules' mappers are pulled in
 * through {@link #collectDependencies()}.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] view, int layoutId);

    /** The layout id of a root tag, or 0 when this module has no such layout. */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
