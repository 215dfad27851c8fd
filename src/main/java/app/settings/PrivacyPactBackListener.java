/*
 * Adapts a one-argument function to a click listener, so that every click passes the clicked view
 * to the stored callback.
 */
package app.settings;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class PrivacyPactBackListener implements View.OnClickListener {
	public final Function1 callback;
	
	public PrivacyPactBackListener(Function1 callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View it) {
		callback.invoke(it);
	}
}
