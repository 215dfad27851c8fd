/*
 * Binds a call screen layout to four variables (callStatus, handfree, callMode and a User) and
 * pushes only the values that changed into its views. Each setter stores its value, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears that mask, computes
 * colors, text and drawables for each group whose bit is set, and writes them to the views in a
 * second phase. Bit 0x40 means a full refresh and is part of every group mask, so invalidateAll,
 * which the constructor calls, makes the first pass write every bound view. The user object is
 * also observed, so a change to one of its properties marks only the name or gender group.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.R;

public class CallBinding extends CallBindingBase  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the two views that have ids but no binding expressions their slots, 8 and 9, in
        // the bindings array; the constructor reads those slots by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.call_hangup, 8);
        sViewsWithIds.put(R.id.hangup_txt, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout callRoot;
    /**
     * Starts with every bit set, then the constructor's invalidateAll narrows it to 0x40. The bits
     * are 0x1 whole user, 0x2 callStatus, 0x4 handfree, 0x8 callMode, 0x10 user gender, 0x20 user
     * name and 0x40 full refresh.
     */
    public long mDirtyFlags = -1L;

    public CallBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 10-slot array, indices 0 to 9, which the
        // next constructor reads by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public CallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, which is only the user, registered as field
        // 0 in setUser. Each cast slot must match the layout's slot numbering, with 8 and 9 coming
        // from sViewsWithIds.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[8]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.handfreeButton.setTag(null);
        this.callLine.setTag(null);
        this.callName.setTag(null);
        this.callPortrait.setTag(null);
        this.callTime.setTag(null);
        this.callTitle.setTag(null);
        this.handfreeText.setTag(null);
        this.callRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.callRoot.setTag(null);
        // Attaches this binding to the root so the library can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are replaced by the single
                // full-refresh bit that every mask in executeBindings includes.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work; executeBindings resets the mask to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCallStatus(@Nullable Integer Status) {
        // The value is stored before its bit is set, so the pass started by requestRebind reads
        // the new value.
        this.callStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 88 is the same id that setVariable maps to callStatus.
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    @Override
    public void setHandfree(@Nullable Boolean Handfree) {
        this.handfree = Handfree;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setCallMode(@Nullable Integer Seconds) {
        this.callMode = Seconds;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable com.obsalor.anzj.home.User User) {
        // Registers this binding as observer of the user under local field 0, replacing any
        // earlier registration for that slot. Later property changes on the user then arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, User);
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false, which tells the caller the variable does not belong to this
        // layout. A value of the wrong type for a known id fails at the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (88 == variableId) {
            setCallStatus((Integer) variable);
        }
        else if (30 == variableId) {
            setHandfree((Boolean) variable);
        }
        else if (76 == variableId) {
            setCallMode((Integer) variable);
        }
        else if (99 == variableId) {
            setUser((com.obsalor.anzj.home.User) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the user is observed, so any other local field returns false and asks for no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeUser(fieldId);
        }
        return false;
    }
    // 0 marks every user property dirty, 29 the gender bit, 100 the user name bit
    public final boolean onChangeUser(int fieldId) {
        // Returning true tells the library to schedule a rebind for the bit just set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 100) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Any other user property id is ignored, and returning false means no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared under the same lock the setters use. A change that arrives
        // during this pass therefore sets fresh bits and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying the fields into locals makes the whole pass work from one consistent set of
        // values.
        java.lang.Integer status = this.callStatus;
        java.lang.Boolean handfree = this.handfree;
        java.lang.Integer seconds = this.callMode;
        com.obsalor.anzj.home.User user = this.user;
        java.lang.String callTitleText = null;
        int callRootColor = 0;
        int callLineColor = 0;
        java.lang.String callTimeString = null;
        android.graphics.drawable.Drawable callPortraitAndroidXAppCompatResourcesGetDrawableCallPortraitContextMaleDrawableFemaleDrawable = null;
        android.graphics.drawable.Drawable handfreeButtonAndroidXAppCompatResourcesGetDrawableHandfreeButtonContextHandfreeDrawableHandfreeDrawable = null;
        int handfreeTextHandfree2CallColorWhiteHandfree2Call = 0;
        boolean userGender = false;
        java.lang.String callNameUserUserName = null;
        boolean handfreeSafeUnboxHandfree = false;

        // Runs when the status bit 0x2 or the full-refresh bit is set. safeUnbox turns a null
        // status into 0, so null follows the same path as any value other than 1. For example,
        // status 2 selects call_line2, call2 and the second title string, while status 1 selects
        // call_line1, call1 and the first.
        if ((dirtyFlags & 0x42L) != 0) {


            // read callStatus
            int safeUnboxStatus = androidx.databinding.ViewDataBinding.safeUnbox(status);
            // read callStatus == 1
            boolean statusInt1 = safeUnboxStatus == 1;
            if((dirtyFlags & 0x42L) != 0) {
                if(statusInt1) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                }
            }


            // read callStatus == 1 ? @color/call_line1 : @color/call_line2
            callLineColor = getColorFromResource(this.callLine, ((statusInt1) ? (R.color.call_line1) : (R.color.call_line2)));
            // read callStatus == 1 ? "通话中" : "呼叫中"
            callTitleText = ((statusInt1) ? ("通话中") : ("呼叫中"));
            // read callStatus == 1 ? @color/call1 : @color/call2
            callRootColor = getColorFromResource(this.callRoot, ((statusInt1) ? (R.color.call1) : (R.color.call2)));
        }
        // A null handfree unboxes to false, which gives colorWhite text and the ic_handfree
        // drawable; true gives call_handfree2 and ic_handfree2. Drawables are loaded through
        // AppCompatResources with the button's context.
        if ((dirtyFlags & 0x44L) != 0) {


                // read handfree
                handfreeSafeUnboxHandfree = androidx.databinding.ViewDataBinding.safeUnbox(handfree);
                if((dirtyFlags & 0x44L) != 0) {
                    if(handfreeSafeUnboxHandfree) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                }



                // read Handfree ? @color/call_handfree2 : @color/colorWhite
                handfreeTextHandfree2CallColorWhiteHandfree2Call = ((handfreeSafeUnboxHandfree) ? (getColorFromResource(handfreeText, R.color.call_handfree2)) : (getColorFromResource(handfreeText, R.color.colorWhite)));
                // read Handfree ? @drawable/ic_handfree2 : @drawable/ic_handfree
                handfreeButtonAndroidXAppCompatResourcesGetDrawableHandfreeButtonContextHandfreeDrawableHandfreeDrawable = ((handfreeSafeUnboxHandfree) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(handfreeButton.getContext(), R.drawable.ic_handfree2)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(handfreeButton.getContext(), R.drawable.ic_handfree)));
        }
        // A null callMode is unboxed to 0 before it is passed to TimeStringUtil.minuteSecondText.
        if ((dirtyFlags & 0x48L) != 0) {


            // read TimeStringUtil.minuteSecondText(callMode)
            callTimeString = app.util.TimeStringUtil.minuteSecondText(androidx.databinding.ViewDataBinding.safeUnbox(seconds));
        }
        // The outer mask 0x71 covers whole user, gender, name and full refresh. The inner masks
        // narrow it, so a name-only change (0x20) reads the name but skips the gender and drawable
        // work.
        if ((dirtyFlags & 0x71L) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {
                // With a null user the name stays null, and the callName text is cleared.
                if (user != null) {
                    // read user.userName
                    callNameUserUserName = user.getUserName();
                }
            }


            if((dirtyFlags & 0x51L) != 0) {
                // With a null user, gender stays false, so the portrait gets the female drawable.
                if(user != null) {
                    // read user.gender
                    userGender = user.isGender();
                }
                if((dirtyFlags & 0x51L) != 0) {
                    if(userGender) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read user.gender ? @drawable/male : @drawable/female
                callPortraitAndroidXAppCompatResourcesGetDrawableCallPortraitContextMaleDrawableFemaleDrawable = ((userGender) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(callPortrait.getContext(), R.drawable.male)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(callPortrait.getContext(), R.drawable.female)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x44L) != 0) {

            // The second phase writes only the views whose group bit is set. After setHandfree
            // alone the mask is 0x4, so only the hands-free button and its text change; 0x4 & 0x42
            // is 0, so the status views are skipped.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.handfreeButton, handfreeButtonAndroidXAppCompatResourcesGetDrawableHandfreeButtonContextHandfreeDrawableHandfreeDrawable);
            this.handfreeText.setTextColor(handfreeTextHandfree2CallColorWhiteHandfree2Call);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // The resolved colors are wrapped with Converters.convertColorToDrawable because
            // setBackground takes a Drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.callLine, androidx.databinding.adapters.Converters.convertColorToDrawable(callLineColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callTitle, callTitleText);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.callRoot, androidx.databinding.adapters.Converters.convertColorToDrawable(callRootColor));
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Fires for a whole-user change, a name change or a full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callName, callNameUserUserName);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // Fires for a whole-user change, a gender change or a full refresh.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.callPortrait, callPortraitAndroidXAppCompatResourcesGetDrawableCallPortraitContextMaleDrawableFemaleDrawable);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // Fires for a callMode change or a full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callTime, callTimeString);
        }
    }

}
