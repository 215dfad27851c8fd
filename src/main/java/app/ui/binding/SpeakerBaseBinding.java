/*
 * Abstract data-binding base for a speaker settings screen that keeps five of the views it is
 * given as public fields. It also holds the bound YfSwitch in mSpeaker, which subclasses set
 * through setSpeaker and getSpeaker reads back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.home.YfSwitch;

public abstract class SpeakerBaseBinding extends ViewDataBinding {
    public final Button deleteButton;
    public final TextView deviceName;
    public final TitleBarBinding titleBar;
    public final Switch shareSwitch;
    public final TextView versionText;

    public YfSwitch mSpeaker;

    public abstract void setSpeaker(YfSwitch Speaker);

    public SpeakerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView deviceIcon, View deviceLine, TextView deviceTitle, View nameLine
        , TextView shareGroup, Button deleteButton, TextView deviceName, TitleBarBinding titleBar
        , Switch shareSwitch, TextView swchTxt, TextView versionText, ImageView userNameEdt2
        , View versionLine, TextView versionTxt
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteButton;
        this.deviceName = deviceName;
        this.titleBar = titleBar;
        // Registering the included title bar as a contained binding makes this binding its parent,
        // so rebind requests from the title bar are routed through this one.
        setContainedBinding(this.titleBar);
        this.shareSwitch = shareSwitch;
        this.versionText = versionText;
    }

    public YfSwitch getSpeaker() {
        return mSpeaker;
    }
}
