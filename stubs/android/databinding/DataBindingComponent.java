// Stand-in for the class that the data binding compiler generates into the app, not the original.
package android.databinding;

/**
 * The app's binding component. The app's bindings use only static binding adapters, so the
 * component has no adapter getters.
 */
public interface DataBindingComponent {
}
