/*
 * Shows one YfSocket on a detail screen: its name, an on/off label, its online, offline or fault
 * state, its share state and matching icons, plus an included title bar. setSocket stores the
 * socket, listens for its property changes and sets a dirty bit. onFieldChange maps each changed
 * property to its own bit. executeBindings snapshots those bits, derives intermediate branch bits
 * and writes only the views whose inputs changed. The flag field is shared by these calls and
 * guarded by the binding's lock.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.obsalor.anzj.R;
import com.obsalor.anzj.home.YfSocket;

public class SocketDetailBinding extends SocketBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIds;
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public SocketDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 19 slots hold the root at 0, tagged views at 1 to 7, the included title bar at 8 and
        // the ids from viewIds at 9 to 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includes, viewIds));
    }

    public SocketDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: slot 0 for the socket registered in setSocket, and slot 1 routed
        // to the title bar handler.
        super(bindingComponent, root, 2, (TextView) bindings[1], (View) bindings[17], (View) bindings[16], (TextView) bindings[14], (TextView) bindings[15], (ImageView) bindings[12], (ImageView) bindings[10], (TextView) bindings[5], (ImageView) bindings[11], (TextView) bindings[7], (View) bindings[4], (TextView) bindings[13], (ImageView) bindings[9], (TextView) bindings[6], (TitleBarBinding) bindings[8], (TextView) bindings[3], (TextView) bindings[2], (View) bindings[18]);
        this.bodyText.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.nameText.setTag((Object) null);
        this.errorText.setTag((Object) null);
        this.logoView.setTag((Object) null);
        this.sharedText.setTag((Object) null);
        this.txtText.setTag((Object) null);
        this.txtBgText.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of every socket-related mask in executeBindings, so all derived views
            // recompute. The title bar keeps its own flags and is invalidated separately.
            this.dirtyFlags = 64L;
        }

        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Work is pending when either this binding or the included title bar has dirty bits.
        if (titleBar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner so that it can observe on its own.
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 82 is the socket; any other id is reported as not handled.
        if (82 == variableId) {
            setSocket((YfSocket) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                YfSocket socket = (YfSocket) object;
                // Only fieldId decides the result; the cast object is not used further.
                return this.onChangeSocket(fieldId);
            }
            case 1: {
                TitleBarBinding titleBarBinding = (TitleBarBinding) object;
                return this.onChangeSocketSetTitle(fieldId);
            }
            default:
                return false;
        }
    }

    public final boolean onChangeSocket(int fieldId) {
        // fieldId 0 means the whole object changed and shares bit 0x1 with replacing the socket,
        // which every mask includes. The property ids 88, 83, 79 and 51 map to narrower bits, so
        // only views that depend on that property recompute.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else if (fieldId == 88) {
            // status
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else if (fieldId == 83) {
            // socket switch
            synchronized (this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        } else if (fieldId == 79) {
            // shared count
            synchronized (this) {
                this.dirtyFlags |= 16L;
                return true;
            }
        } else if (fieldId == 51) {
            // name
            synchronized (this) {
                this.dirtyFlags |= 32L;
                return true;
            }
        } else {
            return false;
        }
    }

    public final boolean onChangeSocketSetTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 is in none of the masks in executeBindings. It only makes
                // hasPendingBindings report true, and the title bar rebinds itself at the end of
                // each pass.
                this.dirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setSocket(YfSocket Socket) {
        // Registering at slot 0 moves the property-change listener from the previous socket to
        // this one, so its later changes arrive through onFieldChange with localFieldId 0.
        this.updateRegistration(0, Socket);
        this.mSocket = Socket;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot is taken and the flags are cleared under the lock, so changes that
            // arrive mid-pass schedule another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Drawable statusLogo = null;
        String faultText = null;
        YfSocket socket = this.mSocket;
        int sharedCount = 0;
        String socketName = null;
        String shareText = null;
        boolean isOn = false;
        int status = 0;
        String switchText = null;
        boolean shareDisabled = false;
        boolean isFault = false;
        Drawable shareIcon = null;
        String statusText = null;
        Drawable switchButtonIcon = null;
        Drawable bottomImage = null;
        boolean isOnline = false;
        Drawable txtBackground = null;
        int sharedViewVisibility = 0;

        // flag bits: 0x1 socket, 0x4 status, 0x8 switch, 0x10 shared count, 0x20 name
        if ((dirtyFlags & 0x7dL) != 0L) {
            if ((dirtyFlags & 0x5dL) != 0L) {
                if (socket != null) {
                    sharedCount = socket.getShared();
                }

                if ((dirtyFlags & 0x51L) != 0L) {
                    boolean notShared;
                    if (sharedCount == 0) {
                        notShared = true;
                    } else {
                        notShared = false;
                    }

                    if ((dirtyFlags & 0x51L) != 0L) {
                        if (notShared) {
                            dirtyFlags |= 0x4000000L;
                        } else {
                            dirtyFlags |= 0x2000000L;
                        }
                    }

                    // Example: a shared count of 0 hides sharedText (GONE), while a count of 1 or
                    // more shows it.
                    sharedViewVisibility = notShared ? View.GONE : View.VISIBLE;
                }

                // Example: a count of 2 disables sharing and sets bits 0x1000 and 0x10000, which
                // later pick the share_disable text and the ic_shared_disable icon. A count of 0
                // or 1 sets 0x800 and 0x8000, so the fault text and the status logo are evaluated
                // below.
                shareDisabled = sharedCount > 1;
                if ((dirtyFlags & 0x55L) != 0L) {
                    if (shareDisabled) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                if ((dirtyFlags & 0x5dL) != 0L) {
                    if (shareDisabled) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }

            // The name is read only when the name, the socket or invalidate-all bit is set.
            if ((dirtyFlags & 0x61L) != 0L && socket != null) {
                socketName = socket.getName();
            }

            if ((dirtyFlags & 0x49L) != 0L) {
                if (socket != null) {
                    isOn = socket.getSocket_switch();
                }

                if ((dirtyFlags & 0x49L) != 0L) {
                    if (isOn) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }

                if ((dirtyFlags & 0x100L) != 0L) {
                    if (isOn) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }

                if ((dirtyFlags & 0x1000000L) != 0L) {
                    if (isOn) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }

                // The label chosen by isOn ends up in txtText.
                switchText = isOn ? "打开" : "关闭";
            }

            // Any status above 0 counts as online. When online, bit 0x1000000 is set, which
            // enables the bottom image lookup further down.
            if ((dirtyFlags & 0x4dL) != 0L) {
                if (socket != null) {
                    status = socket.getStatus();
                }

                isOnline = status > 0;
                if ((dirtyFlags & 0x8000L) != 0L) {
                    if (isOnline) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                if ((dirtyFlags & 0x4dL) != 0L) {
                    if (isOnline) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            }
        }

        // Status is read again here because the 0x4d block may not have run; for example, when
        // only the shared count changed, this is the only read.
        if ((dirtyFlags & 0x8800L) != 0L) {
            if (socket != null) {
                status = socket.getStatus();
            }

            if ((dirtyFlags & 0x800L) != 0L) {
                // A negative status is a fault. Example: -1 sets 0x400 and shows the fault label,
                // while 0 sets 0x200 and goes to the offline check.
                isFault = status < 0;
                if ((dirtyFlags & 0x800L) != 0L) {
                    if (isFault) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }

            if ((dirtyFlags & 0x8000L) != 0L) {
                isOnline = status > 0;
                if ((dirtyFlags & 0x8000L) != 0L) {
                    if (isOnline) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                if ((dirtyFlags & 0x4dL) != 0L) {
                    if (isOnline) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            }
        }

        // The switch is read again because the 0x49 block is skipped when only the status changed,
        // yet the online icon and the bottom image both depend on isOn.
        if ((dirtyFlags & 0x1000100L) != 0L) {
            if (socket != null) {
                isOn = socket.getSocket_switch();
            }

            if ((dirtyFlags & 0x49L) != 0L) {
                if (isOn) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }

            if ((dirtyFlags & 0x100L) != 0L) {
                if (isOn) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }

            if ((dirtyFlags & 0x1000000L) != 0L) {
                if (isOn) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }

            // The on/off socket icon is needed only on the online branch (0x100); offline uses
            // ic_socket_off directly below.
            if ((dirtyFlags & 0x100L) != 0L) {
                Context context = this.logoView.getContext();
                switchButtonIcon = isOn
                        ? AppCompatResources.getDrawable(context, R.drawable.ic_socket_on)
                        : AppCompatResources.getDrawable(context, R.drawable.ic_socket_off);
            }

            // This runs only when online (0x1000000). The bottom image follows the switch:
            // bottom_on when on, bottom_off when off.
            if ((dirtyFlags & 0x1000000L) != 0L) {
                bottomImage = AppCompatResources.getDrawable(this.txtBgText.getContext(),
                        isOn ? R.drawable.bottom_on : R.drawable.bottom_off);
            }
        }

        if ((dirtyFlags & 0x200L) != 0L) {
            // This is reached only when status is not negative. A status of 0 gives the offline
            // label, and a positive status gives an empty string.
            boolean isOffline = status < 1;
            if ((dirtyFlags & 0x200L) != 0L) {
                if (isOffline) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }

            statusText = isOffline ? "离线" : "";
        }

        if ((dirtyFlags & 0x8000L) != 0L) {
            // Online uses the switch icon; offline or fault always shows ic_socket_off, whatever
            // the switch state.
            statusLogo = isOnline
                    ? switchButtonIcon
                    : AppCompatResources.getDrawable(this.logoView.getContext(), R.drawable.ic_socket_off);
        }

        if ((dirtyFlags & 0x800L) != 0L) {
            // The fault label takes precedence over the offline or empty status text.
            faultText = isFault ? "故障" : statusText;
        }

        if ((dirtyFlags & 0x4dL) != 0L) {
            if (isOnline) {
                txtBackground = bottomImage;
            } else {
                // Offline always gets bottom_off, so the switch state shows on the background only
                // while the socket is online.
                txtBackground = AppCompatResources.getDrawable(this.txtBgText.getContext(), R.drawable.bottom_off);
            }
        }

        if ((dirtyFlags & 0x55L) != 0L) {
            // The share-disabled message overrides any fault or status text. Example: status 2,
            // switch on and shared count 0 give an empty error text, the ic_socket_on logo, the on
            // label and the bottom_on background.
            if (shareDisabled) {
                shareText = this.errorText.getResources().getString(R.string.share_disable);
            } else {
                shareText = faultText;
            }
        }

        if ((dirtyFlags & 0x5dL) != 0L) {
            if (shareDisabled) {
                shareIcon = AppCompatResources.getDrawable(this.logoView.getContext(), R.drawable.ic_shared_disable);
            } else {
                shareIcon = statusLogo;
            }
        }

        // Body and label are enabled only while online. The mask excludes the switch bit because
        // isOnline does not depend on it.
        if ((dirtyFlags & 0x45L) != 0L) {
            this.bodyText.setEnabled(isOnline);
            this.txtBgText.setEnabled(isOnline);
        }

        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, socketName);
        }

        if ((dirtyFlags & 0x55L) != 0L) {
            TextViewBindingAdapter.setText(this.errorText, shareText);
        }

        if ((dirtyFlags & 0x5dL) != 0L) {
            ViewBindingAdapter.setBackground(this.logoView, shareIcon);
        }

        if ((dirtyFlags & 0x51L) != 0L) {
            this.sharedText.setVisibility(sharedViewVisibility);
        }

        if ((dirtyFlags & 0x49L) != 0L) {
            TextViewBindingAdapter.setText(this.txtText, switchText);
        }

        if ((dirtyFlags & 0x4dL) != 0L) {
            ViewBindingAdapter.setBackground(this.txtBgText, txtBackground);
        }

        // The title bar's own pending bindings run on every pass, whatever this binding's dirty
        // bits are.
        ViewDataBinding.executeBindingsOn(this.titleBar);
    }

    static {
        ViewDataBinding.IncludedLayouts _sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The title_bar layout is included under the root (index 0) and lands in binding slot 8,
        // which the constructor casts to TitleBarBinding.
        _sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{8}, new int[]{R.layout.title_bar});
        SparseIntArray _sViewsWithIds = new SparseIntArray();
        _sViewsWithIds.put(R.id.socket_set, 9);
        _sViewsWithIds.put(R.id.skt_light, 10);
        _sViewsWithIds.put(R.id.skt_timer, 11);
        _sViewsWithIds.put(R.id.skt_count_down, 12);
        _sViewsWithIds.put(R.id.socket_name_txt, 13);
        _sViewsWithIds.put(R.id.share_group, 14);
        _sViewsWithIds.put(R.id.share_txt2, 15);
        _sViewsWithIds.put(R.id.head, 16);
        _sViewsWithIds.put(R.id.bottom, 17);
        _sViewsWithIds.put(R.id.socket_txt_icon, 18);
        includes = _sIncludes;
        viewIds = _sViewsWithIds;
    }
}
