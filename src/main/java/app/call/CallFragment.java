/*
 * Shows a call screen whose layout is bound through data binding to the user passed in the "user"
 * argument, a handfree flag, a call status and a running seconds counter. onCreateView inflates
 * the layout, and bindViews sets the start values, wires the two buttons through ClickDelegate and
 * starts the Timer, whose ticks add one to the counter. Hanging up stops the timer and pops the
 * back stack, and onDestroyView stops it again, which stopTimer allows. onViewCreated then gives
 * the root view focus with a listener that swallows key events.
 */
package app.call;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import app.ui.binding.CallBindingBase;

import com.obsalor.anzj.R;
import com.obsalor.anzj.home.User;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallFragment extends Fragment {

    /**
     * Null until bindViews runs; it is read by the timer task and by both click handlers.
     */
    public CallBindingBase binding;
    /**
     * Created with the fragment, so the first startTimer reuses it; stopTimer sets it to null.
     */
    public Timer timer = new Timer();

    public final CallBindingBase getBinding() {
        return binding;
    }

    // Increments the call time (seconds) once a second while the call is shown.
    public final void startTimer() {
        // A cancelled Timer can't take new tasks, so once stopTimer has nulled this field, this
        // method starts a fresh Timer.
        Timer timer = this.timer;
        if (timer == null) {
            timer = new Timer();
            this.timer = timer;
        }
        // Runs on the Timer's own thread, not the main thread. The first tick comes after 1 s,
        // then one every 1 s, so a time of 0 reads 3 after three ticks.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ends the tick early on a null time, because the increment below unboxes
                // it.
                if ((binding != null ? binding.getCallMode() : null) == null) {
                    return;
                }

                CallBindingBase callBinding = getBinding();
                if (callBinding != null) {
                    callBinding.setCallMode(callBinding.getCallMode() + 1);
                }
            }
        }, 1000, 1000);
    }

    /**
     * Cancelling discards any scheduled tick. Nulling the field lets a later startTimer build a
     * new Timer, and a second call finds null and does nothing.
     */
    public final void stopTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }

        this.timer = null;
    }

    /**
     * Flips the bound handfree flag, so false becomes true. bindViews sets it to false first, so
     * the unboxing below has a value.
     */
    public final void onHandFreeClicked(View view) {
        CallBindingBase binding = this.binding;
        if (binding != null) {
            Boolean mode = binding != null ? binding.getHandfree() : null;
            binding.setHandfree(!mode);
        }
    }

    public final void onHangupClicked(View view) {
        // Stops the ticks before leaving, so the counter doesn't keep running while the fragment
        // is removed.
        this.stopTimer();
        this.requireFragmentManager().popBackStack();
    }

    public final void bindViews(View view) {
        Bundle arguments = this.getArguments();

        User user = arguments != null ? arguments.getParcelable("user") : null;
        // Binds the inflated view. The rest of the method works through binding, so this must come
        // first.
        binding = (CallBindingBase) androidx.databinding.DataBindingUtil.bind(view);
        if (binding != null) {
            binding.setHandfree(false);
        }
        if (binding != null) {
            binding.setUser(user);
        }
        if (binding != null) {
            binding.setCallStatus(1);
        }
        if (binding != null) {
            // The counter starts at 0, and the timer started at the end of this method adds one
            // each second.
            binding.setCallMode(0);
        }

        // Set handfree button's handler.
        if (binding != null) {
            ImageButton imageButton = binding.handfreeButton;
            if (imageButton != null) {
                // A function reference to onHandFreeClicked: invoke casts its argument to View,
                // calls the method on the fragment held as receiver, and returns Unit.
                final class HandFreeClickHandler extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
                    public HandFreeClickHandler(CallFragment callFragment) {
                        super(1, callFragment, CallFragment.class, "onHandFreeClicked",
                                "onHandFreeClicked(Landroid/view/View;)V", 0);
                    }

                    public final void handleHandFree(View view) {
                        ((CallFragment) receiver).onHandFreeClicked(view);
                    }

                    @Override
                    public Unit invoke(Object self) {
                        handleHandFree((View) self);
                        return Unit.INSTANCE;
                    }
                }

                // ClickDelegate hands the clicked view to invoke.
                ClickDelegate handFreeHandler = new ClickDelegate(new HandFreeClickHandler(this));
                imageButton.setOnClickListener(handFreeHandler);
            }
        }

        if (binding != null) {
            ImageButton imageButton = binding.hangupButton;
            if (imageButton != null) {
                // Same pattern as the handfree handler, pointing at onHangupClicked.
                final class HangupClickHandler extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
                    public HangupClickHandler(CallFragment callFragment) {
                        super(1, callFragment, CallFragment.class, "onHangupClicked",
                                "onHangupClicked(Landroid/view/View;)V", 0);
                    }

                    public final void handleHangup(View view) {
                        ((CallFragment) receiver).onHangupClicked(view);
                    }

                    @Override
                    public Unit invoke(Object self) {
                        handleHangup((View) self);
                        return Unit.INSTANCE;
                    }
                }

                ClickDelegate hangupHandler = new ClickDelegate(new HangupClickHandler(this));
                imageButton.setOnClickListener(hangupHandler);
            }
        }


        // Started last, after the counter is set to 0, so the first tick reads a set value.
        startTimer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.call, container, false);
        // Binding happens here, before onViewCreated, so the timer starts as soon as the view
        // exists.
        bindViews(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() is non-null by now, since onCreateView has returned the view.
        requestKeyFocus();
    }

    public final void requestKeyFocus() {
        View view = this.getView();
        if (view == null) {
            return;
        }

        // The view must be focusable in touch mode to take focus, and it needs focus to receive
        // key events for its listener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new ConsumeKeyListener());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Also covers leaving without a hang-up. After a hang-up the field is already null, and
        // this does nothing.
        stopTimer();
        onCleanup();
    }


    /**
     * Hook run after the timer stops; it is empty here.
     */
    public void onCleanup() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
