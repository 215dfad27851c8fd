/*
 * Shows an editable list of five call contacts for one device, where each slot is changed through
 * a dialog and saved to the device before the local copy changes. The shared observable list of
 * five strings starts empty, may be replaced from the fragment arguments, and is bound to the
 * layout so that accepted edits show up at once. Each save sends all five entries, with only the
 * edited slot changed. Done refuses an all-empty list, hands the list to the callback and pops the
 * back stack.
 */
package app.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.Fragment
import app.adddevice.EditDialogFragment
import app.core.runOnUi
import app.ui.binding.ContactsBinding
import app.ui.binding.TitleBarLayoutBinding
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp

class SetContactsFragment: Fragment() {

    /**
     * Optional receiver for the final list; onDoneClicked calls it only when it has been assigned.
     */
    lateinit var callback: (ArrayList<String>) -> Unit

    private var binding: ContactsBinding? = null

    /**
     * Handlers read indices 0 to 4 of this list, so it starts as five empty strings and any list
     * passed in the arguments needs five entries too.
     */
    val results = ObservableArrayList<String>()
    init {
        results.add("")
        results.add("")
        results.add("")
        results.add("")
        results.add("")
    }

    // Each edit sends the full list of five contacts with the edited entry replaced
    fun onContact1Clicked(v: View) {
        // The dialog is prefilled with the current value of slot 0.
        val dlg = EditDialogFragment("设置联系人", results[0], "请输入手机号", 2)
        dlg.showDialog(requireFragmentManager()) { content, vcode ->
            arguments?.run {
                val id = getInt("DeviceId")
                val app = activity?.application as NurseApp
                // The code passed is the dialog's vcode field. For example, entering a number in
                // slot 0 sends that number followed by the four stored entries at indices 1 to 4.
                app.deviceModel.modifyUserContacts(id, dlg.vcode, arrayOf(content ,results[1] ,results[2] ,results[3] ,results[4])) { ret, msg ->
                    if (ret == 0) {
                        // Slot 0 is written only after the device model reports 0. Because the
                        // list is observable, the bound view refreshes.
                        results[0] = content
                    } else this@SetContactsFragment.runOnUi {
                        Snackbar.make(v, if (msg.isNotEmpty()) msg else "修改失败", Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    fun onContact2Clicked(v: View) {
        val dlg = EditDialogFragment("设置联系人", results[1], "请输入手机号", 2)
        dlg.showDialog(requireFragmentManager()) { content, vcode ->
            arguments?.run {
                val id = getInt("DeviceId")
                val app = activity?.application as NurseApp
                // Same flow as slot 0, with the entered value placed at index 1.
                app.deviceModel.modifyUserContacts(id, dlg.vcode, arrayOf(results[0] ,content ,results[2] ,results[3] ,results[4])) { ret, msg ->
                    if (ret == 0) {
                        results[1] = content
                    } else this@SetContactsFragment.runOnUi {
                        Snackbar.make(v, if (msg.isNotEmpty()) msg else "修改失败", Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    fun onContact3Clicked(v: View) {
        val dlg = EditDialogFragment("设置联系人", results[2], "请输入手机号", 2)
        dlg.showDialog(requireFragmentManager()) { content, vcode ->
            arguments?.run {
                val id = getInt("DeviceId")
                val app = activity?.application as NurseApp
                // Same flow, with the entered value placed at index 2.
                app.deviceModel.modifyUserContacts(id, dlg.vcode, arrayOf(results[0] ,results[1] ,content ,results[3] ,results[4])) { ret, msg ->
                    if (ret == 0) {
                        results[2] = content
                    } else this@SetContactsFragment.runOnUi {
                        Snackbar.make(v, if (msg.isNotEmpty()) msg else "修改失败", Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    fun onContact4Clicked(v: View) {
        val dlg = EditDialogFragment("设置联系人", results[3], "请输入手机号", 2)
        dlg.showDialog(requireFragmentManager()) { content, vcode ->
            arguments?.run {
                val id = getInt("DeviceId")
                val app = activity?.application as NurseApp
                // Same flow, with the entered value placed at index 3.
                app.deviceModel.modifyUserContacts(id, dlg.vcode, arrayOf(results[0] ,results[1] ,results[2] ,content ,results[4])) { ret, msg ->
                    if (ret == 0) {
                        results[3] = content
                    } else this@SetContactsFragment.runOnUi {
                        Snackbar.make(v, if (msg.isNotEmpty()) msg else "修改失败", Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    fun onContact5Clicked(v: View) {
        val dlg = EditDialogFragment("设置联系人", results[4], "请输入手机号", 2)
        dlg.showDialog(requireFragmentManager()) { content, vcode ->
            arguments?.run {
                val id = getInt("DeviceId")
                val app = activity?.application as NurseApp
                // Same flow, with the entered value placed at index 4.
                app.deviceModel.modifyUserContacts(id, dlg.vcode, arrayOf(results[0] ,results[1] ,results[2] ,results[3] ,content)) { ret, msg ->
                    if (ret == 0) {
                        results[4] = content
                    } else this@SetContactsFragment.runOnUi {
                        Snackbar.make(v, if (msg.isNotEmpty()) msg else "修改失败", Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Stops at the first non-empty entry. For example, with entries blank, blank, a number, blank,
     * blank, the list is not empty, so it is passed on and the screen closes. With all five blank,
     * a message is shown and the screen stays open.
     */
    fun onDoneClicked(v:View) {
        var emtpy = true
        for (contact in results) {
            if (contact.isNotEmpty()) {
                emtpy = false
                break
            }
        }
        if (emtpy) {
            Snackbar.make(v, "至少设置一个联系人!", Snackbar.LENGTH_SHORT).show()
            return
        }
        // The isInitialized check prevents an exception when no callback was assigned.
        if (this::callback.isInitialized) {
            callback(results)
        }
        requireFragmentManager().popBackStack()
    }

    fun onBackClicked(v:View) {
        requireFragmentManager().popBackStack()
    }

    fun initTitleBar(v: View) {
        // Binds the title bar included in the layout, wires its back button and sets its title.
        val titleBinding = DataBindingUtil.bind<TitleBarLayoutBinding>(v.findViewById(R.id.contacts_titlebar))
        titleBinding?.titleBack?.setOnClickListener(this::onBackClicked)
        titleBinding?.title = "设置呼叫联系人"
    }

    fun initBinding(v: View) {
        // The root view must be bound before the click listeners are attached, since these
        // null-safe calls do nothing when binding is null.
        binding = DataBindingUtil.bind(v)
        binding?.contactDone?.setOnClickListener(this::onDoneClicked)

        arguments?.getStringArrayList("contacts")?.also {
            // Clearing first replaces the five defaults instead of appending the passed contacts
            // after them.
            results.clear()
            results.addAll(it)
        }
        // The layout reads its contact text from this live list.
        binding?.contactName = results
        // Each row and its edit field open the same dialog for that slot.
        binding?.contact1?.setOnClickListener(this::onContact1Clicked)
        binding?.contact2?.setOnClickListener(this::onContact2Clicked)
        binding?.contact3?.setOnClickListener(this::onContact3Clicked)
        binding?.contact4?.setOnClickListener(this::onContact4Clicked)
        binding?.contact5?.setOnClickListener(this::onContact5Clicked)
        binding?.contactEdt1?.setOnClickListener(this::onContact1Clicked)
        binding?.contactEdt2?.setOnClickListener(this::onContact2Clicked)
        binding?.contactEdt3?.setOnClickListener(this::onContact3Clicked)
        binding?.contactEdt4?.setOnClickListener(this::onContact4Clicked)
        binding?.contactEdt5?.setOnClickListener(this::onContact5Clicked)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching it to the container, and it is bound before the
        // title bar is set up.
        val v = inflater.inflate(R.layout.set_contacts, container, false)
        initBinding(v)
        initTitleBar(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun release() {

    }
    /**
     * release runs after the superclass has torn down the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        release()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
    }
}
