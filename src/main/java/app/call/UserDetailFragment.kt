/*
 * Shows and edits one user's name, age, gender, bed time and wake-up time for a device. The device
 * id, device type, parcelable user and a display type come from the fragment arguments.
 * onCreateView inflates the layout, bindListeners fills the binding and wires the click handlers,
 * and setupTitleBar wires back navigation. Each handler sends its change through the application's
 * deviceModel; a result of 0 writes the new value into the shared user object, and any other
 * result shows the returned message in a Snackbar on the UI thread.
 */
package app.call

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.adddevice.EditDialogFragment
import app.core.runOnUi
import app.ui.binding.TitleBarBinding
import app.ui.binding.UserInfoBinding2
import app.util.TimeStringUtil
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.home.User

class UserDetailFragment : Fragment() {

    /**
     * Set in bindListeners. It is null until then, and every handler reaches the views through it.
     */
    var binding: UserInfoBinding2? = null
    var user: User? = null
    /**
     * Stays -1 only when the fragment has no arguments; if the arguments just lack the key, getInt
     * gives 0.
     */
    var deviceId: Int = -1
    var deviceType: Int = -1

    /**
     * Formats the picked hour and minute with TimeStringUtil and sends it as the on-bed time.
     * binding.user is the same object as user, so a success updates both.
     */
    private val bedTimeListener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
        val time = TimeStringUtil.hourMinuteText(hourOfDay, minute)
        (activity?.application as NurseApp).deviceModel.
                modifyUserOnBed(deviceId, time) { result, msg ->
                    if (result == 0)
                        binding?.user?.setOnbed(time)
                    else
                        runOnUi {
                            Snackbar.make(binding!!.onbedTitle, msg, Snackbar.LENGTH_SHORT).show()
                        }
                }
    }

    /**
     * Works like bedTimeListener but sends the out-of-bed time; its failure Snackbar is also
     * anchored to onbedTitle.
     */
    private val wakeTimeListener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
        val time = TimeStringUtil.hourMinuteText(hourOfDay, minute)
        (activity?.application as NurseApp).deviceModel.
                modifyUserOutOfBed(deviceId, time) { result, msg ->
                    if (result == 0)
                        binding?.user?.setOutbed(time)
                    else
                        runOnUi {
                            Snackbar.make(binding!!.onbedTitle, msg, Snackbar.LENGTH_SHORT).show()
                        }
                }
    }

    /**
     * Sends gender false. On failure it sets gender back to true, which restores the opposite
     * choice. On success it stores false.
     */
    fun onFemaleClicked(v: View) {
        (activity?.application as NurseApp).deviceModel.
                modifyUserGender(deviceId, deviceType, false) { result, msg ->
                    if (result != 0)
                        runOnUi {
                            user?.setGender(true)
                            Snackbar.make(v, msg, Snackbar.LENGTH_SHORT).show()
                        } else
                        user?.setGender(false)
                }
    }

    /**
     * Mirror of onFemaleClicked: it sends true and sets false again if the request fails.
     */
    fun onMaleClicked(v: View) {
        (activity?.application as NurseApp).deviceModel.
                modifyUserGender(deviceId, deviceType, true) { result, msg ->
                    if (result != 0)
                        runOnUi {
                            user?.setGender(false)
                            Snackbar.make(v, msg, Snackbar.LENGTH_SHORT).show()
                        } else
                        user?.setGender(true)
                }
    }

    fun onBackClicked(v: View) {
        requireFragmentManager().popBackStack()
    }

    /**
     * The dialog is prefilled with the current name; if user is null, toString() gives the text
     * "null". The entered text is sent as is, and vcode is not read.
     */
    fun onNameClicked(v: View) {
        val dlg = EditDialogFragment("修改名字",
                user?.userName.toString(), "请输入新的名字")
        dlg.showDialog(requireFragmentManager()) { content, vcode ->
            (activity?.application as NurseApp).deviceModel.
                    modifyUserName(deviceId, deviceType, content) { result, msg ->
                        if (result != 0)
                            runOnUi { Snackbar.make(v, msg, Snackbar.LENGTH_SHORT).show() }
                        else
                            user?.userName = content
                    }
        }
    }

    fun onAgeClicked(v: View) {
        val dlg = EditDialogFragment("修改年龄",
                user?.age.toString(), "请输入新的年龄", 0)
        // The entered text is parsed with toIntOrNull, so non-numeric input is ignored and no
        // request is sent.
        dlg.showDialog(requireFragmentManager()) {content, vcode ->
            val age = content.toIntOrNull() ?: return@showDialog
            (activity?.application as NurseApp).deviceModel.
                    modifyUserAge(deviceId, deviceType, age) { result, msg ->
                        if (result != 0)
                            runOnUi { Snackbar.make(v, msg, Snackbar.LENGTH_SHORT).show() }
                        else
                            user?.setAge(age.toInt())
                    }
        }
    }

    /**
     * Splits onbed at the first colon, so "21:30" gives hour 21 and minute 30. A null user or
     * onbed, or a part that is not a number, throws before the dialog opens. The picker uses
     * 24-hour mode.
     */
    fun onOnBedClicked(v: View) {
        val hour = user?.onbed?.substringBefore(":")?.toInt()
        val min = user?.onbed?.substringAfter(":")?.toInt()
        TimePickerDialog(context, bedTimeListener, hour!!, min!!, true).show()
    }

    /**
     * Same parsing rules as onOnBedClicked, applied to outbed and sent through wakeTimeListener.
     */
    fun onWakeupClicked(v: View) {
        val hour = user?.outbed?.substringBefore(":")?.toInt()
        val min = user?.outbed?.substringAfter(":")?.toInt()
        TimePickerDialog(context, wakeTimeListener, hour!!, min!!, true).show()
    }

    /**
     * Must run before any handler, because the handlers read deviceId, deviceType and user from
     * the fields set here. type defaults to 1 when the key is missing and is null when there are
     * no arguments. Each value view and its edit view share one handler.
     */
    fun bindListeners(v: View) {
        binding = DataBindingUtil.bind(v)
        deviceId = arguments?.getInt("DeviceId") ?: -1
        deviceType = arguments?.getInt("DeviceType") ?: -1
        user = arguments?.getParcelable("user")
        val type = arguments?.getInt("type", 1)

        binding?.user = user
        binding?.type = type
        binding?.userNameValue?.setOnClickListener(ClickDelegateOne(this::onNameClicked))
        binding?.userNameEdt?.setOnClickListener(ClickDelegateOne(this::onNameClicked))
        binding?.userAgeValue?.setOnClickListener(ClickDelegateOne(this::onAgeClicked))
        binding?.userAgeEdt?.setOnClickListener(ClickDelegateOne(this::onAgeClicked))
        binding?.userOnbedTime?.setOnClickListener(ClickDelegateOne(this::onOnBedClicked))
        binding?.userOnbedEdt?.setOnClickListener(ClickDelegateOne(this::onOnBedClicked))
        binding?.userWakeupTime?.setOnClickListener(ClickDelegateOne(this::onWakeupClicked))
        binding?.userWakeupEdt?.setOnClickListener(ClickDelegateOne(this::onWakeupClicked))
        binding?.userFemale?.setOnClickListener(ClickDelegateOne(this::onFemaleClicked))
        binding?.userMale?.setOnClickListener(ClickDelegateOne(this::onMaleClicked))
    }

    /**
     * The title bar is an included view, so it is found by R.id.user_title and bound on its own.
     * Its back button pops the back stack.
     */
    fun setupTitleBar(v: View) {
        val view = v.findViewById<View>(R.id.user_title)
        val bd = DataBindingUtil.bind<TitleBarBinding>(view)
        bd?.setTitle("使用者详情")
        bd?.titleBack?.setOnClickListener(ClickDelegateOne(this::onBackClicked))
    }

    /**
     * Binding and listener setup happen here, before the view is returned, so the handlers are
     * ready as soon as the view is shown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.user_detail, container, false)
        bindListeners(v)
        setupTitleBar(v)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Called from onDestroyView. Its body is empty, so binding, user and the ids keep their values
     * after the view is destroyed.
     */
    fun releaseResources() {

    }
}
