/*
 * Lets ViewModelProvider build a LightViewModel that needs a token, which a factory for
 * no-argument constructors cannot supply.
 */
package app.call;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class LightViewModelFactory implements ViewModelProvider.Factory {
    public String token;

    public LightViewModelFactory(String token) {
        super();
        this.token = token;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Accepts LightViewModel and any of its supertypes, such as ViewModel; an unrelated
        // ViewModel subclass throws.
        if (!modelClass.isAssignableFrom(LightViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }

        return (T) new LightViewModel(token);
    }
}
