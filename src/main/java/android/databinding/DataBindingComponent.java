package android.databinding;

/**
 * Gives the bindings their instance binding adapters; the layouts use none.
 */
public interface DataBindingComponent {
}
