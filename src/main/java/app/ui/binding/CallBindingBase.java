/*
 * Holds the views of a call screen and the call variables (status, user, hands-free state, mode)
 * for a concrete binding subclass. The constructor only stores the view references that the
 * subclass passes in. The abstract setters are where the subclass receives new values. The two
 * getters read the public fields directly, so they return whatever the subclass last stored there,
 * or null before that.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.home.User;

public abstract class CallBindingBase extends ViewDataBinding {

    public final ImageButton handfreeButton;
    public final ImageButton hangupButton;
    public final View callLine;
    public final TextView callName;
    public final ImageView callPortrait;
    public final TextView callTime;
    public final TextView callTitle;
    public final TextView handfreeText;
    /**
     * localFieldCount goes straight to ViewDataBinding. The hangup text view argument is not kept
     * in any field.
     */
    public CallBindingBase(Object _bindingComponent, View root,int localFieldCount, ImageButton callHandfree, ImageButton callHangup, View callLine, TextView callName, ImageView callPortrait, TextView callTime, TextView callTitle, TextView handfreeTxt, TextView hangupTxt) {
        super(_bindingComponent, root, localFieldCount);
        this.handfreeButton = callHandfree;
        this.hangupButton = callHangup;
        this.callLine = callLine;
        this.callName = callName;
        this.callPortrait = callPortrait;
        this.callTime = callTime;
        this.callTitle = callTitle;
        this.handfreeText = handfreeTxt;
    }
    public abstract void setHandfree(Boolean Handfree);

    public Boolean getHandfree() {
        return this.handfree;
    }

    public abstract void setCallStatus(Integer CallStatus);

    public abstract void setUser(User User);

    public abstract void setCallMode(Integer CallMode);

    public Integer getCallMode() {
        return this.callMode;
    }

    public Integer callStatus;
    public User user;
    public Boolean handfree;
    public Integer callMode;
}
