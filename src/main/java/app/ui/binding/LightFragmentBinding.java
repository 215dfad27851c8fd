/*
 * Abstract binding for the light screen layout. It holds the views mapped from that layout and the
 * included title bar binding. It also holds three bindable values: the tab index, the switch state
 * and the light state. Static inflate helpers build the concrete binding through the data-binding
 * framework. Subclasses implement the setters, while the getters here only return the protected
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.obsalor.anzj.R;
import androidx.databinding.DataBindingUtil;

public abstract class LightFragmentBinding extends ViewDataBinding {
    /**
     * These fields are boxed and hold null until a value is stored, so callers of the getters must
     * handle null.
     */
    protected Integer mSwitchTab;
    protected Boolean mSwitchChecked;
    protected Boolean mLightOn;
    public final View lightActions;
    public final View lightLine;
    public final ViewPager2 lightPager;
    public final SwitchMaterial lightSwitch;
    public final TabLayout lightTab;
    public final TitleBarBinding lightTitle;
    public final ImageView lightTop;
    public final View noLights;
    public final View switchClick;

    public LightFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View lightActions, View lightLine, ViewPager2 lightPager, ImageView lightRefresh
            , TextView lightRefreshTxt, SwitchMaterial lightSwitch, TabLayout lightTab, TitleBarBinding lightTitle
            , ImageView lightTop, View noLights, View switchClick) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lightActions = lightActions;
        this.lightLine = lightLine;
        this.lightPager = lightPager;
        this.lightSwitch = lightSwitch;
        this.lightTab = lightTab;
        this.lightTitle = lightTitle;
        // Makes this binding the container of the included title bar, so the title bar's rebind
        // requests go through this binding.
        setContainedBinding(lightTitle);
        this.lightTop = lightTop;
        this.noLights = noLights;
        this.switchClick = switchClick;
    }

    public Boolean getSwitchChecked() {
        return mSwitchChecked;
    }

    public Boolean getLightOn() {
        return mLightOn;
    }

    public static LightFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the component returned by DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LightFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // inflateInternal creates the binding registered for R.layout.light, and the cast assumes
        // that binding extends this class. When attachToRoot is true, the inflated view is added
        // to root, following LayoutInflater's usual meaning.
        return (LightFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.light, root, attachToRoot,
                component);
    }

    public abstract void setSwitchChecked(Boolean isChecked);
    public abstract void setLightOn(Boolean isOn);
    /**
     * The tab setter takes an Integer, so null can be passed. What null means is left to the
     * subclass.
     */
    public abstract void setSwitchTab(Integer switchTab);

    public Integer getSwitchTab() {
        return mSwitchTab;
    }
}
