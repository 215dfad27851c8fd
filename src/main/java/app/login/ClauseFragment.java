/*
 * Shows a screen with a back image and a web view that loads a page bundled in the app's assets.
 * Tapping back reaches onBackClicked through a ClauseClickListener that wraps a lambda, and
 * onBackClicked pops the fragment manager's back stack.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obsalor.anzj.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClauseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.clause, container, false);

        ((ImageView) mView.findViewById(R.id.clause_back)).setOnClickListener(
                new ClauseClickListener((Function1<View, Unit>) clicked -> {
                    onBackClicked(clicked);
                    // Function1 must return a value, so the lambda returns the Unit singleton
                    // after handling the tap.
                    return Unit.INSTANCE;
                }));

        ((WebView) mView.findViewById(R.id.clause_web)).loadUrl("file:////android_asset/pact.html");
        return mView;
    }

    public final void onBackClicked(View v) {
        // getFragmentManager gives null while the fragment is detached, and then the back tap does
        // nothing.
        FragmentManager manager = getFragmentManager();
        if (manager != null)
            manager.popBackStack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has torn down the view; the hook's body is empty.
        onDestroyCleanup();
    }

    public void onDestroyCleanup() {

    }
}
