/*
 * Shows one day's record through the DailyBinding2 layout. onCreateView inflates the binding and
 * wires its clickable views. bind pushes a Daily into the binding and keeps the Wardship, and
 * onDestroyView drops the binding. Two views toggle a toast panel together with its close button,
 * and one view hides both. Two further views open a ShareFragment for the kept wardship's id on
 * top of the R.id.main container.
 */
package app.alert.log;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.binding.DailyBinding2;
import app.call.ShareFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obsalor.anzj.R;
import com.obsalor.anzj.daily.Daily;
import com.obsalor.anzj.daily.Wardship;

import java.util.ArrayList;

import kotlin.Unit;

public final class DailyFragment extends Fragment {
    /**
     * Set only by bind. onShareClicked reads its id, so bind must run before any share click.
     */
    public Wardship wardship;

    public DailyBinding2 binding;

    /**
     * Needs a live binding, so it may be called only between onCreateView and onDestroyView.
     * notifyChange makes the layout re-read every bound expression.
     */
    public final void bind(Daily daily, Wardship wardship) {
        this.wardship = wardship;
        binding.setDaily(daily);
        binding.notifyChange();
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DailyBinding2.inflate(inflater, container, false);
        // dayTime and qs share one handler, so tapping either view toggles the same toast.
        binding.dayTime.setOnClickListener(new FunctionClickListener(view -> {
            onTimeToast(view);
            return Unit.INSTANCE;
        }));
        binding.qs.setOnClickListener(new FunctionClickListener(view -> {
            onTimeToast(view);
            return Unit.INSTANCE;
        }));
        binding.toastClose.setOnClickListener(new FunctionClickListener(view -> {
            onToastClose(view);
            return Unit.INSTANCE;
        }));
        binding.dailyShareIcon.setOnClickListener(new FunctionClickListener(view -> {
            onShareClicked(view);
            return Unit.INSTANCE;
        }));
        binding.dailyShare.setOnClickListener(new FunctionClickListener(view -> {
            onShareClicked(view);
            return Unit.INSTANCE;
        }));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
        // Cleared so that the views can be released. bind, onTimeToast and onToastClose must not
        // run after this point.
        binding = null;
    }

    public final void reset() {

    }

    public void releaseResources() {
    }

    public final void onShareClicked(View v) {
        ShareFragment shareFragment = new ShareFragment();
        Bundle arguments = new Bundle();
        // The share list always holds exactly one id: that of the wardship passed to bind.
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(wardship.getId());
        arguments.putIntegerArrayList("ids", ids);
        shareFragment.setArguments(arguments);
        FragmentActivity activity = getActivity();
        FragmentManager fragmentManager;
        FragmentTransaction transaction = null;
        // When the fragment is not attached to an activity, no transaction is created and the
        // click does nothing.
        if (activity != null && (fragmentManager = activity.getSupportFragmentManager()) != null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (transaction != null) {
            // The back-stack entry lets Back remove the share fragment and return to this one.
            transaction.addToBackStack("Share2Frgmt");
            // add rather than replace, so this fragment's view stays under the share fragment in
            // R.id.main.
            transaction.add(R.id.main, shareFragment, "Share2Tag");
            transaction.commit();
        }
    }

    public final void onTimeToast(View view) {
        // The toast and its close button are always switched together, so the close button is
        // shown only while the toast is.
        if (binding.toast.getVisibility() == View.VISIBLE) {
            binding.toast.setVisibility(View.GONE);
            binding.toastClose.setVisibility(View.GONE);
        } else {
            binding.toast.setVisibility(View.VISIBLE);
            binding.toastClose.setVisibility(View.VISIBLE);
        }
    }

    public final void onToastClose(View view) {
        binding.toast.setVisibility(View.GONE);
        binding.toastClose.setVisibility(View.GONE);
    }
}
