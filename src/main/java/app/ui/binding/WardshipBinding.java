/*
 * Base binding for the wardship settings layout: it exposes the device name and version text, a
 * share switch, a contacts row, a delete button, a user row and an included title bar, plus a
 * bindable Wardship set by a concrete subclass. The constructor receives every view already
 * resolved, keeps those exposed as fields and makes this binding the container of the title bar
 * binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.daily.Wardship;

@SuppressWarnings("unchecked")

public abstract class WardshipBinding extends ViewDataBinding {
    /**
     * Null unless the concrete binding assigns it; getWard returns whatever it currently holds.
     */
    @Nullable
    @Bindable
    protected Wardship mWard;
    @NonNull
    public final TextView deviceName;

    @NonNull
    public final TextView deviceVersion;

    @NonNull
    public final Switch shareSwitch;

    @NonNull
    public final TextView wardContacts;

    @NonNull
    public final Button wardDelete;
    @NonNull
    public final TextView wardUser;

    @NonNull
    public final TitleBarBinding wardSetTitle;


    public WardshipBinding(@NonNull Object bindingComponent
            ,                              @NonNull View root
            ,                              int localFieldCount, @NonNull ImageView concactsMore
                                              ,TextView contactsLine, @NonNull ImageView deviceIcon
            , @NonNull View deviceLine, @NonNull TextView deviceName, @NonNull TextView deviceTitle
            , @NonNull TextView deviceVersion, @NonNull View nameLine, @NonNull View pushLine
            , @NonNull TextView shareGroup, @NonNull Switch shareSwitch, @NonNull TextView speakerTxt
            , @NonNull View userLine, @NonNull ImageView userMore, @NonNull ImageView userNameEdt2
            , @NonNull ImageView userSetIcon, @NonNull TextView userTitle, @NonNull View versionLine
            , @NonNull TextView versionTxt, @NonNull TextView wardContacts, @NonNull Button wardDelete, @NonNull TitleBarBinding wardSetTitle, @NonNull TextView wardUser) {
        super(bindingComponent, root, localFieldCount);
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
        this.shareSwitch = shareSwitch;
        this.wardContacts = wardContacts;
        this.wardDelete = wardDelete;
        this.wardSetTitle = wardSetTitle;
        // Makes this binding the container of the included title bar binding, tying the two
        // together.
        setContainedBinding(this.wardSetTitle);
        this.wardUser = wardUser;
    }

    /**
     * Returns the current Wardship, or null when none has been set.
     */
    public Wardship getWard() {
        return mWard;
    }

    /**
     * Implemented by the concrete binding; mWard is declared nullable, so an implementation may be
     * handed null here.
     */
    public abstract void setWard(Wardship ward);
}
