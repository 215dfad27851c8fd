/*
 * Runs the splash screen: it decides whether privacy consent is still needed, asks for runtime
 * permissions, records a device identifier and then either auto-logs in or opens the login screen.
 * onAttach reads a stored consent flag before onCreateView, so bindViews already knows whether to
 * show the consent controls. Once permissions are granted, through onActivityCreated or
 * onRequestPermissionsResult, login() runs if consent was given. A successful login swaps in
 * MainFragment after 500 ms; a failure shows a message and falls back to LoginFragment.
 */
package app.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.login.LoginFragment
import app.settings.PactFragment
import app.settings.PrivacyFragment
import app.util.Logger
import com.norsarix.AsyncHelper
import com.norsarix.Callback
import com.obsalor.anzj.R
import com.obsalor.anzj.app.MainActivity
import com.obsalor.anzj.app.NurseApp
import java.io.RandomAccessFile
import java.util.Timer
import java.util.TimerTask

class SplashFragment : Fragment() {
    /**
     * True once consent is stored on disk or the enter button is tapped; every call to login() is
     * guarded by this flag.
     */
    var agreed = false
    lateinit var welcomeText: TextView
    lateinit var enterButton: Button
    /**
     * Pre-incremented in handleLoginFailure. Starting from -1, the first failure makes it 0, which
     * is not below 0, so that failure takes the message-and-fallback branch.
     */
    var retryCount = -1

    /**
     * Keeps the enter button enabled only while the consent checkbox is checked.
     */
    val agreeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            enterButton.isEnabled = isChecked
        }
    }

    /**
     * Adds the page over R.id.main and puts it on the back stack, so pressing back returns to this
     * splash screen. Nothing happens when the fragment manager is null.
     */
    fun onPrivacyClicked(view: View) {
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            val f = PrivacyFragment()
            val ft = fragmentManager.beginTransaction()
            ft.add(R.id.main, f, "priancyFrgmt")
            ft.addToBackStack("priancyTag")
            ft.commit()
        }
    }

    fun onPactClicked(view: View) {
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            val f = PactFragment()
            val ft = fragmentManager.beginTransaction()
            ft.add(R.id.main, f, "pactFrgmt")
            ft.addToBackStack("pactTag")
            ft.commit()
        }
    }

    /**
     * Reached only through the enabled enter button, so the checkbox is checked here. Consent is
     * sent and navigation starts before the flag is written to disk.
     */
    fun onEnterClicked(view: View) {
        agreed = true
        submitPrivacyConsent(true)
        val app = (activity?.application as NurseApp)
        if (app.session.autoLogin)
            login()
        else
            navigateToLogin()
        savePrivacyState()
    }

    /**
     * Mode "rw" creates an empty file if none exists. Reading a boolean from an empty file throws
     * EOFException, which is caught, so a first run leaves agreed false and sends no consent.
     */
    fun loadPrivacyState() {
        try {
            val ram = RandomAccessFile(requireContext().filesDir.absolutePath + "/privacy", "rw")
            agreed = ram.use { it.readBoolean() }
            submitPrivacyConsent(agreed)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Writes a single true byte at offset 0. This is the only value that loadPrivacyState later
     * reads back.
     */
    fun savePrivacyState() {
        try {
            val ram = RandomAccessFile(requireContext().filesDir.absolutePath + "/privacy", "rw")
            ram.writeBoolean(true)
            ram.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Loading here, before onCreateView, is what lets bindViews choose between the consent
     * controls and the hidden layout.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadPrivacyState()
    }

    fun bindViews(view: View) {
        val privacy = view.findViewById<TextView>(R.id.privacy_page)
        val pact = view.findViewById<TextView>(R.id.pact_page)
        enterButton = view.findViewById(R.id.app_enter)
        val agree = view.findViewById<CheckBox>(R.id.privacyAgree)

        if (!agreed) {
            // Matches the button to the checkbox's current state, which the view may have
            // restored, before the listener takes over.
            enterButton.isEnabled = agree.isChecked
            enterButton.setOnClickListener(::onEnterClicked)
            agree.setOnCheckedChangeListener(agreeListener)
            privacy.setOnClickListener(::onPrivacyClicked)
            pact.setOnClickListener(::onPactClicked)
        } else {
            enterButton.visibility = View.GONE
            privacy.visibility = View.GONE
            pact.visibility = View.GONE
            agree.visibility = View.GONE
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root: View = inflater.inflate(R.layout.splash, container, false)
        val logo: ImageView = root.findViewById(R.id.splash_logo)
        welcomeText = root.findViewById(R.id.splash_welcome)
        bindViews(root)

        return root
    }

    /**
     * Runs only if every permission is already granted; otherwise the flow resumes in
     * onRequestPermissionsResult. A negative network state leaves the login to MainActivity's
     * pendingAction.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (checkPermissions()) {
            Logger.companion.enableLogging(true)
            val app = (activity?.application as NurseApp)
            val mainActivity = activity as MainActivity
            val imei = getImei()
            app.connection.setImei(imei)
            Log.e("splash", "imei =  " + app.connection.getImei())
            val state = app.networkMonitor.getState()
            // With no network (a negative state), login waits until NetReceiver sees a
            // connection and runs pendingAction.
            if (state < 0)
                mainActivity.pendingAction = { reconnect() }
            else if (agreed)
                login()
        }
    }

    /**
     * Callback for the pending action; it still needs consent before it logs in.
     */
    fun reconnect() {
        if (agreed)
            login()
    }

    fun submitPrivacyConsent(result: Boolean) {
        AsyncHelper.submit(result, PrivacyCallback())
    }

    /**
     * The timer posts the transaction 500 ms later on the timer's own thread. The safe calls turn
     * it into a no-op if the fragment has lost its activity by then.
     */
    fun navigateToLogin() {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Cancelling inside the one-shot task ends the timer's thread once the task has
                // run.
                timer.cancel()
                val ft = activity?.supportFragmentManager?.beginTransaction()
                ft?.replace(R.id.main,
                        LoginFragment(), "Login")
                ft?.commitAllowingStateLoss()
            }
        }, 500)
    }

    /**
     * The else branch touches views, so it posts its work to the UI thread.
     */
    fun handleLoginFailure() {
        if (++retryCount < 0) {
            Log.e("init", "retry + $retryCount")
            SystemClock.sleep(1000)
            if (agreed)
                login()
        } else {
            activity?.runOnUiThread {
                welcomeText.visibility = View.VISIBLE
                welcomeText.text = "登录失败！"
                navigateToLogin()
            }
        }
    }

    /**
     * Resets the session and starts the device model before every auto-login attempt.
     */
    fun prepareLogin() {
        val app = activity?.application as NurseApp
        app.session.reset()
        app.deviceModel.start()
    }

    /**
     * With a context but no available active network, it returns silently and sets no pending
     * action. If the context is null, the network check is skipped.
     */
    fun login() {
        val ctxt = context
        if (ctxt != null) {
            val connectivityManager: ConnectivityManager = ctxt.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo == null || !networkInfo.isAvailable)
                return
        }
        val app = activity?.application as NurseApp
        if (!app.session.autoLogin) {
            navigateToLogin()
        } else {
            prepareLogin()
            // The first lambda handles failure through handleLoginFailure. The second replaces the
            // container with MainFragment after the same 500 ms delay, making it the primary
            // navigation fragment.
            app.session.login(
                    app.session.phone,
                    "0",
                    0,
                    { handleLoginFailure() },
                    {
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        val ft = activity?.supportFragmentManager?.beginTransaction()
                        val mainFragment = MainFragment()
                        ft?.replace(R.id.main, mainFragment, "MainTag")
                        ft?.setPrimaryNavigationFragment(mainFragment)
                        ft?.commitAllowingStateLoss()
                    }
                }, 500)

            }
            )
        }

    }

    /**
     * Returns true at once below API 23, where permissions are granted at install.
     * READ_PHONE_STATE is requested only below API 29, matching the branch in getImei that reads
     * telephony IDs.
     */
    fun checkPermissions(): Boolean {

        if (Build.VERSION.SDK_INT >= 23) {
            val ctxt = context ?: return false
            val permissions =
                    if (Build.VERSION.SDK_INT < 29) {
                        arrayOf( //动态申请的权限
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.INTERNET,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.VIBRATE,
                                Manifest.permission.WAKE_LOCK
                        )
                    } else {
                        arrayOf(Manifest.permission.INTERNET,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.VIBRATE,
                                Manifest.permission.WAKE_LOCK
                        )
                    }
            val permissionID = 8902
            var permissionCheck = 0
            for (permission in permissions)
                // Granted is 0 and denied is -1, so the sum is 0 only if every permission is
                // granted. For example, two denials give -2 and trigger a request.
                permissionCheck += ctxt.checkSelfPermission(permission)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, permissionID)
                return false
            }
        }
        return true
    }

    /**
     * 请求成功要执行的动作
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val permissionID = 8902
        if (requestCode == permissionID) {
            //grantResults[0] 结果数组，获取相应权限的 PERMISSION_GRANTED和 PERMISSION_DENIED
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 把自己所需要的 耗时的 各种初始化 都放到这里
                Logger.companion.enableLogging(true)
                val app = (activity?.application as NurseApp)
                val imei = getImei()
                app.connection.setImei(imei)
                Log.e("listener", "imei =  " + app.connection.getImei())
                if (agreed)
                    login()
            } else {
                welcomeText.visibility = View.VISIBLE
                welcomeText.text = "权限被拒绝了! ︶︿︶"
            }
        }
    }

    /**
     * Below API 29 it reads slot 0 on multi-SIM devices, using getImei on API 26+ and getDeviceId
     * before that. From API 29 it uses ANDROID_ID instead.
     */
    fun getImei(): String {
        val telephony = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val imei: String
        if (Build.VERSION.SDK_INT < 29) {
            imei =
                    if (telephony.phoneCount > 1) {
                        if (Build.VERSION.SDK_INT >= 26)
                            telephony.getImei(0)
                        else
                            telephony.getDeviceId(0)
                    } else {
                        if (Build.VERSION.SDK_INT >= 26)
                            telephony.imei
                        else
                            telephony.deviceId
                    }
        } else {
            imei = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
        }
        return imei
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only logs whether the consent submission succeeded; the fragment's state is not affected
     * either way.
     */
    class PrivacyCallback() : Callback<Void>() {
        override fun onSuccess(result: Void?) {
            logSuccess()
        }

        fun logSuccess() {
            Log.e("SplashFrgmt", "隐私协议授权结果提交：成功")
        }

        override fun onError(t: Throwable) {

            Log.e("SplashFrgmt", "隐私协议授权结果提交：失败")
        }
    }
}
