/*
 * Holds the views of a contacts screen (five text rows, five image views beside them, a done
 * button and an included title bar) together with an observable list of contact names that a
 * concrete subclass binds. The constructor receives every view already resolved, keeps the ones
 * exposed as fields and makes this binding the container of the title bar binding. Callers supply
 * names through setContactName and read them back with getContactName.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableList;

public abstract class ContactsBinding extends ViewDataBinding {
  @NonNull
  public final TextView contact1;

  @NonNull
  public final TextView contact2;

  @NonNull
  public final TextView contact3;

  @NonNull
  public final TextView contact4;

  @NonNull
  public final TextView contact5;

  @NonNull
  public final Button contactDone;

  @NonNull
  public final ImageView contactEdt1;

  @NonNull
  public final ImageView contactEdt2;

  @NonNull
  public final ImageView contactEdt3;

  @NonNull
  public final ImageView contactEdt4;

  @NonNull
  public final ImageView contactEdt5;

  @NonNull
  public final TitleBarBinding contactsTitlebar;

  /**
   * Observable list of names for the layout; null unless the concrete binding assigns it, and
   * getContactName hands it back as is.
   */
  @Bindable
  protected ObservableList<String> mContactName;

  public ContactsBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView contact1, TextView contact2, TextView contact3, TextView contact4
      , TextView contact5, Button contactDone, ImageView contactEdt1, ImageView contactEdt2
      , ImageView contactEdt3, ImageView contactEdt4, ImageView contactEdt5
      , ImageView contactIcon, TextView contactTitle, TextView contactTitle1
      , TextView contactTitle2, TextView contactTitle3, TextView contactTitle4
      , TextView contactTitle5, View contactsLine, View contactsLine1, View contactsLine2
      , View contactsLine3, View contactsLine4, View contactsLine5, TitleBarBinding contactsTitlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contact1 = contact1;
    this.contact2 = contact2;
    this.contact3 = contact3;
    this.contact4 = contact4;
    this.contact5 = contact5;
    this.contactDone = contactDone;
    this.contactEdt1 = contactEdt1;
    this.contactEdt2 = contactEdt2;
    this.contactEdt3 = contactEdt3;
    this.contactEdt4 = contactEdt4;
    this.contactEdt5 = contactEdt5;
    this.contactsTitlebar = contactsTitlebar;
    // Makes this binding the container of the included title bar binding, so the two are tied
    // together instead of the title bar standing alone.
    setContainedBinding(contactsTitlebar);
  }

  /**
   * Implemented by the concrete binding; the parameter is nullable, so that implementation has to
   * accept a null list.
   */
  public abstract void setContactName(@Nullable ObservableList<String> contactName);

    /**
     * Returns whatever mContactName currently holds, which is null if nothing has been set.
     */
    public ObservableList<String> getContactName() {
        return mContactName;
    }
}
