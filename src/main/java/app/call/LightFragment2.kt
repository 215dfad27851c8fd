/*
 * Shows one page per light loaded for a device, in a swipeable pager whose tabs are titled by each
 * light's wardshipName. The flow starts in onCreateView, which inflates the binding, reads the
 * DeviceId and DeviceType arguments and wires the buttons. Next, onViewCreated installs back-key
 * handling and calls fetchLights, whose success callback runs populatePager to build the pages,
 * the adapter, the page callback and the tabs. The index current points into both viewModel.lights
 * and adapter.pages, so those two lists must stay in the same order. Edit mode is
 * binding.switchChecked, and swiping stays disabled while it is on.
 */
package app.call

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.core.runOnUi
import app.ui.binding.LightFragmentBinding
import app.ui.binding.TitleBarBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.home.Light

class LightFragment2 : Fragment() {

    lateinit var binding: LightFragmentBinding
    /**
     * Both stay -1 until onCreateView reads the arguments, and fetchLights passes them to
     * loadLights.
     */
    var deviceId: Int = -1
    var deviceType: Int = -1

    private var pagerAdapter: LightPagerAdapter? = null
    /**
     * Built on first access and cached in pagerAdapter until releaseResources clears it in
     * onDestroyView, so a recreated view starts with an adapter that has no pages.
     */
    val adapter: LightPagerAdapter
        get() = pagerAdapter ?: createPagerAdapter().also { pagerAdapter = it }
    val viewModel by lazy { createViewModel() }

    /**
     * Index of the selected page, used for both viewModel.lights and adapter.pages.
     */
    var current: Int = 0
        set(value) {
            field = value
        }

    fun createPagerAdapter(): LightPagerAdapter {
        // Uses childFragmentManager and this fragment's lifecycle, so the page fragments live as
        // children of this fragment.
        return LightPagerAdapter(childFragmentManager, lifecycle)
    }

    fun createViewModel(): LightViewModel {

        val app: NurseApp = activity?.application as NurseApp
        val token = app.session.token

        // Scoped to the activity, so the same LightViewModel and its lights outlive this
        // fragment's view; keyed by the token, so the next account's login gets its own.
        return ViewModelProvider(
            requireActivity(),
            LightViewModelFactory(token)
        ).get(token, LightViewModel::class.java)
    }

    /**
     * Registered on the pager in populatePager; keeps current, edit mode and the on/off state in
     * step with the visible page.
     */
    var pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            Log.e("pageCallback", "onPageScrolled position = ${position}")
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            Log.e("pageCallback", "onPageSelected position = ${position}")

            // Load binding variable
            val viewPager = binding.lightPager as ViewPager2
            // onLongClicked disables swiping for edit mode, so a page change turns it back on.
            if (viewPager.isUserInputEnabled == false) {
                viewPager.isUserInputEnabled = true
            }

            // switch select mode will keep among pages, LightFragment onCreateView will not be called when switch between pages
            // clear cache
            if (current != position && binding.switchChecked == true) {
                // Example: selecting on page 0 and then landing on page 2 exits edit mode and
                // clears page 0's selections. That works only because current is still 0 here; it
                // is updated afterwards.
                exitEditMode()

                adapter.pages.get(current).clearLights()
            }

            current = position

            var lights = viewModel.lights
            if (lights.size > 0) {
                // Assumes current is a valid index into lights, which holds while lights and pages
                // were built from the same list.
                var light: Light = lights.get(current)
                binding.lightOn = light.lightSwitch == 1
            }
        }
    }

    /**
     * interactions
     */
    fun onSwitchClicked(v: View) {

        // Toggles the state: a light shown as off (false) requests 1 and one shown as on requests
        // 0. The !! relies on bindViews having set lightOn to false.
        var lightSwitch = if (binding.lightOn!! == false) 1 else 0
        // A result of 0 means success. The displayed state changes only after the view model
        // confirms it, and any other result shows errmsg instead.
        viewModel.switchLight(lightSwitch, current) { result, errmsg ->
            runOnUi {
                // errors
                if (result != 0) {
                    Snackbar.make(v, errmsg, Snackbar.LENGTH_SHORT).show()
                } else { // update ui
                    binding.lightOn = lightSwitch == 1
                }
            }
        }
    }

    /**
     * Only logs; the dialog closes and nothing is deleted.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            Log.e("", "cancel")
        }
    }

    // all ui logic on the main thread
    // v: snackbar view
    fun onDeleteAction(v: View) {

        // The selection is read from the current page before the dialog opens, and that same list
        // is passed to deleteDevices.
        var df: LightFragment = adapter.pages.get(current)
        var list = df.selectedLights

        // With nothing selected, a snackbar appears and no dialog is shown.
        if (list.size < 1) {
            Snackbar.make(v, "删除列表为空！", Snackbar.LENGTH_SHORT).show()
            return
        }

        MaterialAlertDialogBuilder(requireActivity())
            .setMessage("删除后无法恢复，是否继续？")
            .setPositiveButton("确定") {
                    // On confirm, devices on page current are deleted. On success the page is
                    // reloaded from viewModel.getDevices(current), which clears its selection, and
                    // then edit mode is closed.
                    dialog, which ->

                viewModel.deleteDevices(current, list) { result, errmsg ->
                    runOnUi {
                        // show error messages
                        if (result != 0) {
                            Snackbar.make(v, errmsg, Snackbar.LENGTH_SHORT).show()
                        } else {
                            // clear selected set, refresh ui
                            df.updateLights(viewModel.getDevices(current))

                            // close edit menu
                            exitEditMode()
                        }
                    }
                }
            }
            .setNegativeButton("取消", CancelClickListener)
            .show()
    }

    /**
     * Clears only the flag and re-enables swiping; callers clear the page's selections themselves.
     */
    fun exitEditMode() {
        binding.lightPager.isUserInputEnabled = true
        binding.switchChecked = false
    }

    /**
     * Does nothing outside edit mode. Unlike exitEditMode, it also clears the selections on the
     * page at lightPager.currentItem.
     */
    fun onCancelAction(v: View) {
        if (binding.switchChecked == true) {
            binding.switchChecked = false

            binding.lightPager.isUserInputEnabled = true

            // clear selected on the current page
            val df: LightFragment = adapter.pages.get(binding.lightPager.currentItem)
            df.clearLights()
        }
    }

    /**
     * Called from a page's long click; runs only when edit mode is off.
     */
    fun onLongClicked() {
        if (binding.switchChecked == false) {
            binding.switchChecked = true

            // only current page can select, disable other pages touch event
            // switch off lights page will receive touch event
            binding.lightPager.isUserInputEnabled = false
        }
    }

    /**
     * Only failures are reported; a successful interlock shows nothing here.
     */
    fun onInterlockClicked(pos: Int) {

        viewModel.interlockDevice(current, pos) { result, msg ->
            if (result != 0) {
                runOnUi {
                    Snackbar.make(binding.lightPager, msg, Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }

    // setup ViewPager adapter with light list and attach tabs
    fun populatePager() {
        // Builds one LightFragment per light in list order, which keeps adapter.pages
        // index-aligned with viewModel.lights.
        val lights = viewModel.lights
        lights.forEach {

            var frgmt = LightFragment({ onLongClicked() }, {pos -> onInterlockClicked(pos)})

            var args = Bundle()
            // Each page receives its Light under the "Light" key.
            args.putParcelable("Light", it)
            frgmt.arguments = args

            adapter.addPage(frgmt)
        }

        // With no lights the adapter is never attached, so the pager stays empty and switchTab
        // stays 0.
        if (lights.size < 1) return

        // update ui
        binding.switchTab = lights.size
        binding.lightPager.adapter = adapter
        // Set after the adapter so that the pager can move to the previously selected page.
        binding.lightPager.currentItem = current

        binding.lightPager.registerOnPageChangeCallback(pageChangeCallback)

        binding.lightPager.isUserInputEnabled = true
        // ViewPager2 keeps up to 4 pages alive on each side of the visible one.
        binding.lightPager.offscreenPageLimit = 4

        var light = lights.get(current)
        // Safe to index here because the empty case returned above.
        binding.lightOn = light.lightSwitch == 1

        // attach tab layout mediator, update layout when tab changed
        attachTabMediator(lights, binding.lightTab, binding.lightPager)
    }

    /**
     * Each tab takes the wardshipName of the light at the same position as its page.
     */
    fun attachTabMediator(lights: ArrayList<Light>, tablayout: TabLayout, pager: ViewPager2) {

        val media = TabLayoutMediator (tablayout, pager) { tab, position ->
            tab.text = lights.get(position).wardshipName
        }
        media.attach()
    }

    /**
     * Both outcomes run on the UI thread: failure shows msg, and success builds the pager.
     */
    fun fetchLights() {
        viewModel.loadLights(deviceId, deviceType) {
                result, msg -> runOnUi {

            if (result != 0) {
                Snackbar.make(binding.lightPager, msg, Snackbar.LENGTH_SHORT).show()
            } else {
                populatePager()
            }
           }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val s1 = LightFragmentBinding.inflate(inflater, container, false)

        // Stored first because bindViews and initTitleBar both read binding.
        binding = s1

        // Bundle.getInt returns 0 when the key is absent, which replaces the -1 default.
        arguments?.let { deviceId = it.getInt("DeviceId") }
        arguments?.let { deviceType = it.getInt("DeviceType") }

        // init ui bindings
        bindViews()

        // title bar
        initTitleBar(binding.root)

        return binding.root
    }

    fun initTitleBar(v: View) {

        val view: View = v.findViewById<View>(R.id.light_title)
        // Reads the binding already attached to the included title view; if there is none, b1 is
        // null and neither the title nor the back action is set.
        val b1: TitleBarBinding? = DataBindingUtil.getBinding<TitleBarBinding>(view)
        b1?.title = "夜灯联动"
        b1?.titleBack?.setOnClickListener {
            requireFragmentManager().popBackStack()
        }
    }

    fun bindViews() {
        // Initial values set before any data arrives; lightOn = false is what the !! in
        // onSwitchClicked depends on.
        binding.lifecycleOwner = this
        binding.switchTab = 0
        binding.switchChecked = false
        binding.lightOn = false

        binding.switchClick.setOnClickListener(ActionClickListenerD(::onSwitchClicked))

        // actions
        initActionBar()
    }

    /**
     * Hides the center action, puts delete on the left and cancel on the right, each on both its
     * text and its icon.
     */
    fun initActionBar() {

        // center hidden
        var view: TextView? = binding.lightActions.findViewById<TextView>(R.id.action_center_txt)
        val imgView: ImageView? = binding.lightActions.findViewById<ImageView>(R.id.action_center_icon)
        view?.visibility = View.INVISIBLE
        imgView?.visibility = View.INVISIBLE

        // delete btn in left
        view = binding.lightActions.findViewById<TextView>(R.id.action_left_txt)
        var imgView2: ImageView? = binding.lightActions.findViewById<ImageView>(R.id.action_left_icon)
        view?.setOnClickListener(ActionClickListenerD(::onDeleteAction))
        imgView2?.setOnClickListener(ActionClickListenerD(::onDeleteAction))

        // cancel btn in right
        view = binding.lightActions.findViewById<TextView>(R.id.action_right_txt)
        imgView2 = binding.lightActions.findViewById<ImageView>(R.id.action_right_icon)
        view?.setOnClickListener(ActionClickListenerD(::onCancelAction))
        imgView2?.setOnClickListener(ActionClickListenerD(::onCancelAction))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs in onViewCreated, where view is non-null, so the early return in setupKeyListener
        // does not trigger.
        setupKeyListener()

        fetchLights()
    }

    fun setupKeyListener() {

        val v = view ?: return
        // The view must be focusable and focused to receive key events through setOnKeyListener.
        v.isFocusableInTouchMode = true
        v.requestFocus()
        v.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

                if (binding.switchChecked == null) return false

                if (event != null && event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    Log.e("LightFrgmt", "LightFrgmt back key pressed ")

                    // In edit mode, Back is consumed and leaves edit mode; otherwise false is
                    // returned so normal back handling continues.
                    if (binding.switchChecked == true) {
                        // exit action mode
                        onCancelAction(binding.root)

                        return true
                    }
                }

                return false
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Returns the stored page instances instead of creating new ones, so createFragment(position)
     * is exactly pages[position].
     */
    class LightPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
            FragmentStateAdapter(fragmentManager, lifecycle) {

        val pages: ArrayList<LightFragment> = ArrayList<LightFragment>()

        fun addPage(page: LightFragment) {
            pages.add(page)
        }

        override fun getItemCount(): Int {
            return pages.size
        }

        override fun createFragment(position: Int): LightFragment {
            return pages.get(position)
        }
    }

    fun releaseResources() {
        // Dropping the cached adapter makes the adapter getter build a fresh one for the next
        // view.
        pagerAdapter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        releaseResources()
    }
}
