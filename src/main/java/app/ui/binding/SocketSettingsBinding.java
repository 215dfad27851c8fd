/*
 * Binds a socket settings screen to one YfSocket variable and an included title bar binding. The
 * title bar is observed as local field 0 and the socket as local field 1. Socket property changes
 * set separate bits for version, name and shared state, so executeBindings rewrites only the
 * matching view; bit 0x20 is a full refresh included in every socket mask. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on the title bar
 * binding, so the included layout refreshes and reports pending work together with this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.R;

public class SocketSettingsBinding extends SocketSettingBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 15 binding slots. The root, index 0, includes the title_bar layout, and its
        // binding is stored in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{4}, new int[]{R.layout.title_bar});
        // Views with ids but no binding expressions get slots 5 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_icon, 5);
        sViewsWithIds.put(R.id.device_title, 6);
        sViewsWithIds.put(R.id.device_line, 7);
        sViewsWithIds.put(R.id.version_line, 8);
        sViewsWithIds.put(R.id.name_line, 9);
        sViewsWithIds.put(R.id.version_txt, 10);
        sViewsWithIds.put(R.id.share_group, 11);
        sViewsWithIds.put(R.id.socket_txt, 12);
        sViewsWithIds.put(R.id.user_name_edt2, 13);
        sViewsWithIds.put(R.id.socket_delete, 14);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout settingsRoot;
    /**
     * Bits: 0x1 title bar, 0x2 whole socket, 0x4 version, 0x8 name, 0x10 shared and 0x20 full
     * refresh; -1 holds until the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public SocketSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public SocketSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, the title bar and the socket. The slot
        // order of the casts must match the layout's numbering.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Switch) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[14]
            , (TitleBarBinding) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.settingsRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.settingsRoot.setTag(null);
        // Tags are cleared only on the root and on the three views that carry binding expressions,
        // in slots 1 to 3.
        this.deviceName.setTag(null);
        this.shareSwitch.setTag(null);
        this.versionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, leaving only the full-refresh bit.
                mDirtyFlags = 0x20L;
        }
        // The included title bar is invalidated too, so it rewrites its own views on the next
        // pass.
        this.socketSetTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so callers wait for both layouts.
        if (this.socketSetTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setSocket(@Nullable com.obsalor.anzj.home.YfSocket Socket) {
        // Observes the socket as local field 1, replacing any earlier registration for that slot,
        // so its property changes reach onChangeSocket.
        updateRegistration(1, Socket);
        this.mSocket = Socket;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 82 is the same id that setVariable maps to the socket.
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title bar gets the same lifecycle owner as this binding.
        this.socketSetTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 82 is accepted. Anything else returns false, and a value of the wrong type fails
        // at the cast.
        if (82 == variableId) {
            setSocket((com.obsalor.anzj.home.YfSocket) variable);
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
                // Field 0 is the included title bar and field 1 the socket, matching the
                // updateRegistration slot used in setSocket.
                return onChangeSocketSetTitle(fieldId);
            case 1 :
                return onChangeSocket(fieldId);
        }
        return false;
    }
    public final boolean onChangeSocketSetTitle(int fieldId) {
        // Returning true tells the library to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // 0 marks every socket property dirty, 101 the version bit, 51 the name bit, 79 the shared bit
    public final boolean onChangeSocket(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 101) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Other socket property ids are ignored, and returning false asks for no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The mask is read and cleared under the setters' lock, so changes made during this
            // pass trigger another pass.
            mDirtyFlags = 0;
        }
        com.obsalor.anzj.home.YfSocket socket = this.mSocket;
        java.lang.String socketVersion = null;
        java.lang.String socketName = null;
        int socketShared = 0;
        boolean socketSharedInt0 = false;

        // 0x3e covers every socket bit and the full-refresh bit.
        if ((dirtyFlags & 0x3eL) != 0) {



            // A null socket leaves shared at 0, so the switch is unchecked. Only a value above 0
            // checks it: shared 3 gives true, while 0 or -1 gives false.
            if((dirtyFlags & 0x32L) != 0) {
                if(socket != null) {
                    // read socket.shared
                    socketShared = socket.getShared();
                }


                // read socket.shared > 0
                socketSharedInt0 = (socketShared) > (0);
            }
            // With a null socket the version stays null, and the version text is cleared.
            if ((dirtyFlags & 0x26L) != 0) {

                    if (socket != null) {
                        // read socket.version
                        socketVersion = socket.getVersion();
                    }
            }
            // getName supplies the value noted here as socketName; a null socket leaves it null.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (socket != null) {
                        // read socket.socketName
                        socketName = socket.getName();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceName, socketName);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Updated only for a whole-socket, shared or full-refresh change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.shareSwitch, socketSharedInt0);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, socketVersion);
        }
        // Runs the included title bar's pending bindings after this layout's views are written, on
        // every pass whatever the mask.
        executeBindingsOn(socketSetTitle);
    }

}
