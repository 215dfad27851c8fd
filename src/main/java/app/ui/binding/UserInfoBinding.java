/*
 * Declares the abstract binding for a layout that shows a User. The constructor takes every view
 * in the layout and passes the binding component, root and observed field count to
 * ViewDataBinding. It keeps a subset of the views as public fields and drops the rest. The
 * included title bar is stored and registered as a contained binding. Two variables, a User and an
 * Integer, sit in protected fields with getters, while concrete subclasses supply setUser and
 * setType.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.home.User;

public abstract class UserInfoBinding extends ViewDataBinding {
  public final ImageView onbedIcon;
  public final TextView onbedTitle;
  public final ImageView userAgeEdt;
  public final View userAgeLine;
  public final TextView userAgeValue;
  public final RadioButton userFemale;
  public final RadioButton userMale;
  public final ImageView userNameEdt;
  public final ImageView userNameIcon;
  public final TextView userNameValue;
  public final ImageView userOnbedEdt;
  public final View userOnbedLine;
  public final TextView userOnbedTime;
  public final TitleBarBinding userTitle;
  public final ImageView userWakeupEdt;
  public final View userWakeupLine;
  public final TextView userWakeupTime;
  public final ImageView wakeupIcon;
  public final TextView wakeupTitle;
  /**
   * Written only through setUser and setType, which mark the binding dirty and request a rebind.
   */
  protected User mUser;
  /**
   * Starts null; nothing in this class assigns it.
   */
  protected Integer mType;

  public UserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup genderGroup, ImageView onbedIcon, TextView onbedTitle, ImageView userAgeEdt,
      ImageView userAgeIcon, View userAgeLine, TextView userAgeTxt, TextView userAgeValue,
      RadioButton userFemale, ImageView userGenderIcon, View userGenderLine, TextView userGenderTxt,
      TextView userInfo, View userInfoLine, RadioButton userMale, ImageView userNameEdt,
      ImageView userNameIcon, View userNameLine, TextView userNameTxt, TextView userNameValue,
      ImageView userOnbedEdt, View userOnbedLine, TextView userOnbedTime, TitleBarBinding userTitle,
      ImageView userTitleIcon, ImageView userWakeupEdt, View userWakeupLine,
      TextView userWakeupTime, ImageView wakeupIcon, TextView wakeupTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onbedIcon = onbedIcon;
    this.onbedTitle = onbedTitle;
    this.userAgeEdt = userAgeEdt;
    this.userAgeLine = userAgeLine;
    this.userAgeValue = userAgeValue;
    this.userFemale = userFemale;
    this.userMale = userMale;
    this.userNameEdt = userNameEdt;
    this.userNameIcon = userNameIcon;
    this.userNameValue = userNameValue;
    this.userOnbedEdt = userOnbedEdt;
    this.userOnbedLine = userOnbedLine;
    this.userOnbedTime = userOnbedTime;
    this.userTitle = userTitle;
    // Registers the included title binding with this one as its containing binding.
    setContainedBinding(this.userTitle);
    this.userWakeupEdt = userWakeupEdt;
    this.userWakeupLine = userWakeupLine;
    this.userWakeupTime = userWakeupTime;
    this.wakeupIcon = wakeupIcon;
    this.wakeupTitle = wakeupTitle;
  }

  /**
   * Returns mUser as it stands, which is null until a subclass assigns it.
   */
  public User getUser() {
    return mUser;
  }

    public Integer getType() {
        return mType;
    }

    /**
     * Concrete subclasses decide how each value is stored and which views it updates.
     */
    public abstract void setUser(User user);

    public abstract void setType(Integer type);
}
