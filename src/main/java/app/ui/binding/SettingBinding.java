/*
 * Abstract binding base for a settings screen. It keeps references to the screen's groups,
 * switches, icons, labels and scroll container. It also holds two bound values, a user session and
 * a settings object, which subclasses supply through setLogin and setSettings. Other code reaches
 * the views through the public final fields and the current values through the getters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.login.UserSession;
import app.settings.Settings2;

public abstract class SettingBinding extends ViewDataBinding {
    public final TextView aboutGroup;
    public final TextView audioGroup;
    public final Switch audioSwitch;
    public final TextView exitTxt;
    public final ImageView helpIcon;
    /**
     * Public and not final, so code other than the subclass setter can also replace it. getLogin
     * returns it as is, which is null until something stores a session.
     */
    public UserSession mLogin;
    public final View messageGroup;
    public final Switch messageSwitch;
    public final TextView privacyGroup;
    public final View pushGroup;
    public final ImageView pushIcon;
    public final Switch pushSwitch;
    public final NestedScrollView scroll;
    public final TextView settingAccount;
    public final ImageView settingMore;
    /**
     * Like mLogin, it can be written from outside and is null until a setter or caller stores a
     * settings object.
     */
    public Settings2 mSettings;
    public final TextView shareGroup;
    public final TextView shareTxt;
    public final TextView vibrateGroup;
    public final Switch vibrateSwitch;
    public final View voiceGroup;
    public final Switch voiceSwitch;

    /**
     * Arguments are matched by position, so callers must pass each view in exactly this order. The
     * privancyGroup argument lands in the privacyGroup field.
     */
    public SettingBinding(Object bindingComponent, View root, int localFieldCount, TextView aboutGroup, TextView aboutGroupLine, ImageView aboutIcon, TextView audioGroup, ImageView audioIcon, TextView audioLine, TextView audioLine2, TextView audioLine3, Switch audioSwitch, View d, View d1, ImageView exitIcon, TextView exitTxt, View helpGroup, ImageView helpIcon, TextView helpLine, TextView helpTxt, View messageGroup, Switch messageSwitch, ImageView msgIcon, TextView msgTxt, ImageView portrait, View portraitGroup, ImageView privacyIcon, TextView privancyGroup, View pushGroup, ImageView pushIcon, Switch pushSwitch, TextView pushTxt, NestedScrollView scroll, TextView settingAccount, ImageView settingMore, TextView shareGroup, ImageView shareIcon, TextView shareTxt, TextView textView9, TextView vibrateGroup, ImageView vibrateIcon, TextView vibrateLine, TextView vibrateLine3, Switch vibrateSwitch, View voiceGroup, ImageView voiceIcon, Switch voiceSwitch, TextView voiceTxt) {
        // localFieldCount tells the base class how many observable slots to reserve for this
        // binding.
        super(bindingComponent, root, localFieldCount);
        this.aboutGroup = aboutGroup;
        this.audioGroup = audioGroup;
        this.audioSwitch = audioSwitch;
        this.exitTxt = exitTxt;
        this.helpIcon = helpIcon;
        this.messageGroup = messageGroup;
        this.messageSwitch = messageSwitch;
        this.privacyGroup = privancyGroup;
        this.pushGroup = pushGroup;
        this.pushIcon = pushIcon;
        this.pushSwitch = pushSwitch;
        this.scroll = scroll;
        this.settingAccount = settingAccount;
        this.settingMore = settingMore;
        this.shareGroup = shareGroup;
        this.shareTxt = shareTxt;
        this.vibrateGroup = vibrateGroup;
        this.vibrateSwitch = vibrateSwitch;
        this.voiceGroup = voiceGroup;
        this.voiceSwitch = voiceSwitch;
    }

    public abstract void setLogin(UserSession userSession);

    /**
     * Abstract, so each subclass decides how a new settings object is stored and which views it
     * marks for refresh.
     */
    public abstract void setSettings(Settings2 settings);

    public UserSession getLogin() {
        return mLogin;
    }

    public Settings2 getSettings() {
        return mSettings;
    }
}
