/*
 * Abstract base for a message row binding: it keeps the agree button, check box, content text and
 * type icon given to its constructor, and holds the row's ShareMsg in mKey.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.setting.ShareMsg;

public abstract class MsgItemBaseBinding extends ViewDataBinding {

    public final Button agreeButton;
    public final CheckBox checkBox;
    public final TextView contentText;
    public final ImageView typeIcon;

    /**
     * Public and null until set from outside; nothing here assigns it.
     */
    public ShareMsg mKey;

    public MsgItemBaseBinding(Object bindingComponent, View root, int localFieldCount, Button msgAgree, CheckBox msgCheck, TextView msgContent, ImageView msgType) {
        super(bindingComponent, root, localFieldCount);
        this.agreeButton = msgAgree;
        this.checkBox = msgCheck;
        this.contentText = msgContent;
        this.typeIcon = msgType;
    }
}
