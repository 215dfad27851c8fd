/*
 * Lets the user pick a Wi-Fi network and enter its password, and finds the device hotspot to set
 * up. onCreateView binds the views. onViewCreated checks permissions and then calls initWifi,
 * which registers wifiReceiver, records the current connection and starts a scan. Scan and signal
 * broadcasts call refreshResults, which splits the results into saved networks, other networks and
 * device hotspots (matched). A row click opens a password dialog that fills selectedSsid and
 * password and enables Next. onNextClicked writes the choice into the arguments bundle and hands
 * it to RegDeviceFragment.
 */
package app.adddevice

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.dualClick
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R

class WifiConfigFragment: Fragment() {
	lateinit var savedList: RecyclerView
	lateinit var otherList: RecyclerView
	lateinit var adapter_s: WifiListAdapter
	lateinit var adapter_o: WifiListAdapter
	lateinit var refresh: ImageView
	lateinit var nextBtn: Button
	lateinit var wifiMgr: WifiManager
	/**
	 * Snapshot of the connection when initWifi ran; passed on as "connected".
	 */
	lateinit var current: WifiInfo
	/**
	 * Both stay empty until the user confirms a password dialog.
	 */
	var selectedSsid = ""
	var password = ""
	/**
	 * Scan results whose SSID contains the target prefix; after sorting, index 0 is the hotspot
	 * onNextClicked uses.
	 */
	val matched = ArrayList<ScanResult>()

	/**
	 * Strongest signal first, so matched[0] is the nearest device hotspot.
	 */
	fun sortMatchedResults() {
		if (matched.size > 0) {
			matched.sortWith(SignalComparator())
		}
	}

	/**
	 * Returns false and offers the location settings when no location provider is on; callers must
	 * not scan then.
	 */
	fun checkLocationOrPrompt(): Boolean {
		val gps = isLocationEnabled()
		if (!gps) {
			val dlg = MaterialAlertDialogBuilder(requireActivity())
				.setMessage("扫描附近WiFi需要打开定位服务，是否现在打开？")
				.setPositiveButton("打开") { _, _ ->
					openLocationSettings()
				}
				.setNegativeButton("取消", CancelListener.instance)
			dlg.show()
			return false
		}
		else {
			return true
		}
	}

	/**
	 * The spinner stops when wifiReceiver gets fresh results, or through the 30 second timeout on
	 * API levels above P; on older levels only the receiver stops it.
	 */
	fun startWifiScan() {
		// nothing to scan with before the wifi manager is set up
		if (!this::wifiMgr.isInitialized) return
		if (!wifiMgr.isWifiEnabled) {
			wifiMgr.isWifiEnabled = true
		}
		if (!checkLocationOrPrompt()) return
		refresh.clearAnimation()
		val anim = AnimationUtils.loadAnimation(context, R.anim.wifi_rotate)
		refresh.startAnimation(anim)
		// Stop the animation after 30 seconds.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
			refresh.postDelayed({
				refresh.clearAnimation()
			}, 30000)
		}
		// Results come back later through SCAN_RESULTS_AVAILABLE_ACTION to wifiReceiver, not from
		// this call.
		wifiMgr.startScan()
	}

	/**
	 * Rebuilds all three lists from the latest scan. Each result goes to one place: matched if its
	 * SSID holds the target prefix, the saved adapter if it is a configured network and not a
	 * device SSID, otherwise the other adapter. For example, a scanned "Home" with a saved
	 * "\"Home\"" entry lands in adapter_s, and an unsaved "Cafe" lands in adapter_o.
	 */
	fun refreshResults() {
		adapter_s.clearWifis()
		adapter_o.clearWifis()
		matched.clear()
		val cfgs = wifiMgr.configuredNetworks
		val target = getTargetPrefix()
		for (result in wifiMgr.scanResults) {
			if (target.isNotEmpty() && result.SSID.contains(target)) {
				Log.e("WifiSelectFrgmt", "matched a device : $result")
				matched.add(result)
			}
			else {
				if (isConfiguredNetwork(cfgs, result.SSID)) {
					if (result.SSID.contains(target)) {
						matched.add(result)
					} else {
						if (!isDeviceSsid(result.SSID)) {
							adapter_s.addWifi(result)
						}
					}
				} else {
					adapter_o.addWifi(result)
				}
			}
		}
		// Sorting comes before notifying, so both lists redraw once, already in their final order.
		adapter_o.sortByRssi()
		adapter_s.sortByRssi()

		sortMatchedResults()

		adapter_s.notifyDataSetChanged()
		adapter_o.notifyDataSetChanged()
	}

	/**
	 * A successful scan stops the spinner and rebuilds the lists, an RSSI change rebuilds them, a
	 * Wi-Fi state change is only logged, and the other registered actions are ignored.
	 */
	val wifiReceiver: BroadcastReceiver = object: BroadcastReceiver() {
		override fun onReceive(context: Context?, intent: Intent?) {
			Log.e("WifiSelectFrgmt", "onReceive: action =  " + intent!!.action)
			when (intent.action) {
				WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
					Log.e("WifiSelectFrgmt", "onReceive: SCAN_RESULTS_AVAILABLE_ACTION")
					// If this flag is false the scan brought no fresh results, so the lists and
					// the spinner are left as they are.
					val success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
					if (success) {
						refresh.clearAnimation()
						refreshResults()
					}
				}
				WifiManager.RSSI_CHANGED_ACTION -> {
					Log.e("WifiSelectFrgmt", "onReceive: RSSI_CHANGED_ACTION ")
					refreshResults()
				}
				WifiManager.WIFI_STATE_CHANGED_ACTION -> {
					val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1)
					Log.e("WifiSelectFrgmt", "onReceive: wifiState =  $wifiState")
				}
				else -> {
				}
			}
		}
	}

	/**
	 * Must run before any other use of wifiMgr. It is reached from onViewCreated, from the
	 * permission result and from the return from location settings.
	 */
	fun initWifi() {
		wifiMgr = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager
		val filter = IntentFilter()
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION)
		filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION)
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
		filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
		context?.registerReceiver(wifiReceiver, filter)

		// Taken before the scan starts, so it records the network the phone is on before the
		// device setup.
		current = wifiMgr.connectionInfo
		startWifiScan()
	}

	/**
	 * Shared listener for the dialog's negative button; it only logs.
	 */
	class CancelListener: DialogInterface.OnClickListener {
		companion object {
			val instance = CancelListener()
		}

		override fun onClick(dialog: DialogInterface?, which: Int) {
			Log.e("", "cancel")
		}
	}

	/**
	 * Orders by descending level. With levels -40 and -70, compare gives -70 - (-40) = -30, so -40
	 * sorts first. A null pair compares as equal.
	 */
	class SignalComparator: Comparator<ScanResult> {
		// the value is greater, the signal is stronger.
		override fun compare(o1: ScanResult?, o2: ScanResult?): Int {
			if (o2 != null && o1 != null) {
				return o2.level - o1.level
			}
			return 0
		}
	}

	/**
	 * A "type" below 3 picks the first prefix and anything else picks the second; a missing key
	 * reads as 0. It throws if the fragment has no arguments.
	 */
	fun getTargetPrefix(): String {
		return arguments?.let {
			if (it.getInt("type") < 3) "健康之家_" else "maxhom_"
		}!!
	}

	/**
	 * Checks both prefixes whatever the type, so hotspots of either device kind stay out of the
	 * saved list.
	 */
	fun isDeviceSsid(ssid: String): Boolean {
		return ssid.contains("健康之家_") || ssid.contains("maxhom_")
	}

	/**
	 * WifiConfiguration keeps SSIDs inside double quotes, so the scanned name Home is compared
	 * with "Home" in quotes.
	 */
	fun isConfiguredNetwork(cfgs: List<WifiConfiguration>, ssid: String): Boolean {
		cfgs.forEach {
			if (it.SSID == "\"$ssid\"") {
				return true
			}
		}
		return false
	}

	/**
	 * Confirming the dialog records this SSID and password and enables Next; cancelling leaves the
	 * earlier choice unchanged.
	 */
	fun onOtherItemClicked(pos: Int) {
		val wf = adapter_o.wifis[pos]
		val dlg = EditDialogFragment(wf.SSID, "",
			"请输入wifi密码", 0, 8)
		dlg.showDialog(requireFragmentManager()) { content, _ ->
			selectedSsid = wf.SSID
			password = content
			nextBtn.isEnabled = true // allow to click the next button
		}
	}

	/**
	 * Same flow as onOtherItemClicked for a saved network; only the last dialog argument differs.
	 */
	fun onSavedItemClicked(pos: Int) {
		val wf = adapter_s.wifis[pos]
		val dlg = EditDialogFragment(wf.SSID, "",
			"请输入wifi密码", 0, 10)
		dlg.showDialog(requireFragmentManager()) { content, _ ->
			selectedSsid = wf.SSID
			password = content
			nextBtn.isEnabled = true // allow to click the next button
		}
	}

	/**
	 * Must run in onCreateView, before any refreshResults, because that method uses adapter_s.
	 */
	fun setupSavedList(v: View) {
		adapter_s = WifiListAdapter()
		adapter_s.setItemCallBack {
			onSavedItemClicked(it)
		}

		savedList = v.findViewById(R.id.savedList)
		savedList.layoutManager = LinearLayoutManager(context)
		savedList.addItemDecoration(DividerItemDecoration(context,
			DividerItemDecoration.VERTICAL))
		savedList.adapter = adapter_s
	}

	/**
	 * The header and the refresh icon both rescan. refresh is also the icon that startWifiScan
	 * spins, so it must be bound before any scan.
	 */
	fun setupOtherList(v: View) {
		val titleView = v.findViewById<TextView>(R.id.others_title)
		titleView.setOnClickListener(ClickForwarder2 {
			onOtherClicked(it)
		})

		refresh = v.findViewById(R.id.others_refresh)
		refresh.setOnClickListener(ClickForwarder2 {
			onOtherClicked(it)
		})

		adapter_o = WifiListAdapter()
		adapter_o.setItemCallBack { i -> onOtherItemClicked(i) }

		otherList = v.findViewById(R.id.otherList)
		otherList.addItemDecoration(DividerItemDecoration(context,
			DividerItemDecoration.VERTICAL))
		otherList.layoutManager = LinearLayoutManager(context)
		otherList.adapter = adapter_o
	}

	/**
	 * nextBtn is kept so the password dialogs can enable it.
	 */
	fun setupTitleBar(v: View) {
		val title = v.findViewById<TextView>(R.id.title_bg)
		title.text = "配置WiFi"

		val back = v.findViewById<ImageView>(R.id.title_back)
		back.setOnClickListener {
			activity?.supportFragmentManager?.popBackStack()
		}

		nextBtn = v.findViewById(R.id.wifi_next)
		nextBtn.setOnClickListener(ClickForwarder2 {
			onNextClicked(it)
		})
	}

	/**
	 * Steps in order: ignore a double tap; if Wi-Fi is off, turn it on and wait for another tap;
	 * if no hotspot matched, show a message. Otherwise the strongest hotspot becomes the target.
	 */
	fun onNextClicked(v: View) {
		if (v.dualClick())
			return // avoid dual click.
		if (!wifiMgr.isWifiEnabled) {
			wifiMgr.isWifiEnabled = true
			return
		}
		if (matched.size < 1) {
			Snackbar.make(v, "没有找到设备的热点!", Snackbar.LENGTH_LONG).show()
			return
		}

		val result = matched[0]
		val target = result.SSID
		val ft = activity?.supportFragmentManager?.beginTransaction()
		// Writes into this fragment's own bundle and gives that same bundle to the next fragment,
		// so "type" is carried along too.
		arguments?.putString("ssid", selectedSsid)
		arguments?.putString("pwd", password)
		arguments?.putParcelable("connected", current)
		arguments?.putString("target", target)
		// The scan's capabilities text, which lists the hotspot's security schemes.
		arguments?.putString("cipherType", result.capabilities)
		val finish = RegDeviceFragment()
		finish.arguments = arguments
		// Uses the back stack so that Back returns to this screen.
		ft?.apply {
			addToBackStack("FinishFrgmt")
			replace(R.id.main, finish, "FinishTag")
			commit()
		}
	}

	fun onOtherClicked(v: View) {
		if (v.dualClick())
			return
		if (!checkLocationOrPrompt()) return
		startWifiScan()
	}

	/**
	 * The views are bound here, before onViewCreated can reach initWifi and startWifiScan, which
	 * use refresh and the adapters.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?): View? {
		val v = inflater.inflate(R.layout.wifi_cfg, container, false)

		setupTitleBar(v)
		setupSavedList(v)
		setupOtherList(v)
		return v
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// If permissions are missing, checkPermissions asks for them and initWifi runs later from
		// onRequestPermissionsResult.
		if (checkPermissions()) {
			initWifi()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
	}

	override fun onDestroy() {
		super.onDestroy()
		// The receiver is registered only from initWifi, which also sets up wifiMgr.
		// Unregistering is therefore guarded by that.
		if (this::wifiMgr.isInitialized)
			context?.unregisterReceiver(wifiReceiver)
	}

	override fun onPause() {
		super.onPause()
	}

	override fun onStop() {
		super.onStop()
	}

	override fun onStart() {
		super.onStart()
	}

	override fun onResume() {
		super.onResume()
	}

	/**
	 * Below API M, returns true without checking. From Q on, background location is added to the
	 * list. Each denied permission adds -1 and each granted one adds 0, so two denials give -2, a
	 * request is made and the method returns false.
	 */
	fun checkPermissions(): Boolean {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			val ctxt = context ?: return false
			val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				arrayOf(
					Manifest.permission.ACCESS_WIFI_STATE,
					Manifest.permission.CHANGE_WIFI_STATE,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION
				)
			}
			else {
				arrayOf(
					Manifest.permission.ACCESS_WIFI_STATE,
					Manifest.permission.CHANGE_WIFI_STATE,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_BACKGROUND_LOCATION
				)
			}
			// The same code is expected in onRequestPermissionsResult.
			val permissionID = 8302

			// any denied permission makes the sum non-zero
			var permissionCheck = 0
			for (permission in permissions) {
				permissionCheck += ctxt.checkSelfPermission(permission)
			}
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(permissions, permissionID)
				return false
			}
		}
		return true
	}

	/**
	 * Starts Wi-Fi only when the code matches and the first entry in grantResults is granted.
	 */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults:
	IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		val permissionID = 8302
		if (requestCode == permissionID && grantResults.isNotEmpty() &&
			grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			initWifi()
		}
	}

	/**
	 * True when either the GPS or the network provider is on.
	 */
	fun isLocationEnabled(): Boolean {
		val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
		val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
		val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
		return gps || network
	}

	fun openLocationSettings() {
		val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
		// Checked in onActivityResult.
		val requestCode = 8387
		startActivityForResult(intent, requestCode)
	}

	/**
	 * Leaving the location settings with Back returns RESULT_CANCELED, which is taken as the
	 * return from settings; location is then checked again before starting Wi-Fi.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		val code = 8387
		if (requestCode == code &&
			resultCode == Activity.RESULT_CANCELED) {
			if (isLocationEnabled()) {
				initWifi()
			}
			else {
				Snackbar.make(savedList, "定位服务并没有打开!", Snackbar.LENGTH_SHORT).show()
			}
		}
	}
}
