// Stand-in for the class the data-binding compiler generates per app (androidx.databinding.DataBinderMapperImpl): the app's merged mapper.
package androidx.databinding;

/** The mapper DataBindingUtil uses: the app module's, which brings in its dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zenvetia.xdpark.DataBinderMapperImpl());
    }
}
