/*
 * Feeds a RecyclerView from a list of light devices and shows one placeholder row when that list
 * is empty. Edit mode and selection live on the light objects: entering or leaving edit mode sets
 * each light's online flag, and a light counts as selected while its alarm flag is set. Tap,
 * long-press and interlock taps are passed to optional callbacks as the zero-based row position.
 * The first long-press turns edit mode on before its callback runs, and the adapter never notifies
 * the view itself, so callers redraw after changing state.
 */
package app.call;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obsalor.anzj.R;
import com.obsalor.anzj.home.Light;

import app.ui.binding.LightItemBinding;

import java.util.ArrayList;

public final class LightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller: setLights stores the given list, not a copy, so later changes to it
     * show up here.
     */
    public ArrayList<Light.LightDevice> lights = new ArrayList<>();

    /**
     * All three callbacks start null; a null callback makes the matching gesture do nothing.
     */
    public kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> itemClickListener = null;
    public kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> itemLongClickListener = null;
    public kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> interlockClickListener = null;

    public boolean editMode = false;

    public final boolean isEditMode() { return editMode; }

    public final void setLights(ArrayList<Light.LightDevice> devices) { lights = devices; }

    public final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> getItemClickListener() {
        return (kotlin.jvm.functions.Function1<Integer, kotlin.Unit>) itemClickListener; }

    public final void setItemClickListener(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> itemClickListener) { this.itemClickListener = itemClickListener; }

    public final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> getItemLongClickListener() {
        return (kotlin.jvm.functions.Function1<Integer, kotlin.Unit>)itemLongClickListener; }

    public final void setItemLongClickListener(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> value) { itemLongClickListener = value; }

    public final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> getInterlockClickListener() {
        return (kotlin.jvm.functions.Function1<Integer, kotlin.Unit>)interlockClickListener; }

    public final void setInterlockClickListener(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> value) { interlockClickListener = value; }

    /**
     * Also sets every light's online flag to the same value, so setEditMode(true) marks all lights
     * online.
     */
    public final void setEditMode(boolean value) {
        editMode = value;
        for (Light.LightDevice light : lights) {
            light.setOnline(value);
        }
    }

    /**
     * Leaves edit mode and clears both flags on every light; rows keep their old look until the
     * caller notifies the view.
     */
    public final void clearSelection() {
        editMode = false;
        for (Light.LightDevice light : lights) {
            light.setOnline(false);
            light.setAlarm(false);
        }
    }

    /**
     * Collects lights whose alarm flag is set, in list order; the result is empty when nothing is
     * selected.
     */
    public final ArrayList<Light.LightDevice> getSelectedLights() {
        ArrayList<Light.LightDevice> selected = new ArrayList<>();
        for (Light.LightDevice light : lights) {
            if (light.isAlarm())
                selected.add(light);
        }
        return selected;
    }

    /**
     * pos must be a valid index into lights; ArrayList.get throws otherwise.
     */
    public final void toggleSelection(int pos) {
        Light.LightDevice light = lights.get(pos);
        light.setAlarm(!light.isAlarm());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter( parent, "parent");

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Type -1 comes from getItemViewType only when the list is empty, so the placeholder
        // layout is used just then.
        if (viewType == -1) {
            View v = inflater.inflate(R.layout.light_empty, parent, false);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(v, "v");
            return new EmptyViewHolder(v);
        }
        else {
            View v = inflater.inflate(R.layout.light_item, parent, false);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(v, "v");
            return new LightViewHolder(v);
        }

    }

    @Override
    public int getItemCount() {
        // Never below 1, so an empty list still shows the placeholder: 0 lights gives 1 row, 3
        // lights give 3.
        return lights.size()>=1? lights.size(): 1;
    }

    // 列表为空时返回-1，显示空布局
    @Override
    public int getItemViewType(int position) {
        // Real rows take the adapter's default type 0, so all of them use the light_item layout.
        if (lights.size()<1)
            return -1;
        else
            return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");

        // The placeholder row has no data and is not a LightViewHolder, so returning here keeps
        // the cast below from failing.
        if (this.getItemViewType(position) < 0) { return; }

        LightViewHolder vh = (LightViewHolder) holder;

        Light.LightDevice lightDevice = lights.get(position);
        LightItemBinding binding = vh.getBinding();
        if (binding != null) {
            binding.setLightDevice(lightDevice);
        }

        binding = vh.getBinding();
        if (binding != null) {
            // The displayed number is one-based: position 0 shows 1.
            binding.setPosition(position + 1);
        }

        binding = vh.getBinding();
        if (binding != null) {
            View interlockView = binding.interlockClick;
            if (interlockView != null) {
                // Handlers are reattached on each bind, capture this bind's position, and fetch
                // the callback at click time, so a callback set later is still used.
                interlockView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        kotlin.jvm.functions.Function1<Integer, kotlin.Unit> listener = getInterlockClickListener();
                        if(listener != null) {
                            kotlin.Unit result = listener.invoke(position);
                        }
                    }
                });
            }
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                kotlin.jvm.functions.Function1<Integer, kotlin.Unit> listener = getItemClickListener();
                if(listener != null) {
                    kotlin.Unit result = listener.invoke(position);
                }
            }
        });

        vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View it) {
                // Only the first long-press acts: it turns on edit mode, then calls the callback.
                // Returning true consumes the press in edit mode too.
                if (!isEditMode()) {
                    setEditMode(true);
                    kotlin.jvm.functions.Function1<Integer, kotlin.Unit> listener = getItemLongClickListener();
                    if (listener != null) {
                        kotlin.Unit result = listener.invoke(position);
                    }
                }
                return true;
            }
        });

    }

    // 灯列表项的ViewHolder
    public static final class LightViewHolder extends RecyclerView.ViewHolder {

        public LightItemBinding binding = null;

        public final LightItemBinding getBinding() {return binding;}

        public LightViewHolder(View root) {
            super(root);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(root, "root");
            // The binding is taken from the already inflated row view; bind sites check it for
            // null before use.
            binding = (LightItemBinding) androidx.databinding.DataBindingUtil.bind(root);
        }
    }

    // 列表为空时的ViewHolder
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds only the placeholder view and is never bound to data.
         */
        public EmptyViewHolder(View root) {
            super(root);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(root, "root");
        }
    }

}
