// Stand-in for the data-binding runtime's android.databinding.DataBindingComponent (the library is not served on
// Maven Central). Only the type is used: the bindings pass it around and DataBindingUtil.getDefaultComponent() is null.
package android.databinding;

public interface DataBindingComponent {
}
