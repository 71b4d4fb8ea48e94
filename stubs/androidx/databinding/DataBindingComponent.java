// Stand-in for the interface the data-binding compiler generates per app (androidx.databinding.DataBindingComponent): no binding adapter of this app needs an instance, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
