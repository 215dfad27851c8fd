/*
 * Binds a five-step registration screen to its state: a connection status, a registration status,
 * an integer status that hides later steps, a progress value compared against three thresholds,
 * and an editable text field. Each setter stores its value, sets its own bit in mDirtyFlags and
 * requests a rebind. Observable fields and LiveData are also registered, so their change
 * notifications set the same bits through onFieldChange. executeBindings takes and clears the
 * flags under the object lock, derives each step's label, color, enabled state and visibility, and
 * writes only the views whose input bits changed. Derived booleans chain from step one to step
 * five, and extra bits set on the local copy of the flags decide which later derivations run. Text
 * typed into the step three field flows back to the bound text field through an inverse listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obsalor.anzj.BR;
import com.obsalor.anzj.R;
import com.obsalor.anzj.connection.YfProBar;
import com.obsalor.anzj.home.Device;
import androidx.lifecycle.LiveData;

/**
 * Each step's view state depends on the step before it, so a step's label only reflects its own
 * progress or failure once the earlier step is reached.
 */
public class RegisterStepBinding extends RegisterStepsBinding {

    /**
     * No included layouts are used, so this stays null when passed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 11 to 15 of the bindings array for views that are looked up but get
     * no bound values here.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Root of the layout, taken from slot 0 of the bindings array.
     */
    public final LinearLayout mboundView0;
    // Writes the edited step three text back into the bound name field
    public InverseBindingListener stepThreeEdittextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text through the adapter so the value matches what the view shows,
            // then copies it only when a field is bound; with no field bound the edit is dropped.
            String textValue = TextViewBindingAdapter.getTextString(stepThreeEdit);
            ObservableField<String> intervalBeginText = RegisterStepBinding.this.intervalBeginText;
            boolean intervalBeginTextJavaLangObjectNull = false;
            intervalBeginTextJavaLangObjectNull = (intervalBeginText) != (null);
            if (intervalBeginTextJavaLangObjectNull) {
                intervalBeginText.set(textValue);
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the flags with 0x400.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bg, 11);
        sViewsWithIds.put(R.id.title_back, 12);
        sViewsWithIds.put(R.id.regd_title, 13);
        sViewsWithIds.put(R.id.step1_title, 14);
        sViewsWithIds.put(R.id.pgrb, 15);
    }

    /**
     * Looks up 16 view slots from the root; slot indices 0 to 10 come from the layout's binding
     * tags and 11 to 15 from sViewsWithIds.
     */
    public RegisterStepBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public RegisterStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching local field ids 0 to 4 used by
        // updateRegistration and onFieldChange; each cast depends on the slot order set by
        // mapBindings.
        super(bindingComponent, root, 5
                , (YfProBar) bindings[15]
                , (Button) bindings[10]
                , (TextView) bindings[13]
                , (TextView) bindings[5]
                , (TextView) bindings[14]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (EditText) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (ImageView) bindings[12]
                , (TextView) bindings[11]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tags that mapBindings used to locate these bound views.
        this.mboundView0.setTag(null);
        this.finishButton.setTag(null);
        this.stepOneText.setTag(null);
        this.stepTwoTitle.setTag(null);
        this.stepTwoText.setTag(null);
        this.stepThreeEdit.setTag(null);
        this.stepThreeTitle.setTag(null);
        this.stepFourTitle.setTag(null);
        this.stepFourText.setTag(null);
        this.stepFiveTitle.setTag(null);
        this.stepFiveText.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Schedules the first full bind, so every view is filled even if no setter is called.
        invalidateAll();
    }

    /**
     * Marks everything stale for the next executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs: any pending bits are dropped, which is harmless because
                // every mask tested in executeBindings includes 0x400, so all derived values are
                // recomputed.
                mDirtyFlags = 0x400L;
        }
        // The bind itself runs later, when the base class executes pending bindings.
        requestRebind();
    }

    /**
     * Any bit set, including the 0x400 full-invalidate bit, counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only stores the reference; unlike the other setters it sets no dirty bit and requests no
     * rebind.
     */
    @Override
    public void setDevice(Device Device) {
        this.device = Device;
    }
    /**
     * Stores into progressThree, which executeBindings reads as the threshold that decides whether
     * step four is reached and step five started.
     */
    @Override
    public void setProgressFour(Float Step4Max) {
        this.progressThree = Step4Max;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Announces the change under the same id that setVariable matches for this setter.
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    /**
     * The stored status controls visibility of steps four and five through bit 0x40.
     */
    @Override
    public void setStatusValue(Integer Type) {
        this.status = Type;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }
    @Override
    public void setProgressOne(Float Step1Max) {
        this.progressOne = Step1Max;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    @Override
    public void setProgressThree(Float Step3Max) {
    }
    /**
     * Takes over observation of the new field so its later changes set bit 0x2 through
     * onChangeName.
     */
    @Override
    public void setIntervalBegin(ObservableField<String> Name) {
        // Uses local slot 1; updateRegistration stops observing whatever was in that slot before,
        // so only one name field is observed at a time.
        updateRegistration(1, Name);
        this.intervalBeginText = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    /**
     * Slot 2 observes the progress value that all step thresholds are compared against.
     */
    @Override
    public void setHour(ObservableFloat Progress) {
        updateRegistration(2, Progress);
        this.hourText = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    /**
     * Slot 3 is watched as LiveData, so updates follow the lifecycle owner set on the binding; its
     * value is read as the registration status.
     */
    @Override
    public void setInterval(LiveData<Integer> RegStatus) {
        updateLiveDataRegistration(3, RegStatus);
        this.minValue = RegStatus;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    /**
     * Slot 4 LiveData holds the connection status; a negative value marks step one as failed.
     */
    @Override
    public void setIntervalType(LiveData<Integer> ConStatus) {
        updateLiveDataRegistration(4, ConStatus);
        this.intervalValue = ConStatus;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setProgressTwo(Float Step2Max) {
        this.progressTwo = Step2Max;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    /**
     * Dispatches on the integer variable id and casts without checks, so passing a value of the
     * wrong type for a known id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (92 == variableId) {
            setProgressFour((Float) variable);
        }
        else if (97 == variableId) {
            setStatusValue((Integer) variable);
        }
        else if (89 == variableId) {
            setProgressOne((Float) variable);
        }
        else if (51 == variableId) {
            setIntervalBegin((ObservableField) variable);
        }
        else if (66 == variableId) {
            setHour((ObservableFloat) variable);
        }
        else if (70 == variableId) {
            setInterval((LiveData) variable);
        }
        else if (14 == variableId) {
            setIntervalType((LiveData) variable);
        }
        else if (90 == variableId) {
            setProgressTwo((Float) variable);
        }
        else if (91 == variableId) {
            setProgressThree((Float) variable);
        }
        else {
            // Unknown ids return false, telling the caller this layout does not use that variable.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Routes a change notification by local slot id to the handler that sets that slot's dirty
     * bit; a true return tells the base class to schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                Device device = (Device) object;
                return onChangeDevice(fieldId);
            }
            case 1 : {
                ObservableField<String> name = (ObservableField<String>) object;
                return onChangeName(fieldId);
            }
            case 2 : {
                ObservableFloat progress = (ObservableFloat) object;
                return onChangeProgress(fieldId);
            }
            case 3 : {
                LiveData<Integer> regStatus = (LiveData<Integer>) object;
                return onChangeRegStatus(fieldId);
            }
            case 4 : {
                LiveData<Integer> conStatus = (LiveData<Integer>) object;
                return onChangeConStatus(fieldId);
            }
        }
        return false;
    }
    /**
     * Each onChange handler reacts only to BR._all, a whole-object change; notifications for a
     * single property id return false and cause no rebind.
     */
    public final boolean onChangeDevice(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeName(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeProgress(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRegStatus(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeConStatus(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works on a local copy of the flags, so bits added during derivation never reach mDirtyFlags,
     * and a setter called while binding sets fresh bits for the next pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked block means a change that arrives after this
            // point is kept for the next bind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String nameValue = null;
        int stepFiveDoneColor = 0;
        Float step4Max = this.progressThree;
        boolean stepFourReached = false;
        String stepOneLabel = null;
        int stepFourTitleColor = 0;
        int stepTwoStartedColor = 0;
        float progressValue = 0.0f;
        Integer type = this.status;
        boolean stepThreeReached = false;
        int stepFiveLabelColor = 0;
        int stepOneProgressColor = 0;
        int stepTwoTitleColor = 0;
        boolean stepOneDone = false;
        boolean connectFailed = false;
        String stepTwoLabel = null;
        boolean beforeStepThree = false;
        Float step1Max = this.progressOne;
        boolean allDone = false;
        boolean registerFailed = false;
        String stepFourProgressLabel = null;
        int stepFourVisibility = 0;
        String stepTwoStartedLabel = null;
        int stepFourProgressColor = 0;
        Integer regStatusValue = null;
        int stepTwoProgressColor = 0;
        int stepOneLabelColor = 0;
        float step1MaxValue = 0.0f;
        String stepFourLabel = null;
        String stepFiveProgressLabel = null;
        String stepFiveLabel = null;
        String stepTwoProgressLabel = null;
        String stepOneProgressLabel = null;
        int stepTwoLabelColor = 0;
        int stepFiveTitleColor = 0;
        ObservableField<String> name = this.intervalBeginText;
        ObservableFloat progress = this.hourText;
        int stepThreeEditColor = 0;
        int stepFourLabelColor = 0;
        Integer conStatusValue = null;
        LiveData<Integer> regStatus = this.minValue;
        LiveData<Integer> conStatus = this.intervalValue;
        boolean beforeStepFive = false;
        float step4MaxValue = 0.0f;
        int stepThreeTitleColor = 0;
        Float step2Max = this.progressTwo;
        int stepFiveVisibility = 0;

        // 0x424 covers full invalidate, the progressThree threshold and progress; safeUnbox turns
        // a null threshold into 0f.
        if((dirtyFlags & 0x424L) != 0) {
            step4MaxValue = ViewDataBinding.safeUnbox(step4Max);
        }
        if((dirtyFlags & 0x440L) != 0) {
            // A null status unboxes to 0, so both later steps stay visible. With status 2,
            // typeBelowTwo is false and typeBelowThree true, so step five becomes GONE while step
            // four stays VISIBLE; with status 3 both are GONE.
            int typeValue = ViewDataBinding.safeUnbox(type);
            boolean typeBelowTwo = typeValue < 2;
            boolean typeBelowThree = typeValue < 3;
            // The bits set here only mark which branch was taken; views are updated below from
            // stepFourVisibility and stepFiveVisibility.
            if((dirtyFlags & 0x440L) != 0) {
                if(typeBelowTwo) {
                    dirtyFlags |= 0x4000000000000000L;
                }
                else {
                    dirtyFlags |= 0x2000000000000000L;
                }
            }
            if((dirtyFlags & 0x440L) != 0) {
                if(typeBelowThree) {
                    dirtyFlags |= 0x100000000L;
                }
                else {
                    dirtyFlags |= 0x80000000L;
                }
            }
            stepFiveVisibility = typeBelowTwo ? View.VISIBLE : View.GONE;
            stepFourVisibility = typeBelowThree ? View.VISIBLE : View.GONE;
        }
        // 0x68c covers full invalidate, both step thresholds, the registration status and
        // progress: every input that step two's label depends on.
        if((dirtyFlags & 0x68cL) != 0) {
            step1MaxValue = ViewDataBinding.safeUnbox(step1Max);
        }
        // A null field leaves nameValue null, which clears the edit text when written below.
        if((dirtyFlags & 0x402L) != 0) {
            if(name != null) {
                nameValue = name.get();
            }
        }
        // Progress is read once here for every check that follows; with no progress object bound,
        // progressValue stays 0f.
        if((dirtyFlags & 0x6acL) != 0) {
            if(progress != null) {
                progressValue = progress.get();
            }
            if((dirtyFlags & 0x424L) != 0) {
                // Example: progress 80 with a threshold of 80 gives stepFourReached true and
                // beforeStepFive false, so step five is treated as started.
                stepFourReached = progressValue >= step4MaxValue;
                beforeStepFive = progressValue < step4MaxValue;
                if((dirtyFlags & 0x424L) != 0) {
                    if(beforeStepFive) {
                        // These branch bits tell the later blocks whether to fill step five's
                        // pending-progress values or only its not-started ones.
                        dirtyFlags = dirtyFlags | 0x100000L | 0x400000000000L | 0x40000000000000L;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x80000L | 0x200000000000L | 0x20000000000000L;
                    }
                }
                if((dirtyFlags & 0x20000000000L) != 0) {
                    if(beforeStepFive) {
                        dirtyFlags |= 0x40000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                if((dirtyFlags & 0x200000000000000L) != 0) {
                    if(beforeStepFive) {
                        dirtyFlags |= 0x1000000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                // Step five's title stays in the no-focus color until progress reaches the
                // progressThree threshold.
                stepFiveTitleColor = getColorFromResource(this.stepFiveTitle,
                        beforeStepFive ? R.color.textNoFocus : R.color.textNormalColor);
            }
            if((dirtyFlags & 0x404L) != 0) {
                // Exact comparison: progress 99.9 keeps the finish button disabled, and only
                // exactly 100.0f enables it.
                boolean complete = progressValue == 100.0f;
                if((dirtyFlags & 0x404L) != 0) {
                    if(complete) {
                        dirtyFlags |= 0x10000000L;
                    }
                    else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                allDone = complete;
            }
            if((dirtyFlags & 0x68cL) != 0) {
                // Strictly greater: progress 20 with a step one threshold of 20 leaves step one
                // not done, so step two shows its not-started label.
                stepOneDone = progressValue > step1MaxValue;
                if((dirtyFlags & 0x8000000000L) != 0) {
                    if(stepOneDone) {
                        dirtyFlags |= 0x400000L;
                    }
                    else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x484L) != 0) {
                    if(stepOneDone) {
                        dirtyFlags |= 0x1000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x68cL) != 0) {
                    if(stepOneDone) {
                        // When step one is done, these bits ask the later block to read the
                        // registration status; otherwise step two stays not started and that
                        // status is never read.
                        dirtyFlags = dirtyFlags | 0x4000000L | 0x10000000000000L;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x2000000L | 0x8000000000000L;
                    }
                }
                if((dirtyFlags & 0x2000L) != 0) {
                    if(stepOneDone) {
                        dirtyFlags |= 0x4000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
                if((dirtyFlags & 0x484L) != 0) {
                    // Step two's title switches to the normal color only after step one is done.
                    stepTwoTitleColor = getColorFromResource(this.stepTwoTitle,
                            stepOneDone ? R.color.textNormalColor : R.color.textNoFocus);
                }
            }
        }
        // 0x494 covers full invalidate, conStatus, progressOne and progress.
        if((dirtyFlags & 0x494L) != 0) {
            if(conStatus != null) {
                conStatusValue = conStatus.getValue();
            }
            // A null LiveData or a null value unboxes to 0, which counts as not failed.
            connectFailed = ViewDataBinding.safeUnbox(conStatusValue) < 0;
            if((dirtyFlags & 0x494L) != 0) {
                if(connectFailed) {
                    dirtyFlags = dirtyFlags | 0x4000L | 0x10000000000L;
                }
                else {
                    // Only when the connection has not failed are the bits set that let the block
                    // below compute step one's progress label and color.
                    dirtyFlags = dirtyFlags | 0x2000L | 0x8000000000L;
                }
            }
        }
        // 0x624 adds the step two threshold; beforeStepThree decides both step three's access and
        // step four's label.
        if((dirtyFlags & 0x624L) != 0) {
            float step2MaxValue = ViewDataBinding.safeUnbox(step2Max);
            if((dirtyFlags & 0x604L) != 0) {
                // Inclusive, unlike step one: progress 60 with a threshold of 60 enables the step
                // three edit.
                stepThreeReached = progressValue >= step2MaxValue;
            }
            beforeStepThree = progressValue < step2MaxValue;
            if((dirtyFlags & 0x604L) != 0) {
                if(beforeStepThree) {
                    dirtyFlags = dirtyFlags | 0x10000L | 0x100000000000000L | 0x1000000000000000L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x8000L | 0x80000000000000L | 0x800000000000000L;
                }
            }
            if((dirtyFlags & 0x20000L) != 0) {
                if(beforeStepThree) {
                    dirtyFlags |= 0x4000000000L;
                }
                else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
            if((dirtyFlags & 0x624L) != 0) {
                if(beforeStepThree) {
                    dirtyFlags = dirtyFlags | 0x40000000000L | 0x400000000000000L;
                }
                else {
                    // When step three is reached, these bits enable the block that derives step
                    // four's own progress label and color.
                    dirtyFlags = dirtyFlags | 0x20000000000L | 0x200000000000000L;
                }
            }
            if((dirtyFlags & 0x200000000L) != 0) {
                if(beforeStepThree) {
                    dirtyFlags |= 0x1000000000000L;
                }
                else {
                    dirtyFlags |= 0x800000000000L;
                }
            }
            // The edit field uses the focus color once reachable, while the two titles switch to
            // the normal color.
            if((dirtyFlags & 0x604L) != 0) {
                stepFourTitleColor = getColorFromResource(this.stepFourTitle,
                        beforeStepThree ? R.color.textNoFocus : R.color.textNormalColor);
                stepThreeEditColor = getColorFromResource(this.stepThreeEdit,
                        beforeStepThree ? R.color.textNoFocus : R.color.textFocus);
                stepThreeTitleColor = getColorFromResource(this.stepThreeTitle,
                        beforeStepThree ? R.color.textNoFocus : R.color.textNormalColor);
            }
        }
        // Reads progress and the threshold again because this block can run when the earlier
        // progress block was skipped: if only conStatus changed (bit 0x10), 0x6ac does not match,
        // yet bit 0x2000 is set when the connection has not failed.
        if((dirtyFlags & 0x8000002000L) != 0) {
            step1MaxValue = ViewDataBinding.safeUnbox(step1Max);
            if(progress != null) {
                progressValue = progress.get();
            }
            stepOneDone = progressValue > step1MaxValue;
            if((dirtyFlags & 0x8000000000L) != 0) {
                if(stepOneDone) {
                    dirtyFlags |= 0x400000L;
                }
                else {
                    dirtyFlags |= 0x200000L;
                }
            }
            if((dirtyFlags & 0x484L) != 0) {
                if(stepOneDone) {
                    dirtyFlags |= 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if((dirtyFlags & 0x68cL) != 0) {
                if(stepOneDone) {
                    dirtyFlags = dirtyFlags | 0x4000000L | 0x10000000000000L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x2000000L | 0x8000000000000L;
                }
            }
            if((dirtyFlags & 0x2000L) != 0) {
                if(stepOneDone) {
                    dirtyFlags |= 0x4000000000000L;
                }
                else {
                    dirtyFlags |= 0x2000000000000L;
                }
            }
            if((dirtyFlags & 0x8000000000L) != 0) {
                stepOneProgressColor = getColorFromResource(this.stepOneText,
                        stepOneDone ? R.color.onbed : R.color.online);
            }
            if((dirtyFlags & 0x2000L) != 0) {
                // The first literal is chosen when step one is done, the second while it is still
                // in progress.
                stepOneProgressLabel = stepOneDone ? "\u5df2\u5b8c\u6210" : "\u8fde\u63a5\u4e2d";
            }
        }
        // A failed connection overrides step one's label and color even when progress already
        // passed the threshold.
        if((dirtyFlags & 0x494L) != 0) {
            stepOneLabel = connectFailed ? "\u8054\u7f51\u5931\u8d25" : stepOneProgressLabel;
            stepOneLabelColor = connectFailed
                    ? getColorFromResource(this.stepOneText, R.color.clause)
                    : stepOneProgressColor;
        }
        // Runs only when step one is done, through the bits set from stepOneDone; registration
        // failure is ignored before that.
        if((dirtyFlags & 0x10000004000000L) != 0) {
            if(regStatus != null) {
                regStatusValue = regStatus.getValue();
            }
            // As with the connection status, a null value unboxes to 0 and counts as not failed.
            registerFailed = ViewDataBinding.safeUnbox(regStatusValue) < 0;
            if((dirtyFlags & 0x10000000000000L) != 0) {
                if(registerFailed) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x4000000L) != 0) {
                if(registerFailed) {
                    dirtyFlags |= 0x400000000L;
                }
                else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        }
        // Reached only when step one is done and registration has not failed; it reads progress
        // and the threshold again for the same reason as the step one block.
        if((dirtyFlags & 0x200020000L) != 0) {
            if(progress != null) {
                progressValue = progress.get();
            }
            float step2MaxValue = ViewDataBinding.safeUnbox(step2Max);
            beforeStepThree = progressValue < step2MaxValue;
            if((dirtyFlags & 0x604L) != 0) {
                if(beforeStepThree) {
                    dirtyFlags = dirtyFlags | 0x10000L | 0x100000000000000L | 0x1000000000000000L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x8000L | 0x80000000000000L | 0x800000000000000L;
                }
            }
            if((dirtyFlags & 0x20000L) != 0) {
                if(beforeStepThree) {
                    dirtyFlags |= 0x4000000000L;
                }
                else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
            if((dirtyFlags & 0x624L) != 0) {
                if(beforeStepThree) {
                    dirtyFlags = dirtyFlags | 0x40000000000L | 0x400000000000000L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x20000000000L | 0x200000000000000L;
                }
            }
            if((dirtyFlags & 0x200000000L) != 0) {
                if(beforeStepThree) {
                    dirtyFlags |= 0x1000000000000L;
                }
                else {
                    dirtyFlags |= 0x800000000000L;
                }
            }
            // While progress is below the step two threshold step two shows its in-progress color,
            // and once the threshold is reached it shows its done color.
            if((dirtyFlags & 0x20000L) != 0) {
                stepTwoProgressColor = getColorFromResource(this.stepTwoText,
                        beforeStepThree ? R.color.online : R.color.onbed);
            }
            if((dirtyFlags & 0x200000000L) != 0) {
                stepTwoProgressLabel = beforeStepThree ? "\u6ce8\u518c\u4e2d" : "\u5df2\u5b8c\u6210";
            }
        }
        // A failed registration overrides step two's progress color.
        if((dirtyFlags & 0x10000000000000L) != 0) {
            stepTwoStartedColor = registerFailed
                    ? getColorFromResource(this.stepTwoText, R.color.clause)
                    : stepTwoProgressColor;
        }
        if((dirtyFlags & 0x4000000L) != 0) {
            stepTwoStartedLabel = registerFailed ? "\u6ce8\u518c\u5931\u8d25" : stepTwoProgressLabel;
        }
        // Step two shows the fixed not-started literal in the no-focus color until step one is
        // done, whatever the registration status.
        if((dirtyFlags & 0x68cL) != 0) {
            stepTwoLabel = stepOneDone ? stepTwoStartedLabel : "\u672a\u5f00\u59cb";
            stepTwoLabelColor = stepOneDone
                    ? stepTwoStartedColor
                    : getColorFromResource(this.stepTwoText, R.color.textNoFocus);
        }
        // Reached only after step three is reached, through the bits set from beforeStepThree.
        if((dirtyFlags & 0x200020000000000L) != 0) {
            step4MaxValue = ViewDataBinding.safeUnbox(step4Max);
            beforeStepFive = progressValue < step4MaxValue;
            if((dirtyFlags & 0x424L) != 0) {
                if(beforeStepFive) {
                    dirtyFlags = dirtyFlags | 0x100000L | 0x400000000000L | 0x40000000000000L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x80000L | 0x200000000000L | 0x20000000000000L;
                }
            }
            if((dirtyFlags & 0x20000000000L) != 0) {
                if(beforeStepFive) {
                    dirtyFlags |= 0x40000000L;
                }
                else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            if((dirtyFlags & 0x200000000000000L) != 0) {
                if(beforeStepFive) {
                    dirtyFlags |= 0x1000000000L;
                }
                else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            if((dirtyFlags & 0x20000000000L) != 0) {
                // Step four offers its action label until progress reaches the progressThree
                // threshold and shows its done label after that.
                stepFourProgressLabel = beforeStepFive ? "\u70b9\u51fb\u8bbe\u7f6e" : "\u5df2\u5b8c\u6210";
            }
            if((dirtyFlags & 0x200000000000000L) != 0) {
                stepFourProgressColor = getColorFromResource(this.stepFourText,
                        beforeStepFive ? R.color.clause : R.color.onbed);
            }
        }
        // Example: progress 50 with a step two threshold of 60 keeps step four at the not-started
        // literal in the no-focus color.
        if((dirtyFlags & 0x624L) != 0) {
            stepFourLabel = beforeStepThree ? "\u672a\u5f00\u59cb" : stepFourProgressLabel;
            stepFourLabelColor = beforeStepThree
                    ? getColorFromResource(this.stepFourText, R.color.textNoFocus)
                    : stepFourProgressColor;
        }
        // Reached only when step five has started, through the bits set from beforeStepFive.
        if((dirtyFlags & 0x200000080000L) != 0) {
            // Step five's done label and color require progress of at least 100; any lower value
            // keeps its action label.
            boolean belowHundred = progressValue < 100.0f;
            if((dirtyFlags & 0x80000L) != 0) {
                if(belowHundred) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x200000000000L) != 0) {
                if(belowHundred) {
                    dirtyFlags |= 0x100000000000L;
                }
                else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
            if((dirtyFlags & 0x80000L) != 0) {
                stepFiveDoneColor = getColorFromResource(this.stepFiveText,
                        belowHundred ? R.color.clause : R.color.onbed);
            }
            if((dirtyFlags & 0x200000000000L) != 0) {
                stepFiveProgressLabel = belowHundred ? "\u70b9\u51fb\u8bbe\u7f6e" : "\u5df2\u5b8c\u6210";
            }
        }
        // Before the progressThree threshold, step five shows the same not-started literal as the
        // earlier steps, in the no-focus color.
        if((dirtyFlags & 0x424L) != 0) {
            stepFiveLabelColor = beforeStepFive
                    ? getColorFromResource(this.stepFiveText, R.color.textNoFocus)
                    : stepFiveDoneColor;
            stepFiveLabel = beforeStepFive ? "\u672a\u5f00\u59cb" : stepFiveProgressLabel;
        }

        // The finish button follows allDone, so it stays disabled until progress is exactly 100.
        if((dirtyFlags & 0x404L) != 0) {
            finishButton.setEnabled(allDone);
        }
        if((dirtyFlags & 0x494L) != 0) {
            TextViewBindingAdapter.setText(this.stepOneText, stepOneLabel);
            this.stepOneText.setTextColor(stepOneLabelColor);
        }
        if((dirtyFlags & 0x484L) != 0) {
            this.stepTwoTitle.setTextColor(stepTwoTitleColor);
        }
        if((dirtyFlags & 0x68cL) != 0) {
            TextViewBindingAdapter.setText(this.stepTwoText, stepTwoLabel);
            this.stepTwoText.setTextColor(stepTwoLabelColor);
        }
        if((dirtyFlags & 0x604L) != 0) {
            // The step three edit accepts input only once progress is at least the step two
            // threshold.
            this.stepThreeEdit.setEnabled(stepThreeReached);
            this.stepThreeEdit.setTextColor(stepThreeEditColor);
            this.stepThreeTitle.setTextColor(stepThreeTitleColor);
            this.stepFourTitle.setTextColor(stepFourTitleColor);
        }
        // Writing the text back after the user's own edit leaves the view unchanged when the value
        // matches.
        if((dirtyFlags & 0x402L) != 0) {
            TextViewBindingAdapter.setText(this.stepThreeEdit, nameValue);
        }
        // Bit 0x400 is set only by invalidateAll, so the watcher is attached on a full bind rather
        // than on every text change.
        if((dirtyFlags & 0x400L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.stepThreeEdit, null, null, null, stepThreeEdittextandroidTextAttrChanged);
        }
        // Visibility follows the status alone, independent of progress.
        if((dirtyFlags & 0x440L) != 0) {
            this.stepFourTitle.setVisibility(stepFourVisibility);
            this.stepFourText.setVisibility(stepFourVisibility);
            this.stepFiveTitle.setVisibility(stepFiveVisibility);
            this.stepFiveText.setVisibility(stepFiveVisibility);
        }
        if((dirtyFlags & 0x624L) != 0) {
            TextViewBindingAdapter.setText(this.stepFourText, stepFourLabel);
            this.stepFourText.setTextColor(stepFourLabelColor);
        }
        if((dirtyFlags & 0x424L) != 0) {
            this.stepFiveTitle.setTextColor(stepFiveTitleColor);
            // Step five's text becomes clickable only once progress reaches the progressThree
            // threshold.
            this.stepFiveText.setEnabled(stepFourReached);
            TextViewBindingAdapter.setText(this.stepFiveText, stepFiveLabel);
            this.stepFiveText.setTextColor(stepFiveLabelColor);
        }
    }
}
