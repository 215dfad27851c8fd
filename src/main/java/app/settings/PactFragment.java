/*
 * Shows a screen with a web view that loads a bundled HTML page and a back image that pops the
 * fragment manager's back stack. onCreateView inflates the layout, routes clicks on the back image
 * through PactBackListener to onBackClicked, and then loads the page.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.obsalor.anzj.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PactFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.pact, container, false);
		ImageView backView = root.findViewById(R.id.pact_back);
		// Function1 must return a value, so the wrapper returns Unit.INSTANCE after forwarding the
		// click to onBackClicked.
		backView.setOnClickListener(new PactBackListener(new Function1<View, Unit>() {
			@Override
			public Unit invoke(View p) {
				handleBackClick(p);
				return Unit.INSTANCE;
			}
			
			public final void handleBackClick(View p0) {
				onBackClicked(p0);
			}
		}));
		WebView webView = root.findViewById(R.id.pact_web);
		webView.loadUrl("file:////android_asset/pact.html");
		return root;
	}
	
	public final void onBackClicked(View v) {
		androidx.fragment.app.FragmentManager fragmentManager=getFragmentManager();
		// getFragmentManager() can be null when the fragment is not attached; a click at that
		// point does nothing instead of throwing.
		if (fragmentManager!=null) fragmentManager.popBackStack();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The hook runs after the view is torn down, so anything released there can no longer be
		// reached through the view.
		releaseResources();
	}
	public void releaseResources() {
	}
}
