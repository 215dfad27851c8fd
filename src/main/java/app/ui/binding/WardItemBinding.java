/*
 * Abstract binding base for a single wardship item. It keeps the item's labels, icons and panels
 * as public final fields, and holds the bound Wardship, which subclasses store through
 * setWardship. Callers read the current value back through getWardship.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.daily.Wardship;

public abstract class WardItemBinding extends ViewDataBinding {
    public final TextView breatheRate;
    public final TextView breatheValue;
    public final ImageView contentBreathe;
    public final ImageView contentHeart;
    public final TextView heartRate;
    public final TextView heartValue;
    public final TextView sensor;
    public final View sensorCenter;
    public final TextView sensorTitle;
    public final TextView time;
    public final TextView userName;
    public final View warnerPanel;
    public final ImageView wardItemShareIcon;
    public final TextView wardItemShareTxt;
    public final TextView wardshipAge;
    public final ImageView wardshipIcon;
    public final ImageView warnerIcon;
    public final TextView warnerStatus;
    /**
     * Null until a subclass's setWardship stores a value; getWardship returns whatever is there,
     * including null.
     */
    protected Wardship mWardship;
    public final TextView warning;

    /**
     * Views arrive by position, so callers must keep this exact order. The argument named wanner
     * becomes the warnerPanel field.
     */
    public WardItemBinding(Object bindingComponent, View root, int localFieldCount, TextView breatheRate, TextView breatheValue, ImageView contentBreathe, ImageView contentHeart, TextView heartRate, TextView heartValue, TextView sensor, View sensorCenter, TextView sensorTitle, ImageView talkback, TextView time, TextView userName, View wanner, ImageView wardItemShareIcon, TextView wardItemShareTxt, TextView wardshipAge, ImageView wardshipIcon, ImageView warnerIcon, TextView warnerStatus, TextView warnerTitle, TextView warning) {
        // localFieldCount is how many observable slots the base class reserves for this binding's
        // sources.
        super(bindingComponent, root, localFieldCount);
        this.breatheRate = breatheRate;
        this.breatheValue = breatheValue;
        this.contentBreathe = contentBreathe;
        this.contentHeart = contentHeart;
        this.heartRate = heartRate;
        this.heartValue = heartValue;
        this.sensor = sensor;
        this.sensorCenter = sensorCenter;
        this.sensorTitle = sensorTitle;
        this.time = time;
        this.userName = userName;
        this.warnerPanel = wanner;
        this.wardItemShareIcon = wardItemShareIcon;
        this.wardItemShareTxt = wardItemShareTxt;
        this.wardshipAge = wardshipAge;
        this.wardshipIcon = wardshipIcon;
        this.warnerIcon = warnerIcon;
        this.warnerStatus = warnerStatus;
        this.warning = warning;
    }

    public abstract void setWardship(Wardship wardship);

    public Wardship getWardship() {
        return mWardship;
    }
}
