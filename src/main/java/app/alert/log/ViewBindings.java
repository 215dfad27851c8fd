/*
 * Maps device, wardship, speaker and network state codes to drawables, colours and texts on views.
 * Each static method forwards to the method of the same name on the single helper instance held in
 * binder, which holds all the mapping logic. Most mappings are switches over integer codes with a
 * default branch. The two network setters have none, so an unmatched code leaves the view as it
 * was.
 */
package app.alert.log;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableInt;

import com.obsalor.anzj.R;
import com.obsalor.anzj.daily.Wardship;
import com.obsalor.anzj.home.YfSpeaker;

public final class ViewBindings {
    /**
     * One stateless helper is shared by every static call.
     */
    public static final ViewBindingHelper binder = new ViewBindingHelper();

    public static final void setLightBackground(View view, int type) {
        binder.setLightBackground(view, type);
    }

    public static final void setDeviceIcon(ImageView view, int type) {
        binder.setDeviceIcon(view, type);
    }

    public static final void setPageTextColor(TextView text, ObservableInt page) {
        binder.setPageTextColor(text, page);
    }

    public static final void setHighlightTextColor(TextView text, ObservableInt page) {
        binder.setHighlightTextColor(text, page);
    }

    public static final void setNetworkText(TextView text, ObservableInt state) {
        binder.setNetworkText(text, state);
    }

    public static final void setNetworkIcon(ImageView icon, ObservableInt state) {
        binder.setNetworkIcon(icon, state);
    }

    public static final void setWardshipBackground(TextView view, Wardship wardship) {
        binder.setWardshipBackground(view, wardship);
    }

    public static final void setWarnerIcon(ImageView view, Wardship wardship) {
        binder.setWarnerIcon(view, wardship);
    }

    public static final void setWarnerBackground(View view, Wardship wardship) {
        binder.setWarnerBackground(view, wardship);
    }

    public static final void setSpeakerBackground(View view, YfSpeaker speaker) {
        binder.setSpeakerBackground(view, speaker);
    }

    public static final void setSpeakerStatusText(TextView view, int status) {
        binder.setSpeakerStatusText(view, status);
    }

    /**
     * The mapping logic lives here. Each method writes exactly one resource or text to the given
     * view per call, except setWardshipBackground for status 11, which may write twice.
     */
    public static final class ViewBindingHelper {
        /**
         * Codes 31 and 41 share one drawable, as do 32 and 42. Any other code, including 0 or a
         * negative one, shows the offline light.
         */
        public final void setLightBackground(View view, int type) {
            switch (type) {
                case 31:
                case 41:
                    view.setBackgroundResource(R.drawable.light_yes);
                    break;
                case 32:
                case 42:
                    view.setBackgroundResource(R.drawable.light_no);
                    break;
                default:
                    view.setBackgroundResource(R.drawable.light_offline);
                    break;
            }
        }

        /**
         * An unknown type falls back to the same socket icon as type 3, so it cannot be told apart
         * from a socket.
         */
        public final void setDeviceIcon(ImageView view, int type) {
            switch (type) {
                case 1:
                    view.setImageResource(R.drawable.device_wardship);
                    break;
                case 2:
                    view.setImageResource(R.drawable.device_speaker);
                    break;
                case 3:
                    view.setImageResource(R.drawable.device_socket);
                    break;
                case 4:
                    view.setImageResource(R.drawable.device_switch);
                    break;
                default:
                    view.setImageResource(R.drawable.device_socket);
                    break;
            }
        }

        public final void setPageTextColor(TextView text, ObservableInt page) {
            // "#7f7f7f7f" has eight hex digits, so it is read as AARRGGBB: grey at about half
            // opacity. It is used only when get() is 0; every other value gets the solid blue.
            text.setTextColor(page.get() == 0 ? Color.parseColor("#7f7f7f7f") : Color.parseColor("#3ba8ff"));
        }

        public final void setHighlightTextColor(TextView text, ObservableInt page) {
            // This is the same pair of colours as setPageTextColor, but the grey is keyed on get()
            // == 4 instead of 0.
            text.setTextColor(page.get() == 4 ? Color.parseColor("#7f7f7f7f") : Color.parseColor("#3ba8ff"));
        }

        // state: -1 no connection, 0 mobile data, 1 WiFi
        public final void setNetworkText(TextView text, ObservableInt state) {
            // There is no default branch, so a state other than -1, 0 or 1 keeps whatever text was
            // set before.
            switch (state.get()) {
                case 0:
                    text.setText("数据网络已打开");
                    break;
                case 1:
                    text.setText("WiFi已打开");
                    break;
                case -1:
                    text.setText("网络连接不可用");
                    break;
            }
        }

        public final void setNetworkIcon(ImageView icon, ObservableInt state) {
            // States 0 and 1 share one icon. As in setNetworkText, any other state leaves the icon
            // unchanged.
            switch (state.get()) {
                case 0:
                case 1:
                    icon.setImageResource(R.mipmap.connecting);
                    break;
                case -1:
                    icon.setImageResource(R.mipmap.exclamation);
                    break;
            }
        }

        /**
         * A shared value above 1 forces the offline drawable whatever the status, so shares 0 and
         * 1 both go on to the status switch.
         */
        public final void setWardshipBackground(TextView view, Wardship wardship) {

            if (wardship.getShared() > 1) {
                view.setBackgroundResource(R.drawable.offline);
            } else {
                // Status 11 first sets sensor_bg, and the inner switch may then replace it. A
                // sensor outside 10 to 15 keeps sensor_bg; for example, sensor 20 shows sensor_bg,
                // while sensor 12 shows outofbed. Status values other than 11 to 15 show offline.
                switch (wardship.getStatus()) {
                    default:
                        view.setBackgroundResource(R.drawable.offline);
                        break;
                    case 11:
                        view.setBackgroundResource(R.drawable.sensor_bg);
                        switch (wardship.getSensor()) {
                            case 12:
                                view.setBackgroundResource(R.drawable.outofbed);
                                break;
                            case 13:
                                view.setBackgroundResource(R.drawable.outingbed);
                                break;
                            case 14:
                                view.setBackgroundResource(R.drawable.heart_ex);
                                break;
                            case 15:
                                view.setBackgroundResource(R.drawable.breathe_ex);
                                break;
                            case 11:
                                view.setBackgroundResource(R.drawable.sensor_bg);
                                break;
                            case 10:
                                view.setBackgroundResource(R.drawable.offline);
                                break;
                        }
                        break;

                    case 12:
                        view.setBackgroundResource(R.drawable.call);
                        break;

                    case 13:
                        view.setBackgroundResource(R.drawable.sos);
                        break;

                    case 14:
                        view.setBackgroundResource(R.drawable.voice_sos);
                        break;

                    case 15:
                        view.setBackgroundResource(R.drawable.speak);
                        break;
                }
            }
        }

        /**
         * Unlike setWardshipBackground, this method has no shared check, and the sensor keys
         * differ. Under status 11, sensor 13 gives the out-of-bed icon, and every other sensor,
         * including 12, gives the plain warner icon.
         */
        public final void setWarnerIcon(ImageView view, Wardship wardship) {
            switch (wardship.getStatus()) {
                default:
                    view.setImageResource(R.drawable.warner_icon_offline);
                    break;
                case 11:
                    switch (wardship.getSensor()) {
                        case 13:
                            view.setImageResource(R.drawable.warner_icon_outofbed);
                            break;
                        case 14:
                            view.setImageResource(R.drawable.warner_icon_heart_ex);
                            break;
                        case 15:
                            view.setImageResource(R.drawable.warner_icon_breathe_ex);
                            break;
                        default:
                            view.setImageResource(R.drawable.warner_icon);
                            break;
                    }
                    break;

                case 12:
                    view.setImageResource(R.drawable.warner_icon_call);
                    break;

                case 13:
                    view.setImageResource(R.drawable.warner_icon_sos);
                    break;

                case 14:
                    view.setImageResource(R.drawable.warner_icon_voice);
                    break;

                case 15:
                    view.setImageResource(R.drawable.warner_icon_speak);
                    break;
            }
        }

        /**
         * Mirrors setWarnerIcon code for code, so an icon and a background set from the same
         * wardship always come from the same branch.
         */
        public final void setWarnerBackground(View view, Wardship wardship) {
            switch (wardship.getStatus()) {
                default:
                    view.setBackgroundResource(R.drawable.warner_bg_offline);
                    break;
                case 11:
                    switch (wardship.getSensor()) {
                        case 13:
                            view.setBackgroundResource(R.drawable.warner_bg_outofbed);
                            break;
                        case 14:
                            view.setBackgroundResource(R.drawable.warner_bg_heart_ex);
                            break;
                        case 15:
                            view.setBackgroundResource(R.drawable.warner_bg_breathe_ex);
                            break;
                        default:
                            view.setBackgroundResource(R.drawable.warner_bg);
                            break;
                    }
                    break;

                case 12:
                    view.setBackgroundResource(R.drawable.warner_bg_call);
                    break;

                case 13:
                    view.setBackgroundResource(R.drawable.warner_bg_sos);
                    break;

                case 14:
                    view.setBackgroundResource(R.drawable.warner_bg_voice);
                    break;

                case 15:
                    view.setBackgroundResource(R.drawable.warner_bg_speaker);
                    break;
            }
        }

        /**
         * Like setWardshipBackground, a shared value above 1 overrides the status. Here it shows
         * the shared-disabled drawable, and only statuses 21 to 23 get a drawable of their own.
         */
        public final void setSpeakerBackground(View view, YfSpeaker speaker) {

            if (speaker.getShared() > 1) {
                view.setBackgroundResource(R.drawable.ic_shared_disable);
            } else {
                switch (speaker.getStatus()) {
                    case 21:
                        view.setBackgroundResource(R.drawable.ic_speaker);
                        break;

                    case 22:
                        view.setBackgroundResource(R.drawable.ic_ncall);
                        break;

                    case 23:
                        view.setBackgroundResource(R.drawable.ic_ucall);
                        break;

                    default:
                        view.setBackgroundResource(R.drawable.ic_speaker_offline);
                        break;
                }
            }
        }

        /**
         * Uses the same 21 to 23 codes as setSpeakerBackground but takes the status directly, so
         * no shared check applies. A shared speaker still gets its status text; any other code
         * gets the offline text.
         */
        public final void setSpeakerStatusText(TextView view, int status) {
            switch (status) {
                case 21:
                    view.setText("呼叫");
                    break;
                case 22:
                    view.setText("正在呼叫您");
                    break;
                case 23:
                    view.setText("正在紧急呼叫您");
                    break;
                default:
                    view.setText("离线");
                    break;
            }
        }
    }
}
