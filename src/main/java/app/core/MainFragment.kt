/*
 * Hosts a three-page ViewPager2 (daily, device, settings) that is switched only through a bottom
 * navigation bar, since swiping is turned off. Choosing a nav item sets the pager's current item,
 * and the pager's page callback checks the matching menu item and clears its badge, so the two
 * stay in step. Taps on the bottom action bar, the back key in edit mode and device clicks are
 * passed on to nullable callback fields that other code assigns. The fragment registers with the
 * app connection as a share listener, and each share message badges the settings item unless that
 * item is selected. initViews must run before any lateinit view field is read.
 */
package app.core

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.adddevice.ShareListener
import app.alert.log.DailyFragment2
import app.call.DeviceFragment
import app.settings.SettingFragment
import app.ui.binding.MainNavBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obsalor.anzj.R
import com.obsalor.anzj.app.MainActivity
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.home.Device
import com.obsalor.anzj.setting.ShareMsg

class MainFragment : Fragment(), BottomNavigationView.OnNavigationItemSelectedListener, ShareListener {
    lateinit var navigation : BottomNavigationView
    lateinit var pager: ViewPager2
    lateinit var adapter : PageAdapter
    lateinit var dailyFrgmt: DailyFragment2
    lateinit var deviceFrmgt : DeviceFragment
    lateinit var settingFrgmt : SettingFragment
    var toolbar : MainNavBinding? = null

    var backCallback: (() -> Unit)? = null
    var leftCallback: (() -> Unit)? = null
    var centerCallback: (() -> Unit)? = null
    var rightCallback: (() -> Unit)? = null
    var deviceClickListener : ((Device) -> Unit)? = null
    var deviceLongClickListener : ((Device) -> Unit)? = null
    /**
     * Only pages 0 and 2 clear a badge when shown; page 1 has none to clear.
     */
    val pageChangeListener = object : ViewPager2.OnPageChangeCallback(){
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            Log.e("MonitorCallback", "onPageSelected position = $position")
            // The menu item index is taken straight from the page position, so menu order must
            // match the adapter order set in initViews.
            navigation.menu.getItem(position).isChecked = true
            if(position == 0){
                navigation.removeBadge(R.id.nav_monitor)
            }
            if(position == 2){
                navigation.removeBadge(R.id.nav_setting)
            }
        }

    }

    /**
     * Gives null instead of calling anything when no listener is set.
     */
    fun onDeviceClicked(device: Device) = deviceClickListener?.invoke(device)

    fun onDeviceLongClicked(device: Device) = deviceLongClickListener?.invoke(device)

    /**
     * createFragment hands back the stored instance rather than building a new one, so the pages
     * are the same objects as the fragment fields. addFragment does not notify the adapter, so all
     * pages are added before the adapter is attached.
     */
    inner class PageAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
        val pages = ArrayList<Fragment>()

        fun addFragment(page: Fragment) {
            pages.add(page)
        }

        override fun getItemCount(): Int {
            return pages.size
        }

        // A position outside the list throws IndexOutOfBoundsException.
        override fun createFragment(position: Int): Fragment {
            return pages[position]
        }
    }


    fun initViews(v: View) {
        // When only the view is made again, the pager takes back the pages the child manager still
        // holds, so the fields must be those.
        val held = childFragmentManager.fragments
        deviceFrmgt = held.filterIsInstance<DeviceFragment>().firstOrNull() ?: DeviceFragment()
        settingFrgmt = held.filterIsInstance<SettingFragment>().firstOrNull() ?: SettingFragment()
        dailyFrgmt = held.filterIsInstance<DailyFragment2>().firstOrNull() ?: DailyFragment2()
        pager = v.findViewById(R.id.main_pager)
        navigation = v.findViewById(R.id.MainNavigation)
        // The order of addFragment fixes the page indices (0 daily, 1 device, 2 settings), which
        // onNavigationItemSelected and onPageSelected both rely on.
        adapter = PageAdapter(childFragmentManager, lifecycle).also {
            it.addFragment(dailyFrgmt)
            it.addFragment(deviceFrmgt)
            it.addFragment(settingFrgmt)
        }
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(pageChangeListener)
        navigation.setOnNavigationItemSelectedListener(this)
        // A limit of 3 on each side covers all three pages, so none is dropped while the user
        // moves between them.
        pager.offscreenPageLimit = 3
        pager.isUserInputEnabled = false
        val nv : ConstraintLayout = v.findViewById(R.id.notifyBinding)
        initNotifyBinding(nv)
        toolbar = DataBindingUtil.bind(v)
        toolbar?.let {
            // edit starts as false rather than null, because the back key handler ignores the key
            // while edit is null.
            it.edit = false
        }
        // Does nothing when the binding is null, since every lookup goes through toolbar.
        bindActionBar()
    }

    /**
     * In each slot the icon and the text are both routed to the same handler, so tapping either
     * one fires the same callback.
     */
    fun bindActionBar() {
        toolbar?.bottomAction?.findViewById<ImageView>(R.id.action_left_icon)?.setOnClickListener(ClickRelay(this::onLeftClicked))
        toolbar?.bottomAction?.findViewById<TextView>(R.id.action_left_txt)?.setOnClickListener(ClickRelay(this::onLeftClicked))
        toolbar?.bottomAction?.findViewById<ImageView>(R.id.action_center_icon)?.setOnClickListener(ClickRelay(this::onCenterClicked))
        toolbar?.bottomAction?.findViewById<TextView>(R.id.action_center_txt)?.setOnClickListener(ClickRelay(this::onCenterClicked))
        toolbar?.bottomAction?.findViewById<ImageView>(R.id.action_right_icon)?.setOnClickListener(ClickRelay(this::onRightClicked))
        toolbar?.bottomAction?.findViewById<TextView>(R.id.action_right_txt)?.setOnClickListener(ClickRelay(this::onRightClicked))

    }

    /**
     * The view argument is ignored, and the tap is a no-op while the callback is null.
     */
    fun onCenterClicked(v : View) {
        centerCallback?.invoke()
    }

    fun onLeftClicked(v : View) {
        leftCallback?.invoke()
    }

    fun onRightClicked(v : View) {
        rightCallback?.invoke()
    }

    fun initNotifyBinding(v: View) {
    }

    /**
     * Casting the activity throws if the fragment is hosted by anything other than MainActivity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val main = activity as MainActivity
        val app = (main.application as NurseApp)
        // Can only turn the stored flag off, never on. For example, a stored true with system
        // notifications off becomes false, and the toast is then shown.
        app.settings.setWarningAlert(main.areNotificationsEnabled() && app.settings.getWarningAlert())
        if (!app.settings.getWarningAlert()) {
            Toast.makeText(context, "消息通知未打开，您无法收到通知！", Toast.LENGTH_LONG).show()
        }
        app.connection.shareListeners.add(this)
        app.connection.connectInBackground()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.main, container, false)
        initViews(v)
        return v
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = (activity?.application as NurseApp)
        app.connection.shareListeners.add(this)
        setupBackKey()
    }

    /**
     * onShare reads navigation, so the listener is removed together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val app = (activity?.application as NurseApp)
        app.connection.shareListeners.remove(this)
        onViewDestroyed()
    }

    /**
     * The view must be focusable and focused to receive key events, and nothing happens before a
     * view exists.
     */
    fun setupBackKey() {
        val v = view ?: return
        v.isFocusableInTouchMode = true
        v.requestFocus()

        // Back key leaves edit mode first instead of leaving the screen
        v.setOnKeyListener { _, keyCode, event ->
            toolbar?.let { t ->
                if (t.edit != null && event?.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.e("MainFrgmt", "MainFrmgt back key pressed ")
                    if (t.edit == true) {
                        t.edit = false
                        backCallback?.invoke()
                        return@setOnKeyListener true
                    }
                    false
                } else false
            } ?: false
        }
    }

    /**
     * Returns true for every id, including ones not listed, so the tapped item always shows as
     * selected. The monitor badge is cleared later by the page callback, while the settings badge
     * is cleared here as well.
     */
    override fun onNavigationItemSelected(p0: MenuItem): Boolean {
        val id = p0.itemId
        Log.e("MonitorCallback", "onNavigationItemSelected selected = $id ${p0.title}")
        when(id) {
            R.id.nav_device -> {
                pager.setCurrentItem(1)
            }
            R.id.nav_monitor -> {
                pager.setCurrentItem(0)
            }
            R.id.nav_setting -> {
                pager.setCurrentItem(2)
                navigation.removeBadge(R.id.nav_setting)
            }
        }

        return true
    }

    /**
     * May be called off the main thread, so the UI work is posted to it, and the message is
     * dropped when the fragment has no activity. getOrCreateBadge leaves an existing badge in
     * place.
     */
    override fun onShare(msg: ShareMsg) {
        activity?.runOnUiThread {
            val selected = navigation.selectedItemId
            Log.e("MonitorCallback", "onSos + selected = $selected")
            if (selected != R.id.nav_setting) {
               navigation.getOrCreateBadge(R.id.nav_setting)
            }
        }
    }

    // Called after the view has been torn down
    open fun onViewDestroyed() {

    }
}
