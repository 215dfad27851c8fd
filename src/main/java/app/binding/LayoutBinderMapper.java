/*
 * Turns a view inflated from one of this app's layouts into its data-binding object, and answers
 * reverse lookups from a root tag or a BR id. getDataBinder first converts the layout resource id
 * into a small internal id through layoutIdMap. It then switches on that id and checks the root
 * view's tag before it constructs the matching binding class. getLayoutId goes the other way, from
 * a tag string to a resource id, through the nested LayoutTagMap, whose table is loaded only when
 * that nested class is first used. convertBrIdToString resolves a BR id to a field name by
 * reflection, and collectDependencies supplies one further mapper.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.ui.binding.AboutBinding2;
import app.ui.binding.AlertLogBinding;
import app.ui.binding.AlertLogBinding2;
import app.ui.binding.CallBinding;
import app.ui.binding.ContactsBindingImpl;
import app.ui.binding.DailyBindingImpl;
import app.ui.binding.DailyFragmentBinding;
import app.ui.binding.DailyPartBindingImpl;
import app.ui.binding.DailyTitleBindingImpl;
import app.ui.binding.DeviceSwitchBinding;
import app.ui.binding.EmptyListBinding;
import app.ui.binding.LightItemBindingImpl;
import app.ui.binding.LightListBinding;
import app.ui.binding.LightsBinding;
import app.ui.binding.LoginBindingImpl;
import app.ui.binding.MainNavBindingImpl;
import app.ui.binding.MsgListBinding;
import app.ui.binding.NetStatusBinding;
import app.ui.binding.NetworkBarBinding;
import app.ui.binding.NotifyDialogBindingImpl;
import app.ui.binding.VerifyCodeBinding;
import app.ui.binding.RegisterBinding;
import app.ui.binding.RegisterStepBinding;
import app.ui.binding.SettingBindingImpl;
import app.ui.binding.ShareFinishBindingImpl;
import app.ui.binding.ShareMsgBinding;
import app.ui.binding.SleepSettingBinding;
import app.ui.binding.SocketDetailBinding;
import app.ui.binding.SocketSettingsBinding;
import app.ui.binding.SpeakerBinding2;
import app.ui.binding.SpeakerSettingBindingImpl;
import app.ui.binding.TimerTaskBinding2;
import app.ui.binding.TitleBarLayoutBinding;
import app.ui.binding.UserInfoBinding2;
import app.ui.binding.UserInfoBinding3;
import app.ui.binding.VcodeDialogBindingImpl;
import app.ui.binding.WardBinding2;
import app.ui.binding.WardItemBinding2;
import app.ui.binding.WardshipBindingImpl;
import app.ui.binding.YfSwitchBinding2;

import com.obsalor.anzj.BR;
import com.obsalor.anzj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids and root-view tags to binding classes. Adding a layout needs four
 * entries: a LAYOUT_ constant, a layoutIdMap entry, a switch case in getDataBinder, and a tagToLayoutId entry.
 * Without the map entry or the case, getDataBinder returns null for that layout. Without the tag entry,
 * getLayoutId returns 0 for its tag.
 */
public class LayoutBinderMapper extends DataBinderMapper
 {
    /**
     * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads
     * 0 as "not mapped". Each value must be unique and must equal the case label that builds its
     * binding.
     */
    static final int LAYOUT_ABOUT = 1;
    static final int LAYOUT_ALERTLOG = 2;
    static final int LAYOUT_ALERTLOGITEM = 3;
    static final int LAYOUT_CALL = 4;
    static final int LAYOUT_DAILY = 5;
    static final int LAYOUT_DAILYDATA = 6;
    static final int LAYOUT_DAY = 7;
    static final int LAYOUT_EDITDLG = 8;
    static final int LAYOUT_EMPTYHOLDER = 9;
    static final int LAYOUT_LIGHT = 10;
    static final int LAYOUT_LIGHTDEVICE = 11;
    static final int LAYOUT_LIGHTITEM = 12;
    static final int LAYOUT_LOGIN = 13;
    static final int LAYOUT_MAIN = 14;
    static final int LAYOUT_MSGCENTER = 15;
    static final int LAYOUT_MSGITEM = 16;
    static final int LAYOUT_NETWORKEXCEPTION = 17;
    static final int LAYOUT_NETWORKSTATE = 18;
    static final int LAYOUT_NIGHT = 19;
    static final int LAYOUT_NOTIFYALERT = 20;
    static final int LAYOUT_PASSWORD = 21;
    static final int LAYOUT_REGDEVICE = 22;
    static final int LAYOUT_REGISTER = 23;
    static final int LAYOUT_SETCONTACTS = 24;
    static final int LAYOUT_SETTING = 25;
    static final int LAYOUT_SETTINGACCOUNT = 26;
    static final int LAYOUT_SHAREFINISH = 27;
    static final int LAYOUT_SLEEPTIME = 28;
    static final int LAYOUT_SOCKET = 29;
    static final int LAYOUT_SOCKETSETTING = 30;
    static final int LAYOUT_SPEAKER = 31;
    static final int LAYOUT_SPEAKERSETTING = 32;
    static final int LAYOUT_SWITCHSETTING = 33;
    static final int LAYOUT_TIMERTASK = 34;
    static final int LAYOUT_TITLEBAR = 35;
    static final int LAYOUT_USERDETAIL = 36;
    static final int LAYOUT_WARDSETTING = 37;
    static final int LAYOUT_WARDDETAIL = 38;
    static final int LAYOUT_WARDSHIPITEM = 39;
    /**
     * Highest internal id. The ids run from 1 to 40 with no gaps, one per layout, which matches
     * the 40 entries each of the two maps is sized for.
     */
    static final int LAYOUT_YFSWITCH = 40;

    /**
     * Keyed by R.layout resource id, valued by a LAYOUT_ constant. The argument 40 is only the
     * initial capacity for the 40 puts below, and further puts still succeed because the arrays
     * grow. SparseIntArray keeps its keys sorted and finds them by binary search, so the order of
     * the puts does not matter.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(40);

    static {
        // The internal id only picks a switch case in getDataBinder. It is never returned to callers.
        layoutIdMap.put(R.layout.about, LAYOUT_ABOUT);
        // A repeated resource id would replace the earlier value, because put overwrites the entry
        // for an existing key.
        layoutIdMap.put(R.layout.alert_log, LAYOUT_ALERTLOG);
        layoutIdMap.put(R.layout.alert_log_item, LAYOUT_ALERTLOGITEM);
        layoutIdMap.put(R.layout.call, LAYOUT_CALL);
        layoutIdMap.put(R.layout.daily, LAYOUT_DAILY);
        layoutIdMap.put(R.layout.daily_data, LAYOUT_DAILYDATA);
        layoutIdMap.put(R.layout.day, LAYOUT_DAY);
        layoutIdMap.put(R.layout.edit_dlg, LAYOUT_EDITDLG);
        layoutIdMap.put(R.layout.empty_holder, LAYOUT_EMPTYHOLDER);
        layoutIdMap.put(R.layout.light, LAYOUT_LIGHT);
        layoutIdMap.put(R.layout.light_device, LAYOUT_LIGHTDEVICE);
        layoutIdMap.put(R.layout.light_item, LAYOUT_LIGHTITEM);
        layoutIdMap.put(R.layout.login, LAYOUT_LOGIN);
        layoutIdMap.put(R.layout.main, LAYOUT_MAIN);
        layoutIdMap.put(R.layout.msg_center, LAYOUT_MSGCENTER);
        layoutIdMap.put(R.layout.msg_item, LAYOUT_MSGITEM);
        layoutIdMap.put(R.layout.network_exception, LAYOUT_NETWORKEXCEPTION);
        layoutIdMap.put(R.layout.network_state, LAYOUT_NETWORKSTATE);
        layoutIdMap.put(R.layout.night, LAYOUT_NIGHT);
        layoutIdMap.put(R.layout.notify_alert, LAYOUT_NOTIFYALERT);
        layoutIdMap.put(R.layout.password, LAYOUT_PASSWORD);
        layoutIdMap.put(R.layout.reg_device, LAYOUT_REGDEVICE);
        layoutIdMap.put(R.layout.register, LAYOUT_REGISTER);
        layoutIdMap.put(R.layout.set_contacts, LAYOUT_SETCONTACTS);
        layoutIdMap.put(R.layout.setting, LAYOUT_SETTING);
        layoutIdMap.put(R.layout.setting_account, LAYOUT_SETTINGACCOUNT);
        layoutIdMap.put(R.layout.share_finish, LAYOUT_SHAREFINISH);
        layoutIdMap.put(R.layout.sleep_time, LAYOUT_SLEEPTIME);
        layoutIdMap.put(R.layout.socket, LAYOUT_SOCKET);
        layoutIdMap.put(R.layout.socket_setting, LAYOUT_SOCKETSETTING);
        layoutIdMap.put(R.layout.speaker, LAYOUT_SPEAKER);
        layoutIdMap.put(R.layout.speaker_setting, LAYOUT_SPEAKERSETTING);
        layoutIdMap.put(R.layout.switch_setting, LAYOUT_SWITCHSETTING);
        layoutIdMap.put(R.layout.timer_task, LAYOUT_TIMERTASK);
        layoutIdMap.put(R.layout.title_bar, LAYOUT_TITLEBAR);
        layoutIdMap.put(R.layout.user_detail, LAYOUT_USERDETAIL);
        layoutIdMap.put(R.layout.ward_setting, LAYOUT_WARDSETTING);
        // The layout name warddetail has no underscore, so the tag expected for it in
        // getDataBinder and in LayoutTagMap is layout/warddetail_0.
        layoutIdMap.put(R.layout.warddetail, LAYOUT_WARDDETAIL);
        layoutIdMap.put(R.layout.wardship_item, LAYOUT_WARDSHIPITEM);
        layoutIdMap.put(R.layout.yfswitch, LAYOUT_YFSWITCH);
    }

     /**
      * Builds the binding for one root view. For example, layoutResId R.layout.call maps to 4,
      * case LAYOUT_CALL runs, and a root tagged layout/call_0 yields a new CallBinding over that
      * view. The method returns null for a resource id that is not in layoutIdMap. It throws
      * RuntimeException for a mapped layout whose root has no tag, and IllegalArgumentException
      * when the tag differs from the expected string. Otherwise it returns a fresh binding object
      * on every call.
      */
     @Override
     public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutResId) {
        // SparseIntArray.get yields 0 for a key that was never put, and that 0 is how an unknown
        // layout is told apart.
        int layoutId = layoutIdMap.get(layoutResId);
        // Unmapped layouts skip the tag check entirely and fall through to return null, even when
        // the view has no tag.
        if (layoutId > 0) {
            // The tag is compared with String literals through equals, so a tag object that is not
            // a String never matches any case.
            final Object tag = view.getTag();
            // A missing tag is caught before the switch, so it fails the same way for every mapped
            // layout.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string, and the _0 suffix must match too. For
            // example, layout/about_1 arriving for the about layout throws instead of binding.
            switch (layoutId) {
                case LAYOUT_ABOUT: {
                    // Putting the literal first means the comparison itself cannot throw, whatever
                    // type the tag has.
                    if ("layout/about_0".equals(tag)) {
                        return new AboutBinding2(component, view);
                    }
                    // Reaching this throw means the resource id was mapped but the root's tag
                    // named something else, such as the tag of a different layout.
                    throw new IllegalArgumentException("The tag for about is invalid. Received: " + tag);
                }
                case LAYOUT_ALERTLOG: {
                    if ("layout/alert_log_0".equals(tag)) {
                        return new AlertLogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for alert_log is invalid. Received: " + tag);
                }
                case LAYOUT_ALERTLOGITEM: {
                    if ("layout/alert_log_item_0".equals(tag)) {
                        return new AlertLogBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for alert_log_item is invalid. Received: " + tag);
                }
                case LAYOUT_CALL: {
                    if ("layout/call_0".equals(tag)) {
                        return new CallBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for call is invalid. Received: " + tag);
                }
                // daily builds DailyFragmentBinding, while daily_data below builds
                // DailyBindingImpl. The binding class is chosen per case and is not derived from
                // the layout name.
                case LAYOUT_DAILY: {
                    if ("layout/daily_0".equals(tag)) {
                        return new DailyFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for daily is invalid. Received: " + tag);
                }
                case LAYOUT_DAILYDATA: {
                    if ("layout/daily_data_0".equals(tag)) {
                        return new DailyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for daily_data is invalid. Received: " + tag);
                }
                // day builds DailyPartBindingImpl and night builds DailyTitleBindingImpl, so
                // renaming a layout does not rename its binding class.
                case LAYOUT_DAY: {
                    if ("layout/day_0".equals(tag)) {
                        return new DailyPartBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for day is invalid. Received: " + tag);
                }
                // edit_dlg builds VcodeDialogBindingImpl.
                case LAYOUT_EDITDLG: {
                    if ("layout/edit_dlg_0".equals(tag)) {
                        return new VcodeDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for edit_dlg is invalid. Received: " + tag);
                }
                case LAYOUT_EMPTYHOLDER: {
                    if ("layout/empty_holder_0".equals(tag)) {
                        return new EmptyListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for empty_holder is invalid. Received: " + tag);
                }
                // light builds LightsBinding, while light_device builds LightListBinding.
                case LAYOUT_LIGHT: {
                    if ("layout/light_0".equals(tag)) {
                        return new LightsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for light is invalid. Received: " + tag);
                }
                case LAYOUT_LIGHTDEVICE: {
                    if ("layout/light_device_0".equals(tag)) {
                        return new LightListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for light_device is invalid. Received: " + tag);
                }
                case LAYOUT_LIGHTITEM: {
                    if ("layout/light_item_0".equals(tag)) {
                        return new LightItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for light_item is invalid. Received: " + tag);
                }
                case LAYOUT_LOGIN: {
                    if ("layout/login_0".equals(tag)) {
                        return new LoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
                }
                case LAYOUT_MAIN: {
                    if ("layout/main_0".equals(tag)) {
                        return new MainNavBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main is invalid. Received: " + tag);
                }
                case LAYOUT_MSGCENTER: {
                    if ("layout/msg_center_0".equals(tag)) {
                        return new MsgListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for msg_center is invalid. Received: " + tag);
                }
                // msg_item builds ShareMsgBinding.
                case LAYOUT_MSGITEM: {
                    if ("layout/msg_item_0".equals(tag)) {
                        return new ShareMsgBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for msg_item is invalid. Received: " + tag);
                }
                case LAYOUT_NETWORKEXCEPTION: {
                    if ("layout/network_exception_0".equals(tag)) {
                        return new NetworkBarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for network_exception is invalid. Received: " + tag);
                }
                case LAYOUT_NETWORKSTATE: {
                    if ("layout/network_state_0".equals(tag)) {
                        return new NetStatusBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for network_state is invalid. Received: " + tag);
                }
                case LAYOUT_NIGHT: {
                    if ("layout/night_0".equals(tag)) {
                        return new DailyTitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for night is invalid. Received: " + tag);
                }
                case LAYOUT_NOTIFYALERT: {
                    if ("layout/notify_alert_0".equals(tag)) {
                        return new NotifyDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for notify_alert is invalid. Received: " + tag);
                }
                // password builds VerifyCodeBinding.
                case LAYOUT_PASSWORD: {
                    if ("layout/password_0".equals(tag)) {
                        return new VerifyCodeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for password is invalid. Received: " + tag);
                }
                case LAYOUT_REGDEVICE: {
                    if ("layout/reg_device_0".equals(tag)) {
                        return new RegisterStepBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for reg_device is invalid. Received: " + tag);
                }
                case LAYOUT_REGISTER: {
                    if ("layout/register_0".equals(tag)) {
                        return new RegisterBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for register is invalid. Received: " + tag);
                }
                case LAYOUT_SETCONTACTS: {
                    if ("layout/set_contacts_0".equals(tag)) {
                        return new ContactsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for set_contacts is invalid. Received: " + tag);
                }
                case LAYOUT_SETTING: {
                    if ("layout/setting_0".equals(tag)) {
                        return new SettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for setting is invalid. Received: " + tag);
                }
                // setting_account builds UserInfoBinding3, while user_detail further down builds
                // UserInfoBinding2.
                case LAYOUT_SETTINGACCOUNT: {
                    if ("layout/setting_account_0".equals(tag)) {
                        return new UserInfoBinding3(component, view);
                    }
                    throw new IllegalArgumentException("The tag for setting_account is invalid. Received: " + tag);
                }
                case LAYOUT_SHAREFINISH: {
                    if ("layout/share_finish_0".equals(tag)) {
                        return new ShareFinishBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for share_finish is invalid. Received: " + tag);
                }
                case LAYOUT_SLEEPTIME: {
                    if ("layout/sleep_time_0".equals(tag)) {
                        return new SleepSettingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sleep_time is invalid. Received: " + tag);
                }
                case LAYOUT_SOCKET: {
                    if ("layout/socket_0".equals(tag)) {
                        return new SocketDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for socket is invalid. Received: " + tag);
                }
                case LAYOUT_SOCKETSETTING: {
                    if ("layout/socket_setting_0".equals(tag)) {
                        return new SocketSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for socket_setting is invalid. Received: " + tag);
                }
                case LAYOUT_SPEAKER: {
                    if ("layout/speaker_0".equals(tag)) {
                        return new SpeakerBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for speaker is invalid. Received: " + tag);
                }
                case LAYOUT_SPEAKERSETTING: {
                    if ("layout/speaker_setting_0".equals(tag)) {
                        return new SpeakerSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for speaker_setting is invalid. Received: " + tag);
                }
                case LAYOUT_SWITCHSETTING: {
                    if ("layout/switch_setting_0".equals(tag)) {
                        return new DeviceSwitchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for switch_setting is invalid. Received: " + tag);
                }
                case LAYOUT_TIMERTASK: {
                    if ("layout/timer_task_0".equals(tag)) {
                        return new TimerTaskBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for timer_task is invalid. Received: " + tag);
                }
                case LAYOUT_TITLEBAR: {
                    if ("layout/title_bar_0".equals(tag)) {
                        return new TitleBarLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for title_bar is invalid. Received: " + tag);
                }
                case LAYOUT_USERDETAIL: {
                    if ("layout/user_detail_0".equals(tag)) {
                        return new UserInfoBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for user_detail is invalid. Received: " + tag);
                }
                // ward_setting builds WardshipBindingImpl, while wardship_item builds
                // WardItemBinding2.
                case LAYOUT_WARDSETTING: {
                    if ("layout/ward_setting_0".equals(tag)) {
                        return new WardshipBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ward_setting is invalid. Received: " + tag);
                }
                case LAYOUT_WARDDETAIL: {
                    if ("layout/warddetail_0".equals(tag)) {
                        return new WardBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for warddetail is invalid. Received: " + tag);
                }
                case LAYOUT_WARDSHIPITEM: {
                    if ("layout/wardship_item_0".equals(tag)) {
                        return new WardItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for wardship_item is invalid. Received: " + tag);
                }
                // This is the last case. A LAYOUT_ value with no case here would fall out of the
                // switch and reach return null.
                case LAYOUT_YFSWITCH: {
                    if ("layout/yfswitch_0".equals(tag)) {
                        return new YfSwitchBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yfswitch is invalid. Received: " + tag);
                }
            }
        }
        // Returned for any resource id absent from layoutIdMap.
        return null;
    }

     /**
      * Variant for a layout whose binding spans several root views. It returns null for a null or
      * empty array. For a mapped layout it requires the first view to carry a tag, and no case
      * here constructs a binding, so every path ends in null or in the RuntimeException.
      */
     @Override
     public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutResId) {
        // This check runs before views[0] is read, so an empty array cannot cause an index error.
        if(views == null || views.length == 0) {
            return null;
        }
        int layoutId = layoutIdMap.get(layoutResId);
        if (layoutId > 0) {
            // Only the first view's tag is examined, and the remaining views are not read.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

        }
        return null;
    }

     /**
      * Reverse of the tag checks in getDataBinder. A known tag such as layout/login_0 gives
      * R.layout.login, and 0 means the tag is unknown.
      */
     @Override
     public int getLayoutId(String key) {
        // A null key returns 0 without touching LayoutTagMap, so that nested class is not loaded
        // for such a call.
        if(key == null) {
            return 0;
        }
        // HashMap.get returns null for a tag it does not hold. The ternary turns that null into 0,
        // where unboxing it directly would throw NullPointerException.
        final Integer tmpVal = LayoutTagMap.tagToLayoutId.get(key);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Scans BR's public fields by reflection and returns the name of the first field whose int
     * value equals localId, or null if none does. Nothing is cached between calls, so each call
     * costs time in proportion to the number of BR fields.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // getFields returns fields in no particular order, so if two fields held the same value,
        // either name could come back.
        for (java.lang.reflect.Field field : BR.class.getFields()) {
            try {
                // getInt with a null receiver reads a static field, which is how BR's ids are read
                // without an instance.
                if (field.getInt(null) == localId) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                // An inaccessible field ends the whole search with null instead of moving on to
                // the next field.
                return null;
            }
        }
        // No field's value matched localId.
        return null;
    }

    /**
     * Each call returns a new one-element list holding a fresh base-adapters mapper. This lets the
     * data-binding library try that mapper for ids this class does not know.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Reverse lookup from tag to layout resource id. Each key must equal, character for character,
     * the tag compared in getDataBinder, including the "_0" suffix.
     */
    public static class LayoutTagMap {

        /**
         * Keyed by the exact root tag string, valued by R.layout id. HashMap rounds the requested
         * capacity 40 up to 64 buckets, and with the default load factor 0.75 it resizes only past
         * 48 entries, so the 40 puts below fit without a resize. A repeated key would replace the
         * earlier value.
         */
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(40);
        static {
        		// Values are resource ids, not the LAYOUT_ constants. getLayoutId returns them as they are.
        		tagToLayoutId.put("layout/about_0", R.layout.about);
            	tagToLayoutId.put("layout/alert_log_0", R.layout.alert_log);
            	tagToLayoutId.put("layout/alert_log_item_0", R.layout.alert_log_item);
            	tagToLayoutId.put("layout/call_0", R.layout.call);
            	tagToLayoutId.put("layout/daily_0", R.layout.daily);
            	tagToLayoutId.put("layout/daily_data_0", R.layout.daily_data);
            	tagToLayoutId.put("layout/day_0", R.layout.day);
            	tagToLayoutId.put("layout/edit_dlg_0", R.layout.edit_dlg);
            	tagToLayoutId.put("layout/empty_holder_0", R.layout.empty_holder);
            	tagToLayoutId.put("layout/light_0", R.layout.light);
            	tagToLayoutId.put("layout/light_device_0", R.layout.light_device);
            	tagToLayoutId.put("layout/light_item_0", R.layout.light_item);
            	tagToLayoutId.put("layout/login_0", R.layout.login);
            	tagToLayoutId.put("layout/main_0", R.layout.main);
            	tagToLayoutId.put("layout/msg_center_0", R.layout.msg_center);
            	tagToLayoutId.put("layout/msg_item_0", R.layout.msg_item);
            	tagToLayoutId.put("layout/network_exception_0", R.layout.network_exception);
            	tagToLayoutId.put("layout/network_state_0", R.layout.network_state);
            	tagToLayoutId.put("layout/night_0", R.layout.night);
            	tagToLayoutId.put("layout/notify_alert_0", R.layout.notify_alert);
            	// password maps back to R.layout.password even though its binding class is
            	// VerifyCodeBinding. This table holds only tags and resource ids, never binding
            	// classes.
            	tagToLayoutId.put("layout/password_0", R.layout.password);
            	tagToLayoutId.put("layout/reg_device_0", R.layout.reg_device);
            	tagToLayoutId.put("layout/register_0", R.layout.register);
            	tagToLayoutId.put("layout/set_contacts_0", R.layout.set_contacts);
            	tagToLayoutId.put("layout/setting_0", R.layout.setting);
            	tagToLayoutId.put("layout/setting_account_0", R.layout.setting_account);
            	tagToLayoutId.put("layout/share_finish_0", R.layout.share_finish);
            	tagToLayoutId.put("layout/sleep_time_0", R.layout.sleep_time);
            	tagToLayoutId.put("layout/socket_0", R.layout.socket);
            	tagToLayoutId.put("layout/socket_setting_0", R.layout.socket_setting);
            	tagToLayoutId.put("layout/speaker_0", R.layout.speaker);
            	tagToLayoutId.put("layout/speaker_setting_0", R.layout.speaker_setting);
            	tagToLayoutId.put("layout/switch_setting_0", R.layout.switch_setting);
            	tagToLayoutId.put("layout/timer_task_0", R.layout.timer_task);
            	tagToLayoutId.put("layout/title_bar_0", R.layout.title_bar);
            	tagToLayoutId.put("layout/user_detail_0", R.layout.user_detail);
            	tagToLayoutId.put("layout/ward_setting_0", R.layout.ward_setting);
            	tagToLayoutId.put("layout/warddetail_0", R.layout.warddetail);
            	tagToLayoutId.put("layout/wardship_item_0", R.layout.wardship_item);
            	// Last entry. A layout added to layoutIdMap and to the switch but not here would
            	// still bind, yet getLayoutId would return 0 for its tag.
            	tagToLayoutId.put("layout/yfswitch_0", R.layout.yfswitch);
            
        }
    }
}
