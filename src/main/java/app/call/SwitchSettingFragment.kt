/*
 * Shows the settings screen for one switch device read from the fragment arguments, and lets the
 * user rename it, toggle its sharing or delete it. Each action calls the application's deviceModel
 * with the switch id and a callback. The callback moves to the UI thread through runOnUi, shows a
 * Snackbar when the code is nonzero, and otherwise updates the local switch and reports the change
 * with deviceRefreshed or deviceDeleted. The click handlers act only after setupViews has loaded
 * switchItem, which onCreateView does before setupTitleBar.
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
import app.ui.binding.SpeakerBaseBinding
import app.ui.binding.TitleBarBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.home.YfSwitch

class SwitchSettingFragment : Fragment() {

    var switchItem: YfSwitch? = null
    private var binding: SpeakerBaseBinding? = null

    fun onNameClicked(v: View) {
        val dlgFrag = EditDialogFragment("修改名字", switchItem?.name.toString(), "请输入新的名字")
        dlgFrag.showDialog(requireFragmentManager()) { s: String, _ ->
            switchItem?.let { s1 ->
                val app = activity?.application as NurseApp
                // The new name is applied to the local object only after the server answers with
                // code 0, so a rejected rename leaves the shown name unchanged.
                app.deviceModel.modifyDeviceName(s1.id, 4, s) { code, msg ->
                    runOnUi {
                        if (code != 0) {
                            Snackbar.make(v, msg, Snackbar.LENGTH_SHORT).show()
                            return@runOnUi
                        }
                        s1.setName(s)
                        deviceRefreshed(s1)
                    }
                }
            }
        }
    }

    fun onDeleteClicked(v: View) {
        val dlg = MaterialAlertDialogBuilder(requireActivity())
            .setMessage("删除后无法恢复，是否继续？")
            .setPositiveButton("确定") { _, _ ->
                switchItem?.let { s ->
                    val app = activity?.application as NurseApp
                    // removeDevices takes an id array; here it holds just this switch's id.
                    app.deviceModel.removeDevices(intArrayOf(s.id)) { code, msg ->
                        runOnUi {
                            if (code == 0) {
                                // Two back-stack entries are popped, leaving this screen and the
                                // one below it, before the deletion is broadcast.
                                requireFragmentManager().popBackStack()
                                requireFragmentManager().popBackStack()
                                deviceDeleted(s)
                            } else {
                                Snackbar.make(v, msg, Snackbar.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
            .setNegativeButton("取消") { _, _ ->
                Log.e("", "cancel")
            }
        dlg.show()
    }

    fun onShareClicked(v: View) {
        // Flips the sharing flag: shared 0 gives 1, while 1 or any other value gives 0. For
        // example, shared = 1 sends status 0.
        val status = if(switchItem?.shared == 0) 1 else 0
        switchItem?.let { s ->
            val app = activity?.application as NurseApp
            app.deviceModel.modifyShared(s.id, 4, status) { code, msg ->
                runOnUi {
                    if (code != 0) {
                        // An empty server message is swapped for a fallback text so the Snackbar
                        // is never blank.
                        val m = if (msg.isEmpty()) "修改失败" else msg
                        Snackbar.make(v, m, Snackbar.LENGTH_SHORT).show()
                        return@runOnUi
                    }
                    s.setShared(status)
                    deviceRefreshed(s)
                }
            }
        }
    }

    fun setupViews(v: View) {
        // All three handlers reach the switch through switchItem?.let, so if the "YfSwitch"
        // argument is missing, clicks do nothing.
        switchItem = arguments?.getParcelable("YfSwitch")
        binding = DataBindingUtil.bind(v)
        binding?.speaker = switchItem
        binding?.deviceName?.setOnClickListener(::onNameClicked)
        binding?.deleteButton?.setOnClickListener(::onDeleteClicked)
        binding?.shareSwitch?.setOnClickListener(::onShareClicked)
    }

    fun setupTitleBar(v: View) {
        // The title bar is a nested layout found by id and bound separately from the main binding.
        val b = DataBindingUtil.bind<TitleBarBinding>(v.findViewById(R.id.swch_set_title))
        b?.title = "开关设置"
        b?.titleBack?.setOnClickListener {
            requireFragmentManager().popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val v = inflater.inflate(R.layout.switch_setting, container, false)
        setupViews(v)
        setupTitleBar(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
