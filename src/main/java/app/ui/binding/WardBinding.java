/*
 * Abstract binding for a ward screen. It keeps four buttons, a settings icon and two included
 * bindings, a ward item menu and a title bar; the text and divider views passed in are not kept.
 * Both included bindings are registered as contained right after assignment, so their rebind
 * requests run through this binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

 abstract public class WardBinding extends ViewDataBinding {

    public final WardItemBinding wardMenu;

    public final Button wardDaily;
    public final Button wardDetail;
    public final Button wardLight;
    public final ImageView wardSetting;
    public final Button wardShare;
    public final TitleBarBinding wardTitle;

    public WardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WardItemBinding ward, Button wardDaily, TextView wardDailyTxt
        , Button wardDetail, TextView wardDetailTxt, View wardDivider
        , Button wardLight, TextView wardLightTxt, ImageView wardSetting
        , Button wardShare, TextView wardShareTxt, TitleBarBinding wardshipTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.wardMenu = ward;
        setContainedBinding(this.wardMenu);
        this.wardDaily = wardDaily;
        this.wardDetail = wardDetail;
        this.wardLight = wardLight;
        this.wardSetting = wardSetting;
        this.wardShare = wardShare;
        this.wardTitle = wardshipTitle;
        setContainedBinding(this.wardTitle);
    }

}
