/*
 * Abstract binding for one light-list row. It keeps the interlock touch area, check box, interlock
 * switch, name text and number text, and declares setters for a Light.LightDevice and a row
 * position, which a concrete subclass turns into view state. The other views passed to the
 * constructor are not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.obsalor.anzj.home.Light;

 abstract public class LightItemBinding extends ViewDataBinding {

    public final View interlockClick;
    public final CheckBox lightChecked;
    public final SwitchMaterial lightInterlock;
    public final TextView lightItemName;
    public final TextView lightNo;
    public Light.LightDevice mLightDevice;

    /**
     * Boxed, so it can be null; LightItemBindingImpl unboxes null as 0.
     */
    public Integer mPosition;

    public LightItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View interlockClick, CheckBox lightChecked, View lightDeviceIcon
        , SwitchMaterial lightInterlock, View lightItem, TextView lightItemName
        , TextView lightNo, View lightStatusIcon, ImageView lightTopLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.interlockClick = interlockClick;
        this.lightChecked = lightChecked;
        this.lightInterlock = lightInterlock;
        this.lightItemName = lightItemName;
        this.lightNo = lightNo;
    }
    public abstract void setLightDevice(Light.LightDevice LightDevice);
    public abstract void setPosition(Integer position);
}
