/*
 * Abstract binding for a dialog with a title, a content edit field, a code edit field with its
 * button, and two toast texts. It keeps typed view references and seven value fields. Three of the
 * fields are observable holders that the implementing class registers for later changes; the rest
 * are plain values that change only through the abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

public abstract class VcodeDialogBinding extends ViewDataBinding {
    public final TextView cancelBtn;
    public final EditText contentEdit;
    public final TextView ctoastText;
    public final TextView okBtn;
    public final TextView titleText;
    public final EditText vcodeEdit;
    public final Button vcodeBtn;
    public final TextView vtoastText;

    protected String mContent;
    /**
     * Raw ObservableField holders; their current value is read as an Object at rebind time and
     * turned into text.
     */
    protected ObservableField mCtoast;
    protected String mHint;
    /**
     * Holds the countdown count; VcodeDialogBindingImpl treats any value above zero as a running
     * countdown.
     */
    protected ObservableInt mLeft;
    protected String mTitle;
    protected ObservableField mVtoast;
    protected Integer mVtype;

    public VcodeDialogBinding(Object component, View view, int elementCount, TextView cancelBtn1, EditText contentEdit1, TextView ctoastText1, TextView okBtn1, TextView titleText1, EditText vcodeEdit1, Button vcodeBtn1, TextView vtoastText1, View textView14, View textView15) {
        super(component, view, elementCount);
        this.cancelBtn = cancelBtn1;
        this.contentEdit = contentEdit1;
        this.ctoastText = ctoastText1;
        this.okBtn = okBtn1;
        this.titleText = titleText1;
        this.vcodeEdit = vcodeEdit1;
        this.vcodeBtn = vcodeBtn1;
        this.vtoastText = vtoastText1;
    }

    public abstract void setContent(String str);

    public abstract void setCtoast(ObservableField ctoast);

    public abstract void setHint(String str);

    public abstract void setLeft(ObservableInt left);

    public abstract void setTitle(String str);

    public abstract void setVtoast(ObservableField vtoast);

    public abstract void setVtype(Integer num);

    /**
     * Returns the holder itself, not its value, so callers can set() a new value and the
     * registered dialog will rebind.
     */
    public ObservableField getCtoast() {
        return this.mCtoast;
    }

    public ObservableField getVtoast() {
        return this.mVtoast;
    }

    public ObservableInt getLeft() {
        return this.mLeft;
    }

    public String getContent() {
        return mContent;
    }

    public String getHint() {
        return mHint;
    }

    public String getTitle() {
        return mTitle;
    }

    public Integer getVtype() {
        return mVtype;
    }
}
