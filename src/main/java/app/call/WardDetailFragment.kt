/*
 * Shows the detail screen for one ward device. The ward arrives as the "ward" argument, is bound
 * into the item view, and is replaced whenever a device-change broadcast carries a Wardship with
 * the same id. onCreateView wires the buttons, the title bar and the ward view, then registers the
 * receiver, and onDestroyView unregisters it. Each navigation button first checks the ward's
 * shared count. Above 1 it shows a snackbar; otherwise it replaces the R.id.main container with
 * another fragment and adds that to the back stack, so going back returns here.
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
import app.alert.log.AlertLogFragment
import app.core.ex_context
import app.ui.binding.TitleBarBinding
import app.ui.binding.WardBinding
import app.ui.binding.WardItemBinding
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.daily.Wardship
import com.obsalor.anzj.home.Device

class WardDetailFragment : Fragment() {

    /**
     * Both bindings stay null until onCreateView binds them. mainBinding covers the whole layout,
     * while detailBinding covers only the nested ward item.
     */
    private var mainBinding: WardBinding? = null
    private var detailBinding: WardItemBinding? = null

    /**
     * Starts as the argument and is overwritten by each matching broadcast, so later clicks act on
     * the newest copy of the ward.
     */
    private var ward: Wardship? = null

    /**
     * Assigned in registerDeviceReceiver and read in unregisterDeviceReceiver, so registration has
     * to happen before unregistration; onCreateView and onDestroyView keep that order.
     */
    lateinit var receiver: DeviceReceiver

    // 设备改变，查看通知到达的类型
    private fun registerDeviceReceiver() {
        // The lambda hands each device the receiver produces to deviceChanged.
        receiver = DeviceReceiver { device -> deviceChanged(device) }
        // Only broadcasts carrying Device.CHANGED reach this fragment.
        val filter = IntentFilter(Device.CHANGED)
        ex_context().registerReceiver(receiver, filter)
    }

    private fun unregisterDeviceReceiver() {
        ex_context().unregisterReceiver(receiver)
    }

    /**
     * For example, if the current ward has id 7, a Wardship with id 9 is only logged. A Wardship
     * with id 7 replaces ward and is pushed into the item layout through data binding.
     */
    private fun deviceChanged(device: Device?) {
        Log.e("WardFrgmt", "deviceChanged device = $device")
        // Only this ward's broadcasts refresh the view; any other device is logged and ignored.
        if (device is Wardship && device.id == ward?.id) {
            ward = device
            detailBinding?.wardship = device
            // The warning icon keeps fading in and out for as long as isShareable holds, and
            // stops on the next update where it does not.
            if (Wardship.isShareable(device)) {
                val fadeInOut = AnimationUtils.loadAnimation(context, R.anim.alpha)
                detailBinding?.warning?.startAnimation(fadeInOut)
            } else {
                detailBinding?.warning?.clearAnimation()
            }
        }
    }

    private fun onCancelClicked(v: View) {
        val device = ward ?: return
        // The same guard opens every click handler here: with shared at 2 or more the tap only
        // shows the snackbar, and with 1 or less it goes on.
        if (device.shared > 1) {
            Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_SHORT).show()
            return
        }
        // The cancel request goes through the deviceModel held by the hosting activity's NurseApp
        // application.
        val app = activity?.application as NurseApp
        // The warning is only cancelled when isShareable is true, so a tap on the sensor
        // otherwise does nothing.
        if (Wardship.isShareable(device)) {
            app.deviceModel.cancelWarning(device)
        }
    }

    private fun onBackClicked(v: View) {
        // Reverses the most recent back-stack transaction, which returns to the screen that opened
        // this one.
        requireFragmentManager().popBackStack()
    }

    private fun onWardSettingClicked(v: View) {
        if (ward!!.shared > 1) {
            Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_SHORT).show()
            return
        }

        val args = Bundle()
        // Passes the current ward object under the same "ward" key this fragment reads its own
        // argument from.
        args.putParcelable("ward", ward)
        val frmgt = WardSettingFragment()
        frmgt.arguments = args
        val ft = activity?.supportFragmentManager?.beginTransaction()
        ft?.apply {
            addToBackStack("WardSetFrgmt")
            replace(R.id.main, frmgt, "WardSetTag")
            commit()
        }
    }

    private fun onShare2Clicked(v: View) {
        if (ward!!.shared > 1) {
            Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_SHORT).show()
            return
        }

        val frgmt = ShareFragment()
        val id = ward!!.id

        val args = Bundle()
        // ShareFragment takes a list of ids; from this screen the list holds only this ward's id,
        // for example [7].
        val ids = ArrayList<Int>()
        ids.add(id)
        args.putIntegerArrayList("ids", ids)
        frgmt.arguments = args
        val ft = activity?.supportFragmentManager?.beginTransaction()
        ft?.apply {
            addToBackStack("Share2Frgmt")
            replace(R.id.main, frgmt, "Share2Tag")
            commit()
        }
    }

    private fun onDetailClicked(v: View) {
        if (ward!!.shared > 1) {
            Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_SHORT).show()
            return
        }

        val frgmt = UserDetailFragment()
        // The user comes from the current ward, which a broadcast may have replaced since the
        // screen opened.
        val user = ward?.user

        val args = Bundle()
        args.putInt("DeviceId", ward!!.id)
        args.putInt("DeviceType", 1)
        args.putInt("type", 1)
        args.putParcelable("user", user)
        frgmt.arguments = args
        val ft = activity?.supportFragmentManager?.beginTransaction()
        ft?.apply {
            addToBackStack("UserFrgmt")
            replace(R.id.main, frgmt, "UserTag")
            commit()
        }
    }

    private fun onLightClicked(v: View) {
        if (ward!!.shared > 1) {
            Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_SHORT).show()
            return
        }

        val frmgt = LightFragment2()
        val args = Bundle()
        // Sends the same "DeviceId" and "DeviceType" values that the user detail screen receives.
        args.putInt("DeviceId", ward!!.id)
        args.putInt("DeviceType", 1)
        frmgt.arguments = args
        val ft = activity?.supportFragmentManager?.beginTransaction()
        ft?.apply {
            addToBackStack("LightFrgmt")
            replace(R.id.main, frmgt, "LightTag")
            commit()
        }
    }

    private fun onDailyClicked(v: View) {
        if (ward!!.shared > 1) {
            Snackbar.make(v, R.string.share_disable_toast, Snackbar.LENGTH_SHORT).show()
            return
        }

        val frmgt = AlertLogFragment()
        val args = Bundle()
        // The alert log receives the whole ward object under the "device" key.
        args.putParcelable("device", ward)
        frmgt.arguments = args
        val ft = activity?.supportFragmentManager?.beginTransaction()
        ft?.apply {
            addToBackStack("LogFrgmt")
            replace(R.id.main, frmgt, "LogFgrmg")
            commit()
        }
    }

    // 页面控件点击监听
    private fun setupClickListeners(v: View) {
        // Binds the inflated root view; the five ward buttons are reached as children of this
        // binding.
        mainBinding = DataBindingUtil.bind(v)
        mainBinding?.apply {
            wardSetting.setOnClickListener { v -> onWardSettingClicked(v) }
            wardShare.setOnClickListener { v -> onShare2Clicked(v) }
            wardDaily.setOnClickListener { v -> onDailyClicked(v) }
            wardDetail.setOnClickListener { v -> onDetailClicked(v) }
            wardLight.setOnClickListener { v -> onLightClicked(v) }
        }
    }

    private fun setupWardView(v: View) {
        // The ward comes from the "ward" argument and is refreshed by device updates; when it is
        // absent, onCancelClicked returns early.
        ward = arguments?.getParcelable("ward")
        // The ward item is bound separately through its own R.id.ward view, which is why
        // detailBinding is distinct from mainBinding.
        detailBinding = DataBindingUtil.bind(v.findViewById(R.id.ward))
        detailBinding?.apply {
            wardItemShareTxt.visibility = View.GONE
            wardItemShareIcon.visibility = View.GONE
            // Tapping the sensor view goes through onCancelClicked.
            sensor.setOnClickListener { v -> onCancelClicked(v) }
            wardship = ward
        }
    }

    private fun setupTitleBar(v: View) {
        // This binding is kept only as a local; just its title and back button are set.
        val b: TitleBarBinding? = DataBindingUtil.bind(v.findViewById(R.id.wardship_title))
        b?.apply {
            setTitle("智能睡眠监护带")
            titleBack.setOnClickListener { v -> onBackClicked(v) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.warddetail, container, false)
        setupClickListeners(v)
        setupTitleBar(v)
        // setupWardView runs before the receiver is registered, so ward already holds the argument
        // by the time any broadcast is compared against it.
        setupWardView(v)
        registerDeviceReceiver()
        return v;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun releaseBindings() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

        releaseBindings()
        // Pairs with the registration in onCreateView. If the view is created again, a new
        // receiver is made and registered.
        unregisterDeviceReceiver()
    }
}
