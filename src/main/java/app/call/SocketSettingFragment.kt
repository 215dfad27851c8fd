/*
 * Shows and edits one socket's settings. The socket arrives as a Parcelable argument under
 * "socket" and is bound into the layout. Its name, delete and share controls each send a request
 * through the application's deviceModel. Each callback's work is wrapped in runOnUi. A nonzero
 * result shows msg in a Snackbar and leaves the socket unchanged, while zero updates the local
 * socket and reports it through deviceRefreshed or deviceDeleted.
 */
package app.call

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.home.YfSocket
import app.adddevice.EditDialogFragment
import app.core.deviceDeleted
import app.core.deviceRefreshed
import app.core.runOnUi
import app.ui.binding.SocketSettingBindingBase
import app.ui.binding.TitleBarBinding

class SocketSettingFragment : Fragment() {

    /**
     * Both stay null until bindListeners runs; handlers reach them through safe calls, so with no
     * socket argument the requests are skipped.
     */
    var binding: SocketSettingBindingBase? = null
    var socket: YfSocket? = null

    /**
     * Binds the included title bar, sets its title text, and makes its back button pop this
     * fragment off the back stack.
     */
    fun initTitleBar(view: View) {
        val title = view.findViewById<View>(R.id.socket_set_title)
        val titleBound = DataBindingUtil.bind<TitleBarBinding>(title)
        titleBound?.title = "插座设置"
        val backBtn = titleBound?.titleBack
        backBtn?.setOnClickListener {
            requireFragmentManager().popBackStack()
        }
    }

    /**
     * Must run before any click, because the handlers read the socket field set here; each method
     * reference passes the clicked view, which later anchors that handler's Snackbar.
     */
    fun bindListeners(root: View) {
        socket = arguments?.getParcelable("socket")
        binding = DataBindingUtil.bind<SocketSettingBindingBase>(root)
        binding?.socket = socket
        binding?.deviceName?.setOnClickListener(::onNameClicked)
        binding?.deleteButton?.setOnClickListener(::onDeleteClicked)
        binding?.shareSwitch?.setOnClickListener(::onShareClicked)
    }

    fun onNameClicked(view : View) {
        // The confirm callback receives the entered content and a vcode value that this handler
        // does not use.
        val dialog = EditDialogFragment("修改名字", socket?.name.toString(), "请输入新的名字", 0, 8)
        dialog.showDialog(requireFragmentManager()) { content: String, vcode: String ->
            socket?.let {
                val app = activity?.application as NurseApp
                // The new name is applied locally only after the callback reports 0, so a failed
                // rename leaves the shown name as it was.
                app.deviceModel.modifyDeviceName(it.id, 3, content) { result: Int, msg: String ->
                    runOnUi {
                        if (result != 0) {
                            Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show()
                            return@runOnUi
                        }
                        it.setName(content)
                        deviceRefreshed(it)
                    }
                }
            }
        }
    }

    /**
     * Only the positive button sends the removal, passing the socket id as a one-element array;
     * the negative button just logs through CancelClickListener.
     */
    fun onDeleteClicked(view: View) {
        val dialog = MaterialAlertDialogBuilder(requireActivity())
            .setMessage("删除后无法恢复，是否继续？")
            .setPositiveButton("确定") { _, _ ->
                socket?.let {
                    val app = activity?.application as NurseApp
                    app.deviceModel.removeDevices(intArrayOf(it.id)) { result: Int, msg: String ->
                        runOnUi {
                            if (result != 0) {
                                Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show()
                                return@runOnUi
                            }
                            // On success, two entries are popped from the back stack, and then
                            // deviceDeleted receives the removed socket.
                            requireFragmentManager().popBackStack()
                            requireFragmentManager().popBackStack()
                            deviceDeleted(it)
                        }
                    }
                }
        }.setNegativeButton("取消", CancelClickListener)

        dialog.show()
    }

    fun onShareClicked(view: View) {
        // Request the opposite of the current shared state
        val share = if (socket?.shared == 0)1 else 0
        // For example, shared 1 gives share 0 and shared 0 gives share 1, while any other value
        // also gives 0; the local flag changes only when the callback returns 0.
        socket?.let {
            val app = activity?.application as NurseApp
            app.deviceModel.modifyShared(it.id, 3, share) { result: Int, msg: String ->
                runOnUi {
                    if (result != 0) {
                        // An empty msg is replaced with a fixed failure text, so the Snackbar
                        // never shows blank.
                        val message = if (msg.isEmpty()) "修改失败" else msg
                        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
                        return@runOnUi
                    }
                    it.setShared(share)
                    deviceRefreshed(it)
                }
            }
        }
    }


    /**
     * Inflates the layout without attaching it to container, binds the data and listeners, and
     * then sets up the title bar.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.socket_setting, container, false)
        bindListeners(view)
        initTitleBar(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Ties releaseResources to view teardown, after the superclass has run.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun releaseResources() {

    }

}
