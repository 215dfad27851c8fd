/*
 * Backs a RecyclerView of device tiles from a list of Device objects, showing one placeholder row
 * when the list is empty. onBindViewHolder sets the name, then routes by shared value and device
 * type to bind methods that pick the icon, the drawables and the status text from the status code
 * and, for wardships, the sensor value. The status text view is tagged with the row position and
 * gets this adapter as its attach listener, so onViewAttachedToWindow can start or clear the alert
 * animation. Edit and check flags live on the Device objects, and no list mutator here notifies
 * the RecyclerView; the caller has to.
 */
package app.call;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsalor.anzj.R;
import com.obsalor.anzj.daily.Wardship;
import com.obsalor.anzj.home.Device;
import com.obsalor.anzj.home.YfSpeaker;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Registers itself as an attach listener only on the status text view of each bound row, so in
 * this class the attach callbacks are wired to that view.
 */
public final class DeviceAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder>
implements View.OnAttachStateChangeListener {
    /**
     * Receives the adapter position of a tapped row. It may stay null, and then taps do nothing.
     */
    public Function1<? super Integer, Unit> itemClicked;

    /**
     * Every count, id, view type and bind reads this list. setDevices stores the caller's list
     * without copying it, so later changes to that list show up on the next bind.
     */
    public ArrayList<Device> devices = new ArrayList<>();
    /**
     * Same as itemClicked, but for long presses. The long-click handler reports the event as
     * consumed whether or not this is set.
     */
    public Function1<? super Integer, Unit> itemLongClicked;

    public final ArrayList<Device> getDevices() {
        return this.devices;
    }

    /**
     * Works like a Kotlin lateinit getter: it throws UninitializedPropertyAccessException while
     * the listener is unset. For that reason the click lambdas check the field before calling
     * this.
     */
    @SuppressWarnings("unchecked")
    public final Function1<Integer, Unit> getItemClicked() {
        Function1<? super Integer, Unit> listener = this.itemClicked;
        if (listener != null) return (Function1<Integer, Unit>) listener;
        Intrinsics.throwUninitializedPropertyAccessException("itemClicked");
        throw null;
    }

    /**
     * Same contract as getItemClicked, applied to the long-click listener.
     */
    @SuppressWarnings("unchecked")
    public final Function1<Integer, Unit> getItemLongClicked() {
        Function1<? super Integer, Unit> listener = this.itemLongClicked;
        if (listener != null) return (Function1<Integer, Unit>) listener;
        Intrinsics.throwUninitializedPropertyAccessException("itemLongClicked");
        throw null;
    }

    /**
     * Must agree with getItemViewType and getItemId, which also treat an empty list as a single
     * placeholder row at position 0.
     */
    @Override
    public int getItemCount() {
        // An empty list still shows one placeholder row
        return this.devices.size() >= 1 ? this.devices.size() : 1;
    }

    /**
     * Stable ids come from Device.getId, widened to long, and the placeholder row gets 0. Example:
     * a device with id 7 at position 2 reports 7 whatever its position, so its view can follow it
     * when the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        long itemId = 0L;
        if (this.devices.size() < 1) {
            return itemId;
        }
        itemId = this.devices.get(position).getId();
        return itemId;
    }

    /**
     * All real devices share type 1, so every device row is recycled through the same DeviceHolder
     * pool. onCreateViewHolder keys on -1 to inflate the placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        // -1 marks the empty placeholder view
        int viewType = this.devices.size() < 1 ? -1 : 1;
        return viewType;
    }

    /**
     * Linear scan that returns the first index whose device id equals id, or -1 when nothing
     * matches or the list is empty. Example: ids [4, 9, 9] with id 9 give 1.
     */
    public final int findPositionById(int id) {
        int size = this.devices.size();
        int notFound = -1;
        int i = 0;
        do {
            if (i >= size) {
                return notFound;
            }
            Device device = this.devices.get(i);
            if (device.getId() == id) {
                return i;
            }
            ++i;
        } while (true);
    }

    /**
     * Returns a new list of the devices whose checked flag is set, in list order. The adapter's
     * own list is left as it is, so the result can be handed to removeDevices.
     */
    public final ArrayList<Device> getCheckedDevices() {
        ArrayList<Device> arrayList = new ArrayList<>();
        for (Device device : this.devices) {
            if (!device.isChecked()) continue;
            arrayList.add(device);
        }
        return arrayList;
    }

    /**
     * Same scan as findPositionById: the first matching index, or -1.
     */
    public final int indexOfDeviceId(int id) {
        int size = this.devices.size();
        int notFound = -1;
        int i = 0;
        do {
            if (i >= size) {
                return notFound;
            }
            Device device = this.devices.get(i);
            if (device.getId() == id) {
                return i;
            }
            ++i;
        } while (true);
    }

    /**
     * Branch order matters. A shared value above 1 overrides both type and status. Types 1 and 2
     * then get their own status tables, and every other type falls to bindDeviceByType. The steps
     * after the branch reset the check box, shared label, attach listener and click handlers on
     * every recycled holder, whichever branch ran.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has nothing to bind and its holder is an EmptyHolder, so the
        // DeviceHolder cast below must not run for it.
        if (this.getItemViewType(position) < 0) {
            return;
        }
        Device device = this.devices.get(position);
        DeviceHolder deviceHolder = (DeviceHolder) holder;
        deviceHolder.getNameView().setText(device.getName());
        // Example: shared 2 shows the expired look even when the status is 12. Shared 1 only makes
        // the shared label visible and binds by type as usual.
        if (device.getShared() > 1) {
            this.bindSharedExpired(device, deviceHolder);
        } else if (device.getType() == 1) {
            this.bindWardship(device, deviceHolder, position);
        } else if (device.getType() == 2) {
            this.bindSpeakerDevice(device, deviceHolder, position);
        } else {
            this.bindDeviceByType(device, deviceHolder, position);
        }
        // The position tag lets onViewAttachedToWindow find the device to animate
        deviceHolder.getStatusText().setTag(Integer.valueOf(position));
        // Runs on every bind, so any earlier registration is removed before the attach listener
        // is added again.
        deviceHolder.getStatusText().removeOnAttachStateChangeListener(this);
        deviceHolder.getStatusText().addOnAttachStateChangeListener(this);
        deviceHolder.getCheckBox().setChecked(device.isChecked());
        // 0 and 8 are View.VISIBLE and View.GONE. The check box shows only while the device is in
        // edit mode, and the shared label only for shared values above 0.
        deviceHolder.getCheckBox().setVisibility(device.isEditing() ? 0 : 8);
        deviceHolder.getSharedText().setVisibility(device.getShared() <= 0 ? 8 : 0);
        // The handlers report the position passed to this bind call. A null listener turns the tap
        // into a no-op.
        deviceHolder.itemView.setOnClickListener(v -> {
            if (this.itemClicked != null) {
                this.getItemClicked().invoke(position);
            }
        });
        deviceHolder.itemView.setOnLongClickListener(v -> {
            if (this.itemLongClicked != null) {
                this.getItemLongClicked().invoke(position);
            }
            // Returning true consumes the long press, so the click handler does not also fire for
            // it.
            return true;
        });
    }

    /**
     * Receives the status text view, whose tag holds the position bound last. The alert state is
     * recomputed on each attach because onViewDetachedFromWindow clears it. Clearing first stops a
     * recycled view from keeping an animation that belonged to an earlier device.
     */
    @Override
    public void onViewAttachedToWindow(View view) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        // A view without a position tag has no device to look up.
        if (tag == null) {
            return;
        }
        int pos = (Integer) tag;
        Device device = this.devices.get(pos);
        boolean startAnimation = this.shouldAnimateAlert(device);
        view.clearAnimation();
        if (!startAnimation) return;
        // loadAnimation builds a new Animation on each call, so views never share one instance.
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.alpha);
        view.startAnimation(animation);
    }

    /**
     * Stops any running alert animation when the row leaves the window, pairing with the start in
     * onViewAttachedToWindow.
     */
    @Override
    public void onViewDetachedFromWindow(View view) {
        if (view == null) return;
        view.clearAnimation();
    }

    /**
     * viewType comes from getItemViewType. -1 inflates the placeholder layout into an EmptyHolder,
     * and any other value inflates a device row into a DeviceHolder. Inflating with attachToRoot
     * false leaves adding the view to RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == -1) {
            View view = inflater.inflate(R.layout.device_empty, parent, false);
            return new EmptyHolder(view);
        }
        View view = inflater.inflate(R.layout.device_item, parent, false);
        return new DeviceHolder(view);
    }

    /**
     * Ignores the argument and always turns stable ids on, so getItemId must keep giving each
     * device a distinct id.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(true);
    }

    public final void setItemClicked(Function1<? super Integer, Unit> listener) {
        this.itemClicked = listener;
    }

    public final void setItemLongClicked(Function1<? super Integer, Unit> listener) {
        this.itemLongClicked = listener;
    }

    /**
     * Drops every element that the given list holds an equal of, as ArrayList.removeAll defines
     * equality.
     */
    public final void removeDevices(ArrayList<Device> arrayList) {
        this.devices.removeAll(arrayList);
    }

    /**
     * Collects the matching devices first and removes them afterwards, so the list is not changed
     * while it is being iterated. Returns how many matched. Example: ids [3, 5, 3] with id 3
     * return 2, and a missing id returns 0.
     */
    public final int removeDevicesById(int id) {
        ArrayList<Device> arrayList = new ArrayList<>();
        for (Device device : this.devices) {
            if (device.getId() != id) continue;
            arrayList.add(device);
        }
        if (arrayList.size() > 0) {
            this.devices.removeAll(arrayList);
        }
        return arrayList.size();
    }

    /**
     * Clears both the edit and checked flags on every device, ending edit mode and dropping the
     * selection in one pass.
     */
    public final void resetSelection() {
        for (Device device : this.devices) {
            device.setEditing(false);
            device.setChecked(false);
        }
    }

    /**
     * Swaps in the caller's list by reference. Counts and binds read it at once, but the rows only
     * redraw after the caller notifies the RecyclerView.
     */
    public final void setDevices(ArrayList<Device> arrayList) {
        this.devices = arrayList;
    }

    /**
     * Sets only the editing flag, which onBindViewHolder reads to show or hide the check box.
     * Checked flags are left as they are.
     */
    public final void setEditMode(boolean edit) {
        for (Device device : this.devices) {
            device.setEditing(edit);
        }
    }

    /**
     * position must index a real device. For an empty list, the placeholder position 0 has no
     * device and ArrayList.get throws.
     */
    public final void toggleSelection(int position) {
        Device device = this.devices.get(position);
        boolean checked = !device.isChecked();
        device.setChecked(checked);
    }

    /**
     * Status table for types other than 1 and 2: -1 fault, 0 offline, 11 online background, 12 and
     * 22 call, 13 and 23 emergency call, 14 voice call, 15 speaking. Any other code gets
     * bindOnlineState.
     */
    public final void bindDeviceByType(Device device, DeviceHolder deviceHolder, int position) {
        int status = device.getStatus();
        switch (status) {
            case -1:
                this.bindFaultState(deviceHolder, device);
                break;
            case 0:
                this.bindOfflineState(deviceHolder, device);
                break;
            case 11:
                this.bindOnlineBackground(deviceHolder, device);
                break;
            case 12:
            case 22:
                this.bindCallState(deviceHolder, device);
                break;
            case 13:
            case 23:
                this.bindEmergencyCallState(deviceHolder, device);
                break;
            case 14:
                this.bindVoiceCall(deviceHolder, device, position);
                break;
            case 15:
                this.bindSpeaking(deviceHolder, device);
                break;
            default:
                this.bindOnlineState(deviceHolder, device);
                break;
        }
    }

    /**
     * Reached for type 2 and casts to YfSpeaker, so a type 2 device must be a YfSpeaker. Codes: -1
     * fault, 21 online, 22 call, 23 emergency call. Every other code, 0 and 11 included, shows
     * offline.
     */
    public final void bindSpeakerDevice(Device device, DeviceHolder deviceHolder, int position) {
        YfSpeaker speaker = (YfSpeaker) device;
        int status = speaker.getStatus();
        if (status != -1) {
            if (status == 21) {
                this.bindOnlineState(deviceHolder, speaker);
            } else if (status == 22) {
                this.bindCallState(deviceHolder, speaker);
            } else if (status == 23) {
                this.bindEmergencyCallState(deviceHolder, speaker);
            } else {
                this.bindOfflineState(deviceHolder, speaker);
            }
        } else {
            this.bindFaultState(deviceHolder, speaker);
        }
    }

    /**
     * Reached for type 1 and casts to Wardship, so a type 1 device must be one. Codes: -1 fault, 0
     * offline, 12 call, 13 emergency, 14 voice call, 15 speaking, and any other code, 22 and 23
     * included, online. Code 11 also checks the sensor: a value above 11 defers to
     * bindWardshipByBed, otherwise the plain online background is used. Example: status 11 with
     * sensor 13 ends in bindOutOfBed, and with sensor 11 the row shows online.
     */
    public final void bindWardship(Device device, DeviceHolder deviceHolder, int position) {
        Wardship ward = (Wardship) device;
        int status = ward.getStatus();
        if (status != -1) {
            if (status != 0) {
                if (status != 12) {
                    if (status != 13) {
                        if (status != 14) {
                            if (status != 15) {
                                if (status != 11) {
                                    this.bindOnlineState(deviceHolder, device);
                                } else if (ward.getSensor() > 11) {
                                    this.bindWardshipByBed(ward, deviceHolder, position);
                                } else {
                                    this.bindOnlineBackground(deviceHolder, ward);
                                }
                            } else {
                                this.bindSpeaking(deviceHolder, device);
                            }
                        } else {
                            this.bindVoiceCall(deviceHolder, device, position);
                        }
                    } else {
                        this.bindEmergencyCallState(deviceHolder, device);
                    }
                } else {
                    this.bindCallState(deviceHolder, device);
                }
            } else {
                this.bindOfflineState(deviceHolder, ward);
            }
        } else {
            this.bindFaultState(deviceHolder, ward);
        }
    }

    /**
     * Sensor table: 10 sensor offline, 11 in bed, 12 left bed, 13 out of bed, 14 heart, 15
     * breathing. Any other value sets nothing, so the status views keep whatever the holder showed
     * before. From bindWardship, only values above 11 arrive here.
     */
    public final void bindWardshipByBed(Wardship ward, DeviceHolder deviceHolder, int position) {
        int bedState = ward.getSensor();
        if (bedState != 10) {
            if (bedState != 11) {
                if (bedState != 12) {
                    if (bedState != 13) {
                        if (bedState != 14) {
                            if (bedState == 15) {
                                this.bindBreatheAbnormal(deviceHolder, ward);
                            }
                        } else {
                            this.bindHeartAbnormal(deviceHolder, ward);
                        }
                    } else {
                        this.bindOutOfBed(deviceHolder, ward);
                    }
                } else {
                    this.bindLeftBed(deviceHolder, ward);
                }
            } else {
                this.bindInBed(deviceHolder, ward);
            }
        } else {
            this.bindSensorOffline(deviceHolder, ward);
        }
    }

    /**
     * Never animates for shared values of 2 or more, which bind as expired. Animates for status 12
     * to 15, 22 and 23. For status 11 it animates only when the device is a Wardship with a sensor
     * value above 12. Example: a Wardship at status 11 with sensor 12 stays still and with sensor
     * 14 animates, and a speaker at 21 stays still.
     */
    public final boolean shouldAnimateAlert(Device device) {
        int shareState = device.getShared();
        boolean animate = false;
        if (shareState >= 2) return animate;
        int alert;
        int status = device.getStatus();
        if (status != 11) {
            switch (status) {
                case 22:
                case 23:
                case 12:
                case 13:
                case 14:
                case 15: {
                    alert = 1;
                    break;
                }
                default: {
                    alert = 0;
                    break;
                }
            }
        } else {
            alert = device instanceof Wardship && ((Wardship) device).getSensor() > 12 ? 1 : 0;
        }
        if (alert == 0) return animate;
        animate = true;
        return animate;
    }

    /**
     * Uses the error icon and bottom drawable, a shared-disabled device icon and fixed text.
     * Neither type nor status is consulted.
     */
    public final void bindSharedExpired(Device device, DeviceHolder deviceHolder) {
        deviceHolder.getStatusIcon().setImageResource(R.drawable.ic_error);
        deviceHolder.getIconView().setBackgroundResource(R.drawable.ic_shared_disable);
        deviceHolder.getStatusText().setText("\u5171\u4eab\u5df2\u5931\u6548");
        deviceHolder.getBottomView().setBackgroundResource(R.drawable.bottom_error);
    }

    /**
     * Sensor 15: the wardship icon with the breathing drawables and fixed text.
     */
    public final void bindBreatheAbnormal(DeviceHolder deviceHolder, Device device) {
        deviceHolder.getIconView().setBackgroundResource(R.drawable.ic_wardship);
        deviceHolder.getBottomView().setBackgroundResource(R.drawable.bottom_breathe_ex);
        deviceHolder.getStatusIcon().setImageResource(R.drawable.w_breathe);
        deviceHolder.getStatusText().setText("\u547c\u5438\u5f02\u5e38");
    }

    /**
     * Called for status 12 and 22 by bindDeviceByType, for 22 on speakers and for 12 on wardships,
     * so a plain call looks the same for every type.
     */
    public final void bindCallState(DeviceHolder deviceHolder, Device device) {
        deviceHolder.getStatusIcon().setImageResource(R.drawable.ic_call);
        deviceHolder.getIconView().setBackgroundResource(R.drawable.ic_ncall);
        deviceHolder.getStatusText().setText("\u666e\u901a\u547c\u53eb");
        deviceHolder.getBottomView().setBackgroundResource(R.drawable.bottom_call);
    }

    /**
     * Called for status 13 and 23 by bindDeviceByType, for 23 on speakers and for 13 on wardships.
     */
    public final void bindEmergencyCallState(DeviceHolder deviceHolder, Device device) {
        deviceHolder.getStatusIcon().setImageResource(R.drawable.ic_sos);
        deviceHolder.getIconView().setBackgroundResource(R.drawable.ic_ucall);
        deviceHolder.getStatusText().setText("\u7d27\u6025\u547c\u53eb");
        deviceHolder.getBottomView().setBackgroundResource(R.drawable.bottom_ucall);
    }

    /**
     * Picks the device icon by type: 1 wardship, 2 speaker, 3 socket, and any other the switch
     * drawable, each in its off form. The status icon, bottom and text are the same for all types.
     */
    public final void bindFaultState(DeviceHolder deviceHolder, Device device) {
        deviceHolder.getStatusIcon().setImageResource(R.drawable.ic_error);
        int type = device.getType();
        int icon = R.drawable.device_switch_off;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    icon = R.drawable.ic_socket_off;
                }
            } else {
                icon = R.drawable.ic_speaker_offline;
            }
        } else {
            icon = R.drawable.ic_wardship_off;
        }
        deviceHolder.getIconView().setBackgroundResource(icon);
        deviceHolder.getStatusText().setText("\u6545\u969c");
        deviceHolder.getBottomView().setBackgroundResource(R.drawable.bottom_error);
    }

    /**
     * Sensor 14: the wardship icon with the heart drawables and fixed text.
     */
    public final void bindHeartAbnormal(DeviceHolder deviceHolder, Device device) {
        deviceHolder.getIconView().setBackgroundResource(R.drawable.ic_wardship);
        deviceHolder.getBottomView().setBackgroundResource(R.drawable.bottom_heart_ex);
        deviceHolder.getStatusIcon().setImageResource(R.drawable.w_heart);
        deviceHolder.getStatusText().setText("\u5fc3\u7387\u5f02\u5e38");
    }

    /**
     * Sensor 11. Shares its bottom drawable with both out-of-bed states and differs from them only
     * by icon and text.
     */
    public final void bindInBed(DeviceHolder deviceHolder, Device device) {
        deviceHolder.getStatusIcon().setImageResource(R.drawable.w_icon);
        deviceHolder.getIconView().setBackgroundResource(R.drawable.ic_wardship);
        deviceHolder.getBottomView().setBackgroundResource(R.drawable.bottom_outbed);
        deviceHolder.getStatusText().setText("\u5728\u5e8a");
    }

    /**
     * Sensor 12. Uses the same icons and bottom as bindOutOfBed and differs from it only by text,
     * yet only sensor 13 animates.
     */
    public final void bindLeftBed(DeviceHolder deviceHolder, Device device) {
        deviceHolder.getStatusIcon().setImageResource(R.drawable.w_outofbed);
        deviceHolder.getIconView().setBackgroundResource(R.drawable.ic_wardship);
        deviceHolder.getBottomView().setBackgroundResource(R.drawable.bottom_outbed);
        deviceHolder.getStatusText().setText("\u79bb\u5e8a");
    }

    /**
     * Same type-to-icon choice as bindFaultState, but with offline drawables and text instead of
     * error ones.
     */
    public final void bindOfflineState(DeviceHolder deviceHolder, Device device) {
        deviceHolder.getStatusIcon().setImageResource(R.drawable.w_offline);
        int type = device.getType();
        int icon = R.drawable.device_switch_off;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    icon = R.drawable.ic_socket_off;
                }
            } else {
                icon = R.drawable.ic_speaker_offline;
            }
        } else {
            icon = R.drawable.ic_wardship_off;
        }
        deviceHolder.getIconView().setBackgroundResource(icon);
        deviceHolder.getStatusText().setText("\u79bb\u7ebf");
        deviceHolder.getBottomView().setBackgroundResource(R.drawable.bottom_off);
    }

    /**
     * Used for status 11 rows. It sets the same icon, bottom and text as bindOnlineState, which
     * serves the other online codes, so a change to one leaves the other as it was.
     */
    public final void bindOnlineBackground(DeviceHolder deviceHolder, Device device) {
        deviceHolder.getStatusIcon().setImageResource(R.drawable.w_icon);
        int type = device.getType();
        int icon = R.drawable.device_switch;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    icon = R.drawable.ic_socket_on;
                }
            } else {
                icon = R.drawable.ic_speaker;
            }
        } else {
            icon = R.drawable.ic_wardship;
        }
        deviceHolder.getIconView().setBackgroundResource(icon);
        deviceHolder.getBottomView().setBackgroundResource(R.drawable.bottom_on);
        deviceHolder.getStatusText().setText("\u5728\u7ebf");
    }

    /**
     * Fallback for unlisted codes in bindDeviceByType and bindWardship, and for status 21 on
     * speakers.
     */
    public final void bindOnlineState(DeviceHolder deviceHolder, Device device) {
        deviceHolder.getStatusIcon().setImageResource(R.drawable.w_icon);
        int type = device.getType();
        int icon = R.drawable.device_switch;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    icon = R.drawable.ic_socket_on;
                }
            } else {
                icon = R.drawable.ic_speaker;
            }
        } else {
            icon = R.drawable.ic_wardship;
        }
        deviceHolder.getIconView().setBackgroundResource(icon);
        deviceHolder.getStatusText().setText("\u5728\u7ebf");
        deviceHolder.getBottomView().setBackgroundResource(R.drawable.bottom_on);
    }

    /**
     * Sensor 13, the lowest sensor value for which shouldAnimateAlert starts the animation.
     */
    public final void bindOutOfBed(DeviceHolder deviceHolder, Device device) {
        deviceHolder.getStatusIcon().setImageResource(R.drawable.w_outofbed);
        deviceHolder.getIconView().setBackgroundResource(R.drawable.ic_wardship);
        deviceHolder.getBottomView().setBackgroundResource(R.drawable.bottom_outbed);
        deviceHolder.getStatusText().setText("\u6b63\u5728\u8d77\u5e8a");
    }

    /**
     * Sensor 10. Keeps the wardship icon in its on form and uses its own offline bottom drawable.
     */
    public final void bindSensorOffline(DeviceHolder deviceHolder, Device device) {
        deviceHolder.getStatusIcon().setImageResource(R.drawable.w_offline);
        deviceHolder.getIconView().setBackgroundResource(R.drawable.ic_wardship);
        deviceHolder.getBottomView().setBackgroundResource(R.drawable.bottom_offline);
        deviceHolder.getStatusText().setText("\u4f20\u611f\u5668\u79bb\u7ebf");
    }

    /**
     * Status 15. The speaking drawable serves as both the status icon and the device icon,
     * whatever the type.
     */
    public final void bindSpeaking(DeviceHolder deviceHolder, Device device) {
        deviceHolder.getStatusIcon().setImageResource(R.drawable.ic_speak);
        deviceHolder.getBottomView().setBackgroundResource(R.drawable.bottom_speak);
        deviceHolder.getIconView().setBackgroundResource(R.drawable.ic_speak);
        deviceHolder.getStatusText().setText("\u5bf9\u8bb2");
    }

    /**
     * Status 14. It also writes the position tag, which onBindViewHolder then sets to the same
     * value.
     */
    public final void bindVoiceCall(DeviceHolder deviceHolder, Device device, int position) {
        deviceHolder.getStatusIcon().setImageResource(R.drawable.w_voice);
        deviceHolder.getIconView().setBackgroundResource(R.drawable.ic_ucall);
        deviceHolder.getBottomView().setBackgroundResource(R.drawable.bottom_voice);
        deviceHolder.getStatusText().setTag(Integer.valueOf(position));
        deviceHolder.getStatusText().setText("\u8bed\u97f3\u547c\u53eb");
    }

    /**
     * Looks up each row's views once at creation, so the bind methods only call setters through
     * these getters.
     */
    public static final class DeviceHolder
    extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final View iconView;
        public final TextView nameView;
        public final TextView sharedText;
        public final View bottomView;
        public final ImageView statusIcon;
        public final TextView statusText;

        public DeviceHolder(View view) {
            super(view);
            view.findViewById(R.id.background);
            this.nameView = (TextView) view.findViewById(R.id.device_name);
            view.findViewById(R.id.device_body);
            this.bottomView = view.findViewById(R.id.device_bottom);
            this.statusIcon = (ImageView) view.findViewById(R.id.device_status_icon);
            this.statusText = (TextView) view.findViewById(R.id.device_status);
            this.iconView = view.findViewById(R.id.device_icon);
            this.checkBox = (CheckBox) view.findViewById(R.id.device_check);
            this.sharedText = (TextView) view.findViewById(R.id.device_shared);
        }

        public final CheckBox getCheckBox() {
            return this.checkBox;
        }

        public final View getIconView() {
            return this.iconView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getSharedText() {
            return this.sharedText;
        }

        public final View getBottomView() {
            return this.bottomView;
        }

        public final ImageView getStatusIcon() {
            return this.statusIcon;
        }

        public final TextView getStatusText() {
            return this.statusText;
        }
    }

    /**
     * Holds the placeholder layout. onBindViewHolder returns before touching it.
     */
    public static final class EmptyHolder
    extends RecyclerView.ViewHolder {
        public EmptyHolder(View view) {
            super(view);
        }
    }

}
