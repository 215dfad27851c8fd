/*
 * Abstract binding that keeps typed references to a ConstraintLayout root and a TextInputEditText;
 * a subclass passes the views in through this constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class PhonePwdBinding extends ViewDataBinding {
    public final ConstraintLayout phonePwdRoot;
    public final TextInputEditText vcodeEdit;

    public PhonePwdBinding(Object component, View view, int elementCount, ImageView welcomePage, ConstraintLayout phonePwdRoot1, TextInputEditText vcodeEdit1, TextInputLayout vcodeLayout) {
        // elementCount is handed to ViewDataBinding as the number of observable local fields.
        super(component, view, elementCount);
        this.phonePwdRoot = phonePwdRoot1;
        this.vcodeEdit = vcodeEdit1;
    }
}
