/*
 * Binds one light-list row to a Light.LightDevice and an Integer position. Setters and the
 * device's change callbacks set bits in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings then derives enabled, checked, visibility and label values and writes only the
 * views whose bits are set. Bit 0x1 marks a new or wholly changed device, 0x2 a new position, 0x4
 * a change to device field 36 and 0x8 a full refresh. Only the device is observed, as local field
 * 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.obsalor.anzj.R;
import com.obsalor.anzj.home.Light;

import app.alert.log.ViewBindings;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LightItemBindingImpl extends LightItemBinding {

    
    /**
     * No layouts are included, so mapBindings receives null and there is no child binding to
     * forward to.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static
    {
        // Views found by id take slots 6 to 9; slot 0 is the root and slots 1 to 5 hold the five
        // kept views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.light_top_line, 6);
        sViewsWithIds.put(R.id.light_item, 7);
        sViewsWithIds.put(R.id.light_device_icon, 8);
        sViewsWithIds.put(R.id.light_status_icon, 9);
    }


    public LightItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    public LightItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: slot 4 is the touch area, 5 the check
        // box, 3 the switch, 2 the name and 1 the number. The local field count 1 covers the
        // observed device.
        super(bindingComponent, root, 1
            , (View) bindings[4]
            , (CheckBox) bindings[5]
            , (View) bindings[8]
            , (SwitchMaterial) bindings[3]
            , (View) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (View) bindings[9]
            , (ImageView) bindings[6]
            );
        this.interlockClick.setTag(null);
        this.lightChecked.setTag(null);
        this.lightInterlock.setTag(null);
        this.lightItemName.setTag(null);
        this.lightNo.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There are no included bindings, so this single bit is the whole refresh and hasPendingBindings()
                // checks only these flags.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setLightDevice(Light.LightDevice LightDevice) {
        // Registering under local field 0 moves the observer to this device, so its changes reach
        // onFieldChange(0, ...); null only clears it.
        updateRegistration(0, LightDevice);
        this.mLightDevice = LightDevice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setPosition(Integer position) {
        // The position is not registered for observation, so a new value redraws the number text
        // only when it comes through this setter.
        this.mPosition = position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 41 and 65 are the ids these setters pass to notifyPropertyChanged; any other id
        // returns false. A value of the wrong type fails the cast.
        if (41 == variableId) {
            setLightDevice((Light.LightDevice) variable);
        }
        else if (65 == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                Light.LightDevice device = (Light.LightDevice) object;
                return onDeviceChanged(fieldId);
        }
        return false;
    }
    public final boolean onDeviceChanged(int fieldId) {
        // Field 0 sets bit 0x1 and redraws everything tied to the device; field 36 sets bit 0x4,
        // which redraws only the interlock switch and its label.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 36) {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean lightDeviceEditable = false;
        Light.LightDevice device = mLightDevice;
        int deviceStatus = 0;
        java.lang.String deviceName = null;
        int deviceInterlock = 0;
        boolean deviceInterlockInt1boolean1 = false;
        boolean deviceChecked = false;
        java.lang.String stringValueOfPosition = null;
        boolean deviceEdit = false;
        int deviceEditViewVISIBLEViewINVISIBLE = 0;
        Integer position = mPosition;
        java.lang.String deviceInterlockInt1JavaLangStringJavaLangString = null;

        // Mask 0xd covers the device, field-36 and full-refresh bits. The inner mask 0x9 leaves
        // out field 36, so the other reads run only for a new device or a full refresh.
        if ((dirtyFlags & 0xdL) != 0) {
                if((dirtyFlags & 0x9L) != 0) {
                    // With a null device, the defaults stay in place: kind 0, no name, unchecked
                    // and not online. The check box is then hidden and the interlock controls
                    // enabled.
                    if(device != null) {
                        deviceStatus = device.kind;
                        deviceName = device.getOwner();
                        deviceChecked = device.isAlarm();
                        deviceEdit = device.isOnline();
                    }
                    if((dirtyFlags & 0x9L) != 0) {
                        if(deviceEdit) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                    // in edit mode the checkbox shows and the interlock controls are disabled
                    lightDeviceEditable = !deviceEdit;
                    deviceEditViewVISIBLEViewINVISIBLE = ((deviceEdit) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // This is read for every bit in mask 0xd, including a field-36-only change,
                // because the switch depends only on it.
                if (device != null) {
                    deviceInterlock = device.getStatus();
                }
                // Only status 1 checks the switch and selects the first label. A null device gives
                // 0, and a status of 2 likewise leaves it unchecked.
                deviceInterlockInt1boolean1 = (deviceInterlock) == (1);
                if((dirtyFlags & 0xdL) != 0) {
                    if(deviceInterlockInt1boolean1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read device.Interlock == 1 ? "已关联" : "未关联"
                    deviceInterlockInt1JavaLangStringJavaLangString = ((deviceInterlockInt1boolean1) ? ("已关联") : ("未关联"));
        }
        // safeUnbox turns a null position into 0, so the number reads "0"; a position of 4 shows
        // "4".
        if ((dirtyFlags & 0xaL) != 0) {

                    // read String.valueOf(position)
                    stringValueOfPosition = String.valueOf(ViewDataBinding.safeUnbox(position));
        }
        // The views in this block are written with values computed under the same 0x9 mask.
        if ((dirtyFlags & 0x9L) != 0) {
            this.interlockClick.setEnabled(lightDeviceEditable);
            CompoundButtonBindingAdapter.setChecked(this.lightChecked, deviceChecked);
            this.lightChecked.setVisibility(deviceEditViewVISIBLEViewINVISIBLE);
            this.lightInterlock.setEnabled(lightDeviceEditable);
            TextViewBindingAdapter.setText(this.lightItemName, deviceName);
                // The number view takes its background from the device kind but its text from the
                // position, so the two refresh on different bits.
                ViewBindings.setLightBackground(this.lightNo, deviceStatus);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.lightInterlock, deviceInterlockInt1boolean1);
            TextViewBindingAdapter.setText(this.lightInterlock, deviceInterlockInt1JavaLangStringJavaLangString);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                TextViewBindingAdapter.setText(this.lightNo, stringValueOfPosition);
        }
    }

}
