/*
 * Abstract data-binding holder for an account screen. It keeps two gender radio buttons, the edit
 * icons and value texts for nick and phone, and an included title-bar binding. Turning a
 * UserSession into view state is left to a concrete subclass through setUser. The constructor
 * stores only some of the views it receives, and keeps the title bar, passed as accountTitle,
 * under the field name included.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.login.UserSession;

 abstract public class AccountBinding extends ViewDataBinding {

    public UserSession mUser;
    public final RadioButton accountFemale;
    public final RadioButton accountMale;
    public final TitleBarBinding included;
    public final ImageView nickEdt;
    public final TextView nickValue;
    public final ImageView phoneEdt;
    public final TextView phoneValue;

    public AccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton accountFemale, RadioButton accountMale, TitleBarBinding accountTitle
        , View contactsLine7, View contactsLine8, View contactsLine9
        , TextView genderTxt, ImageView nickEdt, TextView nickTxt
        , TextView nickValue, ImageView phoneEdt, TextView phoneTxt
        , TextView phoneValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountFemale = accountFemale;
        this.accountMale = accountMale;
        this.included = accountTitle;
        // Registering the title bar as contained routes its rebind requests through this binding.
        // The call must follow the assignment, because the final field is still null before it.
        setContainedBinding(this.included);
        this.nickEdt = nickEdt;
        this.nickValue = nickValue;
        this.phoneEdt = phoneEdt;
        this.phoneValue = phoneValue;
    }
    public abstract void setUser(UserSession User);
}
