/*
 * Shows one smart socket passed in the "socket" argument and routes its controls to actions: the
 * on/off text sends a switch request, while the settings, light, timer and countdown icons each
 * replace R.id.main with another fragment and add it to the back stack. Each of these five
 * handlers first refuses, with a Snackbar, when the socket's shared value is above 1. The socket
 * field is read from the arguments in initViews before any listener is attached, and the handlers
 * then use it with non-null assertions.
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
import app.ui.binding.SocketBaseBinding
import app.ui.binding.TitleBarBinding
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.home.YfSocket

class SocketFragment : Fragment() {

    /**
     * The accessors only store and return the field, adding no logic; initViews fills it from the
     * arguments.
     */
    var socket: YfSocket? = null
        get() {
            return field
        }
        set(value) {
            field = value
        }

    var binding: SocketBaseBinding? = null

    /**
     * Hands the whole socket to the settings screen as a parcelable under "socket"; a null socket
     * passes the shared check and is sent as null.
     */
    fun onSettingClicked(v: View) {
        if (socket != null && socket!!.shared > 1) {
            Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_LONG).show()
            return
        }
        val socketFrgm = SocketSettingFragment()
        socketFrgm.arguments = Bundle().apply {
            putParcelable("socket", socket)
        }
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            addToBackStack("SocketSetFrgmt")
            replace(R.id.main, socketFrgm, "SocketSetTag")
            commit()
        }
    }

    fun onSwitchClicked(v: View) {
        // A true result from dualClick drops this click before any request is sent.
        if (v.dualClick()) {
            return
        }
        // Shared values of 0 or 1 let the tap through; 2 or more stop it with the toast.
        if (socket != null && socket!!.shared > 1) {
            Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_LONG).show()
            return
        }

        // A status below 1, such as 0, ends the tap with no request and no message.
        if (socket?.status!! < 1) return
        val app = activity?.application as NurseApp
        // This requests the opposite of the current state: socket_switch true gives 1 xor 1 = 0,
        // and false gives 1 xor 0 = 1.
        val onoff = 1 xor if (socket!!.socket_switch) 1 else 0
        // The local flag takes the requested state only when the callback reports 0. Any other
        // result shows the message and leaves the state unchanged.
        app.deviceModel.switchDevice(socket!!.id, 3, onoff) { result, message -> runOnUi {
            if (0 == result) {
                // 修改状态
                socket?.setSocket_switch(onoff == 1)
            } else Snackbar.make(v, message, Snackbar.LENGTH_SHORT).show()
        }}
    }

    /**
     * Timer and countdown open the same TimerTaskFragment and differ only in the type value, 1
     * here and 2 in onCountdownClicked, and in which socket field is passed under which key.
     */
    fun onTimerClicked(v: View) {
        if (socket != null && socket!!.shared > 1) {
            Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_LONG).show()
            return
        }
        val fragment = TimerTaskFragment()
        fragment.arguments = Bundle().apply {
            putInt("device_id", socket!!.id)
            putInt("device_type", socket!!.type)
            putParcelable("timer", socket?.timer)
            putInt("type", 1)
        }
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            addToBackStack("TimerFrgmt")
            replace(R.id.main, fragment, "TimerTag")
            commit()
        }
    }

    fun onLightClicked(v: View) {
        if (socket != null && socket!!.shared > 1) {
            Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_LONG).show()
            return
        }
        val lightFrgm = LightFragment2()
        lightFrgm.arguments = Bundle().apply {
            // The device type is the literal 3, the same value onSwitchClicked sends, while the
            // timer screens pass socket.type instead.
            putInt("DeviceId", socket!!.id)
            putInt("DeviceType", 3)
        }
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            addToBackStack("LightFrgmt")
            replace(R.id.main, lightFrgm, "LightTag")
            commit()
        }
    }

    fun onCountdownClicked(v: View) {
        if (socket != null && socket!!.shared > 1) {
            Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_LONG).show()
            return
        }
        val fragment = TimerTaskFragment()
        fragment.arguments = Bundle().apply {
            putInt("device_id", socket!!.id)
            putInt("device_type", socket!!.type)
            putParcelable("countDown", socket?.countdown)
            putInt("type", 2)
        }
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            addToBackStack("TimerFrgmt")
            replace(R.id.main, fragment, "TimerTag")
            commit()
        }
    }

    private fun initViews(v: View) {
        // If the argument is missing, socket and the binding's socket stay null.
        socket = arguments?.getParcelable("socket")
        binding = DataBindingUtil.bind(v)
        binding?.socket = socket
        binding?.countDownIcon?.setOnClickListener(this::onCountdownClicked)
        binding?.lightIcon?.setOnClickListener(this::onLightClicked)
        binding?.timerIcon?.setOnClickListener(this::onTimerClicked)
        binding?.setIcon?.setOnClickListener(this::onSettingClicked)
        // The switch is tied to the text background view rather than to an icon.
        binding?.txtBgText?.setOnClickListener(this::onSwitchClicked)
    }

    private fun initTitle(v: View) {
        val titleBaseBinding = DataBindingUtil.bind<TitleBarBinding>(v.findViewById(R.id.socket_title))
        titleBaseBinding?.title = "智能插座"
        titleBaseBinding?.titleBack?.setOnClickListener {
            requireFragmentManager().popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.socket, container, false)
        initViews(view)
        initTitle(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only calls the empty onPostDestroy hook; this fragment registers no watchers that would
        // need removing here.
        onPostDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    open fun onPostDestroy() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
}
