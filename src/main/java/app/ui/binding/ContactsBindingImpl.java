/*
 * Binds a contacts screen: entries 0 to 4 of a string list go to five text views, and each view
 * falls back to a fixed placeholder string when its entry is null or empty. An included title bar
 * sits beside them. Setters and change callbacks only set bits in mDirtyFlags under the instance
 * lock and request a rebind; executeBindings later takes and clears those bits and rewrites just
 * the views they cover. The title bar is local field 0 and the name list local field 1, and each
 * invalidation, pending check and lifecycle owner is also forwarded to the title-bar binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

public class ContactsBindingImpl extends ContactsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set. The constructor's call to invalidateAll() narrows this to 0x4, so the first
     * executeBindings() does a full bind.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;

    static
    {
        // Root slot 0 includes one title_bar layout, whose binding is placed in slot 6 of the
        // 26-slot array; the constructor casts that slot to TitleBarBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, new String[]{"title_bar"},
    new int[]{6},
    new int[]{R.layout.title_bar});
        // Maps view ids to slots 7 to 25 so mapBindings can find views that are located only by
        // id; slots 1 to 5 are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contact_icon, 7);
        sViewsWithIds.put(R.id.contact_title, 8);
        sViewsWithIds.put(R.id.contacts_line, 9);
        sViewsWithIds.put(R.id.contacts_line1, 10);
        sViewsWithIds.put(R.id.contacts_line3, 11);
        sViewsWithIds.put(R.id.contacts_line4, 12);
        sViewsWithIds.put(R.id.contacts_line5, 13);
        sViewsWithIds.put(R.id.contacts_line2, 14);
        sViewsWithIds.put(R.id.contact_title1, 15);
        sViewsWithIds.put(R.id.contact_title2, 16);
        sViewsWithIds.put(R.id.contact_title3, 17);
        sViewsWithIds.put(R.id.contact_title4, 18);
        sViewsWithIds.put(R.id.contact_title5, 19);
        sViewsWithIds.put(R.id.contact_edt1, 20);
        sViewsWithIds.put(R.id.contact_edt2, 21);
        sViewsWithIds.put(R.id.contact_edt3, 22);
        sViewsWithIds.put(R.id.contact_edt4, 23);
        sViewsWithIds.put(R.id.contact_edt5, 24);
        sViewsWithIds.put(R.id.contact_done, 25);
    }


    public ContactsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Walks the inflated root once and fills a 26-entry array by slot, then hands it to the
        // main constructor; 26 covers slot 0 through the highest mapped slot, 25.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public ContactsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 2 matches the two cases in onFieldChange(): 0 for the title bar, 1 for the
        // contact source. Arguments follow the superclass parameter order, not slot order. For
        // example, contacts_line2 sits in slot 14 yet is the third line view passed.
        super(bindingComponent, root, 2
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (Button) bindings[25]
            , (ImageView) bindings[20]
            , (ImageView) bindings[21]
            , (ImageView) bindings[22]
            , (ImageView) bindings[23]
            , (ImageView) bindings[24]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (View) bindings[9]
            , (View) bindings[10]
            , (View) bindings[14]
            , (View) bindings[11]
            , (View) bindings[12]
            , (View) bindings[13]
            , (TitleBarBinding) bindings[6]
            );
        // Tags on the five contact views and the root are cleared after lookup, and setRootTag
        // then attaches this binding to root.
        this.contact1.setTag(null);
        this.contact2.setTag(null);
        this.contact3.setTag(null);
        this.contact4.setTag(null);
        this.contact5.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after every field is assigned, because it touches contactsTitlebar and
        // schedules the first rebind, which reads the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit, and executeBindings tests mask 0x6, so it
                // rewrites the five texts just as a new list (0x2) would. Plain assignment drops
                // any other pending bits, since the full pass covers them.
                mDirtyFlags = 0x4L;
        }
        // The included title bar keeps its own dirty flags, so it has to be invalidated
        // separately.
        contactsTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The title bar is checked after the lock is released; pending work in either binding
        // counts as pending.
        if (contactsTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Registers the source as local field 1, the id onFieldChange() routes to onContactsChanged. Changing one
     * means changing the other.
     */
    @Override
    public void setContactName(ObservableList<String> Contacts) {
        // updateRegistration moves the observer from any previous list to this one under local
        // field 1, so later list edits call onFieldChange(1, ...). A null list only removes the
        // observer.
        updateRegistration(1, Contacts);
        this.mContactName = Contacts;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 15 is the same id that setVariable routes here, so both paths raise the same property
        // change.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    // Forwarding the owner keeps the included title bar on the same lifecycle as this binding.
    contactsTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 15 is handled; any other id returns false, telling the caller the
        // variable was not set. A value that is not an ObservableList fails the cast with
        // ClassCastException.
        if (15 == variableId) {
            setContactName((ObservableList) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration slots: 0 is the title bar and 1 is the name
        // list. The cast locals are never read; routing depends only on the ids.
        switch (localFieldId) {
            case 0 :
                TitleBarBinding title = (TitleBarBinding) object;
                return onTitleChanged(fieldId);
            case 1 :
                ObservableList<?> contacts = (ObservableList<?>) object;
                return onContactsChanged(fieldId);
        }
        return false;
    }
    public final boolean onTitleChanged(int fieldId) {
        // Returning true lets the library schedule a rebind, and the title bar itself is refreshed
        // by executeBindingsOn at the end of executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onContactsChanged(int fieldId) {
        // A list change arrives as field id 0 and sets the same bit 0x2 as setContactName, so any
        // edit to the list redraws all five texts. Other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under one lock means a change that arrives mid-bind
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactNameContacts3 = null;
        java.lang.String contactNameContacts4ContactsMNameEmpty1 = null;
        java.lang.String contactNameContacts4 = null;
        boolean contactNameContacts3Contacts3Int0boolean1 = false;
        int contactNameContacts3Contacts3Int0 = 0;
        java.lang.String contactNameContacts2ContactsMNameEmpty3 = null;
        int contactNameContacts1Contacts1Int0 = 0;
        boolean contactNameContacts2Contacts2Int0boolean1 = false;
        ObservableList<java.lang.String> ContactName = this.mContactName;
        java.lang.String contactNameContacts2 = null;
        int contactNameContacts0Int0 = 0;
        boolean contactNameContacts4Contacts4Int0boolean1 = false;
        boolean contactNameContacts1Contacts1Int0boolean1 = false;
        java.lang.String contactNameContacts0 = null;
        int contactNameContacts2Contacts2Int0 = 0;
        java.lang.String contactNameContacts1 = null;
        java.lang.String contactNameContacts3ContactsMNameEmpty3 = null;
        java.lang.String contactNameContacts0ContactsMNameEmpty5 = null;
        java.lang.String contactNameContacts1ContactsMNameEmpty4 = null;
        boolean contactNameContacts0Contacts0Int0boolean1 = false;
        int contactNameContacts4Contacts4Int0 = 0;

        // Mask 0x6 joins the list bit 0x2 and the full-refresh bit 0x4, so a title-bar-only change
        // (0x1) skips all of this work.
        if ((dirtyFlags & 0x6L) != 0) {
                    // With a null list, every entry stays null, so all five views get the
                    // placeholder. A non-null list must hold at least five elements, because
                    // List.get throws IndexOutOfBoundsException for an index at or past the size.
                    if (ContactName != null) {
                        contactNameContacts3 = ContactName.get(3);
                        contactNameContacts4 = ContactName.get(4);
                        contactNameContacts2 = ContactName.get(2);
                        contactNameContacts1 = ContactName.get(1);
                        contactNameContacts0 = ContactName.get(0);
                    }
                    // A null entry keeps length 0, so null and empty strings both fail the length
                    // check below and show the placeholder. For example, entries "abc", "", null,
                    // ... give lengths 3, 0 and 0, and only contact1 shows a name.
                    if (contactNameContacts3 != null) {
                        // read ContactName.get(3).length()
                        contactNameContacts3Contacts3Int0 = contactNameContacts3.length();
                    }
                    if (contactNameContacts4 != null) {
                        // read ContactName.get(4).length()
                        contactNameContacts4Contacts4Int0 = contactNameContacts4.length();
                    }
                    if (contactNameContacts2 != null) {
                        // read ContactName.get(2).length()
                        contactNameContacts2Contacts2Int0 = contactNameContacts2.length();
                    }
                    if (contactNameContacts1 != null) {
                        // read ContactName.get(1).length()
                        contactNameContacts1Contacts1Int0 = contactNameContacts1.length();
                    }
                    if (contactNameContacts0 != null) {
                        // read ContactName.get(0).length()
                        contactNameContacts0Int0 = contactNameContacts0.length();
                    }


                    // read ContactName.get(3).length() > 0
                    contactNameContacts3Contacts3Int0boolean1 = (contactNameContacts3Contacts3Int0) > (0);
                    // read ContactName.get(4).length() > 0
                    contactNameContacts4Contacts4Int0boolean1 = (contactNameContacts4Contacts4Int0) > (0);
                    // read ContactName.get(2).length() > 0
                    contactNameContacts2Contacts2Int0boolean1 = (contactNameContacts2Contacts2Int0) > (0);
                    // read ContactName.get(1).length() > 0
                    contactNameContacts1Contacts1Int0boolean1 = (contactNameContacts1Contacts1Int0) > (0);
                    // read ContactName.get(0).length() > 0
                    contactNameContacts0Contacts0Int0boolean1 = (contactNameContacts0Int0) > (0);
                if((dirtyFlags & 0x6L) != 0) {
                    if(contactNameContacts3Contacts3Int0boolean1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(contactNameContacts4Contacts4Int0boolean1) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(contactNameContacts2Contacts2Int0boolean1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(contactNameContacts1Contacts1Int0boolean1) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(contactNameContacts0Contacts0Int0boolean1) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read ContactName.get(3).length() > 0 ? ContactName.get(3) : "未设置"
                    contactNameContacts3ContactsMNameEmpty3 = ((contactNameContacts3Contacts3Int0boolean1) ? (contactNameContacts3) : ("未设置"));
                    // read ContactName.get(4).length() > 0 ? ContactName.get(4) : "未设置"
                    contactNameContacts4ContactsMNameEmpty1 = ((contactNameContacts4Contacts4Int0boolean1) ? (contactNameContacts4) : ("未设置"));
                    // read ContactName.get(2).length() > 0 ? ContactName.get(2) : "未设置"
                    contactNameContacts2ContactsMNameEmpty3 = ((contactNameContacts2Contacts2Int0boolean1) ? (contactNameContacts2) : ("未设置"));
                    // read ContactName.get(1).length() > 0 ? ContactName.get(1) : "未设置"
                    contactNameContacts1ContactsMNameEmpty4 = ((contactNameContacts1Contacts1Int0boolean1) ? (contactNameContacts1) : ("未设置"));
                    // read ContactName.get(0).length() > 0 ? ContactName.get(0) : "未设置"
                    contactNameContacts0ContactsMNameEmpty5 = ((contactNameContacts0Contacts0Int0boolean1) ? (contactNameContacts0) : ("未设置"));
        }
        // The texts are written only when the list bit or the full-refresh bit is set; entry 0
        // goes to contact1 and so on, up to entry 4 in contact5.
        if ((dirtyFlags & 0x6L) != 0) {
                TextViewBindingAdapter.setText(this.contact1, contactNameContacts0ContactsMNameEmpty5);
                TextViewBindingAdapter.setText(this.contact2, contactNameContacts1ContactsMNameEmpty4);
                TextViewBindingAdapter.setText(this.contact3, contactNameContacts2ContactsMNameEmpty3);
                TextViewBindingAdapter.setText(this.contact4, contactNameContacts3ContactsMNameEmpty3);
                TextViewBindingAdapter.setText(this.contact5, contactNameContacts4ContactsMNameEmpty1);
        }
        // Runs the title bar's own pending bindings on every pass, whatever bits were set here; it
        // does nothing when the title bar has nothing pending.
        ViewDataBinding.executeBindingsOn(contactsTitlebar);
    }

}
