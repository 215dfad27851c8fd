/*
 * Shows the lights from a Light parcelable in the fragment arguments in a RecyclerView backed by
 * LightAdapter. Adapter callbacks come back to three handlers here: taps toggle selection in edit
 * mode, long-presses go to the outside long-press listener and redraw the list, and interlock taps
 * go to the outside listener only outside edit mode. The adapter exists only after bindLights got
 * a non-null Light, and clearLights, updateLights, getSelectedLights and the handlers use it
 * without a null check.
 */
package app.call;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obsalor.anzj.home.Light;

import app.ui.binding.LightDeviceBinding;

import java.util.ArrayList;
import java.util.List;

public final class LightFragment extends Fragment {

    // 加载的智能灯布局
    public LightDeviceBinding binding;
    /**
     * Stays null until bindLights receives a non-null Light.
     */
    public LightAdapter adapter;

    // 长按监听
    public kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> longClickListener = null;

    // 联动点击监听
    public kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> interlockClickListener = null;


    /**
     * Either listener may be null; the matching event then stops inside this fragment.
     */
    public LightFragment(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> longClick, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> interlockClick) {
        longClickListener = longClick;
        interlockClickListener = interlockClick;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, which leaves both
     * outside listeners null.
     */
    public LightFragment() {
        this(null, null);
    }


    /**
     * A null Light leaves the list untouched. Otherwise each call builds a fresh adapter, and
     * binding must already be inflated.
     */
    public final void bindLights(Light lights) {

        if (lights != null) {
            adapter = new LightAdapter();
            adapter.setLights(lights.getDevices());
            adapter.setItemClickListener(new ItemClickAction(this));
            adapter.setItemLongClickListener(new ItemLongClickAction(this));
            adapter.setInterlockClickListener(new InterlockClickAction(this));

            binding.lightList.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.lightList.setAdapter(adapter);
            // With no item animator, notifyItemChanged redraws a toggled row at once.
            binding.lightList.setItemAnimator(null);
        }

    }

    public final void initFromArguments(View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");

        Bundle args = getArguments();
        // Missing arguments or a missing "Light" entry yield null, so nothing is bound.
        Light model = args != null ? (Light) args.getParcelable("Light") : null;
        bindLights(model);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");

        binding = LightDeviceBinding.inflate(inflater, container, false);
        // binding is assigned before this call because bindLights reads binding.lightList.
        initFromArguments(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void releaseResources() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    public final void clearLights() {
        // Ends edit mode, clears every selection and redraws all rows.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    public final void updateLights(List<Light.LightDevice> result) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        // The list is cast to ArrayList, so another List type throws ClassCastException; the
        // adapter keeps this list itself.
        adapter.setLights((ArrayList) result);
        // Clearing after the swap resets the online and alarm flags of the new lights.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    public final ArrayList<Light.LightDevice> getSelectedLights() { return adapter.getSelectedLights(); }

    /**
     * Exposes onItemClicked as a Function1: invoke unboxes the Integer position and calls the
     * method on the fragment passed to the constructor.
     */
    private final class ItemClickAction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
        @Override
        public Object invoke(Object value) {
            dispatchClick(((Number) value).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void dispatchClick(int p1) {
            ((LightFragment) receiver).onItemClicked(p1);
        }

        ItemClickAction(LightFragment light) {
            super(1, light, LightFragment.class, "onItemClicked",
                    "onItemClicked(I)V", 0);
        }

    }

    private final class ItemLongClickAction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
        @Override
        public Object invoke(Object value) {
            dispatchLongClick(((Number) value).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void dispatchLongClick(int p1) {
            ((LightFragment) receiver).onItemLongClicked(p1);
        }

        ItemLongClickAction(LightFragment light) {
            super(1, light, LightFragment.class, "onItemLongClicked",
                    "onItemLongClicked(I)V", 0);
        }

    }

    private final class InterlockClickAction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
        @Override
        public Object invoke(Object value) {
            dispatchInterlock(((Number) value).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void dispatchInterlock(int p1) {
            ((LightFragment) receiver).onInterlockClicked(p1);
        }

        InterlockClickAction(LightFragment light) {
            super(1, light, LightFragment.class, "onInterlockClicked",
                    "onInterlockClicked(I)V", 0);
        }

    }

    /**
     * Outside edit mode taps do nothing. In edit mode, tapping row 2 flips its alarm flag and
     * redraws only row 2.
     */
    public final void onItemClicked(int pos) {

        if (adapter.isEditMode()) {
            adapter.toggleSelection(pos);
            adapter.notifyItemChanged(pos);
        }
    }

    public final void onInterlockClicked(int pos) {

        // Interlock taps are ignored while rows are being selected.
        if (adapter.isEditMode()) {
            return;
        }

        kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> listener = interlockClickListener;
        if (listener != null) {
            kotlin.Unit result = listener.invoke(pos);
        }
    }

    /**
     * The adapter has already turned on edit mode before calling this, so the full refresh redraws
     * every row with its new online flag.
     */
    public final void onItemLongClicked(int pos) {

        kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> listener = longClickListener;
        if (listener != null) {
            kotlin.Unit result = listener.invoke(pos);
        }
        adapter.notifyDataSetChanged();
    }


}
