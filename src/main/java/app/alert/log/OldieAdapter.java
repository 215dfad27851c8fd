/*
 * Feeds a RecyclerView from a list of Wardship records. An empty list shows one placeholder row;
 * otherwise each record gets one data-bound card. onBindViewHolder picks each card's look from the
 * record's shared, status and sensor values and hands off to one of the bind methods, which set
 * icons and backgrounds and wire click handlers. The adapter registers itself as attach-state
 * listener on each card's warning text, tagged with its position, so onViewAttachedToWindow can
 * start or clear a blinking animation. Callers react to rows through three callback fields and
 * edit the list through the lookup and remove helpers.
 */
package app.alert.log;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.WardItemBinding;

import com.obsalor.anzj.R;
import com.obsalor.anzj.daily.Wardship;
import com.obsalor.anzj.home.Device;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The adapter implements both View listeners itself, so a single instance serves as listener for
 * every bound warning text.
 */
public final class OldieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnAttachStateChangeListener,
        View.OnSystemUiVisibilityChangeListener {

    /**
     * Holds a card view and its generated binding; binding stays null until bind() runs, which
     * onCreateViewHolder calls right after construction.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public WardItemBinding binding;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public final WardItemBinding getBinding() {
            return binding;
        }

        public final void bind() {
            // DataBindingUtil.bind attaches the binding class to the view that was already
            // inflated rather than inflating it again.
            binding = (WardItemBinding) androidx.databinding.DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Row holder for the placeholder layout; it has no binding, and onBindViewHolder only gives it
     * a click handler.
     */
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Backing list; its size drives getItemCount and getItemViewType, and the positions passed to
     * callbacks and stored in view tags index into it.
     */
    public ArrayList<Wardship> devices = new ArrayList<>();

    /**
     * Returns the live list held by the adapter, so edits made through it reach the adapter
     * without any notify call.
     */
    public final ArrayList<Wardship> getDevices() {
        return devices;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so callers must call a
     * notify method afterwards.
     */
    public final void setDevices(ArrayList<Wardship> ds) {
        devices = ds;
    }

    /**
     * Called with the bound position when a card's share icon or share text is clicked; while
     * null, those clicks do nothing.
     */
    public Function1<? super Integer, Unit> onItemClick;

    public final void setOnItemClick(Function1<? super Integer, Unit> l) {
        onItemClick = l;
    }

    /**
     * Called with the bound position when the sensor text of an alerting card is clicked, after
     * that card's warning animation is cleared.
     */
    public Function1<? super Integer, Unit> onItemSelect;

    public final Function1<Integer, Unit> getOnItemSelect() {
        // Unchecked cast that narrows the wildcard type so the click handlers can pass an Integer
        // position.
        return (Function1<Integer, Unit>) onItemSelect;
    }

    public final void setOnItemSelect(Function1<? super Integer, Unit> l) {
        onItemSelect = l;
    }

    /**
     * Called when the placeholder row is clicked; it must be set before that click, because
     * getOnEmptyClick throws while it is null.
     */
    public Function0<Unit> onEmptyClick;

    public final Function0<Unit> getOnEmptyClick() {
        Function0<Unit> f = this.onEmptyClick;
        if (f == null) {
            // An unset handler raises UninitializedPropertyAccessException naming emptyClicked;
            // the throw null that follows is never reached and only tells Java that this branch
            // ends.
            Intrinsics.throwUninitializedPropertyAccessException("emptyClicked");
            throw null;
        }
        return f;
    }

    public final void setOnEmptyClick(Function0<Unit> f) {
        this.onEmptyClick = f;
    }

    /**
     * Linear scan that returns the index of the first record with a matching id, or -1 if none
     * matches; for ids [7, 3, 3] and id 3 it returns 1.
     */
    public final int indexOfId(int id) {
        int size = devices.size();
        for(int i = 0; i < size; i++) {
            Wardship dev = devices.get(i);
            if (dev.getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public final Device getDeviceAt(final int index) {
        // Bounds check: -1, any other negative index or an index past the end returns null instead
        // of throwing; the record is returned as its Device supertype.
        if(index > -1 && index < devices.size()) {
            return devices.get(index);
        }
        return null;
    }

    public final void removeDevicesIn(ArrayList<Device> list) {
        // Matches are collected first and removed with one removeAll afterwards, because removing
        // inside the for-each over devices would throw ConcurrentModificationException.
        ArrayList<Wardship> arr = new ArrayList<>();
        for(Wardship dev: devices) {
            if(containsDeviceId(list, dev.getId())) {
                arr.add(dev);
            }
        }

        // Notifies only when something was removed, so a call that matches nothing causes no
        // redraw.
        if(arr.size() > 0) {
            devices.removeAll(arr);
            notifyDataSetChanged();
        }
    }

    /**
     * True when any entry in list has the given id; the cost grows with the length of list.
     */
    public final boolean containsDeviceId(final ArrayList<Device> list, final int id) {
        for(Device wd: list) {
            if(wd.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every record with the given id and returns how many were found; ids [5, 5, 9] and id
     * 5 give 2. Unlike removeDevicesIn it does not notify the RecyclerView, so the caller must.
     */
    public final int removeDevicesById(final int id) {
        ArrayList<Wardship> list = new ArrayList<>();
        for(Wardship d: devices) {
            if(d.getId() == id) {
                list.add(d);
            }
        }
        if(list.size() > 0) {
            devices.removeAll(list);
        }
        return list.size();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Runs when a warning text the adapter registered on leaves the window; clearing the
        // animation stops a blink from carrying over when the view is reused.
        if(v != null) {
            v.clearAnimation();
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (v == null) {
            return;
        }

        // The tag is the adapter position stored by onBindViewHolder; views that were never tagged
        // are skipped.
        Object tg = v.getTag();
        if (tg == null) {
            return;
        }

        int pos = (Integer) tg;
        Wardship oldie = devices.get(pos);
        // Blink only when shared is below 2 and either status is above 11, or status is 11 with
        // sensor above 12. For example: status 13 with shared 0 blinks, status 11 with sensor 13
        // blinks, status 11 with sensor 12 does not, and any record with shared 2 does not.
        boolean startAnim = (oldie.getShared() < 2) &&
                (oldie.getStatus() > 11 ||
                        (oldie.getStatus() == 11 && oldie.getSensor() > 12));

        // Cleared first so a rebind never stacks a second animation, and a record that no longer
        // alerts stops blinking.
        v.clearAnimation();
        if (startAnim) {
            Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.alpha);
            v.startAnimation(animation);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // -1 is the view type getItemViewType returns when the list is empty.
        if(viewType==-1) {
            View iv = inflater.inflate(R.layout.wardship_empty, parent, false);
            return new EmptyViewHolder(iv);
        }

        v = inflater.inflate(R.layout.wardship_item, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        // The binding must exist before onBindViewHolder reads it through getBinding.
        vh.bind();
        return vh;
    }

    //#region Binding functions

    public final void bindVoiceState(ItemViewHolder holder, Wardship device, final int position) {
        // Alert look used for status 14. It sets the icon, panel and sensor backgrounds, registers
        // the adapter on the warning text and makes the sensor text clickable. Each step reads the
        // binding again and null-checks both the binding and the view.
        WardItemBinding binding = holder.getBinding();
        if(binding!=null) {
            ImageView iv = binding.warnerIcon;
            if(iv!=null) iv.setImageResource(R.drawable.warner_icon_voice);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            View msg = binding.warnerPanel;
            if(msg!=null) msg.setBackgroundResource(R.drawable.warner_bg_voice);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            if(status!=null) status.setBackgroundResource(R.drawable.voice_sos);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView tv = binding.warning;
            // onBindViewHolder removes this registration before each rebind, so a recycled view
            // does not collect duplicate registrations; this listener drives the blink in
            // onViewAttachedToWindow.
            if(tv!=null) tv.addOnAttachStateChangeListener(this);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView tv = binding.warning;
            // Setting this listener replaces any earlier one, so repeating it on rebind is
            // harmless; the callback only logs.
            if(tv!=null) tv.setOnSystemUiVisibilityChangeListener(this);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            // A click stops the warning text's blink, then reports the position to onItemSelect if
            // a handler is set.
            if(status!=null) status.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // position is the value captured when the card was bound, not looked up at
                    // click time.
                    ItemViewHolder h = holder;
                    if(h!=null) {
                        WardItemBinding binding = h.getBinding();
                        if (binding != null) {
                            TextView status = binding.warning;
                            if (status != null) status.clearAnimation();
                        }
                    }

                    Function1<Integer, Unit> l = getOnItemSelect();
                    if(l!=null) {
                        l.invoke(position);
                    }
                }
            });
        }
    }

    /**
     * Same steps as bindVoiceState with the call drawables; used for status 12.
     */
    public final void bindCallState(ItemViewHolder holder, Wardship device, final int position) {
        WardItemBinding binding = holder.getBinding();
        if(binding!=null) {
            ImageView iv = binding.warnerIcon;
            if(iv!=null) iv.setImageResource(R.drawable.warner_icon_call);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            View msg = binding.warnerPanel;
            if(msg!=null) msg.setBackgroundResource(R.drawable.warner_bg_call);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            if(status!=null) status.setBackgroundResource(R.drawable.call);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView tv = binding.warning;
            if(tv!=null) tv.addOnAttachStateChangeListener(this);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView tv = binding.warning;
            if(tv!=null) tv.setOnSystemUiVisibilityChangeListener(this);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            if(status!=null) status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    ItemViewHolder h = holder;
                    if(h!=null) {
                        WardItemBinding binding = h.getBinding();
                        if (binding != null) {
                            TextView status = binding.warning;
                            if (status != null) status.clearAnimation();
                        }
                    }

                    Function1<Integer, Unit> l = getOnItemSelect();
                    if(l!=null) {
                        l.invoke(position);
                    }
                }
            });
        }
    }

    /**
     * Same steps as bindVoiceState with the SOS drawables; used for status 13.
     */
    public final void bindSosState(ItemViewHolder holder, Wardship device, final int position) {
        WardItemBinding binding = holder.getBinding();
        if(binding!=null) {
            ImageView iv = binding.warnerIcon;
            if(iv!=null) iv.setImageResource(R.drawable.warner_icon_sos);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            View msg = binding.warnerPanel;
            if(msg!=null) msg.setBackgroundResource(R.drawable.warner_bg_sos);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            if(status!=null) status.setBackgroundResource(R.drawable.sos);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView tv = binding.warning;
            if(tv!=null) tv.addOnAttachStateChangeListener(this);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView tv = binding.warning;
            if(tv!=null) tv.setOnSystemUiVisibilityChangeListener(this);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            if(status!=null) status.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ItemViewHolder h = holder;
                    if(h!=null) {
                        WardItemBinding binding = h.getBinding();
                        if (binding != null) {
                            TextView status = binding.warning;
                            if (status != null) status.clearAnimation();
                        }
                    }

                    Function1<Integer, Unit> l = getOnItemSelect();
                    if(l!=null) {
                        l.invoke(position);
                    }
                }
            });
        }
    }

    public final void bindOfflineState(ItemViewHolder holder, Wardship device, final int position) {
        // Used for status 0. It sets the offline icon and panel plus the offline background
        // images. It registers no listeners and no click handler, so the sensor text stays without
        // the handler that onBindViewHolder cleared.
        WardItemBinding binding = holder.getBinding();
        if(binding!=null) {
            ImageView iv = binding.warnerIcon;
            if(iv!=null) iv.setImageResource(R.drawable.warner_icon_offline);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            View msg = binding.warnerPanel;
            if(msg!=null) msg.setBackgroundResource(R.drawable.warner_bg_offline);
        }

        bindOfflineBackground(holder, device);
    }

    public final void bindOfflineBackground(ItemViewHolder holder, Wardship device) {
        // Sets the offline sensor background and the offline breathe and heart images; used by
        // bindOfflineState and by the case of status 11 with sensor 10.
        WardItemBinding binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            if(status!=null) status.setBackgroundResource(R.drawable.offline);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            ImageView contentBreathe = binding.contentBreathe;
            if(contentBreathe!=null)  contentBreathe.setImageResource(R.drawable.breathe_bg_offline);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            ImageView contentHeart = binding.contentHeart;
            if(contentHeart!=null)  contentHeart.setImageResource(R.drawable.heart_rate_bg_offline);
        }
    }

    public final void bindOutOfBedState(ItemViewHolder holder, Wardship device, final int position) {
        // Alert look for status 11 with sensor 13, with the same listener and click wiring as the
        // other alert states.
        WardItemBinding binding = holder.getBinding();
        if(binding!=null) {
            ImageView iv = binding.warnerIcon;
            if(iv!=null) iv.setImageResource(R.drawable.warner_icon_outofbed);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            View msg = binding.warnerPanel;
            if(msg!=null) msg.setBackgroundResource(R.drawable.warner_bg_outofbed);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            if(status!=null) status.setBackgroundResource(R.drawable.outingbed);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView tv = binding.warning;
            if(tv!=null) tv.addOnAttachStateChangeListener(this);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView tv = binding.warning;
            if(tv!=null) tv.setOnSystemUiVisibilityChangeListener(this);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            if(status!=null) status.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ItemViewHolder h = holder;
                    if(h!=null) {
                        WardItemBinding binding = h.getBinding();
                        if (binding != null) {
                            TextView status = binding.warning;
                            if (status != null) status.clearAnimation();
                        }
                    }

                    Function1<Integer, Unit> l = getOnItemSelect();
                    if(l!=null) {
                        l.invoke(position);
                    }
                }
            });
        }
    }

    public final void bindOutOfBedBackground(ItemViewHolder holder, Wardship device) {
        // Used for status 11 with sensor 12: sets backgrounds only, with no listeners and no click
        // handler. The breathe and heart images repeat the defaults onBindViewHolder has already
        // set.
        WardItemBinding binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            if(status!=null) status.setBackgroundResource(R.drawable.outofbed);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            ImageView contentBreathe = binding.contentBreathe;
            if(contentBreathe!=null)  contentBreathe.setImageResource(R.drawable.breathe_bg);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            ImageView contentHeart = binding.contentHeart;
            if(contentHeart!=null)  contentHeart.setImageResource(R.drawable.heart_rate_bg);
        }
    }

    public final void bindSensorBackground(ItemViewHolder holder, Wardship device) {
        // Used for status 11 with sensor 11; it matches bindOutOfBedBackground except for the
        // sensor_bg background.
        WardItemBinding binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            if(status!=null) status.setBackgroundResource(R.drawable.sensor_bg);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            ImageView contentBreathe = binding.contentBreathe;
            if(contentBreathe!=null)  contentBreathe.setImageResource(R.drawable.breathe_bg);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            ImageView contentHeart = binding.contentHeart;
            if(contentHeart!=null)  contentHeart.setImageResource(R.drawable.heart_rate_bg);
        }
    }

    public final void bindHeartExState(ItemViewHolder holder, Wardship device, final int position) {
        // Alert look for status 11 with sensor 14, using the heart_ex drawables and the usual
        // listener and click wiring.
        WardItemBinding binding = holder.getBinding();
        if(binding!=null) {
            ImageView iv = binding.warnerIcon;
            if(iv!=null) iv.setImageResource(R.drawable.warner_icon_heart_ex);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            View msg = binding.warnerPanel;
            if(msg!=null) msg.setBackgroundResource(R.drawable.warner_bg_heart_ex);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            if(status!=null) status.setBackgroundResource(R.drawable.heart_ex);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView tv = binding.warning;
            if(tv!=null) tv.addOnAttachStateChangeListener(this);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView tv = binding.warning;
            if(tv!=null) tv.setOnSystemUiVisibilityChangeListener(this);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            if(status!=null) status.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ItemViewHolder h = holder;
                    if(h!=null) {
                        WardItemBinding binding = h.getBinding();
                        if (binding != null) {
                            TextView status = binding.warning;
                            if (status != null) status.clearAnimation();
                        }
                    }

                    Function1<Integer, Unit> l = getOnItemSelect();
                    if(l!=null) {
                        l.invoke(position);
                    }
                }
            });
        }
    }

    public final void bindBreatheExState(ItemViewHolder holder, Wardship device, final int position) {
        // Alert look for status 11 with sensor 15, using the breathe_ex drawables and the usual
        // listener and click wiring.
        WardItemBinding binding = holder.getBinding();
        if(binding!=null) {
            ImageView iv = binding.warnerIcon;
            if(iv!=null) iv.setImageResource(R.drawable.warner_icon_breathe_ex);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            View msg = binding.warnerPanel;
            if(msg!=null) msg.setBackgroundResource(R.drawable.warner_bg_breathe_ex);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            if(status!=null) status.setBackgroundResource(R.drawable.breathe_ex);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView tv = binding.warning;
            if(tv!=null) tv.addOnAttachStateChangeListener(this);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView tv = binding.warning;
            if(tv!=null) tv.setOnSystemUiVisibilityChangeListener(this);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            if(status!=null) status.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ItemViewHolder h = holder;
                    if(h!=null) {
                        WardItemBinding binding = h.getBinding();
                        if (binding != null) {
                            TextView status = binding.warning;
                            if (status != null) status.clearAnimation();
                        }
                    }

                    Function1<Integer, Unit> l = getOnItemSelect();
                    if(l!=null) {
                        l.invoke(position);
                    }
                }
            });
        }
    }

    public final void bindOfflineDetail(ItemViewHolder holder, Wardship device, final int position) {
        // Used for every record whose shared value is above 1, whatever its status. It shows the
        // warning text and hides the time. It does not register the attach listener, and
        // onViewAttachedToWindow would not blink such a record anyway, since shared is not below
        // 2.
        WardItemBinding binding = holder.getBinding();
        if(binding!=null) {
            ImageView iv = binding.warnerIcon;
            if(iv!=null) iv.setImageResource(R.drawable.warner_icon_offline);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            View msg = binding.warnerPanel;
            if(msg!=null) msg.setBackgroundResource(R.drawable.warner_bg_offline);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            if(status!=null) status.setBackgroundResource(R.drawable.offline);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.warning;
            if(status!=null) status.setVisibility(View.VISIBLE);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView lastRead = binding.time;
            if(lastRead!=null) lastRead.setVisibility(View.GONE);
        }

        binding = holder.getBinding();
        if(binding!=null) {
            TextView status = binding.sensor;
            if(status!=null) status.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ItemViewHolder h = holder;
                    if(h!=null) {
                        WardItemBinding binding = h.getBinding();
                        if (binding != null) {
                            TextView status = binding.warning;
                            if (status != null) status.clearAnimation();
                        }
                    }

                    Function1<Integer, Unit> l = getOnItemSelect();
                    if(l!=null) {
                        l.invoke(position);
                    }
                }
            });
        }
    }

    //#endregion

    public final void onItemClicked(final int position) {
        // Forwards share icon and share text clicks to onItemClick; while the handler is null, the
        // click does nothing.
        Function1<? super Integer, Unit> l = onItemClick;
        if(l!=null) {
            l.invoke(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // -1 comes back only for an empty list, in which case position is 0 and holder is an
        // EmptyViewHolder.
        int t = getItemViewType(position);

        if(t == -1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The handler is read at click time, so it may be set after binding but must
                    // be set before the click.
                    Function0<Unit> f = getOnEmptyClick();
                    f.invoke();
                }
            });
            return;
        }

        // The list is not empty here, so holder is an ItemViewHolder: both view-type methods use
        // the same size test.
        Wardship device = devices.get(position);
        ItemViewHolder h = (ItemViewHolder) holder;

        WardItemBinding binding = h.getBinding();
        // Hands the record to the layout's data binding for its bound fields.
        if(binding!=null) binding.setWardship(device);

        binding = h.getBinding();
        if(binding!=null) {
            TextView status = binding.warning;
            // The warning text is tagged with its position for onViewAttachedToWindow, and this
            // adapter's attach registration is dropped so the state methods below can add it back
            // once.
            if(status!=null) status.setTag(position);
            if(status!=null) status.removeOnAttachStateChangeListener(this);
        }

        // Records whose shared value is above 1 get the offline detail look and lose their share
        // click handlers; all other records are reset to defaults and styled by status.
        if(device.getShared() > 1) {
            bindOfflineDetail(h, device, position);
            binding = h.getBinding();
            if(binding!=null) {
                if(binding.wardItemShareIcon!=null) binding.wardItemShareIcon.setOnClickListener(null);
                if(binding.wardItemShareTxt!=null) binding.wardItemShareTxt.setOnClickListener(null);
            }
        } else {
            binding = h.getBinding();
            if(binding!=null) {
                // Defaults are reset first because holders are recycled: otherwise a card last
                // bound as an alert would keep its sensor click handler, or keep a hidden time and
                // offline images from an earlier bind.
                if(binding.sensor!=null) binding.sensor.setOnClickListener(null);
                if(binding.time!=null) binding.time.setVisibility(View.VISIBLE);
                if(binding.contentBreathe!=null) binding.contentBreathe.setImageResource(R.drawable.breathe_bg);
                if(binding.contentHeart!=null) binding.contentHeart.setImageResource(R.drawable.heart_rate_bg);
            }
            // Status or sensor values with no case here keep the defaults set just above and set
            // no listeners in this block.
            switch (device.getStatus()) {
                case 13: // SOS
                    bindSosState(h, device, position);
                    break;
                case 14: // Voice
                    bindVoiceState(h, device, position);
                    break;
                case 12: // Calling
                    bindCallState(h, device, position);
                    break;
                // Status 11 splits further by sensor, and each sensor value from 10 to 15 has its
                // own case; of these, only sensors 13, 14 and 15 blink, because blinking needs a
                // sensor above 12.
                case 11: // OOB, Sensor, HeartEx, BreatheEx
                    switch (device.getSensor()) {
                        case 13: // OOB
                            bindOutOfBedState(h, device, position);
                            break;
                        case 12:
                            bindOutOfBedBackground(h, device);
                            break;
                        case 15: // Breathe
                            bindBreatheExState(h, device, position);
                            break;
                        case 14: // HeartEx
                            bindHeartExState(h, device, position);
                            break;
                        case 11: // Sensor
                            bindSensorBackground(h, device);
                            break;
                        case 10:
                            bindOfflineBackground(h, device);
                            break;
                    }
                    break;
                // A status 0 card never blinks, because the blink rule needs a status of 11 or
                // more.
                case 0: // Offline
                    bindOfflineState(h, device, position);
                    break;
            }

            //#region Item click

            binding = h.getBinding();
            // The share icon and share text are wired on every record that is not shared,
            // including statuses with no case, and they use the position captured at bind time.
            if(binding!=null) {
                ImageView iv = binding.wardItemShareIcon;
                if(iv!=null) {
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            onItemClicked(position);
                        }
                    });
                }
            }

            binding = h.getBinding();
            if(binding!=null) {
                TextView tv = binding.wardItemShareTxt;
                if(tv!=null) {
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            onItemClicked(position);
                        }
                    });
                }
            }

            //#endregion
        }

        //#region Gender

        int id = R.drawable.female_dw;
        // Runs after both branches above: an isGender value of true picks the male icon, otherwise
        // the female icon is kept.
        if(device.getUser().isGender()) id = R.drawable.male_dw;

        binding = h.getBinding();
        if(binding!=null) {
            ImageView wardGender = binding.wardshipIcon;
            if(wardGender!=null) wardGender.setImageResource(id);
        }
        
        //#endregion
    }

    @Override
    public void onSystemUiVisibilityChange(int visible) {
        // Only logs the new value at error level; the alert bind methods register it.
        Log.e("OldieAdapter", "visible = " + visible);
    }

    @Override
    public int getItemCount() {
        // Never returns 0, because an empty list still produces the placeholder row: 0 records
        // give 1 row and 3 records give 3 rows.
        return devices.size() >=1 ? devices.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on list size, never on position: -1 for the placeholder when the
        // list is empty, 1 for cards otherwise.
        return devices.size() < 1 ? -1: 1;
    }
}
