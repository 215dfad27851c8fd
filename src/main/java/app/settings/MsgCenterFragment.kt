/*
 * Shows the user's share messages in a list, where the user can accept a share to add its devices
 * or select messages and delete them. onCreateView inflates and binds the layout, connects the
 * adapter to the view model's messages and asks the view model to load them. View-model results
 * arrive through callbacks that switch to the UI thread before they touch any view. The binding's
 * msgFlag is the edit-mode switch: a long press turns it on, taps then toggle checks, and delete
 * or cancel turn it off through resetSelection. From onViewCreated to onDestroyView the fragment
 * is registered as a share listener, so pushed messages join the list while it is shown.
 */
package app.settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.adddevice.ShareListener
import app.core.MainFragment
import app.core.dualClick
import app.core.runOnUi
import app.ui.binding.MessageDetailBinding
import app.ui.binding.TitleBarBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.setting.ShareMsg

/**
 * 消息中心fragment
 */
class MsgCenterFragment : Fragment(), ShareListener {
    /**
     * Set in bindView; its msgFlag is the edit-mode switch that the click handlers read.
     */
    internal var binding: MessageDetailBinding? = null
    /**
     * Assigned in initRecyclerView during onCreateView; every handler expects it to be set by
     * then.
     */
    internal lateinit var adapter: MessageAdapter
    /**
     * Built on first use, which comes in initRecyclerView, so the fragment must already be
     * attached to an activity.
     */
    private val viewModelLazy by lazy { createViewModel() }
    private val viewModel get() = viewModelLazy

    /**
     * ViewModelProvider scoped to this fragment returns the same instance on later requests from
     * the same owner, with the factory given the NurseApp application.
     */
    private fun createViewModel(): ShareMsgViewModel {
        val app = (activity?.application as NurseApp)
        val factory = ShareMsgViewModelFactory(app)
        val provider = ViewModelProvider(this, factory)
        return provider.get(ShareMsgViewModel::class.java)
    }

    /**
     * Only in edit mode: flips the checked flag of the message at pos and redraws that one row.
     */
    private fun onItemClicked(pos: Int) {
        if (binding?.msgFlag == true) {
            adapter.messages?.get(pos)?.apply { checked = !checked!! }
            adapter.notifyItemChanged(pos)
        }
    }

    /**
     * Enters edit mode only when it is off, with nothing checked, and redraws every row because
     * every row changes look.
     */
    private fun onItemLongClicked(pos: Int) {
        if (binding?.msgFlag == false) {
            binding?.msgFlag = true
            adapter.setAllChecked(false)
            adapter.setEditMode(true)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 添加设备button点击事件
     */
    private fun onAgreeClicked(pos: Int) {
        // Sends a receipt for the message at pos. On result 0 it marks the receipt as 1 and, when
        // the message carries devices, adds them to the app's device model and passes them to the
        // MainFragment's device and daily views. Any other result shows a snackbar and changes
        // nothing.
        adapter.messages?.let {
            val shareMsg = it[pos]
            shareMsg?.apply {
                viewModel.sendReceipt(this.id) { result, msg ->
                    runOnUi {
                        if (result != 0) {
                            Snackbar.make(binding!!.msgList, "添加失败", BaseTransientBottomBar.LENGTH_SHORT).show()
                        } else {
                            setReceipt(1)
                            adapter.notifyItemChanged(pos)
                            if (shareMsg.devices!!.size > 0) {
                                val app = (activity?.application as NurseApp)
                                app.deviceModel.addDevices(shareMsg.devices!!)
                                // Reaches the MainFragment set as the activity's primary
                                // navigation fragment, so both of its child views show the new
                                // devices.
                                val mf = activity?.supportFragmentManager?.primaryNavigationFragment as MainFragment
                                mf.deviceFrmgt.updateDeviceList(shareMsg.devices!!)
                                mf.dailyFrgmt.showDevices(shareMsg.devices!!)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pops the back stack, returning to the fragment shown before this one.
     */
    private fun onBackClicked(v: View) {
        requireFragmentManager().popBackStack()
    }

    private fun onDeleteAction(v: View) {
        // Returns early when dualClick flags the tap, so a quick double tap opens one dialog.
        if (v.dualClick()) return

        // An empty selection shows a snackbar and returns before any dialog opens.
        adapter.checkedMessages.let { list ->
            if (list.size < 1) {
                Snackbar.make(v, "选中列表为空!", BaseTransientBottomBar.LENGTH_SHORT).show()
                return
            }

            MaterialAlertDialogBuilder(requireActivity())
                    .setMessage("删除后无法恢复，是否继续？")
                    .setPositiveButton("确定") { _, _ ->
                        val ids = IntArray(list.size)
                        list.forEachIndexed { idx, value -> ids[idx] = (value as ShareMsg).id }

                        // Only on result 0 are the same entries removed from the adapter and edit
                        // mode left; otherwise the returned msg is shown and the selection stays.
                        viewModel.removeMessages(ids) { result, msg ->
                            runOnUi {
                                if (result != 0) {
                                    Snackbar.make(v, msg, BaseTransientBottomBar.LENGTH_SHORT).show()
                                } else {
                                    adapter.removeMessages(list)
                                    resetSelection()
                                }
                            }
                        }
                    }
                    .setNegativeButton("取消") { _, _ -> Log.e("", "cancel") }
                    .show()
        }
    }

    private fun onCancelAction(v: View) {
        resetSelection()
    }

    /**
     * Clears all checks and leaves edit mode; when edit mode is already off it does nothing, so
     * cancel has no effect outside edit mode.
     */
    private fun resetSelection() {
        if (binding?.msgFlag == true) {
            binding?.msgFlag = false
            adapter.setAllChecked(false)
            adapter.setEditMode(false)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Binds the already inflated view and sets msgFlag to false before the list is built, so the
     * adapter starts outside edit mode.
     */
    private fun bindView(v: View) {
        binding = DataBindingUtil.bind(v) as MessageDetailBinding?
        binding?.lifecycleOwner = this
        binding?.msgFlag = false

        initTitleBar(v)
        initRecyclerView(v)     // init recyclerview
        initActionBar(v)        // init actionbar
    }

    /**
     * Routes the adapter's row click, long click and button click to this fragment's handlers.
     */
    private fun initRecyclerView(v: View) {
        adapter = MessageAdapter()
        adapter.messages = viewModel.messages
        adapter.itemClickListener = this::onItemClicked
        adapter.itemLongClickListener = this::onItemLongClicked
        adapter.buttonClickListener = this::onAgreeClicked
        binding?.msgList?.layoutManager = LinearLayoutManager(this.context)
        binding?.msgList?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // After the adapter is attached, change animations are switched off, so notifyItemChanged
        // on a toggled row redraws it in place without a crossfade.
        binding?.msgList?.adapter = adapter
        (binding?.msgList?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Hides the centre action. The left icon and text both start delete, and the right icon and
     * text both cancel the selection.
     */
    private fun initActionBar(v: View) {
        val middleActionIcon = (binding?.msgActions)?.findViewById<ImageView>(R.id.action_center_icon)
        val middleActionText = binding?.msgActions?.findViewById<TextView>(R.id.action_center_txt)
        middleActionIcon?.visibility = View.INVISIBLE
        middleActionText?.visibility = View.INVISIBLE

        val leftActionIcon = (binding?.msgActions)?.findViewById<ImageView>(R.id.action_left_icon)
        val leftActionText = binding?.msgActions?.findViewById<TextView>(R.id.action_left_txt)
        leftActionIcon?.setOnClickListener(this::onDeleteAction)
        leftActionText?.setOnClickListener(this::onDeleteAction)


        val rightActionIcon = binding?.msgActions?.findViewById<ImageView>(R.id.action_right_icon)
        val rightActionTxt = binding?.msgActions?.findViewById<TextView>(R.id.action_right_txt)
        rightActionIcon?.setOnClickListener(this::onCancelAction)
        rightActionTxt?.setOnClickListener(this::onCancelAction)
    }

    /**
     * On result 0 it redraws the whole list; otherwise it shows the returned text. The callback
     * may come after onCreateView has returned.
     */
    private fun loadMessages() {
        viewModel.loadMessages { result, msg ->
            runOnUi {
                if (result != 0) {
                    Snackbar.make(binding!!.msgList, msg, BaseTransientBottomBar.LENGTH_SHORT).show()
                } else {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Binds the included msg_title view and wires its back control to onBackClicked.
     */
    private fun initTitleBar(v: View) {
        val titleBinding = DataBindingUtil.bind<TitleBarBinding>(v.findViewById(R.id.msg_title))
        titleBinding?.titleBack?.setOnClickListener(this::onBackClicked)
        titleBinding?.setTitle("消息中心")
    }

    /**
     * Order matters: bindView must run before loadMessages, because the load callback uses binding
     * and adapter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.msg_center, container, false)
        bindView(v)
        loadMessages()
        return v
    }

    /**
     * Registers with the app connection's share listeners; onDestroyView removes it again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as NurseApp).connection.shareListeners.add(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Removes the listener added in onViewCreated, so onShare calls stop once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity?.application as NurseApp).connection.shareListeners.remove(this)
        releaseResources()
    }

    override fun onShare(msg: ShareMsg) {
        // The message joins the shared list and the redraw follows, both on the UI thread.
        runOnUi {
            viewModel.addMessage(msg)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Empty hook, called from onDestroyView.
     */
    fun releaseResources() {
        /* do nothing */
    }
}
