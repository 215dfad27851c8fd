/*
 * Base binding for a socket settings screen. It keeps references to the name text, share switch,
 * version text, delete button and an included title bar, plus the YfSocket on show. Subclasses
 * implement setSocket. getSocket returns the protected mSocket field, which stays null until a
 * subclass assigns it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.home.YfSocket;

public abstract class SocketSettingBindingBase extends ViewDataBinding {

    public final TitleBarBinding socketSetTitle;
    public final TextView deviceName;
    public final Switch shareSwitch;
    public final TextView versionText;
    public final Button deleteButton;

    public SocketSettingBindingBase(Object _bindingComponent, View root, int localFieldCount, ImageView deviceIcon, View deviceLine, TextView deviceTitle, View nameLine, TextView shareGroup, TextView sktDeviceName, Switch sktShareSwitch, TextView versionText, Button socketDelete, TitleBarBinding titleBarBinding, TextView socketTxt, ImageView userNameEdt2, View versionLine, TextView versionTxt) {
        super(_bindingComponent, root, localFieldCount);
        this.deviceName = sktDeviceName;
        this.shareSwitch = sktShareSwitch;
        this.versionText = versionText;
        this.deleteButton = socketDelete;
        this.socketSetTitle = titleBarBinding;
        // Marks the title bar binding as contained by this binding, so the data binding library
        // treats it as a child of this layout's binding.
        this.setContainedBinding(socketSetTitle);
    }

   public abstract void setSocket(YfSocket Socket);

    protected YfSocket mSocket;

    public YfSocket getSocket() {
        return mSocket;
    }
}
