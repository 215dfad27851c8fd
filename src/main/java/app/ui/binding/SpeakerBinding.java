/*
 * Declares a speaker layout as an abstract binding: it holds the layout's views, an included title
 * bar binding and one bindable YfSpeaker, and leaves setSpeaker to a subclass. The constructor
 * stores the views it keeps and links the title bar to this binding as a contained child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.home.YfSpeaker;

public abstract class SpeakerBinding extends ViewDataBinding {
    @NonNull
    public final TextView body;
    @NonNull
    public final TextView speakerError;
    @NonNull
    public final TextView speakerLogo;
    @NonNull
    public final ImageView speakerName;
    @NonNull
    public final TextView speakerNameTxt;
    @NonNull
    public final ImageView speakerSet;
    @NonNull
    public final TextView speakerShared;
    @NonNull
    public final TitleBarBinding speakerTitle;
    @NonNull
    public final View speakerShare;
    @NonNull
    public final TextView speakerShareTxt;
    @NonNull
    public final TextView speakerShareTitle;
    @NonNull
    public final TextView speakerTxt;
    @NonNull
    public final TextView speakerTxtBg;
    @Bindable
    protected YfSpeaker mSpeaker;

    public SpeakerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView body, View bottom, View head, TextView speakerError, TextView speakerLogo,
        ImageView speakerName, TextView speakerNameTxt, ImageView speakerSet, TextView speakerShared,
        TitleBarBinding speakerTitle, TextView speakerTxt, TextView speakerTxtBg, View speakerTxtIcon,
        View spkrShare, TextView spkrShareTxt, TextView spkrTitle) {
        // _localFieldCount tells ViewDataBinding how many observables the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.body = body;
        this.speakerError = speakerError;
        this.speakerLogo = speakerLogo;
        this.speakerName = speakerName;
        this.speakerNameTxt = speakerNameTxt;
        this.speakerSet = speakerSet;
        this.speakerShared = speakerShared;
        this.speakerTitle = speakerTitle;
        // Makes this binding the container of the included title bar, so the title bar's rebind
        // requests are routed through this binding.
        setContainedBinding(this.speakerTitle);
        this.speakerTxt = speakerTxt;
        this.speakerTxtBg = speakerTxtBg;
        // speakerShare, speakerShareTxt and speakerShareTitle are filled from the spkrShare,
        // spkrShareTxt and spkrTitle parameters, so callers must pass those views in those
        // positions.
        this.speakerShare = spkrShare;
        this.speakerShareTxt = spkrShareTxt;
        this.speakerShareTitle = spkrTitle;
    }

    /**
     * Returns null until a subclass's setSpeaker stores a value.
     */
    public YfSpeaker getSpeaker() {
        return mSpeaker;
    }

    public abstract void setSpeaker(YfSpeaker speaker);
}
