/*
 * Shows and edits the settings of one Wardship, which arrives as the "ward" parcelable argument
 * and is bound to a data-binding layout whose views send taps to the handlers here. The name and
 * share handlers ask the application's deviceModel for the change. They update the local ward and
 * call deviceRefreshed only when the result is 0, and otherwise show a Snackbar. Delete first asks
 * for confirmation, then removes the device, leaves the screen and calls deviceDeleted. The user
 * and contacts handlers open child fragments over R.id.main. Edited contacts come back through
 * onContactCallback.
 */
package app.call

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.adddevice.EditDialogFragment
import app.core.deviceDeleted
import app.core.deviceRefreshed
import app.core.runOnUi
import app.ui.binding.TitleBarBinding
import app.ui.binding.WardshipBindingImpl
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.daily.Wardship

class WardSettingFragment : Fragment() {

    /**
     * Set only in bindViews, and every handler reads it, so bindViews must run first; the handlers
     * that use ward!! throw if it is still null.
     */
    var ward: Wardship? = null
    private var binding: WardshipBindingImpl? = null

    fun onNameClicked(v: View) {
        val dlg = EditDialogFragment("修改名字", ward?.name.toString(), "请输入新的名字")
        dlg.showDialog(requireFragmentManager()) { str, tag ->
            val app = activity?.application as NurseApp
            val model = app.deviceModel
            // The constant 1 here is the same value passed as DeviceType in onUserClicked.
            model.modifyDeviceName(ward!!.id, 1, str) { result, errmsg ->
                runOnUi {
                    // Only a result of 0 updates the local copy, so a failed request leaves the
                    // ward unchanged; an empty errmsg falls back to fixed text.
                    if (result == 0) {
                        ward?.setName(str)
                        deviceRefreshed(ward!!)
                    } else Snackbar.make(v, if (errmsg.isNotEmpty()) errmsg else "修改失败", Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun onShareClicked(v: View) {
        val ward = ward ?: return
        // Toggles the flag: 0 becomes 1, and any other value, such as 1 or 2, becomes 0.
        val shared = if (ward.shared == 0) 1 else 0
        val app = activity?.application as NurseApp
        val model = app.deviceModel
        model.modifyShared(ward.id, 1, shared) { result, errmsg ->
            runOnUi {
                if (result == 0) {
                    // This reads the field, not the captured local, so whatever object the field
                    // holds when the reply arrives is the one updated.
                    this.ward?.setShared(shared)
                    deviceRefreshed(this.ward!!)
                } else Snackbar.make(v, if (errmsg.isNotEmpty()) errmsg else "修改失败", Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Positive-button handler for the delete dialog; it keeps the tapped view so a failure
     * Snackbar can anchor on it.
     */
    class DeleteClickListener(private val fragment: WardSettingFragment, private val view: View) : DialogInterface.OnClickListener{

        override fun onClick(dialog: DialogInterface?, which: Int) {
            val ward = fragment.ward ?: return
            val app = fragment.activity?.application as NurseApp
            val model = app.deviceModel
            model.removeDevices(intArrayOf(ward.id)) { result, errmsg ->
                fragment.runOnUi {
                    if (result == 0) {
                        // pop this page and the one below it
                        fragment.requireFragmentManager().popBackStack()
                        fragment.requireFragmentManager().popBackStack()
                        // This call gets the ward captured before removal, not the field.
                        fragment.deviceDeleted(ward)
                    } else Snackbar.make(view, errmsg, Snackbar.LENGTH_SHORT).show()
                }
            }
        }

    }

    /**
     * Negative-button handler with no action.
     */
    object NoOpClickListener: DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    fun onUserClicked(v: View) {
        val frgmt = UserDetailFragment()
        val args = Bundle()
        val user = ward?.user
        // ward!! throws here when ward is null, while user above is read with a safe call and may
        // be null.
        args.putInt("DeviceId", ward!!.id)
        args.putInt("DeviceType", 1)
        args.putInt("type", 1)
        args.putParcelable("user", user)
        frgmt.arguments = args
        // When the fragment has no activity, ft is null and no page opens.
        val ft = activity?.supportFragmentManager?.beginTransaction()
        ft?.let {
            with(it) {
                // Using add rather than replace keeps this page under the new one, and the
                // back-stack entry lets a pop return here.
                addToBackStack("UsrFrgmt")
                add(R.id.main, frgmt, "UsrTag")
                commit()
            }
        }
    }

    fun onDeleteClicked(v: View) {
        val dlg = MaterialAlertDialogBuilder(requireActivity())
            .apply {
                setMessage("删除后无法恢复,是否继续？")
                setPositiveButton("确定", DeleteClickListener(this@WardSettingFragment, v))
                setNegativeButton("取消", NoOpClickListener)
            }
        dlg.show()
    }

    fun onContactClicked(v: View) {
        val ft = activity?.supportFragmentManager?.beginTransaction()
        val contactsFragment = SetContactsFragment()
        val item = ward ?: return
        val args = Bundle()
        val contacts = ArrayList<String>().apply {
            // Exactly five entries are copied, so ward.contacts must hold at least five.
            add(item.contacts[0])
            add(item.contacts[1])
            add(item.contacts[2])
            add(item.contacts[3])
            add(item.contacts[4])
        }
        args.putStringArrayList("contacts", contacts)
        args.putInt("DeviceId", item.id)
        // The child fragment hands the edited list back, and onContactCallback writes it into
        // ward.contacts by position.
        contactsFragment.callback = ::onContactCallback
        contactsFragment.arguments = args
        ft?.let {
            with(it) {
                addToBackStack("ContactsFrgmt")
                add(R.id.main, contactsFragment, "ContactsTag")
                commit()
            }
        }
    }

    fun onContactCallback(contacts: ArrayList<String>) {
        // Entry i overwrites contacts[i]; the returned list must be no longer than ward.contacts.
        for ((i, contact) in contacts.withIndex()) ward!!.contacts[i] = contact
    }

    fun bindViews(v: View) {
        ward = arguments?.getParcelable("ward")
        binding = DataBindingUtil.bind<WardshipBindingImpl>(v)
        binding?.ward = ward
        binding?.wardUser?.setOnClickListener(::onUserClicked)
        binding?.wardContacts?.setOnClickListener(::onContactClicked)
        binding?.deviceName?.setOnClickListener(::onNameClicked)
        binding?.shareSwitch?.setOnClickListener(::onShareClicked)
        binding?.wardDelete?.setOnClickListener(::onDeleteClicked)
    }

    fun setupTitleBar(view: View) {
        // The title bar is an included view with its own binding, so it is found by id and bound
        // separately from the page.
        val titleBar = DataBindingUtil.bind<TitleBarBinding>(view.findViewById(R.id.ward_set_title))
        titleBar?.titleBack?.setOnClickListener {
            requireFragmentManager().popBackStack()
        }
        titleBar?.setTitle("设置睡眠监护带")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val v = inflater.inflate(R.layout.ward_setting, container, false)
        bindViews(v)
        setupTitleBar(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
}
