/*
 * Base type for the login screen's binding. It keeps the views the login code touches (the two
 * buttons, the clause text, and the phone and code inputs) and two bound values, a countdown and a
 * user session. Subclasses implement the setters, which store the value, mark it dirty and
 * schedule a rebind. The getters here only read back what was last stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.login.UserSession;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.databinding.ObservableInt;

public abstract class LoginBinding extends ViewDataBinding {
    /**
     * Stays null until a subclass setter stores a value. getCountdown and getLogin return whatever
     * was last stored, including null.
     */
    protected ObservableInt mCountdown;
    public final Button btnLogin;
    public final Button btnVcode;
    public final TextView loginClause;
    protected UserSession mLogin;
    public final TextInputEditText phoneNumber;
    public final TextInputEditText vcode;

    public LoginBinding(Object bindingComponent, View root, int localFieldCount, Button btnLogin, Button btnVcode, ImageView imageView, TextView loginClause, TextView loginNote, ImageView phoneIcon, TextInputLayout phoneLayout, TextInputEditText phoneNumber, TextView register, TextView registerTile, TextInputEditText vcode, TextInputLayout vcodeLayout) {
        super(bindingComponent, root, localFieldCount);
        this.btnLogin = btnLogin;
        this.btnVcode = btnVcode;
        this.loginClause = loginClause;
        this.phoneNumber = phoneNumber;
        this.vcode = vcode;
    }

    public ObservableInt getCountdown() {
        return this.mCountdown;
    }

    public abstract void setCountdown(ObservableInt countdown);

    public abstract void setLogin(UserSession userSession);

    public UserSession getLogin() {
        return mLogin;
    }
}
