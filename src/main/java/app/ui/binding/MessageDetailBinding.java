/*
 * Abstract data-binding base for a layout with an action view, a bottom text, a RecyclerView and
 * an included title bar binding, plus one Boolean variable whose setter subclasses implement and
 * whose getter reads the protected field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MessageDetailBinding extends ViewDataBinding {
    public final View msgActions;
    public final TextView msgBottom;
    public final RecyclerView msgList;
    public final TitleBarBinding msgTitle;
    protected Boolean mMsgFlag;

    public MessageDetailBinding(Object bindingComponent, View root, int localFieldCount
            , View msgActions
            , TextView msgBottom
            , RecyclerView msgList
            , TitleBarBinding msgTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.msgActions = msgActions;
        this.msgBottom = msgBottom;
        this.msgList = msgList;
        this.msgTitle = msgTitle;
        // Registers the included title bar as a contained binding of this one, so the framework
        // treats it as a child of this binding.
        setContainedBinding(this.msgTitle);
    }

    public abstract void setMsgFlag(Boolean msgFlag);

    public Boolean getMsgFlag() {
        return mMsgFlag;
    }
}
