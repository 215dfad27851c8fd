/*
 * Abstract base binding whose constructor forwards the binding component, root and observed field
 * count to ViewDataBinding and keeps only the verification-code button as a field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class RegisterBaseBinding extends ViewDataBinding {
  public final Button btnVcode;

  public RegisterBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRegister, Button btnVcode, TextView clause, ImageView imageView,
      TextInputEditText nick, TextInputLayout nickLayout, TextView note, ImageView phoneIcon,
      ImageView phoneIcon2, TextInputLayout phoneLayout, TextInputEditText phoneNumber,
      ImageView registerBack, TextView registerTile, TextInputEditText vcode,
      TextInputLayout vcodeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // All other view arguments are accepted but not stored.
    this.btnVcode = btnVcode;
  }
}
