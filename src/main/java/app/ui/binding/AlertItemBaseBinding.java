package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.alert.log.AlertLog;

/**
 * Base for one alert log row. The row's AlertLog is held in mKey, and setAlert is left to
 * subclasses.
 */
public abstract class AlertItemBaseBinding extends ViewDataBinding {

    public final TextView alertNoText;
    public final TextView alertTimeText;
    public final TextView alertTypeText;

    public AlertLog mKey;

    public AlertItemBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView alertNo, TextView alertTime, TextView alertType, View column1, Guideline guideline, View tabBottom, View tabCenter, View tabLeft, View tabRight) {
        super(bindingComponent, root, localFieldCount);
        this.alertNoText = alertNo;
        this.alertTimeText = alertTime;
        this.alertTypeText = alertType;
    }

    public abstract void setAlert(AlertLog alert);

}
