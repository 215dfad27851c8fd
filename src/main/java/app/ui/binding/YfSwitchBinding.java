/*
 * Abstract binding for a switch detail screen. It keeps references to its image and text views,
 * two logo views and an included title bar binding, and it carries one YfSwitch model whose setter
 * is left to subclasses. The title bar is registered as a contained binding, so its rebind
 * requests pass through this parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.home.YfSwitch;

public abstract class YfSwitchBinding extends ViewDataBinding {
    public final ImageView countDownView;
    public final ImageView lightView;
    public final TextView nameText;
    public final ImageView timerView;
    public final View logoView;
    public final TextView sharedText;
    public final TextView errorText;
    public final TextView ffText;
    public final View yfLogoView;
    public final ImageView settingsView;
    public final TitleBarBinding titleBinding;
    public final TextView txtText;
    public final TextView txtBgText;
    protected YfSwitch mYfSwitch;

    /**
     * Twelve of the views passed in are stored, along with the title bar binding. body, bottom,
     * head, shareGroup, shareTxt2, yfswitchNameTxt and yfswitchTxtIcon are accepted but not kept.
     */
    public YfSwitchBinding(Object bindingComponent, View root, int localFieldCount, View body, View bottom, View head,
                           TextView shareGroup, TextView shareTxt2, ImageView swchCountDown, ImageView swchLight, TextView swchName,
                           ImageView swchTimer, View switchLogo, TextView switchShared, TextView yfswitchError, TextView yfswitchFf,
                           View yfswitchLogo, TextView yfswitchNameTxt, ImageView yfswitchSet, TitleBarBinding yfswitchTitle,
                           TextView yfswitchTxt, TextView yfswitchTxtBg, View yfswitchTxtIcon) {
        super(bindingComponent, root, localFieldCount);
        this.countDownView = swchCountDown;
        this.lightView = swchLight;
        this.nameText = swchName;
        this.timerView = swchTimer;
        this.logoView = switchLogo;
        this.sharedText = switchShared;
        this.errorText = yfswitchError;
        this.ffText = yfswitchFf;
        this.yfLogoView = yfswitchLogo;
        this.settingsView = yfswitchSet;
        this.titleBinding = yfswitchTitle;
        // Registering the title bar as contained routes its rebind requests through this binding.
        setContainedBinding(this.titleBinding);
        this.txtText = yfswitchTxt;
        this.txtBgText = yfswitchTxtBg;
    }

    /**
     * Subclasses implement this setter. getYfSwitch returns whatever mYfSwitch holds, which is
     * null until a subclass assigns it.
     */
    public abstract void setYfSwitch(YfSwitch yfSwitch);

    public YfSwitch getYfSwitch() {
        return mYfSwitch;
    }
}
