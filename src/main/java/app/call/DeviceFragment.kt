/*
 * Shows the user's devices in a grid, keeps that list and its count title current, and opens a
 * detail screen for the type of device tapped. Data comes from the application's device model:
 * onViewCreated registers onDeviceLoaded, which copies the model's devices into the adapter, and
 * later changes reach single rows through a broadcast receiver and the parent MainFragment's
 * listeners. A long click or the share controls switch the parent's toolbar into edit mode and
 * point its four callbacks at delete, share, cancel and close. onActionClose leaves that mode
 * again. The lateinit views and adapter are set in onCreateView, so no refresh may run before it.
 */
package app.call

import android.content.DialogInterface
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adddevice.AddDeviceFragment
import app.adddevice.SelectionListener
import app.core.MainFragment
import app.core.runOnUi
import app.util.Logger
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.MainActivity
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.daily.Wardship
import com.obsalor.anzj.home.Device
import com.obsalor.anzj.home.YfSocket
import com.obsalor.anzj.home.YfSpeaker
import com.obsalor.anzj.home.YfSwitch

/**
 * The grid follows one rule on several paths: two columns while the adapter holds devices, one
 * column when it is empty.
 */
class DeviceFragment : Fragment(), SelectionListener {

    /**
     * All view and adapter fields are assigned in bindViews, called from onCreateView; reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var deviceList: RecyclerView
    lateinit var deviceTitle: TextView
    lateinit var adapter: DeviceAdapter
    lateinit var shareBtn: TextView
    lateinit var addBtn: Button
    lateinit var shareIcon: ImageView
    /**
     * Assigned only in registerDeviceReceiver, so unregisterDeviceReceiver needs that call to have
     * run first.
     */
    lateinit var receiver: DeviceReceiver

    fun registerDeviceReceiver() {
        // Each changed device is forwarded to onDeviceChanged. The receiver is registered in
        // onCreateView and unregistered in onDestroyView.
        this.receiver = DeviceReceiver { onDeviceChanged(it) }
        // Only the action exposed by Device.CREATOR.changedAction is received; with no context the
        // receiver is built but not registered.
        val filter = IntentFilter(Device.CREATOR.changedAction)
        context?.registerReceiver(receiver, filter)
    }

    fun unregisterDeviceReceiver() {
        context?.unregisterReceiver(receiver)
    }

    /**
     * The count and span are read from the adapter's current list: with 3 devices the title shows
     * (3) and the grid becomes two columns, while with 0 the span is left as it was.
     */
    fun updateDeviceList(devices: List<Device>) {
        val sz = adapter.devices.size
        if (adapter.devices.size > 0) {
            val lm = deviceList.layoutManager as GridLayoutManager
            lm.spanCount = 2
        }

        deviceTitle.text = "设备($sz)"
        deviceTitle.invalidate()
        adapter.notifyDataSetChanged()
    }

    /**
     * A null device is ignored, and an id the adapter does not hold gives index -1, so no row is
     * redrawn.
     */
    fun onDeviceChanged(device: Device?) {

        Log.e("DeviceFrgmt", "deviceChanged device = $device")
        device ?: return

        val idx = adapter.indexOfDeviceId(device.id)
        if (idx > -1) {
            adapter.notifyItemChanged(idx)
        }
    }

    /**
     * Bound to the parent's deviceClickListener in onActivityCreated; a negative position means
     * the device is not listed and nothing is redrawn.
     */
    fun deviceRefresh(device: Device?) { // MainFragment.deviceClickListener
        device ?: return

        val pos = adapter.findPositionById(device.id)
        if (pos < 0) {
            return
        }

        adapter.notifyItemChanged(pos)
    }

    /**
     * Every adapter entry with this id is removed before the whole list is redrawn; the span count
     * is not adjusted here.
     */
    fun deviceDeleted(device: Device?) { // MainFragment.deviceLongClickListener
        device ?: return
        adapter.removeDevicesById(device.id)
        adapter.notifyDataSetChanged()
        refreshTitle()
    }

    /**
     * Both dispatch methods cast the application to NurseApp, so they need the fragment attached
     * to an activity.
     */
    fun dispatchWardship(wardship: Wardship) {
        val app = this.activity?.application as NurseApp
        app.deviceModel.cancelWarning(wardship)
    }

    fun dispatchSpeaker(speaker: YfSpeaker) {
        val app = this.activity?.application as NurseApp
        app.deviceModel.cancelWarning(speaker)
    }

    /**
     * Reached only for type 1 devices from onItemClicked, which makes the Wardship cast hold.
     * Other wards get a WardDetailFragment added over R.id.main with the ward and its id, and back
     * returns to this list.
     */
    fun openWardDetail(device: Device, pos: Int) {
        val ward = device as Wardship
        // Wardships that isShareable holds for have their warning cancelled instead of opening
        // WardDetailFragment.
        if (Wardship.isShareable(ward)) {
            dispatchWardship(ward)
            return;
        }

        val wardFrgmt = WardDetailFragment()
        val args = Bundle()
        args.putParcelable("ward", ward)
        args.putInt("DeviceId", ward.id)
        wardFrgmt.arguments = args
        val ft = activity?.supportFragmentManager?.beginTransaction()
        ft?.add(R.id.main, wardFrgmt, "WardDetailFrgmt")
        ft?.addToBackStack("WardDetailTag")
        ft?.commit()
    }

    fun openSpeakerDetail(device: Device, pos: Int) {

        val skr = device as YfSpeaker
        // A status above 21 cancels the speaker's warning through the device model instead of
        // opening SpeakerFragment; 21 or less, for example 5, opens it.
        if (skr.status > 21) {
            dispatchSpeaker(skr)
        } else {
            val speaker = SpeakerFragment()
            val args = Bundle()
            args.putParcelable("speaker", skr)
            speaker.arguments = args
            val ft = activity?.supportFragmentManager?.beginTransaction()
            ft?.add(R.id.main, speaker, "SpeakerFrgmt")
            ft?.addToBackStack("SpeakerTag")
            ft?.commit()
        }
    }

    /**
     * Like the other openers, the fragment is added over R.id.main and put on the back stack, so
     * back returns to this list.
     */
    fun openSocketDetail(device: Device) {
        val ft = activity?.supportFragmentManager?.beginTransaction()
        val skt = device as YfSocket
        val sktFrgmt = SocketFragment()
        val args = Bundle()
        args.putParcelable("socket", skt)
        sktFrgmt.arguments = args
        ft?.add(R.id.main, sktFrgmt, "SocketFrgmt")
        ft?.addToBackStack("SocketTag")
        ft?.commit()
    }

    fun openSwitchDetail(device: Device) {
        val ft = activity?.supportFragmentManager?.beginTransaction()
        val swc = device as YfSwitch
        val frgmt = YfSwitchFragment()
        val args = Bundle()
        args.putParcelable("YfSwitch", swc)
        frgmt.arguments = args
        ft?.add(R.id.main, frgmt, "SwitchFrgmt")
        ft?.addToBackStack("SwitchTag")
        ft?.commit()
    }

    /**
     * Routes a tap by mode: in edit mode it toggles the row's selection; otherwise type 1 opens a
     * ward, 2 a speaker, 3 a socket and 4 a switch, and any other type does nothing.
     */
    fun onItemClicked(pos: Int){
        Log.e("DeviceFrgmt", "onItemClicked pos = $pos")
        // Without a primary navigation fragment the tap is dropped before the device is read.
        val main = activity?.supportFragmentManager?.primaryNavigationFragment ?: return
        val device = adapter.devices[pos]
        val mf = main as MainFragment
        // Comparing with true makes a null toolbar count as not editing, so the tap opens a detail
        // screen.
        if (mf.toolbar?.edit == true) {
            adapter.toggleSelection(pos)
            adapter.notifyItemChanged(pos)
            return
        }

        when (device.type.toInt()) {
            1 -> {
                openWardDetail(device, pos)
            }
            2 -> {
                openSpeakerDetail(device, pos)
            }
            3 -> {
                openSocketDetail(device)
            }
            4 -> {
                openSwitchDetail(device)
            }
        }
    }

    /**
     * Turned off while a selection is open so share and add cannot start; onActionClose turns them
     * back on.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        shareBtn.isEnabled = enabled
        addBtn.isEnabled = enabled
        shareIcon.isEnabled = enabled
        deviceTitle.isEnabled = enabled
    }

    fun onItemLongClicked(pos: Int){
        Log.e("DeviceFrgmt", "onItemLongClicked pos = $pos")
        val main = activity?.supportFragmentManager?.primaryNavigationFragment ?: return
        val mf = main as MainFragment

        // Edit mode is entered only from the non-edit state; a null toolbar makes this comparison
        // false and the long click does nothing.
        if (mf.toolbar?.edit == false) {
            mf.toolbar?.edit = true
            setButtonsEnabled(false)
            // The toolbar actions are rebound to this fragment each time edit mode starts.
            mf.leftCallback = { onDeleteAction() }
            mf.centerCallback = { onShareAction() }
            mf.rightCallback = { onCancelAction() }
            mf.backCallback = { onActionClose() }
            adapter.setEditMode(true)
            adapter.notifyDataSetChanged()
        }
    }

    private object DeleteCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            Log.e("", "cancel")
        }
    }

    /**
     * With nothing checked a snackbar appears and no dialog is built.
     */
    fun onDeleteAction() {
        Log.e("DeviceFrgmt", "onDeleteAction")
        val list = adapter.getCheckedDevices()
        if (list.size < 1) {
            Snackbar.make(deviceList,"选中列表为空!", Snackbar.LENGTH_SHORT).show()
            return
        }

        val dlg = MaterialAlertDialogBuilder(requireActivity())
                    .setMessage("删除后无法恢复，是否继续？")
                    .setPositiveButton("确定") { _, _ ->
                        val ids = IntArray(list.size) { list[it].id }
                        val app = activity?.application as NurseApp
                        // The model reports ret and msg; any ret other than 0 shows msg and leaves
                        // the list, selection and edit mode as they were.
                        app.deviceModel.removeDevices(ids) { ret, msg ->
                            runOnUi {
                                if (ret != 0) {
                                    Snackbar.make(deviceList, msg, Snackbar.LENGTH_SHORT).show()
                                    return@runOnUi
                                }

                                // Local removal runs only after the model reports success.
                                adapter.removeDevices(list)

                                // If the cast to MainFragment or the removal in dailyFrgmt
                                // throws, the exception is swallowed so local removal, leaving
                                // edit mode and the title refresh still run.
                                try {
                                    val frgmt = activity?.supportFragmentManager?.primaryNavigationFragment as MainFragment
                                    frgmt.dailyFrgmt.updateDeviceList(list)
                                } catch (ex: Exception) {}

                                // Edit mode is closed before the title refresh, and the span drops
                                // to one column once the last device is gone.
                                onActionClose()
                                refreshTitle()
                                if (adapter.devices.size < 1) {
                                    val lm = deviceList.layoutManager as GridLayoutManager
                                    lm.spanCount = 1
                                }
                            }
                        }
                    }
                    .setNegativeButton("取消", DeleteCancelListener)
        dlg.show()
    }

    private object ShareCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            Log.e("", "cancel")
        }
    }

    /**
     * Devices with shared above 1 are counted and left out of the ids handed to ShareFragment. For
     * 3 checked devices with one at shared 2, ids holds 2 and a confirm dialog appears; if all 3
     * are above 1, a snackbar shows and nothing opens.
     */
    fun onShareAction() {
        Log.e("DeviceFrgmt", "onShareAction")
        var noShared = 0
        val checked = adapter.getCheckedDevices()

        val frgmt = ShareFragment()
        val ids = ArrayList<Int>()
        for (device in checked) {
            if (device.shared > 1) {
                ++noShared
            } else {
                ids.add(device.id)
            }
        }

        val args = Bundle()
        args.putIntegerArrayList("ids", ids)
        frgmt.arguments = args

        if (noShared > 0) {
            if (noShared == checked.size) {
                Snackbar.make(deviceList, "已经停止共享的设备无法分享给其它人!", Snackbar.LENGTH_LONG).show()
                return
            }

            // Yes opens ShareFragment with the remaining ids and leaves edit mode; No only logs,
            // so the selection stays.
            val dlg = MaterialAlertDialogBuilder(requireActivity())
                        .setMessage("已经停止共享的设备无法分享给其它人，点否忽略该设备？")
                        .setPositiveButton("是") { _, _ ->
                            val ft = activity?.supportFragmentManager?.beginTransaction()
                            ft?.addToBackStack("Share2Frgmt")
                            ft?.add(R.id.main, frgmt, "Share2Tag")
                            ft?.commit()
                            onActionClose()
                        }
                        .setNegativeButton("否", ShareCancelListener)
                        dlg.show()
        } else {
            val ft = activity?.supportFragmentManager?.beginTransaction()
            ft?.addToBackStack("Share2Frgmt")
            ft?.add(R.id.main, frgmt, "Share2Tag")
            ft?.commit()
            onActionClose()
        }
    }

    fun onCancelAction() {
        Log.e("DeviceFrgmt", "onCancelAction")
        onActionClose()
    }

    /**
     * Clears the toolbar's edit flag, enables the header controls and drops every selection;
     * without a primary MainFragment it returns early and all of that stays as it was.
     */
    fun onActionClose() {

        val main = activity?.supportFragmentManager?.primaryNavigationFragment ?: return
        val mf = main as MainFragment

        mf.toolbar?.edit = false
        setButtonsEnabled(true)
        adapter.resetSelection()
        adapter.notifyDataSetChanged()
    }

    /**
     * Needs at least one device, else a snackbar on the tapped view and no edit mode; otherwise it
     * wires the same toolbar callbacks as a long click.
     */
    fun onShareClicked(v: View) {
        val main = activity?.supportFragmentManager?.primaryNavigationFragment ?: return
        if (adapter.devices.size < 1) {
            Snackbar.make(v, "您还没有设备！", Snackbar.LENGTH_SHORT).show()
            return
        }

        val mf = main as MainFragment
        if (mf.toolbar?.edit == false) {
            mf.toolbar?.edit = true
            setButtonsEnabled(false)
            mf.backCallback = { onActionClose() }
            mf.leftCallback = { onDeleteAction() }
            mf.centerCallback = { onShareAction() }
            mf.rightCallback = { onCancelAction() }
            mf.backCallback = { onActionClose() }
            adapter.setEditMode(true)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Adds AddDeviceFragment over R.id.main on the back stack, so back returns here.
     */
    fun onAddClicked(v: View) {
        val ft = activity?.supportFragmentManager?.beginTransaction()
        val addFrgmt = AddDeviceFragment()
        ft?.add(R.id.main, addFrgmt, "AddFrgmt")
        ft?.addToBackStack("AddTag")
        ft?.commit()
    }

    /**
     * A new adapter is built each time the view is created, and the starting span follows its size
     * at that moment; onDeviceLoaded resets it once devices arrive.
     */
    fun setupDeviceList(v: View) {

        adapter = DeviceAdapter()
        adapter.itemClicked = { onItemClicked(it) }
        adapter.itemLongClicked = { onItemLongClicked(it) }

        val spanCount = if (adapter.devices.size > 0) 2 else 1
        this.deviceList = v.findViewById(R.id.deviceList)
        this.deviceList.layoutManager =
            GridLayoutManager(this.context, spanCount)
        this.deviceList.adapter = this.adapter
        // Without an item animator, notifyItemChanged redraws rows with no change animation.
        deviceList.itemAnimator = null
    }

    /**
     * Order matters: the title must be bound and setupDeviceList must create the adapter before
     * refreshTitle, whose posted block reads both.
     */
    fun bindViews(v: View) {
        this.shareBtn = v.findViewById(R.id.btn_share)
        this.addBtn = v.findViewById(R.id.add_device)
        this.shareIcon = v.findViewById(R.id.device_share_icon)
        this.deviceTitle = v.findViewById(R.id.deviceTitle)
        // Both share controls lead to onShareClicked.
        this.shareIcon.setOnClickListener(ViewClickListener(::onShareClicked))
        this.shareBtn.setOnClickListener(ViewClickListener(::onShareClicked))
        this.addBtn.setOnClickListener( ViewClickListener(::onAddClicked) )
        setupDeviceList(v)
        refreshTitle()
    }

    /**
     * The update is posted to the title view, so it runs on the UI thread after the current work
     * and reads the count when it runs, not when posted.
     */
    fun refreshTitle() {
        deviceTitle.post {
            val sz = adapter.devices.size
            deviceTitle.text = "设备($sz)"
            deviceTitle.invalidate()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.device, container, false)
        bindViews(v)
        // Registration follows bindViews because the receiver's callback uses the adapter that
        // bindViews creates.
        registerDeviceReceiver()
        return v
    }

    /**
     * Set as the connection's connect callback in onViewCreated; the activity must be a
     * MainActivity.
     */
    fun connectCallback() {
        val main = activity as MainActivity
        val app = main.application as NurseApp
        app.deviceModel.onConnected()
    }

    /**
     * Stored as the activity's pendingAction; with no activity it returns before touching the
     * connection.
     */
    fun reconnect() {
        Logger.companion.logError("DailyFrgmt", "reconnect ")
        activity ?: return

        val app = activity?.application as NurseApp
        app.connection.connectInBackground()
    }

    /**
     * The connection is started and its callbacks set, and the loaded callback is in place before
     * markLoaded is called.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val main = activity as MainActivity
        val app = main.application as NurseApp
        app.connection.connectInBackground()
        app.connection.setConnectCallback { connectCallback() }
        main.pendingAction = { reconnect() }
        app.deviceModel.setOnLoaded { onDeviceLoaded(it) }
        app.deviceModel.markLoaded()
        Logger.companion.logError("DeviceFrgmt", "loadDevices DeviceView succeed")
    }

    /**
     * For a model with 4 devices this sets two columns and a title count of 4.
     */
    fun onDeviceLoaded(model: DeviceModel) {
        Logger.companion.logError("DeviceFrgmt", "loadDevices DeviceView refresh")
        runOnUi {
            adapter.setDevices(model.devices)
            val sz = model.devices.size
            // An empty model resets the span count to 1; the list and the title are refreshed
            // either way.
            val lm = deviceList.layoutManager as GridLayoutManager
            lm.spanCount = if (sz > 0) 2 else 1
            adapter.notifyDataSetChanged()
            refreshTitle()
        }
    }

    /**
     * The parent must be a MainFragment; its click listeners are bound to row refresh and row
     * removal. This fragment also joins the connection's listeners, which onDestroy removes.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val mf = requireParentFragment() as MainFragment
        mf.deviceClickListener = { deviceRefresh(it) }
        mf.deviceLongClickListener = { deviceDeleted(it) }

        val app = activity?.application as NurseApp?
        app?.connection?.addListener(this)
    }

    /**
     * Pairs with onCreateView: the receiver registered there is unregistered each time the view is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releaseListeners()
        unregisterDeviceReceiver()
    }

    /**
     * Undoes the connection hooks from onActivityCreated and onViewCreated; with no activity both
     * steps are skipped.
     */
    override fun onDestroy() {
        super.onDestroy()

        val app = activity?.application as NurseApp?
        app?.connection?.listeners?.remove(this)
        app?.connection?.setConnectCallback(null)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()

    }

    // SelectionListener 方法实现
    override fun onSelectionChanged(deviceId: Int, deviceType: Int) {

    }

    override fun onSelectionCleared(deviceId: Int, deviceType: Int) {
        // removeDevicesById returns how many were removed, so the UI is refreshed only when this
        // device was actually listed; the list changes on the UI thread, with its refresh.
        runOnUi {
            val deleted = adapter.removeDevicesById(deviceId)
            if (deleted > 0) {
                refreshTitle()
                // As in onDeleteAction, removing the last device drops the grid to one column.
                if (adapter.devices.size < 1) {
                    val lm = deviceList.layoutManager as GridLayoutManager
                    lm.spanCount = 1
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun releaseListeners() {

    }
}
