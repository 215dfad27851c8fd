/*
 * Abstract binding for a speaker layout. It exposes six views plus the included title bar binding,
 * and it holds a YfSpeaker in a field meant for a subclass to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.home.YfSpeaker;

public abstract class SpeakerSettingsBinding extends ViewDataBinding {
    public final Button speakerDelete;
    protected YfSpeaker mSpeaker;
    public final TitleBarBinding speakerSetTitle;
    public final TextView spkrContacts;
    public final TextView spkrDeviceName;
    public final Switch spkrShareSwitch;
    public final TextView spkrUser;
    public final TextView spkrVersion;

    /**
     * Two parameters are stored under different field names: speakerTitle goes to speakerSetTitle
     * and switchX to spkrShareSwitch. The other views are only received, not kept.
     */
    public SpeakerSettingsBinding(Object _bindingComponent, View root, int index, ImageView concactsMore, TextView contactsLine, ImageView deviceIcon, View deviceLine, TextView deviceTitle, View nameLine, TextView shareGroup, View shareLine, Button speakerDelete, TitleBarBinding speakerTitle, TextView speakerTxt, TextView spkrContacts, TextView spkrDeviceName, Switch switchX, TextView spkrUser, TextView spkrVersion, ImageView useIcon, View userLine, ImageView userMore, ImageView userNameEdt2, ImageView userSetIcon, TextView userTitle, View versionLine, TextView versionTxt) {
        super(_bindingComponent, root, index);
        this.speakerDelete = speakerDelete;
        this.speakerSetTitle = speakerTitle;
        // Registers the included title bar as a contained binding of this one, as the data binding
        // library requires for bindings that come from an include.
        setContainedBinding(this.speakerSetTitle);
        this.spkrContacts = spkrContacts;
        this.spkrDeviceName = spkrDeviceName;
        this.spkrShareSwitch = switchX;
        this.spkrUser = spkrUser;
        this.spkrVersion = spkrVersion;
    }
}
