/*
 * Shows and edits the settings of one YfSpeaker handed to the fragment as the "speaker" argument.
 * onCreateView inflates the layout, binds the speaker into data binding, wires the click handlers
 * and sets up a title bar whose back button pops the back stack. Share, rename and delete go
 * through NurseApp's deviceModel; each callback is wrapped in runOnUi and treats res 0 as success,
 * updating the speaker object and broadcasting deviceRefreshed or deviceDeleted, otherwise showing
 * a Snackbar. The user and contacts screens are added over R.id.main, and the contacts editor
 * writes its result back into the same speaker.
 */
package app.call

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.adddevice.EditDialogFragment
import app.core.deviceDeleted
import app.core.deviceRefreshed
import app.core.runOnUi
import app.ui.binding.SpeakerSettingBindingImpl
import app.ui.binding.TitleBarBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.home.YfSpeaker

class SpeakerSettingFragment : Fragment() {
    /**
     * Stays null until bindViews reads the arguments; handlers change this object in place after a
     * successful server call.
     */
    var speaker: YfSpeaker? = null
    var binding: SpeakerSettingBindingImpl? = null

    /**
     * Must run before any click can arrive, since every handler reads speaker; each let skips a
     * view the binding lacks.
     */
    fun bindViews(v: View) {
        // Bundle.getParcelable yields null when the key is missing, leaving speaker null.
        speaker = arguments?.getParcelable("speaker")
        binding = DataBindingUtil.bind<SpeakerSettingBindingImpl>(v)
        binding?.setSpeakerSet(speaker)
        binding?.spkrDeviceName?.let { it.setOnClickListener(this::onNameClicked) }
        binding?.spkrShareSwitch?.let { it.setOnClickListener(this::onShareClicked) }
        binding?.spkrUser?.let { it.setOnClickListener(this::onUserClicked) }
        binding?.spkrContacts?.let { it.setOnClickListener(this::onContactClicked) }
        binding?.speakerDelete?.let { it.setOnClickListener(this::onDeleteClicked) }
    }

    fun setupTitleBar(v: View) {
        // This local binding shadows the field and is bound only to the included title bar view.
        var binding = DataBindingUtil.bind<TitleBarBinding>(v.findViewById(R.id.speaker_set_title))
        binding?.let {
            it.titleBack?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    requireFragmentManager().popBackStack()
                }
            })
        }
        binding?.setTitle("设置呼叫按钮")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        var v = inflater.inflate(R.layout.speaker_setting, container, false)
        bindViews(v)
        setupTitleBar(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    fun onShareClicked(v: View) {
        var app = activity?.application
        if (app == null) return
        // Toggles the flag: shared 0 gives 1, and any other value, or a null speaker, gives 0; for
        // example, shared 1 sends 0.
        var sh = if (speaker?.shared == 0) 1 else 0
        (app as NurseApp).deviceModel.modifyShared(speaker!!.id, 2, sh) { res: Int, msg: String ->
            runOnUi {
                if (res != 0) {
                    // An empty server message falls back to a fixed failure text.
                    var nmsg = if (msg.length > 0) msg else "修改失败"
                    Snackbar.make(v, nmsg, Snackbar.LENGTH_SHORT).show()
                } else {
                    // The local flag changes only after the server accepts, so the bound view
                    // matches the server state.
                    speaker?.setShared(sh)
                    if (speaker != null) {
                        deviceRefreshed(speaker!!)
                    }
                }
            }
        }
    }

    fun onNameClicked(v: View) {
         // A null speaker makes name.toString() produce the text "null" as the prefilled value.
         var ed = EditDialogFragment("修改名字", speaker?.name.toString(), "请输入新的名字",
             0, 8)
        // The entered content is sent as the new name; the speaker is renamed locally only after
        // res is 0.
        ed.showDialog(requireFragmentManager()) { content, vcode ->
            val app = activity?.application
            if (app != null) {
                (app as NurseApp).deviceModel.modifyDeviceName(speaker!!.id, 2, content) { res: Int, msg: String ->
                    runOnUi {
                        if (res != 0) {
                            // Unlike onShareClicked, the message is shown as it arrives, even when
                            // empty.
                            Snackbar.make(v, msg, Snackbar.LENGTH_SHORT).show()
                        } else {
                            speaker?.setName(content)
                            deviceRefreshed(speaker!!)
                        }
                    }
                }
            }
        }
    }

    fun onDeleteClicked(v: View) {
        val dlg = MaterialAlertDialogBuilder(requireActivity())
            .setMessage("删除后无法恢复，是否继续？")
            .setPositiveButton("确定"){ i, which ->
                if (speaker != null) {
                    val app = activity?.application as NurseApp
                    // removeDevices takes an array of ids; here it holds just this speaker's id.
                    app?.deviceModel?.removeDevices(intArrayOf(speaker!!.id)){ res, msg ->
                        runOnUi {
                            if (res==0){
                                // Two pops remove this screen and the one beneath it before
                                // deletion is broadcast.
                                requireFragmentManager().popBackStack()
                                requireFragmentManager().popBackStack()
                                deviceDeleted(speaker!!)
                            }else{
                                Snackbar.make(v, msg, Snackbar.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
            .setNegativeButton("取消"){i, which ->
                Log.e("", "cancel")
            }
        dlg.show()
    }

    fun onUserClicked(v: View) {
        // The user screen receives the device id, the fixed values 2 for DeviceType and type, and
        // the speaker's user, which may be null.
        var frgmt = UserDetailFragment().apply {
            var args = Bundle()
            var user = speaker?.user
            args.putInt("DeviceId", speaker!!.id)
            args.putInt("DeviceType", 2)
            args.putInt("type", 2)
            args.putParcelable("user", user)
            arguments = args
        }

        // add rather than replace keeps this fragment underneath, so going back returns here.
        activity?.supportFragmentManager?.beginTransaction()?.run {
            this.addToBackStack("SpkUsrFrgmt")
            this.add(R.id.main, frgmt, "SpkUsrTag")
            this.commit()
        }
    }

    fun onContactClicked(v: View) {
        val ft = activity?.supportFragmentManager?.beginTransaction()
        var contactsFrgmt = SetContactsFragment()
        // Returns before any args are built; the transaction begun above is then never committed.
        val spk = speaker ?: return
        val args = Bundle()
        var array = ArrayList<String>()
        // Copies exactly the first five contacts, so spk.contacts must hold at least five entries.
        array.add(spk.contacts[0])
        array.add(spk.contacts[1])
        array.add(spk.contacts[2])
        array.add(spk.contacts[3])
        array.add(spk.contacts[4])
        args.putStringArrayList("contacts", array)
        args.putInt("DeviceId", spk.id)
        // The editor hands its list back through onContactCallback.
        contactsFrgmt.callback = this::onContactCallback
        contactsFrgmt.arguments = args
        ft?.run {
            this.addToBackStack("ContactsFrgmt")
            this.add(R.id.main, contactsFrgmt, "ContactsTag")
            this.commit()
        }
    }

    fun onContactCallback(contacts: ArrayList<String>){
        // Overwrites by position, e.g. a list of five replaces indices 0 to 4; the list must be no
        // longer than speaker.contacts.
        for (i in 0 until contacts.size){
            val c = contacts[i]
            speaker!!.contacts[i] = c
        }
    }

    fun releaseResources(){

    }
}
