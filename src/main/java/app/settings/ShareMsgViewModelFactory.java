/*
 * Lets a ViewModelProvider build ShareMsgViewModel with the application passed in, because that
 * view model takes a constructor argument.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obsalor.anzj.app.NurseApp;

public final class ShareMsgViewModelFactory implements ViewModelProvider.Factory {
	public NurseApp app;
	
	public ShareMsgViewModelFactory(NurseApp app) {
		this.app = app;
	}
	
	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		// Accepts ShareMsgViewModel itself or any class it is assignable to, such as ViewModel;
		// any other requested class throws.
		if (modelClass.isAssignableFrom(ShareMsgViewModel.class)) {
			//noinspection unchecked
			return (T) new ShareMsgViewModel(app);
		}
		throw new IllegalArgumentException("Unknown ViewModel class");
	}
}
