/*
 * Shows one speaker device passed in under "speaker", binds it to a data-binding layout and keeps
 * it current from Device.CHANGED broadcasts. onCreateView reads the argument and wires the click
 * handlers. onViewCreated registers the receiver, and onDestroyView unregisters it. The click
 * handlers either add another fragment over R.id.main with a back-stack entry, or ask the app's
 * deviceModel to cancel a warning. Every handler except back first shows a snackbar and stops when
 * the speaker's shared value is above 1.
 */
package app.call

import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.core.dualClick
import app.core.ex_context
import app.ui.binding.SpeakerBinding2
import app.ui.binding.TitleBarBinding
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.home.Device
import com.obsalor.anzj.home.YfSpeaker
import java.util.ArrayList

class SpeakerFragment: Fragment() {
    /**
     * Assigned only in registerReceiver, so calling unregisterReceiver before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var receiver: DeviceReceiver
    /**
     * Stays null until initClickListeners binds the view, so every use goes through safe calls.
     */
    var binding: SpeakerBinding2? = null
    /**
     * Starts as the fragment argument and is replaced by deviceChanged whenever a broadcast
     * carries a YfSpeaker with the same id.
     */
    var speaker: YfSpeaker? = null

    fun registerReceiver() {
        receiver = DeviceReceiver(this::deviceChanged)
        ex_context().registerReceiver(receiver,
                IntentFilter(Device.CHANGED))
    }

    fun unregisterReceiver() {
        ex_context().unregisterReceiver(receiver)
    }

    fun deviceChanged(device: Device?) {
        Log.e("SpeakerFrmgt", "deviceChanged device = $device")
        // Updates for other devices are ignored. Both the speaker field and the binding get the
        // new device.
        if (device!=null && device is YfSpeaker && device.id == speaker?.id) {
            speaker = device
            binding?.speaker = device
            // The animation runs only when both tests pass. For example, status 22 with shared 0
            // starts R.anim.alpha, while status 21, or status 22 with shared 2, clears any running
            // animation.
            if (device.status > 21 && device.shared < 2) {
                val anim = AnimationUtils.loadAnimation(context, R.anim.alpha)
                binding?.speakerTxt?.startAnimation(anim)
            } else {
                binding?.speakerTxt?.clearAnimation()
            }
        }
    }

    fun onBackClicked(v: View) {
        requireFragmentManager().popBackStack()
    }

    fun showCallFragment() {
        val frgmt = CallFragment()
        val user = speaker?.user
        val args = Bundle()
        args.putParcelable("user", user)
        frgmt.arguments = args
        val ft = activity?.supportFragmentManager?.beginTransaction()
        ft?.addToBackStack("CallFrgmt")
        ft?.add(R.id.main, frgmt, "CallTag")
        ft?.commit()
    }

    fun cancelSpeaker() {
        // The non-null cast throws if the fragment has no activity, so this needs an attached
        // fragment.
        val app = activity?.getApplication() as NurseApp
        val ss = app.deviceModel
        // speaker must be set here; the !! throws if it is null.
        ss.cancelWarning(speaker!!)
    }

    fun onCancelClicked(v: View) {
        // The click is dropped when dualClick reports true.
        if (v.dualClick()) return
        // A null speaker or null shared counts as 0, so only shared values of 2 or more block the
        // action.
        if (speaker?.shared?:0 > 1) {
            val snackbar = Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_LONG)
            snackbar?.show()
            return
        }
        // Throws if speaker is null. After the status < 1 early return, only statuses 22 and 23
        // reach cancelSpeaker; any other status does nothing.
        val status = speaker?.status!!
        if (status < 1) return
        if (status == 22 || status == 23) {
            cancelSpeaker()
        }
    }

    fun onCallClicked(v: View) {
        if (v.dualClick()) return
        if (speaker?.shared?:0 > 1) {
            val snackbar = Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_LONG)
            snackbar.show()
            return
        }
        val status = speaker?.status!!
        if (status < 1) return
        // Status 21 opens the call screen for the speaker's user, and 22 or 23 cancel the warning.
        // Any other value, for example 5, falls through with no effect.
        when (status) {
            21 -> {
                showCallFragment()
            }
            22, 23 -> {
                cancelSpeaker()
            }
        }
    }

    fun onSettingClicked(v: View) {
        if (speaker?.shared?:0 > 1) {
            val snackbar = Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_LONG)
            snackbar?.show()
            return
        }
        val frgmt = SpeakerSettingFragment()
        val args = Bundle()
        // Passes the current speaker, which may already be a newer instance set by deviceChanged.
        args.putParcelable("speaker", speaker)
        frgmt.arguments = args
        val ft = activity?.supportFragmentManager?.beginTransaction()
        ft?.addToBackStack("SpkSetFrgmt")
        ft?.add(R.id.main, frgmt, "SpkSetTag")
        ft?.commit()
    }

    fun onUserClicked(v: View) {
        if (speaker?.shared ?: 0 > 1) {
            val snackbar = Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_LONG)
            snackbar?.show()
            return
        }
        val frgmt = UserDetailFragment()
        val user = speaker?.user
        val args = Bundle()
        // The !! throws if speaker is null.
        args.putInt("DeviceId", speaker!!.id)
        args.putInt("DeviceType", 2)
        args.putInt("type", 2)
        args.putParcelable("user", user)
        frgmt.arguments = args
        val ft = activity?.supportFragmentManager?.beginTransaction()
        ft?.addToBackStack("UserFrgmt")
        ft?.add(R.id.main, frgmt, "UserTag")
        ft?.commit()
    }

    fun onShareClicked(v: View) {
        if (speaker?.shared?:0 > 1) {
            val snackbar = Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_LONG)
            snackbar.show()
            return
        }
        val frgmt = ShareFragment()
        val args = Bundle()
        val ids = ArrayList<Int>()
        // The share screen receives a list holding exactly one id, this speaker's.
        ids.add(speaker!!.id)
        args.putIntegerArrayList("ids", ids)
        frgmt.arguments = args
        val ft = activity?.supportFragmentManager?.beginTransaction()
        ft?.addToBackStack("Share2Frgmt")
        ft?.add(R.id.main, frgmt, "Share2Tag")
        ft?.commit()
    }

    fun initClickListeners(v: View) {
        // The fields are set here, before onViewCreated registers the receiver, so deviceChanged
        // always has an id to compare against.
        speaker = arguments?.getParcelable("speaker")
        Log.e("SpeakerFrmgt", "status = ${speaker?.status}")
        binding = DataBindingUtil.bind<SpeakerBinding2>(v)
        binding?.speaker = speaker
        binding?.speakerSet?.setOnClickListener(ItemClickListener(this::onSettingClicked))
        binding?.speakerShare?.setOnClickListener(ItemClickListener(this::onShareClicked))
        binding?.speakerShareTxt?.setOnClickListener(ItemClickListener(this::onShareClicked))
        binding?.speakerName?.setOnClickListener(ItemClickListener(this::onUserClicked))
        binding?.speakerNameTxt?.setOnClickListener(ItemClickListener(this::onUserClicked))
        // The call and cancel paths are reached only through these two views; both check the
        // current status again when clicked.
        binding?.speakerTxtBg?.setOnClickListener(ItemClickListener(this::onCallClicked))
        binding?.body?.setOnClickListener(ItemClickListener(this::onCancelClicked))
    }

    fun initTitleBar(v: View) {
        var titleBar = v.findViewById<View>(R.id.speaker_title)
        // This local binding shadows the binding field; the title bar has its own binding,
        // separate from the speaker layout.
        var binding = DataBindingUtil.bind<TitleBarBinding>(titleBar)
        binding?.setTitle("\u547c\u53eb\u6309\u94ae")
        binding?.titleBack?.setOnClickListener(ItemClickListener(this::onBackClicked))
    }

    /**
     * onCreateView runs before onViewCreated, so the binding exists before any broadcast can reach
     * deviceChanged.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.speaker, container, false)
        initClickListeners(v)
        initTitleBar(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerReceiver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated. release runs after it and has an empty
        // body.
        unregisterReceiver()
        release()
    }

    open fun release() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
}
