/*
 * Shows wardship devices (type 1) one per page in a ViewPager2 backed by an OldieAdapter, with two
 * arrow ImageViews that step between pages. Data arrives three ways: deviceModel's onParsed
 * callback replaces the whole list in onWardSucceed, a DeviceReceiver for Device.CHANGED updates
 * one item in deviceChanged, and the connection's selection callbacks remove items. onCreateView
 * must run setupViews before anything touches the lateinit views or adapter, and onDestroyView
 * undoes the registrations made in onCreateView and onViewCreated. The page callback keeps
 * position in sync and forwards it to onPageChanged, which must be assigned before a page is
 * selected or a refresh arrives.
 */
package app.alert.log

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import app.adddevice.AddDeviceFragment
import app.adddevice.SelectionListener
import app.call.DeviceModel
import app.call.DeviceReceiver
import app.call.ShareFragment
import app.core.ex_context
import app.core.runOnUi
import app.util.Logger
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.daily.Wardship
import com.obsalor.anzj.home.Device

/*
 * Pages through the wardship devices; the left and right arrows move between pages.
 */
class WardshipFragment : Fragment(), SelectionListener {

	/**
	 * Merges type 1 devices into the adapter: unknown ids are appended, known ones are updated in
	 * place. Any type 1 device, even one that is only updated, triggers a single full refresh at
	 * the end.
	 */
	fun updateDevices(devices: List<Device>) {
		val application = activity?.application
		var needNotify = false
		for(dev in devices) {
			if(dev.type != 1) {
				continue
			}
			needNotify = true
			// Casting relies on type 1 devices being Wardship instances.
			val ward = dev as Wardship
			val pos = adapter.indexOfId(ward.id)
			if(pos < 0) {
				adapter.devices.add(ward)
				continue
			}
			val target = adapter.getDeviceAt(pos)
			target?.updateFrom(ward)
		}
		if(needNotify) {
			adapter.notifyDataSetChanged()
		}
	}

	/**
	 * Each call creates a new receiver and overwrites the field, so unregisterReceiver can only
	 * undo the most recent registration.
	 */
	fun registerReceiver() {
		receiver = DeviceReceiver(this::deviceChanged)
		val filter = IntentFilter(Device.CHANGED)
		val context: Context = ex_context()
		context.registerReceiver(receiver, filter)
	}

	/**
	 * Throws if registerReceiver has not run yet, because receiver is lateinit.
	 */
	fun unregisterReceiver() {
		val context: Context = ex_context()
		context.unregisterReceiver(receiver)
	}

	/**
	 * Unlike updateDevices, an id that is not already in the adapter is ignored rather than
	 * appended, and only that one row is redrawn.
	 */
	fun deviceChanged(device: Device?) {
		Log.e("WardshipFrgmt", "deviceChanged device = ${device}\n\n\n")
		if(device == null) {
			return
		}
		val idx = adapter.indexOfId(device.id)
		if(idx > -1) {
			val target = adapter.getDeviceAt(idx)
			target?.copyFrom(device)
			adapter.notifyItemChanged(idx)
		}
	}

	/**
	 * Only type 1 devices from the list are passed on for removal.
	 */
	fun removeWardships(list: ArrayList<Device>) {
		val remove = ArrayList<Device>()
		for(d in list) {
			if(d.type == 1) {
				remove.add(d)
			}
		}
		adapter.removeDevicesIn(remove)
	}

	/**
	 * Nothing is opened when the fragment has no activity.
	 */
	fun onEmptyClicked() {
		val ft = activity?.supportFragmentManager?.beginTransaction()
		val addFrgmt = AddDeviceFragment()
		if(ft != null) {
			ft.add(R.id.main, addFrgmt, "AddFrgmt")
			ft.addToBackStack("AddTag")
			ft.commit()
		}
	}

	/**
	 * The shared id comes from currentWardship, the page at position, rather than from pos. The
	 * adapter must hold at least one device, or the !! throws.
	 */
	fun onShareClicked(pos: Int) {
		Log.e("WardshipFrgmt", "position = ${pos} shared")
		val ft = activity?.supportFragmentManager?.beginTransaction()
		val frgmt = ShareFragment()
		val args = Bundle()
		val ids = ArrayList<Int>()
		val device = currentWardship
		ids.add(device!!.id)
		args.putIntegerArrayList("ids", ids)
		frgmt.setArguments(args)
		if(ft != null) {
			ft.add(R.id.main, frgmt, "Share2Frgmt")
			ft.addToBackStack("ShareTag")
			ft.commit()
		}
	}

	/**
	 * Does nothing on the first page.
	 */
	fun onLeftClicked(v:View) {
		if(position > 0) {
			wardshipPager.setCurrentItem(position - 1, true)
			onPageChanged(position)
		}
	}

	fun onRightClicked(v:View) {
		val sz = adapter.getItemCount()
		if(position < sz - 1) {
			wardshipPager.setCurrentItem(position + 1, true)
			onPageChanged(position)
		}
	}

	/**
	 * A position with no device is ignored, and the warning is cancelled only for wardships that
	 * Wardship.isShareable accepts.
	 */
	fun onWarningClicked(pos: Int) {
		Log.e("WardshipFrgmt", "onWarningClicked pos = ${pos}")
		val app = activity?.application as NurseApp;
		val device = adapter.getDeviceAt(pos);
		if(device == null) {
			return;
		}
		val ward = device as Wardship;
		if(Wardship.isShareable(ward)) {
			app.deviceModel.cancelWarning(ward);
		}
	}

	/**
	 * The click handlers are attached to the adapter before it is set on the pager.
	 */
	fun setupViews(v: View) {
		val app = activity?.application as NurseApp;
		left = v.findViewById(R.id.left)
		right = v.findViewById(R.id.right)
		left.setOnClickListener(this::onLeftClicked);
		right.setOnClickListener(this::onRightClicked);

		wardshipPager = v.findViewById<ViewPager2>(R.id.wardshipList)
		wardshipPager.registerOnPageChangeCallback(pageCallback)
		adapter = OldieAdapter()
		adapter.setOnItemClick(this::onShareClicked)
		adapter.setOnItemSelect(this::onWarningClicked)
		adapter.setOnEmptyClick(this::onEmptyClicked)
		wardshipPager.setAdapter(adapter)
	}

	override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.wardships, container, false)
		setupViews(v)
		registerReceiver()
		return v
    }

	/**
	 * Removes the page callback, receiver and connection listener that onCreateView and
	 * onViewCreated set up.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		wardshipPager.unregisterOnPageChangeCallback(pageCallback)
		// The receiver and the listener are added with each view too.
		unregisterReceiver()
		activity?.application?.let {
			val app = it as NurseApp
			app.connection.listeners.remove(this)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
		activity?.application?.let {
			val app = it as NurseApp
			// The markLoaded call comes after setOnParsed, so a parse that follows it reaches
			// onWardSucceed.
			app.connection.registerListener(this)
			app.deviceModel.setOnParsed(this::onWardSucceed);
			app.deviceModel.markLoaded()
			Logger.companion.logError("WardshipFrgmt", "loadDevices WardView succeed")

		}
    }

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
	}

	/**
	 * Swaps in the model's full wardship list on the UI thread, then reports the current position
	 * again.
	 */
	fun onWardSucceed(model:DeviceModel) {
		Logger.companion.logError("WardshipFrgmt", "loadDevices WardView refresh")
		runOnUi {
			adapter.setDevices(model.wardships)
			adapter.notifyDataSetChanged()
			onPageChanged(position);
		};
		return;
	}

	override fun onSelectionChanged(deviceId:Int, type: Int) {
	}

	/**
	 * Runs on the UI thread and refreshes only when at least one device with that id was removed.
	 */
	override fun onSelectionCleared(deviceId:Int, type: Int) {
		runOnUi {
			val deleted = adapter.removeDevicesById(deviceId)
			if(deleted > 0) {
				adapter.notifyDataSetChanged()
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

	override fun onStart() {
		super.onStart()
	}

	override fun onStop() {
		super.onStop()
	}

	override fun onResume() {
		super.onResume()
	}

	override fun onPause() {
		super.onPause()
	}

	/**
	 * Returns null before setupViews has run or when the list is empty. Otherwise it reads
	 * devices[position], so position must be below the list size.
	 */
	val currentWardship: Wardship?
	get() {
		var wardship: Wardship? = null
		if(::adapter.isInitialized) {
			if(adapter.devices.size > 0) {
				wardship = adapter.devices[position] as Wardship;
			}
			return wardship
		}
		return null
	}

	private val pageCallback: OnPageChangeCallback = object : OnPageChangeCallback() {
		override fun onPageScrollStateChanged(state: Int) {
			super.onPageScrollStateChanged(state)
			Log.e("WardshipFrgmt", "onPageScrollStateChanged , state = ${state}")
		}
		override fun onPageScrolled(position: Int, offset: Float, pixel: Int) {
			super.onPageScrolled(position, offset, pixel)
			Log.e("WardshipFrgmt", "onPageScrolled , position = ${position},offset = ${offset} ,pixel = ${pixel}")
		}

		// Sets the end-of-list arrow images. For example, with 3 items, page 0 shows lend and page
		// 2 shows rend. With a single item, both arrows show their end images.
		override fun onPageSelected(position: Int) {
			super.onPageSelected(position)
			Log.e("WardshipFrgmt", "onPageSelected , position = ${position}")
			this@WardshipFragment.position = position;
			if(position == 0) {
				left.setImageResource(R.drawable.lend)
			} else {
				left.setImageResource(R.drawable.left)
			}
			val end = adapter.getItemCount()
			if(end > 0 && end - 1 == position) {
				right.setImageResource(R.drawable.rend)
			} else {
				right.setImageResource(R.drawable.right)
			}
			onPageChanged(position);
		}
	}

	/**
	 * Index of the last selected page. It starts at 0 and is set only in onPageSelected.
	 */
	var position = 0
	lateinit var wardshipPager: ViewPager2
	lateinit var adapter: OldieAdapter
	lateinit var left: ImageView
	lateinit var right: ImageView
	lateinit var onPageChanged: (Int)->Unit
	private lateinit var receiver: app.call.DeviceReceiver
}
