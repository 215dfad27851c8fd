/*
 * Shows the help screen. onCreateView inflates the layout and setupViews wires the back image,
 * through a HelpClickListener lambda, to onBackClicked. onBackClicked pops the host activity's
 * support fragment manager back stack. The layout also holds a video view, which setupViews looks
 * up.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obsalor.anzj.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HelpFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.help, container, false);
        setupViews(v);
        return v;
    }

    public final void setupViews(View v) {
        ((ImageView) v.findViewById(R.id.help_back)).setOnClickListener(
                new HelpClickListener((Function1<View, Unit>) clicked -> {
                    onBackClicked(clicked);
                    // Unit.INSTANCE satisfies Function1's return type; the tap itself is handled
                    // by onBackClicked.
                    return Unit.INSTANCE;
                })
        );
        // The video view is looked up but not used yet
        VideoView video = (VideoView) v.findViewById(R.id.video);
    }

    public final void onBackClicked(View v) {
        // Without an attached activity there is no manager to pop, so the tap does nothing.
        FragmentActivity act = getActivity();
        if (act != null) {
            FragmentManager manager = act.getSupportFragmentManager();
            if (manager != null) {
                manager.popBackStack();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // releaseHelpViews runs after the base teardown and has an empty body.
        releaseHelpViews();
    }

    public void releaseHelpViews() {
    }
}
