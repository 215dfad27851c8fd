/*
 * Abstract base for a socket screen binding: it keeps the views passed to its constructor and the
 * current YfSocket, leaves setSocket to subclasses, and returns the stored value from getSocket.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.home.YfSocket;

public abstract class SocketBaseBinding extends ViewDataBinding {

    public final TextView bodyText;
    public final ImageView countDownIcon;
    public final ImageView lightIcon;
    public final TextView nameText;
    public final ImageView timerIcon;
    public final TextView errorText;
    public final View logoView;
    public final ImageView setIcon;
    public final TextView sharedText;
    public final TitleBarBinding titleBar;
    public final TextView  txtText;
    public final TextView txtBgText;

    /**
     * Protected so subclasses can store the socket in setSocket; it stays null until they do.
     */
    protected YfSocket mSocket;

    public SocketBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView body, View bottom, View head, TextView shareGroup, TextView shareTxt2, ImageView sktCountDown, ImageView sktLight, TextView sktName, ImageView sktTimer, TextView socketError, View socketLogo, TextView socketNameTxt, ImageView socketSet, TextView socketShared, TitleBarBinding socketTitle, TextView socketTxt, TextView socketTxtBg, View socketTxtIcon) {
        super(bindingComponent, root, localFieldCount);
        this.bodyText = body;
        this.countDownIcon = sktCountDown;
        this.lightIcon = sktLight;
        this.nameText = sktName;
        this.timerIcon = sktTimer;
        this.errorText = socketError;
        this.logoView = socketLogo;
        this.setIcon = socketSet;
        this.sharedText = socketShared;
        this.titleBar = socketTitle;
        // Makes this binding the containing binding of the included title bar, so rebind requests
        // from the title bar go through this one; it must follow the titleBar assignment because
        // that field is what is passed.
        setContainedBinding(titleBar);
        this.txtText = socketTxt;
        this.txtBgText = socketTxtBg;
    }

    public abstract void setSocket(YfSocket Socket);

    public YfSocket getSocket() {
        return mSocket;
    }
}
