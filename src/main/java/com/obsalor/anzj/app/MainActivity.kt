/*
 * Hosts the root layout, starts on a splash fragment, and wires app-wide concerns around it.
 * onCreate registers a connectivity receiver and a screen-state receiver, binds the network status
 * bar to the application's network monitor, creates the notification channel and binds
 * MainService. onDestroy unregisters both receivers and unbinds, so those steps must stay paired.
 * mainService stays null until the binding connects, so every use of it goes through a safe call.
 * Moving into and out of the foreground toggles the server push switch and the service's player,
 * and two back presses within two seconds log out and release device state.
 */
package com.obsalor.anzj.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.PersistableBundle
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat

import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean

import app.core.NetReceiver
import app.core.SplashFragment
import app.core.isDebugMode
import app.ui.binding.NetworkStatusBinding
import app.util.Logger
import app.util.SoundIds

import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R

import java.util.Timer
import java.util.TimerTask

import kotlin.concurrent.thread

class MainActivity : AppCompatActivity() {

    /**
     * While true, showNetworkBar ignores visibility changes; onNetCloseClicked can still hide the
     * bar.
     */
    var suppressNetBar = false  //跳过检查
    private var netStateView: NetworkStatusBinding? = null
    /**
     * Set by checkNotificationEnabled and invoked with true either at once or from
     * onActivityResult, once the settings screen leaves notifications enabled.
     */
    private var onOpenedCallback: ((Boolean) -> Unit)? = null
    var pendingAction: (() -> Unit)? = null

    private var netReceiver: NetReceiver? = null
    private val netBarState: ObservableBoolean = ObservableBoolean(false)
    var mainService: MainService? = null
    private lateinit var mainConnection: ServiceConnection
    private fun initNetStateBar() {
        val app = application as NurseApp
        // The device model reports its warning count through vibrate, so service alerts start and
        // stop as warnings appear and clear.
        app.deviceModel.setVibrateCallback(::vibrate)
        val stateView = findViewById<ConstraintLayout>(R.id.net_state)
        this.netStateView = DataBindingUtil.bind(stateView)
        this.netStateView?.viewModel = app.networkMonitor
        // The bar starts hidden; showNetworkBar and onNetCloseClicked both set this same
        // observable on the binding.
        netStateView?.networkState = ObservableBoolean(false)
        netStateView?.netClose?.setOnClickListener(::onNetCloseClicked)
    }

    private fun vibrate(warningSize: Int) {
        // Any positive count starts vibration, and zero or a negative count stops all alerts;
        // before the service connects, both calls do nothing.
        if (warningSize > 0) {
            mainService?.startVibrating()
        } else {
            mainService?.stopAlerts()
        }
    }

    fun onNetCloseClicked(v: View) {
        netStateView?.networkState?.set(false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.companion.logError("MainActivity", "onCreate = lont ${System.currentTimeMillis()}")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.root)
        val t = supportFragmentManager.beginTransaction()
        // The splash fragment replaces the main container without being added to the back stack,
        // so popBackStackImmediate in onBackPressed does not remove it.
        t.replace(R.id.main, SplashFragment(), "splash")
        t.commit()
        registerNetReceiver()
        initNetStateBar()
        initNotifications()
        registerScreenReceiver()
        // Binding is asynchronous, and mainService is assigned only later, in onServiceConnected.
        bindMainService() //绑定主服务
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    private fun initNotifications() {
        createNotificationChannel()
        // The flag is true exactly when notifications are disabled for the app.
        netBarState.set(!areNotificationsEnabled())
    }

    @Synchronized
    fun stopMainWork() {
        mainService?.stopAlerts()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.companion.logError("MainActivity", "onNewIntent")
    }

    private fun setPushState(yes: Boolean) {
        val app = application as NurseApp
        // Runs only when warning alerts are enabled in settings; the login check and pushSwitch
        // run on a background thread, sending 1 when the activity leaves the foreground and 0 when
        // it returns.
        if (app.settings.getWarningAlert()) {
            thread {
                if (app.connection.isLoggedIn()) {
                    app.connection.pushSwitch(if (yes) 1 else 0, ::onPushCallback)
                }
            }

        }
    }


    override fun onResume() {
        super.onResume()
        Logger.companion.logError("MainActivity", "onResume")
        // Returning to the foreground switches push off and stops the service's player.
        setPushState(false)
        c.f.g.a_2.b()
        c.f.g.a_2.c()
        mainService?.stopPlayer()
    }

    override fun onStart() {
        super.onStart()
        Logger.companion.logError("MainActivity", "onStart")
    }

    override fun onPause() {
        super.onPause()
        Log.e("MainActivity", "onPause")

        // Leaving the foreground switches push on and has the service prepare a player.
        setPushState(true)
        mainService?.createPlayer()
        val t = SystemClock.elapsedRealtime()
    }

    private fun onPushCallback(status: Int) {
        Log.e("onPushCallback", "status = $status")
    }

    override fun onDestroy() {
        Logger.companion.logError("MainActivity", "onDestroy")
        isDebugMode
        // application is read with a safe call here; the device model's countdown is reset before
        // teardown.
        application?.let {
            val app = it as NurseApp
            Logger.companion.logError("MainActivity", "loadDevices resetCountDown")
            app.deviceModel.resetCountDown()
        }
        // Both receivers registered in onCreate are released here, and unbindMainService skips
        // unbinding if mainConnection was never set.
        unregisterReceiver(screenReceiver)
        unregisterReceiver(netReceiver)
        unbindMainService()
        super.onDestroy()
    }


    private fun exitApp() {
        Logger.companion.logError("MainActivity", "exit")
        // Stops alerts, releases device state and sounds, sets the monitor type to -2 and logs
        // out; onBackPressed calls it just before the activity finishes.
        val app = application as NurseApp
        stopMainWork()
        app.deviceModel.release()
        SoundIds.companion.resetSound()
        app.networkMonitor.setType(-2)
        app.connection.logout()
    }

    private var lastBackPressTime: Long = -1
    override fun onBackPressed() {
        Log.e("MainActivity", "onBackPressed")
        val popShowing = false
        if (popShowing) {
            return
        }
        //先处理fragment的返回
        val handled = supportFragmentManager.popBackStackImmediate()
        if (handled) {
            return
        }
        // The first press, or one more than 2000 ms after the last recorded one, shows the exit
        // toast and records the time; a press within 2000 ms exits. Presses at 5000 and 6500 exit,
        // while 5000 then 7500 only reset the timer.
        val t = SystemClock.elapsedRealtime()
        if (lastBackPressTime < 0) {
            lastBackPressTime = t
            Toast.makeText(baseContext, R.string.exit, Toast.LENGTH_SHORT).show()
            return
        }
        if (t - lastBackPressTime > 2000) {
            Toast.makeText(baseContext, R.string.exit, Toast.LENGTH_SHORT).show()
            lastBackPressTime = t
            return
        }
        exitApp()
        super.onBackPressed()
    }

    fun checkNotificationEnabled(opened: (Boolean) -> Unit) {
        // Stores the callback, then either reports true at once or sends the user to system
        // settings; onActivityResult rechecks under request code 10293 and calls back only on
        // success.
        onOpenedCallback = opened
        if (areNotificationsEnabled().not()) {
            netBarState.set(false)
            openNotificationSettings()
        } else {
            onOpenedCallback?.invoke(true)
        }
    }

    fun areNotificationsEnabled(): Boolean {
        val mgr = NotificationManagerCompat.from(applicationContext)
        val enable = mgr.areNotificationsEnabled()
        return enable
    }

    private fun openNotificationSettings() {
        val NOTIFY_PER = 10293

        // 用新的Intent替换当前Activity的intent
        intent = Intent()
        val context = applicationContext
        when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 -> {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra(
                    "android.provider.extra.APP_PACKAGE",
                    context.packageName
                )
            }
            Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH -> {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            Build.VERSION.SDK_INT == 19 -> {
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + context.packageName)
            }
            else -> {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", context.packageName, null)
            }
        }
        startActivityForResult(intent, NOTIFY_PER)

    }


    private fun createNotificationChannel() {
        // Runs only on API 26 and up; the channel is created only when none with this id exists,
        // so changes to these values do not reach a channel that already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = (
                    this.baseContext.getSystemService(Context.NOTIFICATION_SERVICE)
                            as NotificationManager)

            val channelId = getString(R.string.notify_id)
            val chanenname = getString(R.string.app_name)
            var channel = manager.getNotificationChannel(channelId)
            if (channel == null) {
                val importance =
                    NotificationManager.IMPORTANCE_DEFAULT
                channel = NotificationChannel(channelId, chanenname, importance)
                channel.enableLights(true)
                channel.lightColor = Color.RED
                channel.importance = NotificationManager.IMPORTANCE_DEFAULT
                channel.setShowBadge(true)

                manager.createNotificationChannel(channel)
            }
        }
    }

    private fun isIgnoringBatteryOptimizations(): Boolean {
        var isIgnoring = false
        val powerManager = (this.getSystemService(Context.POWER_SERVICE) as PowerManager)
        // Below API 23, false is returned without querying PowerManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(packageName)
        }
        return isIgnoring
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val NOTIFY_PER = 10293
        val BATTERY = 3032
        // For the notification request, success starts the service's foreground notification and
        // then invokes the stored callback, while failure shows a snackbar and leaves the callback
        // uncalled. For the battery request, only the current exemption state is checked, not
        // resultCode.
        when (requestCode) {
            NOTIFY_PER -> {
                val enable = areNotificationsEnabled()
                if (enable.not()) {
                    Snackbar.make(findViewById(R.id.root), R.string.notify_failed, Snackbar.LENGTH_SHORT)
                        .show()
                } else {
                    mainService?.startForegroundNotification()
                    onOpenedCallback?.invoke(true)
                }
            }
            BATTERY -> {
                val ret: Boolean = isIgnoringBatteryOptimizations()
                Log.e("requestCode", "requestCode = $resultCode ,ret = $ret")
                if (!ret) {
                    Toast.makeText(
                        baseContext,
                        "申请电池忽略权限失败，锁屏后应用可能被杀！",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun registerNetReceiver() {
        netReceiver = NetReceiver(this)
        val filter = IntentFilter()
        // Listens for the connectivity change broadcast; NetReceiver is constructed with this
        // activity.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(netReceiver, filter)
    }

    fun showNetworkBar(visible: Boolean) {
        Log.e("NetReceiver", "showNetworkBar = $visible")
        // Visibility changes are dropped while suppressNetBar is true.
        if (!suppressNetBar) {
            netStateView?.networkState?.set(visible)
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reading resources triggers the font-scale reset in getResources.
        if (newConfig.fontScale != 1f) {
            resources
        }
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        val cfg = res.configuration
        // Any non-default font scale is undone by overwriting the resources' configuration with a
        // default Configuration, so a system fontScale of 1.3 ends up as 1.0 and text ignores the
        // system font size.
        if (cfg.fontScale != 1f) {
            val newConfig = Configuration()
            newConfig.setToDefaults()
            res.updateConfiguration(newConfig, res.displayMetrics)
        }
        return res
    }

    inner class ScreenStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Each screen-on, screen-off, unlock and close-system-dialogs broadcast is logged
            // under its own label, and any other action is logged with its name; nothing else is
            // done here.
            val action = intent?.action

            if (Intent.ACTION_SCREEN_ON.equals(action)) {    // 开屏
                Logger.companion.logError("Screen", " SCREEN_ON ")
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {   // 锁屏
                Logger.companion.logError("Screen", " SCREEN_OFF ")
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {     // 解锁
                Logger.companion.logError("Screen", " USER_PRESENT ")
                val t = SystemClock.elapsedRealtime()

            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) { //关闭系统对话框(home键等)
                Logger.companion.logError("Screen", " CLOSE_SYSTEM_DIALOGS ")

            } else {
                Logger.companion.logError("Screen", " action = $action ")
            }
        }
    }

    private var screenReceiver: ScreenStateReceiver? = null
    private fun registerScreenReceiver() {
        screenReceiver = ScreenStateReceiver()
        IntentFilter().run {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
            addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            priority = IntentFilter.SYSTEM_HIGH_PRIORITY
            registerReceiver(screenReceiver, this)
        }
    }

    private fun unbindMainService() {
        if (::mainConnection.isInitialized) {
            unbindService(mainConnection)
        }
    }

    private fun bindMainService() {
        mainConnection = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName?) {
            }

            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                Log.e("Service", "service = ${service}")
                // The cast requires a MainService.MainBinder, and any other IBinder throws here;
                // the timer below fires once after 10 seconds and cancels itself.
                val binder = service as MainService.MainBinder
                mainService = binder.getService()
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        isDebugMode
                        timer.cancel()
                    }
                }, 10 * 1000)
            }
        }
        val intent = Intent(baseContext, MainService::class.java)
        // BIND_AUTO_CREATE creates the service if needed and keeps it alive while the binding
        // lasts.
        bindService(intent, mainConnection, Context.BIND_AUTO_CREATE)

    }


}
