/*
 * Builds the About screen. onCreateView inflates the layout and hands it to setupViews. setupViews
 * binds the view with data binding, wires the back image to pop the activity's back stack, and
 * wires the privacy text to open PrivacyFragment on top of this screen. It then fills the
 * binding's version from the package manager. The binding is kept in a field so the version step
 * can reach it after the listeners are attached.
 */
package app.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.binding.AboutBinding;

import com.obsalor.anzj.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AboutFragment extends Fragment {
    /**
     * Set from the inflated view in setupViews; later code null-checks it before use.
     */
    public AboutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.about, container, false);
        setupViews(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public final void setupViews(View v) {
        binding = (AboutBinding) DataBindingUtil.bind(v);

        ((ImageView) v.findViewById(R.id.about_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Back uses the host activity's support fragment manager; with no activity
                // attached the tap is ignored.
                FragmentActivity activity = AboutFragment.this.getActivity();
                if (activity != null) {
                    FragmentManager manager = activity.getSupportFragmentManager();
                    if (manager != null) {
                        manager.popBackStack();
                    }
                }

            }
        });

        ((TextView) v.findViewById(R.id.privacy)).setOnClickListener(
                new AboutClickListener((Function1<View, Unit>) clicked -> {
                    // Unit.INSTANCE is returned only because Function1 must produce a result.
                    onPrivacyClicked(clicked);
                    return Unit.INSTANCE;
                }));

        // getPackageInfo throws NameNotFoundException for an unknown package; any exception here
        // is swallowed, so the screen still shows, just without a version.
        try {
            Context context = getContext();
            // Each context lookup can yield null when the fragment is detached; every step checks
            // for null, so a missing context skips the version silently.
            PackageManager pm = context != null ? context.getPackageManager() : null;
            Context packageContext = getContext();
            if (packageContext != null) {
                String packageName = packageContext.getPackageName();
                if (packageName != null && pm != null) {
                    // Flags 0 requests basic package info, which already includes versionName.
                    PackageInfo info = pm.getPackageInfo(packageName, 0);
                    if (info != null) {
                        AboutBinding aboutBinding = binding;
                        if (aboutBinding != null) {
                            aboutBinding.setVersion(info.versionName);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exception doesn't matter
        }
    }

    public final void onPrivacyClicked(View v) {
        // requireFragmentManager throws IllegalStateException if the fragment is not attached when
        // privacy is tapped.
        FragmentTransaction trans = requireFragmentManager().beginTransaction();
        // Recording the transaction lets a later back-stack pop remove the privacy screen and
        // reveal this one again.
        trans.addToBackStack("PrivacyFrmgt");
        // add rather than replace keeps this fragment in R.id.main underneath the new one.
        trans.add(R.id.main, new PrivacyFragment(), "PrivacyTag");
        trans.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseAboutViews();
    }

    public void releaseAboutViews() {
    }
}
