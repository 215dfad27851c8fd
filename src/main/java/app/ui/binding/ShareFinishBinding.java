/*
 * Abstract binding for a share result screen. It keeps the finish button, an edit field, an
 * included title bar binding, a status text and a result icon, and it exposes a numeric result and
 * a finished flag whose setters subclasses implement. The title bar is registered as a contained
 * binding, so its rebinds pass through this parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ShareFinishBinding extends ViewDataBinding {
    public final Button finishBtn;
    public final EditText finishEdit;
    public final TitleBarBinding titleBar;
    public final TextView shareStatus;
    public final ImageView resultIcon;
    /**
     * result and finished change only through the abstract setters.
     */
    protected Integer mResult;
    protected Boolean mFinished;

    /**
     * Of the views passed in, only the button, edit field, title bar binding, status text and
     * result icon are stored. The other parameters are accepted and not kept.
     */
    public ShareFinishBinding(Object bindingComponent, View root, int localFieldCount, TextView anzjOtherTxt, TextView anzjTitle2,
                              Button shareFinishBtn, EditText shareFinishEdt, TitleBarBinding shareFinishTitle, TextView shareOk, ImageView shareResult,
                              View textView16) {
        super(bindingComponent, root, localFieldCount);
        this.finishBtn = shareFinishBtn;
        this.finishEdit = shareFinishEdt;
        this.titleBar = shareFinishTitle;
        setContainedBinding(this.titleBar);
        this.shareStatus = shareOk;
        this.resultIcon = shareResult;
    }

    public Boolean getFinished() {
        return mFinished;
    }

    public abstract void setFinished(Boolean finished);

    public abstract void setResult(Integer result);

    public Integer getResult() {
        return mResult;
    }
}
