/*
 * Abstract binding for the registration steps layout. It keeps the finish button, the step titles
 * and texts, and the step-three edit field. It also exposes public fields for the device, status,
 * interval and hour observables, and the progress values that the abstract setters feed in a
 * subclass. The getters return the stored fields as they are and compute nothing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.connection.YfProBar;
import com.obsalor.anzj.home.Device;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.lifecycle.LiveData;

public abstract class RegisterStepsBinding extends ViewDataBinding {
    /**
     * These fields are public and not final. Writing one directly bypasses the setters, so no
     * rebind is requested and the views show old values until something else triggers a pass.
     */
    public Device device;
    public Integer status;
    public ObservableField<String> intervalBeginText;
    public ObservableFloat hourText;
    /**
     * Held as LiveData, so the bound views follow these values only while the binding has a
     * lifecycle owner that observes them.
     */
    public LiveData<Integer> intervalValue;
    public LiveData<Integer> minValue;
    public Float progressOne;
    public Float progressTwo;
    public Float progressThree;
    public final Button finishButton;
    public final TextView stepOneText;
    public final TextView stepTwoTitle;
    public final TextView stepTwoText;
    public final EditText stepThreeEdit;
    public final TextView stepThreeTitle;
    public final TextView stepFourTitle;
    public final TextView stepFourText;
    public final TextView stepFiveTitle;
    public final TextView stepFiveText;

    public RegisterStepsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , YfProBar pgrb, Button regdFinish, TextView regdTitle, TextView stel1Txt, TextView step1Title
            , TextView step2Title, TextView step2Txt, EditText step3Edt, TextView step3Title
            , TextView step4Title, TextView step4Txt, TextView step5Title, TextView step5Txt, ImageView titleBack
            , TextView titleBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.finishButton = regdFinish;
        this.stepOneText = stel1Txt;
        this.stepTwoTitle = step2Title;
        this.stepTwoText = step2Txt;
        this.stepThreeEdit = step3Edt;
        this.stepThreeTitle = step3Title;
        this.stepFourTitle = step4Title;
        this.stepFourText = step4Txt;
        this.stepFiveTitle = step5Title;
        this.stepFiveText = step5Txt;
    }
    public abstract void setIntervalType(LiveData<Integer> intervalType);
    public abstract void setDevice(Device device);
    public abstract void setIntervalBegin(ObservableField<String> intervalBegin);
    public abstract void setHour(ObservableFloat hour);
    public abstract void setInterval(LiveData<Integer> interval);
    public abstract void setProgressOne(Float progressOne);
    public abstract void setProgressTwo(Float progressTwo);
    public abstract void setProgressThree(Float progressThree);
    public abstract void setProgressFour(Float progressF);
    public abstract void setStatusValue(Integer status);

    public Integer getStatusValue() {
        return status;
    }

    /**
     * Reads intervalValue, while getInterval reads minValue. Which field each setter fills is
     * decided by the subclass.
     */
    public LiveData<Integer> getIntervalType() {
        return intervalValue;
    }

    public LiveData<Integer> getInterval() {
        return minValue;
    }

    public ObservableField<String> getIntervalBegin() {
        return intervalBeginText;
    }

    /**
     * Returns the progressThree field.
     */
    public Float getProgressFour() {
        return progressThree;
    }
}
