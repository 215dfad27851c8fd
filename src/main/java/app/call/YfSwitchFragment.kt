/*
 * Shows one switch device and routes five click targets. The switch toggle goes through the
 * application's device model, and the other four open settings, timer, countdown or light screens.
 * Those screens are added over R.id.main with a back-stack entry, so Back returns here. Every
 * handler first drops clicks that dualClick flags, then refuses with a Snackbar when the device's
 * shared value is above 1. The device comes from the "YfSwitch" argument in initViews, and that
 * one object is given to both the fragment and the binding.
 */
package app.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.core.dualClick
import app.core.runOnUi
import app.ui.binding.TitleBarBinding
import app.ui.binding.YfSwitchBinding
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.home.YfSwitch

class YfSwitchFragment : Fragment() {

    /**
     * Bound to the view inflated in onCreateView and used only to attach click listeners and the
     * device.
     */
    private var binding: YfSwitchBinding? = null
    /**
     * Null when the arguments have no "YfSwitch". In that case every handler skips the shared
     * check.
     */
    var yfSwitch: YfSwitch? = null

    fun onSettingClicked(v: View) {
        // A click that dualClick flags returns here before any other check.
        if (v.dualClick()) return

        yfSwitch?.let {
            // A shared value of 0 or 1 lets the click through, while 2 or more stops it with the
            // toast.
            if (it.shared > 1) {
                Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_LONG).show()
                return
            }
        }
        val frmgt = SwitchSettingFragment()
        val args = Bundle()
        args.putParcelable("YfSwitch", yfSwitch)
        frmgt.arguments = args
        // With no attached activity, the chain stops at null and no screen opens. add keeps this
        // fragment underneath the new one instead of replacing it.
        activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
            ft.addToBackStack("SwitchSetFrgmt")
            ft.add(R.id.main, frmgt, "SwitchSetTag")
            ft.commit()
        }
    }

    fun onSwitchClicked(v: View) {
        if (v.dualClick()) return

        yfSwitch?.let {
            if (it.shared > 1) {
                Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_LONG).show()
                return
            }
        }

        // A status below 1 ends the click silently. For example, status 0 sends no request and
        // shows no message.
        val status = yfSwitch?.status!!
        if (status < 1) return
        val app = activity?.application as NurseApp
        // request the opposite of the current state
        val about = !yfSwitch!!.onOff
        // The third argument is the requested state: onOff false sends 1 and onOff true sends 0.
        // The reply arrives on a network thread, so runOnUi moves the handling to the UI thread
        // before Snackbar or the device is touched.
        app.deviceModel.switchDevice(yfSwitch!!.id, 4, if (about) 1 else 0) { result, msg -> runOnUi {
            if (result == 0) {
                // Local state changes only on result 0, to the requested value: the server's push of
                // the new state may have updated this object already.
                yfSwitch?.setOnOff(about)
            } else {
                // msg is the server's text, or the error text when the callback reports -1.
                Snackbar.make(v, msg, Snackbar.LENGTH_SHORT).show()
            }
        }}
    }

    fun onTimerClicked(v: View) {
        if (v.dualClick()) return

        yfSwitch?.let {
            if (it.shared > 1) {
                Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_LONG).show()
                return
            }
        }
        val frgmt = TimerTaskFragment()
        val args = Bundle()
        args.putInt("device_id", yfSwitch!!.id)
        args.putInt("device_type", yfSwitch!!.type)
        args.putParcelable("timer", yfSwitch?.timer)
        // Type 1 opens the fragment for the timer, and onCountdownClicked sends 2 for the
        // countdown. Both use the same back-stack name and tag.
        args.putInt("type", 1)
        frgmt.arguments = args
        activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
            ft.addToBackStack("TimerFrgmt")
            ft.add(R.id.main, frgmt, "TimerTag")
            ft.commit()
        }
    }

    fun onLightClicked(v: View) {
        if (v.dualClick()) return

        yfSwitch?.let {
            if (it.shared > 1) {
                Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_LONG).show()
                return
            }
        }
        val frmgt = LightFragment2()
        val args = Bundle()
        args.putInt("DeviceId", yfSwitch!!.id)
        // The same fixed type 4 that onSwitchClicked sends, rather than yfSwitch.type, which the
        // timer screens pass.
        args.putInt("DeviceType", 4)
        frmgt.arguments = args
        activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
            ft.addToBackStack("LightFrgmt")
            ft.add(R.id.main, frmgt, "LightTag")
            ft.commit()
        }
    }

    fun onCountdownClicked(v: View) {
        if (v.dualClick()) return

        yfSwitch?.let {
            if (it.shared > 1) {
                Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_LONG).show()
                return
            }
        }
        val frgmt = TimerTaskFragment()
        val args = Bundle()
        // Can put null when the device has no countdown, and the receiving fragment gets it as
        // such.
        args.putParcelable("countDown", yfSwitch?.countdown)
        args.putInt("device_id", yfSwitch!!.id)
        args.putInt("device_type", yfSwitch!!.type)
        args.putInt("type", 2)
        frgmt.arguments = args
        activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
            ft.addToBackStack("TimerFrgmt")
            ft.add(R.id.main, frgmt, "TimerTag")
            ft.commit()
        }
    }

    private fun initViews(v: View) {
        // This runs on every view creation, so the device is read again from the arguments each
        // time the view is rebuilt.
        yfSwitch = arguments?.getParcelable("YfSwitch")
        binding = DataBindingUtil.bind(v)
        binding?.let {
            it.yfSwitch = this.yfSwitch
        }
        // Method references make each view call the handler above with itself as v, which the
        // Snackbar is anchored to.
        binding?.countDownView?.setOnClickListener(::onCountdownClicked)
        binding?.lightView?.setOnClickListener(::onLightClicked)
        binding?.timerView?.setOnClickListener(::onTimerClicked)
        binding?.settingsView?.setOnClickListener(::onSettingClicked)
        binding?.txtBgText?.setOnClickListener(::onSwitchClicked)
    }

    private fun initTitleBar(v: View) {
        val titleBar: TitleBarBinding? = DataBindingUtil.bind(v.findViewById(R.id.yfswitch_title))
        titleBar?.let {
            it.title = "智能开关"
        }
        titleBar?.titleBack?.setOnClickListener {
            // Pops the most recent back-stack entry of the manager that holds this fragment.
            val fm = requireFragmentManager()
            fm.popBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val v = inflater.inflate(R.layout.yfswitch, container, false)
        initViews(v)
        // Runs after inflation because it looks up R.id.yfswitch_title inside the new view.
        initTitleBar(v)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // releaseViews has an empty body, so binding keeps its value after the view is destroyed.
        releaseViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    private fun releaseViews() {
    }
}
