/*
 * Binds a share message to a list row: the sender text, an icon for the first shared device, an
 * agree button and a selection checkbox. Changes come in through setMsg, setVariable or the
 * observed message and first device, and each one sets bits in mDirtyFlags. Later, executeBindings
 * takes and clears those bits and refreshes only the views whose inputs changed. Bit 0x1 stands
 * for the first device, 0x2 the whole message, 0x4 its receipt, 0x8 its edit mode and 0x10 a full
 * refresh.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.alert.log.ViewBindings;

import com.obsalor.anzj.R;
import com.obsalor.anzj.home.Device;
import com.obsalor.anzj.setting.ShareMsg;

public class ShareMsgBinding extends MsgItemBaseBinding  {

    /**
     * Null means the layout has no included sub-layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null means no extra id-only views are looked up beyond the five bound ones.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x10 before any
     * binding runs.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout containerLayout;

    public ShareMsgBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The five views are found by index 0 to 4 and handed to the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ShareMsgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed slots, matching the registration ids used here: 0 for
        // the first device and 1 for the message.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags on the root and the four views drops the markers used to find them, so
        // setRootTag can then tie this binding to the root.
        this.containerLayout.setTag(null);
        this.agreeButton.setTag(null);
        this.checkBox.setTag(null);
        this.contentText.setTag(null);
        this.typeIcon.setTag(null);
        setRootTag(root);
        // Schedules a first full bind so the row is filled even before a message is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x10 is needed, because every mask tested in executeBindings includes 0x10, so
            // each view group is refreshed.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x10 full-refresh bit, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setMsg(@Nullable ShareMsg Msg) {
        // Observes the new message in slot 1, so later property changes on it reach onFieldChange
        // with localFieldId 1.
        updateRegistration(1, Msg);
        this.mKey = Msg;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 49 is the same variable id that setVariable accepts, so both entry points report the
        // change the same way.
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 49 belongs to this layout; any other id returns false so the caller
        // knows it was not consumed.
        if (49 == variableId) {
            setMsg((ShareMsg) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number tells which observed object changed: 0 is the first device, registered
        // in executeBindings, and 1 is the message, registered in setMsg.
        switch (localFieldId) {
            case 0 :
                Device device = (Device) object;
                return onChangeDevice(fieldId);
            case 1 :
                ShareMsg changedMsg = (ShareMsg) object;
                return onChangeMsg(fieldId);
        }
        return false;
    }
    public final boolean onChangeDevice(int fieldId) {
        // Field id 0 means the whole device changed; it sets 0x1, which falls only in the icon
        // mask 0x13.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMsg(int fieldId) {
        // Field id 0 means the whole message changed, so 0x2 is set, and that bit is in every view
        // mask except the full-refresh-only ones.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // receipt changed
        if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // edit mode changed
        else if (fieldId == 50) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives while binding
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.ArrayList<Device> msgDevices = null;
        boolean msgEdit = false;
        int deviceCount = 0;
        boolean boolDevicesAndroid = false;
        boolean msgChecked = false;
        com.obsalor.anzj.setting.ShareMsg.Sender msgFrom = null;
        java.lang.String msgFromNickAndroid33 = null;
        java.lang.String msgFromNick = null;
        int msgDevices24 = 0;
        int msgFromNickLength = 0;
        java.lang.String msgFromNickAndroid = null;
        java.lang.String msgFromText = null;
        boolean boolMsgFromNick = false;
        Device msgDevicesAndroid = null;
        int boolMsgEdit = 0;
        int boolMsgEditViewSHAREITEMINVISIBLE = 0;
        int msgDevicesType = 0;
        int msgReceipt = 0;
        boolean Receipt1NumReceipt1 = false;
        java.lang.String Receipt0BoolReceiptAndroid39 = "";
        int colorNum999ReceiptTextReceipt1 = 0;
        boolean ReceiptDoneCount0 = false;
        int colorTextFocusTextReceiptDone = 0;

        com.obsalor.anzj.setting.ShareMsg msg = mKey;
        // 0x1f covers every input bit. The bits from 0x20 upward are set only inside this method
        // to record which branch each value took.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1a is message, edit mode or full refresh.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (msg != null) {
                        msgEdit = msg.getMsg_edit();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(msgEdit) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x800L;
                    }
                }
                    // 8 is View.GONE and 0 is View.VISIBLE. In edit mode the agree button is
                    // hidden and the checkbox shown; outside edit mode it is the reverse.
                    boolMsgEdit = msgEdit?8:0;
                    boolMsgEditViewSHAREITEMINVISIBLE = msgEdit?0:8;
            }
            // 0x16 is message, receipt or full refresh. With receipt 0 the button gets the first
            // label, the agree color and is enabled. With receipt 1 it gets the second label and
            // color999 and is disabled. With receipt 2 it keeps the agree color but is also
            // disabled with the second label.
            if ((dirtyFlags & 0x16L) != 0) {
                    if (msg != null) {
                        msgReceipt = msg.getReceipt();
                    }
                // read msg.receipt == 1
                Receipt1NumReceipt1 = (msgReceipt == 1);
                // read msg.receipt == 0
                ReceiptDoneCount0 = (msgReceipt == 0);
                if((dirtyFlags & 0x16L) != 0) {
                    if(Receipt1NumReceipt1) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x16L) != 0) {
                    if(ReceiptDoneCount0) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read msg.receipt == 1 ? @color/color999 : @color/agree
                    colorNum999ReceiptTextReceipt1 = Receipt1NumReceipt1 ? ViewDataBinding.getColorFromResource(agreeButton, R.color.color999) : ViewDataBinding.getColorFromResource(agreeButton, R.color.agree);
                    // read msg.receipt == 0 ? "同意" : "已同意"
                    Receipt0BoolReceiptAndroid39 = ReceiptDoneCount0 ? "同意" : "已同意";
                    // read msg.receipt == 0 ? @color/textFocus : @color/color999
                    colorTextFocusTextReceiptDone = ReceiptDoneCount0 ? ViewDataBinding.getColorFromResource(contentText, R.color.textFocus) : ViewDataBinding.getColorFromResource(contentText, R.color.color999);
            }
            // 0x13 is message, first device or full refresh. With no message or a null or empty
            // device list, deviceCount stays 0 and the icon falls back to type 3.
            if ((dirtyFlags & 0x13L) != 0) {
                    if (msg != null) {
                        msgDevices = msg.getDevices();
                    }
                if (msgDevices != null) {
                    // read msg.devices.size()
                    deviceCount = msgDevices.size();
                }
                if (deviceCount > 0) {
                    // read msg.devices.size() > 0
                    boolDevicesAndroid = (deviceCount) > (0);
                }
                if((dirtyFlags & 0x13L) != 0) {
                    if(boolDevicesAndroid) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // 0x12 is message or full refresh; the checked state and sender are read together
            // because both feed only this mask's views.
            if ((dirtyFlags & 0x12L) != 0) {
                    if (msg != null) {
                        msgChecked = msg.getChecked();
                        msgFrom = msg.getFrom();
                    }
                if (msgFrom != null) {
                    msgFromNick = msgFrom.getNick();
                }
                if (msgFromNick != null) {
                    // read msg.from.nick.length()
                    msgFromNickLength = msgFromNick.length();
                }
                // A null sender leaves boolMsgFromNick false, which sets 0x200 and sends the text
                // to the name path.
                if (msgFrom != null) {
                    // read msg.from.nick.length() > 0
                    boolMsgFromNick = (msgFromNickLength) > (0);
                }
                if((dirtyFlags & 0x12L) != 0) {
                    if(boolMsgFromNick) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
        }
        // 0x200 means the nick was missing or empty, so the name is read only when it will be
        // shown.
        if ((dirtyFlags & 0x200L) != 0) {
                if (msgFrom != null) {
                    // read msg.from.name
                    msgFromNickAndroid33 = msgFrom.getName();
                }
        }
        // 0x100 means the list is non-empty, so get(0) cannot go out of range.
        if ((dirtyFlags & 0x100L) != 0) {
                if (msgDevices != null) {
                    // read msg.devices.get(0)
                    msgDevicesAndroid = msgDevices.get(0);
                }
            // Re-observes slot 0 with the current first device, so edits to that device set 0x1
            // and refresh the icon.
            updateRegistration(0, msgDevicesAndroid);


                if (msgDevicesAndroid != null) {
                    // read msg.devices.get(0).type
                    msgDevicesType = msgDevicesAndroid.getType();
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {
                // read msg.devices != null && msg.devices.size() > 0 ? msg.devices.get(0).type : 3
                msgDevices24 = boolDevicesAndroid ? msgDevicesType : 3;
        }
        if ((dirtyFlags & 0x12L) != 0) {
                // read (msg.from.nick.length() > 0 ? msg.from.nick : msg.from.name) + "  向您共享设备"
                msgFromNickAndroid = boolMsgFromNick ? msgFromNick : msgFromNickAndroid33;
                msgFromText = msgFromNickAndroid + "  向您共享设备";
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // The icon is redrawn on any message, device or full-refresh change.
            ViewBindings.setDeviceIcon(this.typeIcon, msgDevices24);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.agreeButton, Receipt0BoolReceiptAndroid39);
            this.agreeButton.setTextColor(colorNum999ReceiptTextReceipt1);
            this.agreeButton.setEnabled(ReceiptDoneCount0);
            this.contentText.setTextColor(colorTextFocusTextReceiptDone);
        }
        // Visibility is applied only when the message, edit mode or a full refresh is dirty, since
        // only those can change msgEdit.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.agreeButton.setVisibility(boolMsgEdit);
            this.checkBox.setVisibility(boolMsgEditViewSHAREITEMINVISIBLE);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The checked state is pushed only on message or full-refresh changes; toggling the
            // box alone does not mark any bit here.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, msgChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, msgFromText);
        }
    }
}
