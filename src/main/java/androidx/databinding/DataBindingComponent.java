package androidx.databinding;

/**
 * The component that DataBindingUtil hands to every binding. The data binding compiler writes it into the app; the
 * app's layouts use no instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
