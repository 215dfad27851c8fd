/*
 * Abstract data-binding holder for an about screen layout. The constructor receives every view in
 * the layout but keeps only the version text view, and subclasses implement setVersion to push a
 * version string into it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AboutBinding extends ViewDataBinding {
    public final TextView versionValue;
    public String title;
    protected String mVersion;

    public AboutBinding(Object bindingComponent, View root, int localFieldCount, ImageView aboutBack, ImageView appIcon,
                        TextView appName, TextView contactKey, TextView contactValue, TextView copyright, TextView privacy,
                        TextView shareText, ImageView shareValue, TextView title, View titleLine, TextView versionKey,
                        TextView versionValue) {
        super(bindingComponent, root, localFieldCount);
        this.versionValue = versionValue;
    }

    /**
     * Subclasses decide how the string reaches versionValue; this class only provides the
     * protected mVersion field for them to use.
     */
    public abstract void setVersion(String version);
}
