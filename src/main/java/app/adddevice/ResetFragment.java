/*
 * Shows the device-reset screen and moves on to Wi-Fi setup. onCreateView inflates the layout,
 * then initTitleBar wires the back arrow and initViews stores the checkbox, label, next button and
 * picture in public fields before adding their handlers. The checkbox controls whether next is
 * enabled. Next pushes a WifiConfigFragment that gets this fragment's arguments, and back pops the
 * back stack. The handlers read the view fields, so they rely on onCreateView having run first.
 */
package app.adddevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.obsalor.anzj.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** 设备重置 */
public final class ResetFragment extends Fragment {
    public ResetFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        final View v = inflater.inflate(R.layout.reset_device, container, false);
        initTitleBar(v);
        initViews(v);
        return v;
    }

    public final void initTitleBar(final View v) {
        final TextView title = v.findViewById(R.id.title_bg);
        title.setText("重置设备");
        final ImageView back = v.findViewById(R.id.title_back);
        // ClickDelegate needs a Function1, so each lambda returns Unit.INSTANCE after calling its
        // handler.
        back.setOnClickListener(new ClickDelegate((Function1<View, Unit>) view -> {
            onBackClicked(view);
            return Unit.INSTANCE;
        }));
    }

    public final void initViews(final View v) {
        check = v.findViewById(R.id.reset_check);
        text = v.findViewById(R.id.reset_text);
        next = v.findViewById(R.id.reset_next);
        // Tapping the label flips the checkbox, which fires the checked-change listener below, so
        // the label and the box both update next.
        text.setOnClickListener(new ClickDelegate((Function1<View, Unit>) view -> {
            onCheckClicked(view);
            return Unit.INSTANCE;
        }));
        next.setOnClickListener(new ClickDelegate((Function1<View, Unit>) view -> {
            onNextClicked(view);
            return Unit.INSTANCE;
        }));
        // Only changes are tracked, so until the first toggle next keeps the enabled state set in
        // the layout.
        check.setOnCheckedChangeListener((buttonView, isChecked) -> getNext().setEnabled(
                isChecked));
        initPicture(v);
    }

    public final void initPicture(final View v) {
        pic = v.findViewById(R.id.reset_pic);
        // Without arguments type stays null. Bundle.getInt returns 0 for a missing key, so an
        // arguments bundle without "type" gives 0, not null.
        final Bundle bundle = getArguments();
        Integer type = null;
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        if (type != null && type == 1) {
        } else if (type != null && type == 2) {
        } else if (type != null && type == 3) {
        } else if (type != null && type == 4) {
        }
        // 所有类型目前都使用同一张图
        final int resId = R.mipmap.reset_socket;
        pic.setImageResource(resId);
    }

    public final void onCheckClicked(final View v) {
        check.setChecked(!check.isChecked());
    }

    /**
     * The same arguments, including "type", are handed on to the Wi-Fi step.
     */
    public final void onNextClicked(final View v) {
        final Bundle bundle = getArguments();
        final WifiConfigFragment frgmt = new WifiConfigFragment();
        frgmt.setArguments(bundle);
        final FragmentTransaction transaction =
                requireFragmentManager().beginTransaction();
        // The back-stack entry lets popBackStack undo this add and return to the reset screen.
        // add, unlike replace, leaves existing fragments in R.id.main attached underneath.
        transaction.addToBackStack("WifiFrgmt");
        transaction.add(R.id.main, frgmt, "WifiTag");
        transaction.commit();
    }

    public final void onBackClicked(View v) {
        // popBackStack reverses the most recent back-stack transaction, and the fragment manager
        // runs it asynchronously.
        requireFragmentManager().popBackStack();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void clearViews() {
    }

    /**
     * These four stay null until initViews runs inside onCreateView.
     */
    public CheckBox check;
    public TextView text;
    public Button next;
    public ImageView pic;

    /**
     * Used by the checkbox listener to reach the next button.
     */
    public final Button getNext() {
        return next;
    }
}
